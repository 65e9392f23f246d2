/*
 * Supplies Japanese display strings for the session-configuration UI: the text, descriptions and
 * dialog labels of quick fixes, plus tab titles and the wording of the login-type and session-type
 * panes. The class extends ListResourceBundle, so its only job is to hand a static key/value table
 * to the base class, which builds a lookup map from it the first time a key is requested. Callers
 * then read a string by key through the usual ResourceBundle accessors such as getString. The
 * "_ja" suffix on the class name follows the naming convention that ResourceBundle.getBundle uses
 * to pick a class-based bundle for the Japanese locale.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.ListResourceBundle;

/**
 * Declared final so that nothing can subclass it and override getContents. It has a public
 * no-argument constructor, which ResourceBundle.getBundle needs when it creates class-based
 * bundles by reflection. If a parent bundle has been set, any key missing from this table is
 * looked up in that parent instead.
 */
public final class SessionResourceBundle_ja extends ListResourceBundle {

	/**
	 * Public and argument-free so that ResourceBundle.getBundle can create the bundle by
	 * reflection. A constructor that takes parameters, or that is not public, would stop that
	 * lookup from building the bundle.
	 */
	public SessionResourceBundle_ja() {
		// The base constructor does not read the contents yet. The table is loaded lazily, on the
		// first key lookup, so building an instance costs nothing until a string is actually
		// requested.
		super();
	}

	/*
	 * @see ListResourceBundle#getContents()
	 */
	@Override
	protected Object[][] getContents() {
		// Every call returns the same static array. ListResourceBundle calls this method once,
		// while it builds its internal lookup map on the first lookup. Any later change to the
		// array's entries would therefore not show up in strings that have already been fetched.
		return CONTENTS;
	}

