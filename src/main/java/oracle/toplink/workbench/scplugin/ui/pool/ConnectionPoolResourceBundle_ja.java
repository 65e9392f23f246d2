/*
 * Supplies the Japanese text for the connection pool screens as fixed key and value pairs that the
 * standard ResourceBundle lookup serves when the Japanese locale is asked for. Code elsewhere that
 * shares these keys can ask for a label, tooltip, dialog title or description and get the Japanese
 * string back. Keys that are not listed here are looked up in the parent bundle chain by the
 * normal ResourceBundle rules. Values holding {0} are MessageFormat patterns, so callers must
 * format them with an argument and not show them raw.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import java.util.ListResourceBundle;

/**
 * 接続プール関連のリソースを含む_ja (日本語)のResource Bundle。
 */
public final class ConnectionPoolResourceBundle_ja extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this to fill its lookup table and then keeps the result, so entries
	 * are not rebuilt on each lookup. The nls token only silences the Eclipse warning about string
	 * literals that are not externalized.
	 */
	@Override
	@SuppressWarnings("nls")
	protected Object[][] getContents() {
		// Each inner pair is key then value, and ListResourceBundle throws NullPointerException if
		// either one is null. Inside {0} patterns a doubled single quote yields one literal quote:
		// formatting ''{0}''を削除してもよろしいですか。 with pool1 gives 'pool1'を削除してもよろしいですか。, while a single
		// quote would instead suppress the placeholder. The read and sequence default names stay
		// as English identifiers, but the write default name is translated. Keys must match the
		// base bundle's keys exactly, because a key misspelled here is never found and the
		// parent's value is shown in its place.
		return new Object[][] 
		   {
			// add name-connection-pool
			{"ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION_TITLE", "新規の名前付き接続プールの作成"},
			{"ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION", "作成する新規接続プールの名前を指定しました。接続プールは、データソース接続の共有コレクション(プール)を1つ以上のクライアントにかわって作成および維持するサービスです。"},
			{"ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_LABEL", "名前(&N):"},
			{"ADD_CUSTOM_CONNECTION_POOL_ACTION_DIALOG_TITLE", "新規の名前付き接続プール"},
			{"ADD_CUSTOM_CONNECTION_POOL_ACTION_TEXT", "名前付き接続プール(&N)..."},
			{"ADD_CUSTOM_CONNECTION_POOL_ACTION_TOOLTIP", "新規の名前付き接続プールを作成します"},
			
			// add read-connection-pool
			{"ADD_READ_CONNECTION_POOL_ACTION_DEFAULT_NAME", "read-connection-pool"},
			{"ADD_READ_CONNECTION_POOL_ACTION_TEXT", "読取り接続プール(&R)"},
			{"ADD_READ_CONNECTION_POOL_ACTION_TOOLTIP", "読取り接続プールを追加します"},

			// add sequence-connection-pool
			{"ADD_SEQUENCE_CONNECTION_POOL_ACTION_DEFAULT_NAME", "sequence-connection-pool"},
			{"ADD_SEQUENCE_CONNECTION_POOL_ACTION_TEXT", "シーケンス接続プール(&S)"},
			{"ADD_SEQUENCE_CONNECTION_POOL_ACTION_TOOLTIP", "シーケンス接続プールを追加します"},
			
			// add write-connection-pool
			{"ADD_WRITE_CONNECTION_POOL_ACTION_DEFAULT_NAME", "デフォルト"},
			{"ADD_WRITE_CONNECTION_POOL_ACTION_TEXT", "書込み接続プール(&W)"},
			{"ADD_WRITE_CONNECTION_POOL_ACTION_TOOLTIP", "書込み接続プールを追加します"},
			
			/**
			 * The component labels.
			 */
			{"CONNECTION_POOL_GENERAL_PANE_DESCRIPTION_1", "{0}は、アプリケーションの同時実行性に大きく影響する可能性があるため、予想されるアプリケーションの負荷を処理するために十分な大きさに設定する必要があります。"},
			{"CONNECTION_POOL_GENERAL_PANE_DESCRIPTION_2", "接続プール・サイズ"},
			{"CONNECTION_POOL_GENERAL_PANE_GROUP_BOX", "接続数"},
			{"CONNECTION_POOL_GENERAL_PANE_MAXIMUM_CONNECTIONS_LABEL", "最大:"},
			{"CONNECTION_POOL_GENERAL_PANE_MINIMUM_CONNECTIONS_LABEL", "最小:"},
			{"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX", "外部接続プーリング"},
			{"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_CONNECTION_POOLING_CHECK_BOX_DEFAULT", "外部接続プーリング(False)"},
			{"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_TRANSACTION_CONTROLLER_CHECK_BOX", "外部トランザクション・コントローラ(JTA)"},
			{"CONNECTION_POOL_LOGIN_PROPERTY_PANE_EXTERNAL_TRANSACTION_CONTROLLER_CHECK_BOX_DEFAULT", "外部トランザクション・コントローラ(JTA) (False)"},
			{"CONNECTION_POOL_LOGIN_PROPERTY_PANE_NON_TRANSACTIONAL_LOGIN_CHECK_BOX", "非トランザクション・ログイン"},

			{"CONNECTION_POOL_NODE_EDITOR_TITLE_NAMED", "{0} (名前付き接続プール)"},
			{"CONNECTION_POOL_NODE_EDITOR_TITLE_READ",  "{0} (読取り接続プール)"},
			{"CONNECTION_POOL_NODE_EDITOR_TITLE_SEQUENCE", "{0} (シーケンス接続プール)"},
			{"CONNECTION_POOL_NODE_EDITOR_TITLE_WRITE", "{0} (書込み接続プール)"},		
			{"CONNECTION_POOL_NODE_NO_NAME", "(名前の指定なし)"},
			{"CONNECTION_POOL_NODE_READ_NO_NAME", "(読取り接続プール)"},
			{"CONNECTION_POOL_NODE_REMOVE_CLASS_QUICK_FIX_ENCRYPTION_CLASS_DESCRIPTION", "不明な暗号化クラス・エントリを削除します。"},
			{"CONNECTION_POOL_NODE_SEQUENCE_NO_NAME", "(シーケンス接続プール)"},		
			{"CONNECTION_POOL_NODE_WRITE_NO_NAME", "(書込み接続プール)"},		

			{"CONNECTION_POOL_TABBED_PANE_GENERAL_TAB", "一般"},
			{"CONNECTION_POOL_TABBED_PANE_LOGIN_TAB", "ログイン"},
			
			{"DEFAULT_CONNECTION_POOL_LOGIN_PROPERTY_PANE_DESCRIPTION_1", "デフォルトでは、{0}にはそのセッションに指定されているログイン構成が使用されます。読取り、名前付きおよびシーケンス接続プールの場合、接続プール単位でセッション・ログイン構成をオーバーライドできます。"},
			{"DEFAULT_CONNECTION_POOL_LOGIN_PROPERTY_PANE_DESCRIPTION_2", "接続プール"},

			{"DELETE_CONNECTION_POOL_ACTION_TEXT", "削除(&D)"},
			{"DELETE_CONNECTION_POOL_ACTION_TOOL_TIP", "選択した接続プールを削除します"},
			{"DELETE_CONNECTION_POOL_ACTION_WARNING_DIALOG_MESSAGE", "接続プールの削除"},
			{"DELETE_CONNECTION_POOL_ACTION_WARNING_DIALOG_TITLE", "''{0}''を削除してもよろしいですか。"},

			/**
			 * Exclusive connection pooling component labels.
			 */
			{"EXCLUSIVE_CONNECTIONS_PANE_EXCLUSIVE_CONNECTIONS_CHECK_BOX", "排他接続"},
			{"EXCLUSIVE_CONNECTIONS_PANE_EXCLUSIVE_CONNECTIONS_CHECK_BOX_DEFAULT", "排他接続(True)"},
				
			/**
			 * The component labels.
			 */
			{"NO_LOGIN_PANE_DESCRIPTION_1", "この接続プールのログインを指定できます。指定しない場合はセッションのログインが使用されます。"},		
			{"NO_LOGIN_PANE_DESCRIPTION_2", "ログイン"},		
			{"NO_LOGIN_PANE_LOGIN_TYPE_LABEL", "ログイン・タイプ:"},		
			{"NO_LOGIN_PANE_LOGIN_TYPE_TEXT_EIS", "EIS"},		
			{"NO_LOGIN_PANE_LOGIN_TYPE_TEXT_NOT_SPECIFIED", "EIS"},		
			{"NO_LOGIN_PANE_LOGIN_TYPE_TEXT_RELATIONAL", "データベース"},		
			{"NO_LOGIN_PANE_LOGIN_TYPE_TEXT_XML", "XML"},		
			
			/**
			 * Read connection pooling component labels.
			 */
			{"READ_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_1", "デフォルトでは、{0}にはそのセッションに指定されているログイン構成が使用されます。読取り、名前付きおよびシーケンス接続プールの場合、接続プール単位でセッション・ログイン構成をオーバーライドできます。アプリケーションが表示のみの目的でデータを読み取り、ごくまれにしかデータを変更しない場合、外部のトランザクション・コントローラを使用しない独自の接続仕様を使用するように内部読取り接続プールを構成できます。これにより、新規の読取り接続を確立するための時間が短縮され、パフォーマンスが向上する場合があります。"},
			{"READ_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_2", "接続プール"},

			/**
			 * Rename connection pool component labels.
			 */
			{"RENAME_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION", "接続プールに新しい名前を指定します。"},
			{"RENAME_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION_TITLE_NO_NAME", "接続プール名の変更"},
			{"RENAME_CONNECTION_POOL_ACTION_DIALOG_DESCRIPTION_TITLE", "''{0}''の名前の変更"},
			{"RENAME_CONNECTION_POOL_ACTION_DIALOG_LABEL", "名前(&N):"},
			{"RENAME_CONNECTION_POOL_ACTION_DIALOG_TITLE", "接続プール名の変更"},
			{"RENAME_CONNECTION_POOL_ACTION_TEXT", "名前の変更(&R)..."},
			{"RENAME_CONNECTION_POOL_ACTION_TOOL_TIP", "選択した接続プール名を変更します"},
			{"RENAME_CONNECTION_POOL_QUICK_FIX_DESCRIPTION", "名前がない接続プールの名前を変更します。"},
			{"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION", "接続プールに新しい名前を入力します。"},
			{"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "接続プール名の変更"},
			{"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_TITLE", "接続プール名の変更"},
			{"RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_LABEL", "名前(&N):"},
			{"RENAME_CONNECTION_POOL_QUICK_FIX_TEXT", "接続プールに名前を指定します"},
			
			/**
			 * The component labels.
			 */
			{"WRITE_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_1", "{0}にはそのセッションに指定されているログイン構成が使用されます。"},		
			{"WRITE_CONNECTION_POOL_LOGIN_PANE_DESCRIPTION_2", "書込み接続"}		
		};		
	}
}
