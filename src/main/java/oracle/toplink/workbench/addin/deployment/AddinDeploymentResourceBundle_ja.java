/*
 * Japanese-locale variant of the deployment bundle, picked by ResourceBundle.getBundle for a
 * Japanese locale, translating the three sessions.xml notes.
 */
package oracle.toplink.workbench.addin.deployment;

import java.util.ListResourceBundle;

public final class AddinDeploymentResourceBundle_ja extends ListResourceBundle {
	public Object[][] getContents() {
		// The client and session.name values match the base bundle word for word.
		Object[][] contents = new Object[][] {
			{"firstComment",         "上で定義されているようにsessions.xmlを使用するには、次に示す4行のコードをコメント・アウトしてください。"},
			{"secondComment",        "sessions.xmlを使用するには、次に示す3行のコードを非コメント化し、適切なリソースの場所を入力してsessions.xmlをそのクラスパスに追加します。"},
			{"thirdComment",         "sessions.xmlで定義されたセッションを使用している場合は、次のコードを非コメント化してこのセッションをログアウトおよび破棄してください"},
			{"client",               "Client"},
			{"session.name",         "default"}
		};

		return contents;
	}        
}