	private static final Object[][] CONTENTS = new Object[][] {
		{ "GENERIC_NODE_WITHOUT_NAME", "(名前の指定なし)" },

		// add primary TopLink project quick fix
		{ "ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_DESCRIPTION", "プライマリ・オブジェクト永続性マッピングとして使用する既存のTopLinkマップを選択します。" },
		{ "ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_DIALOG_LABEL", "TopLinkマップ(&T):" },
		{ "ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_DIALOG_TITLE", "TopLinkマップの選択" },
		{ "ADD_PRIMARY_TOPLINK_PROJECT_QUICK_FIX_TEXT", "TopLinkマップの選択" },

		// cache synchronization manager quick fix
		{ "CACHE_SYNCHRONIZATION_MANAGER_QUICK_FIX_DESCRIPTION", "Cache Synchronization ManagerをRemote Command Managerに変換します。" },
		{ "CACHE_SYNCHRONIZATION_MANAGER_QUICK_FIX_TEXT", "Cache Synchronization Managerを削除します。" },

		// change database platform wrong deployment platform quick fix
		{ "CHANGE_DATABASE_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION", "永続性プロバイダに関連付けられたプラットフォーム・クラス名を使用します。" },
		{ "CHANGE_DATABASE_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT", "データベース・プラットフォームの変更" },

		// change EIS platform wrong deployment platform quick fix
		{ "CHANGE_EIS_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION", "永続性プロバイダに関連付けられたプラットフォーム・クラス名を使用します。" },
		{ "CHANGE_EIS_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT", "EISプラットフォームの変更" },

		// change TopLink map deployment platform quick fix
		{ "CHANGE_TOPLINK_MAP_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION", "セッション構成の永続性プロバイダに合せて、デザインタイム・プロジェクト(TopLinkマップ)の永続性プロバイダを変更します。" },
		{ "CHANGE_TOPLINK_MAP_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT", "デザインタイムの永続性プロバイダの変更" },

		// change sessions deployment platform quick fix
		{ "CHANGE_SESSIONS_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION", "デザインタイム・プロジェクト(TopLinkマップ)の永続性プロバイダに合せて、セッション構成の永続性プロバイダを変更します。" },
		{ "CHANGE_SESSIONS_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT", "セッション構成の永続性プロバイダの変更" },

		// create TopLink map quick fix
		{ "CREATE_TOPLINK_MAP_QUICK_FIX_DESCRIPTION", "新規TopLinkマップを作成し、プライマリ・デザインタイム・プロジェクトとして使用します。" },
		{ "CREATE_TOPLINK_MAP_QUICK_FIX_TEXT", "新規TopLinkマップの作成" },

		// database session remove class quick fix
		{ "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_ENCRYPTION_CLASS_DESCRIPTION", "不明な暗号化クラス・エントリを削除します。" },
		{ "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_EVENT_LISTENER_DESCRIPTION", "不明なイベント・リスナー・クラス・エントリを削除します。" },
		{ "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_EXCEPTION_HANDLER_DESCRIPTION", "不明な例外ハンドラ・クラス・エントリを削除します。" },
		{ "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_EXTERNAL_TRANSACTION_CONTROLLER_DESCRIPTION", "不明な外部トランザクション・コントローラ・クラス・エントリを削除します。" },
		{ "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_PROJECT_CLASS_DESCRIPTION", "不明なマッピング・プロジェクト・クラス・エントリを削除します。" },
		{ "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_SERVER_CLASS_DESCRIPTION", "不明なサーバー・プラットフォーム・クラス・エントリを削除します。" },
		{ "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_SESSION_CUSTOMIZER_DESCRIPTION", "不明なセッション・カスタマイザ・クラス・エントリを削除します。" },
		{ "DATABASE_SESSION_NODE_REMOVE_CLASS_QUICK_FIX_USER_DEFINED_TRANSPORT_MANAGER_DESCRIPTION", "不明な転送マネージャ・クラス・エントリを削除します。" },

		// EIS session XML login server platform specified quick fix
		{ "EIS_XML_LOGIN_SERVER_PLATFORM_SPECIFIED_QUICK_FIX_DESCRIPTION", "サーバー・プラットフォームはセッションから削除されます。" },
		{ "EIS_XML_LOGIN_SERVER_PLATFORM_SPECIFIED_QUICK_FIX_TEXT", "サーバー・プラットフォームの削除" },

		// remove additional project quick fix
		{ "REMOVE_ADDITIONAL_PROJECT_QUICK_FIX_DESCRIPTION", "位置{0}の空のエントリを削除します。" },
		{ "REMOVE_ADDITIONAL_PROJECT_QUICK_FIX_TEXT", "空の追加プロジェクト・エントリの削除" },

		// remove connection pool quick fix
		{ "REMOVE_CONNECTION_POOL_QUICK_FIX_DESCRIPTION", "名前''{0}''が重複する接続プールを削除します(一方の名前の接続プールはそのままです)。" },
		{ "REMOVE_CONNECTION_POOL_QUICK_FIX_TEXT", "名前が重複する接続プールの削除" },

		// remove connection pools quick fix
		{ "REMOVE_CONNECTION_POOLS_QUICK_FIX_DESCRIPTION", "このセッションの一部である接続プールを削除します。" },
		{ "REMOVE_CONNECTION_POOLS_QUICK_FIX_TEXT", "接続プールの削除" },

		// remove duplicate additional project quick fix
		{ "REMOVE_DUPLICATE_ADDITIONAL_PROJECT_QUICK_FIX_DESCRIPTION", "名前''{0}''が重複する追加プロジェクトを削除します。" },
		{ "REMOVE_DUPLICATE_ADDITIONAL_PROJECT_QUICK_FIX_TEXT", "名前が重複する追加プロジェクトの削除" },

		// remove duplicate primary project quick fix
		{ "REMOVE_DUPLICATE_PRIMARY_PROJECT_QUICK_FIX_DESCRIPTION", "プロジェクト''{0}''はプライマリ・プロジェクトとしてすでに使用されているため、削除します。" },
		{ "REMOVE_DUPLICATE_PRIMARY_PROJECT_QUICK_FIX_TEXT", "追加プロジェクト・エントリの削除" },

		// remove duplicate sequence quick fix
		{ "REMOVE_DUPLICATE_SEQUENCE_QUICK_FIX_DESCRIPTION", "名前''{0}''が重複する順序を削除します(一方の名前の順序はそのままです)。" },
		{ "REMOVE_DUPLICATE_SEQUENCE_QUICK_FIX_TEXT", "名前が重複する順序の削除" },

		// remove event listener quick fix
		{ "REMOVE_EVENT_LISTENER_QUICK_FIX_DESCRIPTION", "クラスが指定されていないイベント・リスナー・エントリを削除します。" },
		{ "REMOVE_EVENT_LISTENER_QUICK_FIX_TEXT", "イベント・リスナーの削除" },

		// remove project used more than once quick fix
		{ "REMOVE_PROJECT_USED_MORE_THAN_ONCE_QUICK_FIX_DESCRIPTION", "同じセッション・ブローカが管理する1つ以上のセッションにより使用されているデザインタイム・プロジェクトを削除します。" },
		{ "REMOVE_PROJECT_USED_MORE_THAN_ONCE_QUICK_FIX_TEXT", "複数回使用されているデザインタイム・プロジェクトを削除します" },

		// remove server platform quick fix
		{ "REMOVE_SERVER_PLATFORM_QUICK_FIX_DESCRIPTION", "サーバー・プラットフォーム・エントリを削除します。" },
		{ "REMOVE_SERVER_PLATFORM_QUICK_FIX_TEXT", "サーバー・プラットフォームの削除" },

		// rename connection pool quick fix
		{ "RENAME_CONNECTION_POOL_QUICK_FIX_DESCRIPTION", "名前''{0}''が重複する接続プールの名前が変更されます(一方の名前の接続プールはそのままです)。" },
		{ "RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION", "接続プール名を一意の名前に変更してください。" },
		{ "RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "''{0}''の名前の変更" },
		{ "RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_TITLE", "接続プール名の変更" },
		{ "RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_LABEL", "名前(&N):" },
		{ "RENAME_CONNECTION_POOL_QUICK_FIX_TEXT", "名前が重複する接続プール名の変更" },

		// rename duplicate sequence quick fix
		{ "RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DESCRIPTION", "名前''{0}''が重複する順序の名前が変更されます(一方の名前の順序はそのままです)。" },
		{ "RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION", "順序に新しい名前を指定します。" },
		{ "RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "''{0}''の名前の変更" },
		{ "RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_LABEL", "名前(&N):" },
		{ "RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_TITLE", "順序名の変更" },
		{ "RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_TEXT", "順序名の変更" },

		// rename sequence quick fix
		{ "RENAME_SEQUENCE_QUICK_FIX_DESCRIPTION", "名前がない順序名を変更します。" },
		{ "RENAME_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION", "順序の新しい名前を入力します。" },
		{ "RENAME_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "順序名の変更" },
		{ "RENAME_SEQUENCE_QUICK_FIX_DIALOG_TITLE", "順序名の変更" },
		{ "RENAME_SEQUENCE_QUICK_FIX_DIALOG_LABEL", "名前(&N):" },
		{ "RENAME_SEQUENCE_QUICK_FIX_TEXT", "順序の名前" },

		// rename session quick fix
		{ "RENAME_SESSION_QUICK_FIX_DESCRIPTION", "名前がないセッションの名前を変更します。" },
		{ "RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION", "セッションの新しい名前を入力します。" },
		{ "RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "セッション名の変更" },
		{ "RENAME_SESSION_QUICK_FIX_DIALOG_TITLE", "セッション名の変更" },
		{ "RENAME_SESSION_QUICK_FIX_DIALOG_LABEL", "名前(&N):" },
		{ "RENAME_SESSION_QUICK_FIX_TEXT", "セッション名の指定" },

		// select database platform quick fix
		{ "SELECT_DATABASE_PLATFORM_QUICK_FIX_DESCRIPTION", "データベース・プラットフォームを選択します。" },
		{ "SELECT_DATABASE_PLATFORM_QUICK_FIX_DIALOG_LABEL", "データベース・プラットフォーム(&D):" },
		{ "SELECT_DATABASE_PLATFORM_QUICK_FIX_DIALOG_TITLE", "データベース・プラットフォームの選択" },
		{ "SELECT_DATABASE_PLATFORM_QUICK_FIX_TEXT", "データベース・プラットフォームの選択" },

		// specify data source quick fix
		{ "SPECIFY_DATA_SOURCE_QUICK_FIX_DESCRIPTION", "マネージド・データ・ソースを識別する有効なJNDI名を指定します。" },
		{ "SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_LABEL", "名前(&N):" },
		{ "SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_DESCRIPTION", "ターゲット・アプリケーション・サーバー上で事前設定されたマネージド・データ・ソースを識別する有効なJNDI名を指定します。" },
		{ "SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "データ・ソース名の指定" },
		{ "SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_TITLE", "データ・ソース名の指定" },
		{ "SPECIFY_DATA_SOURCE_QUICK_FIX_TEXT", "データ・ソース名の指定" },

		// select sequence type quick fix
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DESCRIPTION", "順序タイプを手動で指定するか、使用可能な情報に基づいて最適なタイプを選択してください。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_DESCRIPTION", "順序のタイプを選択します。{0}" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "順序タイプの選択" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_DEFAULT", "使用可能な情報に基づいて、デフォルトの順序を使用する必要があります。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_NATIVE", "使用可能な情報に基づいて、ネイティブの順序を使用する必要があります。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_TABLE", "使用可能な情報に基づいて、表順序を使用する必要があります。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_UNARY_TABLE", "使用可能な情報に基づいて、単項表順序を使用する必要があります。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_XML_FILE", "使用可能な情報に基づいて、XMLファイル順序を使用する必要があります。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_CHOICE_UNKNOWN", "使用可能な情報に基づいて順序タイプを決定できません。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_LABEL", "順序タイプ(&S):" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_DEFAULT", "デフォルト" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_DEFAULT_DESCRIPTION", "この順序により、セッションのデフォルト順序付けメカニズムを使用して順序を指定できますが、事前割当てサイズがオーバーライドされます。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_NATIVE", "ネイティブ" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_NATIVE_DESCRIPTION", "データベースのネイティブ順序付けメカニズムを定義します。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_TABLE", "表" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_TABLE_DESCRIPTION", "SEQUENCE表を使用して順序付けを定義します。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_UNARY_TABLE", "単項表" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_UNARY_TABLE_DESCRIPTION", " シングルトン順序表を使用して順序付けを定義します。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_XML_FILE", "XMLファイル" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_SEQUENCE_TYPE_XML_FILE_DESCRIPTION", "EISプラットフォームに順序サポートを提供します。" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_DIALOG_TITLE", "順序タイプの選択" },
		{ "SELECT_SEQUENCE_TYPE_QUICK_FIX_TEXT", "順序タイプの指定" },

		// select server platform quick fix
		{ "SELECT_SERVER_PLATFORM_QUICK_FIX_DESCRIPTION", "別のサーバー・プラットフォームを選択して、サーバー・プラットフォームを変更します。" },
		{ "SELECT_SERVER_PLATFORM_QUICK_FIX_DIALOG_LABEL", "サーバー・プラットフォーム(&S):" },
		{ "SELECT_SERVER_PLATFORM_QUICK_FIX_DIALOG_TITLE", "サーバー・プラットフォームの選択" },
		{ "SELECT_SERVER_PLATFORM_QUICK_FIX_TEXT", "別のサーバー・プラットフォームの選択" },

		// select session type quick fix
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DESCRIPTION", "セッション・タイプを手動で指定するか、使用可能な情報に基づいて最適なタイプを選択してください。" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_DESCRIPTION", "セッションのタイプを選択します。{0}" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", "セッション・タイプの選択" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_BROKER", "使用可能な情報に基づいて、セッション・ブローカを使用する必要があります。" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_DATABASE", "使用可能な情報に基づいて、データベース・セッションを使用する必要があります。" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_SERVER", "使用可能な情報に基づいて、サーバー・セッションを使用する必要があります。" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_CHOICE_UNKNOWN", "使用可能な情報に基づいてセッション・タイプを決定できません。" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_LABEL", "セッション・タイプ(&S):" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_BROKER", "ブローカ" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_BROKER_DESCRIPTION", "複数のデータベースに透過的にアクセスするセッションへの単一ビューを提供します。" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_DATABASE", "データベース" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_DATABASE_DESCRIPTION", "データベース・セッションでは、1つの接続で1人のユーザーに対するすべてのデータソース・リクエストを処理する単純なスタンドアロン・アプリケーションのクライアント・アプリケーションに、単一のデータソース接続が提供されます。" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_SERVER", "サーバー" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_SESSION_TYPE_SERVER_DESCRIPTION", "サーバー・セッションでは、データベースに接続が提供され、1つ以上のクライアント・セッション(クライアント・セッションまたはリモート・セッション)で抽出されたデータを使用できるようになります。" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_DIALOG_TITLE", "セッション・タイプの選択" },
		{ "SELECT_SESSION_TYPE_QUICK_FIX_TEXT", "セッション・タイプの指定" },

		// select TopLink project location quick fix
		{ "SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_DESCRIPTION", "ファイル・システムを参照し、オブジェクト永続性マッピング・ファイルの場所を選択します。" },
		{ "SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_FILE_CHOOSER_TITLE", "オブジェクト永続性マッピングの選択" },
		{ "SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_TEXT", "オブジェクト永続性マッピング・ファイルの選択" },
		{ "SELECT_TOPLINK_PROJECT_LOCATION_QUICK_FIX_XML_FILE_FILTER_DESCRIPTION", "オブジェクト永続性マッピング・ファイル(*.xml)" },

		// select TopLink project quick fix
		{ "SELECT_TOPLINK_PROJECT_QUICK_FIX_DESCRIPTION", "クラスを参照し、オブジェクト永続性マッピング・プロジェクト・クラスを選択します。" },
		{ "SELECT_TOPLINK_PROJECT_QUICK_FIX_TEXT", "オブジェクト永続性マッピング・プロジェクト・クラスの選択" },

		// select transport manager class quick fix
		{ "SELECT_TRANSPORT_MANAGER_CLASS_QUICK_FIX_DESCRIPTION", "クラスを参照し、転送マネージャ・クラスを選択します。" },
		{ "SELECT_TRANSPORT_MANAGER_CLASS_QUICK_FIX_TEXT", "転送マネージャ・クラスの選択" },

		// server session node
		{ "SERVER_SESSION_NODE_NEW_MENU", "新規(&N)" },

		// SessionNoLoginPane
			{ "SESSION_NO_LOGIN_PANE_DESCRIPTION_1", "デフォルトでは、ログインが指定されていない場合、データベース・ログインが使用されます。" },
			{ "SESSION_NO_LOGIN_PANE_DESCRIPTION_2", "ログイン" },
			{ "SESSION_NO_LOGIN_PANE_LOGIN_TYPE_LABEL", "ログイン・タイプ:" },
			{ "SESSION_NO_LOGIN_PANE_LOGIN_TYPE_TEXT_DEFAULT", "データベース(デフォルト)" },
			{ "SESSION_NO_LOGIN_PANE_LOGIN_TYPE_TEXT_EIS", "EIS" },
			{ "SESSION_NO_LOGIN_PANE_LOGIN_TYPE_TEXT_RELATIONAL", "データベース" },
			{ "SESSION_NO_LOGIN_PANE_LOGIN_TYPE_TEXT_XML", "XML" },

		// SessionTabbedPane
		{ "SESSION_TABBED_PANE_CLUSTERING_TAB_MESSAGE", "キャッシュ・コーディネーション設定は、このセッションが管理されている際にセッション・ブローカを通じて構成する必要があります。" },
		{ "SESSION_TABBED_PANE_CLUSTERING_TAB_TITLE", "キャッシュ・コーディネーション" },
		{ "SESSION_TABBED_PANE_CONNECTION_POLICY_TITLE", "接続ポリシー" },
		{ "SESSION_TABBED_PANE_GENERAL_TAB_TITLE", "一般" },
		{ "SESSION_TABBED_PANE_LOGGING_TAB_MESSAGE", "ロギング設定は、このセッションが管理されている際にセッション・ブローカを通じて構成する必要があります。" },
		{ "SESSION_TABBED_PANE_LOGGING_TAB_TITLE", "ロギング" },
		{ "SESSION_TABBED_PANE_LOGIN_TAB_TITLE", "ログイン" },
		{ "SESSION_TABBED_PANE_OPTIONS_TAB_MESSAGE", "オプション設定は、このセッションが管理されている際にセッション・ブローカを通じて構成する必要があります。" },
		{ "SESSION_TABBED_PANE_OPTIONS_TAB_TITLE", "オプション" },
		{ "SESSION_TABBED_PANE_PROJECT_TAB_TITLE", "プロジェクト" },
		{ "SESSION_TABBED_PANE_SEQUENCING_TAB_TITLE", "順序付け" },
		{ "SESSION_TABBED_PANE_SESSIONS_TAB_TITLE", "セッション" },

		// SessionUnknownLoginPane
		{ "SESSION_UNKNOWN_LOGIN_PANE_DESCRIPTION_1", "セッションには{0}の情報が必要です。このセッションに必要なログインのタイプを指定します。" },
		{ "SESSION_UNKNOWN_LOGIN_PANE_DESCRIPTION_2", "ログイン" },
		{ "SESSION_UNKNOWN_LOGIN_PANE_LOGIN_TYPE_LABEL", "ログイン・タイプ:" },
		{ "SESSION_UNKNOWN_LOGIN_PANE_LOGIN_TYPE_TEXT_EIS", "EIS" },
		{ "SESSION_UNKNOWN_LOGIN_PANE_LOGIN_TYPE_TEXT_RELATIONAL", "データベース" },
		{ "SESSION_UNKNOWN_LOGIN_PANE_LOGIN_TYPE_TEXT_XML", "XML" },

		// UnknownSessionPane
			{ "UNKNOWN_SESSION_PANE_SESSION_TYPE_DESCRIPTION_1", "適切な情報を表示するには、{0}にタイプが必要です。このセッションのタイプを指定します。" },
			{ "UNKNOWN_SESSION_PANE_SESSION_TYPE_DESCRIPTION_2", "セッション" },
			{ "UNKNOWN_SESSION_PANE_SESSION_TYPE_LABEL", "セッション・タイプ:" },
			{ "UNKNOWN_SESSION_PANE_SESSION_TYPE_TEXT_BROKER", "セッション・ブローカ" },
			{ "UNKNOWN_SESSION_PANE_SESSION_TYPE_TEXT_DATABASE", "データベース・セッション" },
			{ "UNKNOWN_SESSION_PANE_SESSION_TYPE_TEXT_SERVER", "サーバー・セッション" },
	};

}
