/*
 * Supplies the Japanese text for the sessions part of the UI as a table of key/value pairs that
 * Java's ResourceBundle machinery loads. ResourceBundle.getBundle selects this class for a
 * Japanese locale because of its _ja suffix. Keys that are not found here are resolved through the
 * parent bundle chain. getContents returns the table, and ListResourceBundle reads it on the first
 * lookup and answers later getString calls from it.
 */
package oracle.toplink.workbench.scplugin.ui.sessions;

import java.util.ListResourceBundle;

/**
 * Being final, no subclass can replace or extend this table, so its keys are the only ones this
 * locale adds.
 */
public final class SessionsResourceBundle_ja extends ListResourceBundle
{
	/**
	 * ListResourceBundle calls this when it first loads its lookup map, so changes made afterwards
	 * are not seen. Each row must be a two-element {key, value} pair, and a null key or value
	 * makes that load throw NullPointerException. If a key appeared twice, the later row would
	 * replace the earlier one in the map.
	 */
	protected Object[][] getContents() {
		// Values containing {0} are patterns for java.text.MessageFormat. When formatted, a
		// doubled quote '' prints one literal quote, so ''{0}'' shows the argument, for example a
		// session name, inside single quotes.
		Object[][] result = {
			{ "CREATE_NEW_SESSION_QUICK_FIX_DESCRIPTION", "新規セッション作成のプロンプト。" },
			{ "CREATE_NEW_SESSION_QUICK_FIX_TEXT", "新規セッションの作成" },
			{ "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_MULTI_WARNING_MESSAGE", "管理対象のセッションを含むセッション・ブローカも選択されています。削除する前に、管理対象のすべてのセッションを削除してください。" },
			{ "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_MULTI_WARNING_TITLE", "ブローカの削除" },
			{ "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_SINGLE_WARNING_MESSAGE", "削除できるのは、空のセッション・ブローカのみです。削除する前に、管理対象のすべてのセッションを''{0}''から削除してください。" },
			{ "SESSIONS_LIST_PANE_DELETE_BROKER_ACTION_SINGLE_WARNING_TITLE", "ブローカの削除" },
			{ "DELETE_SESSION_ACTION_MULTI_PROMPT_MESSAGE", "選択したセッションを削除しますか。" },
			{ "DELETE_SESSION_ACTION_MULTI_PROMPT_TITLE", "セッションの削除" },
			{ "DELETE_SESSION_ACTION_SINGLE_PROMPT_MESSAGE", "''{0}''を削除しますか。" },
			{ "DELETE_SESSION_ACTION_SINGLE_PROMPT_TITLE", "セッションの削除" },
			{ "DELETE_SESSION_ACTION_TEXT", "削除(&D)" },
			{ "DELETE_SESSION_ACTION_TOOL_TIP", "選択したセッションを削除します" },
			{ "DELETE_SESSION_ACTION_UNMANAGED_SESSION_TEXT", "管理解除(&U)" },
			{ "DELETE_SESSION_ACTION_UNMANAGED_SESSION_TOOL_TIP", "選択したセッションを、そのセッション・ブローカから削除します" },
			{ "NEW_SESSION_ACTION_TEXT", "セッション(&S)..." },
			{ "NEW_SESSION_ACTION_TOOL_TIP", "新規データベース・セッションまたはサーバー・セッションを作成します" },
			{ "NEW_SESSION_BROKER_ACTION_TEXT", "ブローカ(&B)..." },
			{ "NEW_SESSION_BROKER_ACTION_TOOL_TIP", "新規セッション・ブローカの作成" },
			{ "NEW_SESSION_BROKER_DIALOG_DESCRIPTION", "名前およびサーバー・プラットフォームを指定してください。セッション・ブローカにより、クライアント・アプリケーションは単一のセッションで2つ以上のデータベースにアクセスできるようになります。" },
			{ "NEW_SESSION_BROKER_DIALOG_DESCRIPTION_TITLE", "新規セッション・ブローカの作成" },
			{ "NEW_SESSION_BROKER_DIALOG_NAME_LABEL", "名前(&N):" },
			{ "NEW_SESSION_BROKER_DIALOG_SERVER_PLATFORM_LABEL", "サーバー・プラットフォーム(&P):" },
			{ "NEW_SESSION_BROKER_DIALOG_SESSIONS_LABEL", "管理するセッションの選択(&S):" },
			{ "NEW_SESSION_BROKER_DIALOG_TITLE", "新規セッション・ブローカ" },
			{ "NEW_SESSION_DIALOG_TITLE", "新規セッション" },
			{ "NEW_SESSION_DIALOG_DESCRIPTION", "新規セッションの作成に必要な情報を指定してください。TopLinkセッションにより、TopLinkランタイムにアクセスするための主要な手段が提供されます。" },
			{ "NEW_SESSION_DIALOG_DESCRIPTION_TITLE", "新規セッションの作成" },
			{ "REMOVE_SESSION_QUICK_FIX_DESCRIPTION", "名前''{0}''が重複するセッションを削除します(一方の名前のセッションはそのままです)。" },
			{ "REMOVE_SESSION_QUICK_FIX_TEXT", "名前が重複するセッションの削除" },
			{ "RENAME_SESSION_QUICK_FIX_DESCRIPTION", "名前''{0}''が重複するセッションの名前が変更されます(一方のセッションの名前はそのままです)。" },
			{ "RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION", "一意の名前でこのセッションの名前を変更してください。" },
			{ "RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "''{0}''の名前の変更" },
			{ "RENAME_SESSION_QUICK_FIX_DIALOG_TITLE", "セッション名の変更" },
			{ "RENAME_SESSION_QUICK_FIX_DIALOG_LABEL", "名前(&N):" },
			{ "RENAME_SESSION_QUICK_FIX_TEXT", "名前が重複するセッションの名前を変更します" },
			{ "SESSIONS_GENERAL_PANE_DESCRIPTION_1", "TopLink{0}が、TopLinkランタイムにアクセスする主要な手段を提供します。これが、アプリケーションが永続オブジェクトを含むデータソースを使用したあらゆる永続性操作を実行するための手段となります。セッションにより、データソース・プラットフォーム情報、データソース・ログイン情報および特定のアプリケーションのマッピング・メタデータが関連付けられます。マッピング・メタデータは、様々なセッションを定義することで様々なアプリケーションで再利用できます。" },
			{ "SESSIONS_GENERAL_PANE_DESCRIPTION_2", "セッション" },
			{ "SESSIONS_GENERAL_PANE_GENERAL_GROUP_BOX", "一般" },
			{ "SESSIONS_GENERAL_PANE_PERSISTENCE_PROVIDER_LABEL", "永続性プロバイダ:" },
			{ "SESSIONS_GENERAL_PANE_PERSISTENCE_PROVIDER_TEXT_ECLIPSELINK", "EclipseLink (org.eclipse.persistence.*)" },
			{ "SESSIONS_GENERAL_PANE_PERSISTENCE_PROVIDER_TEXT_ORACLE_TOPLINK", "TopLink (oracle.toplink.*)" },
			{ "SESSIONS_LIST_PANE_ADD_SESSION_BROKER_BUTTON", "新規セッション・ブローカの作成" },
			{ "SESSIONS_LIST_PANE_GROUP_BOX", "セッション" },
			{ "SESSIONS_NODE_DISPLAY_STRING_READ_ONLY", "{0} (読取り専用)" },
			{ "SESSIONS_NODE_NEW_MENU", "新規(&N)" },
		};

		// The order of rows has no effect on lookup; only the keys matter.
		return result;
	}
}
