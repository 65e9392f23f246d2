/*
 * Supplies the Japanese text for the TopLink sessions configuration wizard as a
 * ListResourceBundle, which resolves each string key through the two-column key/value table that
 * getContents returns.
 */
package oracle.toplink.workbench.addin.wizard.sessions;

import java.util.ListResourceBundle;

public final class TopLinkSessionsWizardResourceBundle_ja extends ListResourceBundle {

	@Override
	public Object[][] getContents() {
		// Hands back the shared static array itself rather than a copy; ListResourceBundle builds
		// its lookup from it, so every row must stay a two-element key/value pair.
		return contents;
	}

	/**
	 * The gallery description contains the placeholder "{0}" twice in a row, so whatever argument
	 * a caller formats in is inserted twice between its two paragraphs.
	 */
	private static final Object[][] contents = new Object[][] {
			// NLS-STyLE:OFF
			{ "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_LABEL", "永続性プロバイダ(&P):" },
			{ "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_TEXT_ECLIPSELINK", "EclipseLink (org.eclipse.persistence.*)" },
			{ "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_DEPLOYMENT_PLATFORM_TEXT_ORACLE_TOPLINK", "TopLink (oracle.toplink.*)" },
			{ "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_LOCATION_LABEL", "場所(&L):" },
			{ "TOPLINK_SESSIONS_LOCATION_WIZARD_PANE_NAME_LABEL", "名前(&N):" },
			{ "TOPLINK_SESSIONS_WIZARD_DESCRIPTION", "新規TopLinkセッション構成の名前と場所を指定します。初期のセッションがデフォルトで作成されるので、デフォルト値を確認してください。" },
			{ "TOPLINK_SESSIONS_WIZARD_DESCRIPTION_TITLE", "新規TopLinkセッション構成の作成" },
			{ "TOPLINK_SESSIONS_WIZARD_GALLERY_DISPLAY_STRING", "TopLinkセッション構成" },
			{ "TOPLINK_SESSIONS_WIZARD_GALLERY_DESCRIPTION", "新規TopLinkセッション構成の作成ダイアログを開き、新規TopLinkセッション構成を作成します。TopLinkセッション構成を使用して、アプリケーション・データベース・セッションを構成、修正およびトラブルシューティングする簡単で柔軟な方法を準備します。TopLinkランタイムで予想されるデフォルト名はsessions.xmlです。個々のセッション・インスタンスは、セッション構成内に含まれます。{0}{0}このオプションを有効にするには、アプリケーション・ナビゲータでプロジェクトを選択する必要があります。" },
			{ "TOPLINK_SESSIONS_WIZARD_TITLE", "TopLinkセッション構成の作成" },
			{ "TOPLINK_SESSIONS_WIZARD_PANE_HIDE_INITIAL_SESSION", "初期セッション情報の非表示(&H)" },
			{ "TOPLINK_SESSIONS_WIZARD_PANE_SHOW_INITIAL_SESSION", "初期セッション情報の表示(&S)" },
			// NLS-STYLE:ON
	};
}
