/*
 * Supplies Japanese display text for the session editing panes, as key/value pairs that the
 * standard ResourceBundle lookup serves when the Japanese locale selects this "_ja" class.
 * getContents is the only method: it builds a two-column array of String keys and String values
 * and returns it to ListResourceBundle, which reads it when building its key-to-value lookup
 * table. Callers reach these strings through the ResourceBundle API (getString or getObject), not
 * by calling getContents themselves. A key missing here falls back through the bundle's parent
 * chain, and if no bundle in that chain has it, lookup throws MissingResourceException. Keeping
 * the keys identical across all language variants of this bundle is what lets the panes use one
 * key set for every locale.
 */
package oracle.toplink.workbench.scplugin.ui.session.basic;

import java.util.ListResourceBundle;

/**
 *  <p>The <code>SessionBasicResourceBundle_ja<code> contains the locale-specific
 * objects used by the TopLink Workbench.
 *
 */
public final class SessionBasicResourceBundle_ja extends ListResourceBundle {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object[][] getContents() {
		Object[][] contents = {

			{
				"ABSTRACT_MULTIPLE_PROJECTS_PANE_ADD_BUTTON_TOOLTIP",
				"プロジェクトの追加"
			},

			{
				"ABSTRACT_MULTIPLE_PROJECTS_PANE_GROUP_BOX",
				"追加プロジェクト"
			},

			{
				"ABSTRACT_MULTIPLE_PROJECTS_PANE_NO_NAME",
				"(プロジェクトの指定なし)"
			},

			{
				"ABSTRACT_MULTIPLE_PROJECTS_PANE_REMOVE_BUTTON_TOOLTIP",
				"選択した追加プロジェクトの削除"
			},

			{
				"CUSTOM_SERVER_PLATFORM_PANE_TRANSACTION_CONTROLLER_CLASS_BROWSE_BUTTON_TOOLTIP",
				"クラスを参照し、トランザクション・コントローラ・クラス(JTA)を選択します"
			},

			{
				"CUSTOM_SERVER_PLATFORM_PANE_TRANSACTION_CONTROLLER_CLASS_LABEL",
				"トランザクション・コントローラ・クラス(JTA):"
			},

			{
				"CUSTOM_SERVER_PLATFORM_PANE_SERVER_CLASS_BROWSE_BUTTON_TOOLTIP",
				"クラスを参照し、サーバー・プラットフォーム・クラスを選択します"
			},

			{
				"CUSTOM_SERVER_PLATFORM_PANE_SERVER_CLASS_LABEL",
				"サーバー・プラットフォーム・クラス:"
			},

			{
				"DATABASE_SESSION_GENERAL_PANE_DESCRIPTION_1",
				"TopLink{0}が、TopLinkランタイムにアクセスする主要な手段を提供します。これが、アプリケーションが永続オブジェクトを含むデータソースを使用したあらゆる永続性操作を実行するための手段となります。"
			},

			{
				"DATABASE_SESSION_GENERAL_PANE_DESCRIPTION_2",
				"セッション"
			},

			{
				"DATABASE_SESSION_GENERAL_PANE_MAPPING_PROJECTS_GROUP_BOX",
				"マッピング・プロジェクト"
			},

			{
				"DATABASE_SESSION_GENERAL_PANE_SERVER_PLATFORM_GROUP_BOX",
				"サーバー・プラットフォーム"
			},

			{
				"DATABASE_SESSION_GENERAL_PANE_SERVER_PLATFORM_MESSAGE_EIS_XML_LOGIN",
				"セッションにEISデータソースがある場合、サーバー・プラットフォームは使用できません。"
			},

			{
				"DATABASE_SESSION_GENERAL_PANE_SERVER_PLATFORM_MESSAGE_MANAGED",
				"サーバー・プラットフォーム設定は、このセッションが管理されている際にセッション・ブローカを通じて構成する必要があります。"
			},

			{
				"DATABASE_SESSION_MULTIPLE_PROPJECTS_PANE_PROJECT_TYPE_EDIT_DIALOG_TITLE",
				"プロジェクトの追加"
			},

			{
				"DATABASE_SESSION_PRIMARY_PROJECT_PANE_DESIGN_TIME_NEW_BUTTON_TOOLTIP",
				"新規プライマリ・オブジェクト永続性マッピングの作成"
			},

			{
				"DATABASE_SESSION_PRIMARY_PROJECT_PANE_DESIGN_TIME_RADIO_BUTTON",
				"デザインタイム:"
			},

			{
				"DATABASE_SESSION_PRIMARY_PROJECT_PANE_FILE_CHOOSER_TITLE",
				"オブジェクト永続性マッピングの選択"
			},

			{
				"DATABASE_SESSION_PRIMARY_PROJECT_PANE_PROJECT_CLASS_BROWSE_BUTTON_TOOLTIP",
				"クラスを参照し、オブジェクト永続性マッピング・クラスを選択します"
			},

			{
				"DATABASE_SESSION_PRIMARY_PROJECT_PANE_PROJECT_CLASS_RADIO_BUTTON",
				"クラス名:"
			},

			{
				"DATABASE_SESSION_PRIMARY_PROJECT_PANE_PROJECT_XML_BROWSE_BUTTON_TOOLTIP",
				"ファイル・システムを参照し、オブジェクト永続性マッピングを選択します"
			},

			{
				"DATABASE_SESSION_PRIMARY_PROJECT_PANE_PROJECT_XML_RADIO_BUTTON",
				"XMLの場所:"
			},

			{
				"EVENT_LISTENERS_PANE_ADD_BUTTON",
				"新規イベント・リスナー・クラスの追加"
			},

			{
				"EVENT_LISTENERS_PANE_DEFAULT_PACKAGE_NAME",
				"デフォルト"
			},

			{
				"EVENT_LISTENERS_PANE_GROUP_BOX",
				"イベント・リスナー"
			},

			{
				"EVENT_LISTENERS_PANE_NO_NAME",
				"(クラス名の指定なし)"
			},

			{
				"EVENT_LISTENERS_PANE_REMOVE_BUTTON",
				"イベント・リスナー・クラスの削除"
			},

			{
				"LOGGING_OPTIONS_PANE_LOG_EXCEPTION_STACK_TRACE_CHECK_BOX",
				"例外スタック・トレースのログ"
			},

			{
				"LOGGING_OPTIONS_PANE_LOG_EXCEPTION_STACK_TRACE_CHECK_BOX_DEFAULT",
				"例外スタック・トレースのログ(False)"
			},

			{
				"LOGGING_OPTIONS_PANE_PRINT_CONNECTION_CHECK_BOX",
				"接続を出力"
			},

			{
				"LOGGING_OPTIONS_PANE_PRINT_CONNECTION_CHECK_BOX_DEFAULT",
				"接続を出力(True)"
			},

			{
				"LOGGING_OPTIONS_PANE_PRINT_DATE_CHECK_BOX",
				"日付を出力"
			},

			{
				"LOGGING_OPTIONS_PANE_PRINT_DATE_CHECK_BOX_DEFAULT",
				"日付を出力(True)"
			},

			{
				"LOGGING_OPTIONS_PANE_PRINT_SESSION_CHECK_BOX",
				"セッションを出力"
			},

			{
				"LOGGING_OPTIONS_PANE_PRINT_SESSION_CHECK_BOX_DEFAULT",
				"セッションを出力(True)"
			},

			{
				"LOGGING_OPTIONS_PANE_PRINT_THREAD_CHECK_BOX",
				"スレッドを出力"
			},

			{
				"LOGGING_OPTIONS_PANE_PRINT_THREAD_CHECK_BOX_DEFAULT",
				"スレッドを出力(False)"
			},

			{
				"LOGGING_STANDARD_PANE_CONSOLE_RADIO_BUTTON",
				"コンソール"
			},

			{
				"LOGGING_STANDARD_PANE_DEFAULT_LOG_FILE_NAME",
				"標準出力"
			},

			{
				"LOGGING_STANDARD_PANE_DEFAULT_RADIO_BUTTON",
				"デフォルト(コンソール)"
			},

			{
				"LOGGING_STANDARD_PANE_FILE_CHOOSER_TITLE",
				"ログ・ファイルの場所の選択"
			},

			{
				"LOGGING_STANDARD_PANE_FILE_NAME_LABEL",
				"ログの場所:"
			},

			{
				"LOGGING_STANDARD_PANE_FILE_RADIO_BUTTON",
				"ファイル"
			},

			{
				"LOGGING_STANDARD_PANE_LOG_LEVEL_LABEL",
				"ロギング・レベル:"
			},

			{
				"LOGGING_STANDARD_PANE_LOG_LEVEL_TEXT_ALL",
				"すべて"
			},

			{
				"LOGGING_STANDARD_PANE_LOG_LEVEL_TEXT_CONFIG",
				"構成"
			},

			{
				"LOGGING_STANDARD_PANE_LOG_LEVEL_TEXT_DEFAULT",
				"デフォルト(情報)"
			},

			{
				"LOGGING_STANDARD_PANE_LOG_LEVEL_TEXT_FINE",
				"普通"
			},

			{
				"LOGGING_STANDARD_PANE_LOG_LEVEL_TEXT_FINER",
				"詳細"
			},

			{
				"LOGGING_STANDARD_PANE_LOG_LEVEL_TEXT_FINEST",
				"最も詳細"
			},

			{
				"LOGGING_STANDARD_PANE_LOG_LEVEL_TEXT_INFO",
				"情報"
			},

			{
				"LOGGING_STANDARD_PANE_LOG_LEVEL_TEXT_SEVERE",
				"重度"
			},

			{
				"LOGGING_STANDARD_PANE_LOG_LEVEL_TEXT_WARNING",
				"警告"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_CLASS_BROWSE_BUTTON_TOOLTIP",
				"クラスを参照し、オブジェクト永続性マッピング・クラスを選択します"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_CLASS_LABEL",
				"名前(&N):"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_CLASS_FIELD_WARNING_MESSAGE",
				"追加のマッピング・プロジェクトがすでに定義されています。"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_CLASS_RADIO_BUTTON",
				"クラス(&C)"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_DESCRIPTION",
				"ディスクリプタおよびマッピングなどのTopLinkマッピング・メタデータを含むマッピング・プロジェクトを指定してください。"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_DESIGN_TIME_COMBO",
				"TopLinkマップ(&T):"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_DESIGN_TIME_FIELD_WARNING_MESSAGE",
				"追加のマッピング・プロジェクトがすでに定義されています。"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_DESIGN_TIME_RADIO_BUTTON",
				"デザインタイム(&D)"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_ERROR_MESSAGE",
				"XMLの場所が有効ではありません。"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_FILE_CHOOSER_DESCRIPTION",
				"オブジェクト永続性マッピング・ファイル(*.xml)"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_FILE_CHOOSER_TITLE",
				"オブジェクト永続性マッピングの選択"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_TITLE_ADD",
				"プロジェクトの追加"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_TITLE_EDIT",
				"プライマリ・プロジェクトの編集"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_XML_BROWSE_BUTTON_TOOLTIP",
				"ファイル・システムを参照し、オブジェクト永続性マッピングを選択します"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_XML_LABEL",
				"場所(&L):"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_XML_RADIO_BUTTON",
				"XML(&X)"
			},

			{
				"PROJECT_TYPE_EDIT_DIALOG_XML_FIELD_WARNING_MESSAGE",
				"追加のマッピング・プロジェクトがすでに定義されています。"
			},

			{
				"SERVER_PLATFORM_PANE_ENABLE_RUNTIME_SERVICES_CHECK_BOX",
				"ランタイム・サービスを有効にする"
			},

			{
				"SERVER_PLATFORM_PANE_ENABLE_RUNTIME_SERVICES_CHECK_BOX_DEFAULT",
				"ランタイム・サービスを有効にする(True)"
			},

			{
				"SERVER_PLATFORM_PANE_ENABLE_EXTERNAL_TRANSACTION_CONTROLLER_CHECK_BOX",
				"外部トランザクション・コントローラを有効にする(JTA)"
			},

			{
				"SERVER_PLATFORM_PANE_ENABLE_EXTERNAL_TRANSACTION_CONTROLLER_CHECK_BOX_DEFAULT",
				"外部トランザクション・コントローラを有効にする(JTA) (True)"
			},

			{
				"SERVER_PLATFORM_PANE_SERVER_PLATFORM_LABEL",
				"サーバー・プラットフォーム:"
			},

			{
				"SESSION_CONNECTION_POLICY_PANE_DESCRIPTION_1",
				"{0}を使用すると、TopLinkセッションでどのように読取りおよび書込み接続を取得して使用するかを制御できます。"
			},

			{
				"SESSION_CONNECTION_POLICY_PANE_DESCRIPTION_2",
				"接続ポリシー"
			},

			{
				"SESSION_CONNECTION_POLICY_PANE_ACQUIRE_CONNECTIONS_LAZILY_CHECK_BOX",
				"接続の遅延取得"
			},

			{
				"SESSION_CONNECTION_POLICY_PANE_ACQUIRE_CONNECTIONS_LAZILY_CHECK_BOX_DEFAULT",
				"接続の遅延取得(True)"
			},

			{
				"SESSION_CONNECTION_POLICY_PANE_ACQUIRE_EXCLUSIVE_CONNECTION_CHECK_BOX",
				"排他接続の取得"
			},

			{
				"SESSION_CONNECTION_POLICY_PANE_ACQUIRE_EXCLUSIVE_CONNECTION_CHECK_BOX_DEFAULT",
				"排他接続の取得(False)"
			},

			{
				"SESSION_LOGGING_PANE_DESCRIPTION_1",
				"TopLinkの{0}フレームワークは、ログ・ファイルまたはセッション・コンソールにTopLinkの動作を記録するために使用します。"
			},

			{
				"SESSION_LOGGING_PANE_DESCRIPTION_2",
				"ロギング"
			},

			{
				"SESSION_LOGGING_PANE_JAVA_RADIO_BUTTON",
				"Java"
			},

			{
				"SESSION_LOGGING_PANE_NO_LOGGING_RADIO_BUTTON",
				"ロギングなし"
			},

			{
				"SESSION_LOGGING_PANE_OPTIONS_CHECK_BOX",
				"オプション"
			},

			{
				"SESSION_LOGGING_PANE_SERVER_RADIO_BUTTON",
				"サーバー"
			},

			{
				"SESSION_LOGGING_PANE_STANDARD_RADIO_BUTTON",
				"標準"
			},

			{
				"SESSION_OPTIONS_PANE_DESCRIPTION_1",
				"ほとんどのJDBCドライバで、ユーザーのニーズにあわせてドライバ操作をカスタマイズするための様々なオプションのランタイム構成がサポートされています。TopLinkでは、最も重要な{0}の多くに加えて、この項で説明するように、拡張オプションについても(APIおよびTopLink Workbenchで)直接サポートしています。"
			},

			{
				"SESSION_OPTIONS_PANE_DESCRIPTION_2",
				"オプション"
			},

			{
				"SESSION_OPTIONS_PANE_EXCEPTION_HANDLER_BROWSE_BUTTON_TOOLTIP",
				"クラスを参照し、例外ハンドラ・クラスを選択します"
			},

			{
				"SESSION_OPTIONS_PANE_EXCEPTION_HANDLER_LABEL",
				"例外ハンドラ:"
			},

			{
				"SESSION_OPTIONS_PANE_PROFILER_CHOICE_NONE",
				"プロファイラなし"
			},

			{
				"SESSION_OPTIONS_PANE_PROFILER_CHOICE_DMS",
				"DMS"
			},

			{
				"SESSION_OPTIONS_PANE_PROFILER_CHOICE_TOPLINK",
				"標準"
			},

			{
				"SESSION_OPTIONS_PANE_PROFILER_CHOICE_ECLIPSELINK",
				"標準"
			},

			{
				"SESSION_OPTIONS_PANE_PROFILER_LABEL",
				"プロファイラ:"
			},

			{
				"SESSION_OPTIONS_PANE_SESSION_CUSTOMIZER_CLASS_BROWSE_BUTTON_TOOLTIP",
				"クラスを参照し、セッション・カスタマイザ・クラスを選択します"
			},

			{
				"SESSION_OPTIONS_PANE_SESSION_CUSTOMIZER_CLASS_LABEL",
				"セッション・カスタマイザ・クラス:"
			},

			{
				"TOPLINK_PROJECT_FILE_FILTER_ERROR_DIALOG_TITLE",
				"無効なマッピング・プロジェクト・ファイル"
			},

			{
				"TOPLINK_PROJECT_FILE_FILTER_ERROR_DIALOG_DESCRIPTION",
				"選択したファイルは、有効なマッピング・プロジェクト・ファイルではありません。有効なXMLファイルではないか、ルート要素が\"object-persistence\"ではありません。"
			},

			{
				"XML_FILE_FILTER_DESCRIPTION",
				"オブジェクト永続性マッピング・ファイル(*.xml)"
			},

			{
				"XML_SESSION_GENERAL_PANE_DESCRIPTION_1",
				"{0}により、クライアント・アプリケーションに対して、JavaオブジェクトとXMLスキーマ(XSD)ベースのドキュメント間でJava Architecture for XML Binding(JAXB)を使用して非トランザクションの非永続(メモリー内)変換を行うために使用されるXMLプロジェクトが提供されます。"
			},

			{
				"XML_SESSION_GENERAL_PANE_DESCRIPTION_2",
				"XMLセッション"
			},

			{
				"XML_SESSION_GENERAL_PANE_PROJECT_GROUP_BOX",
				"マッピング・プロジェクト"
			},

			{
				"XML_SESSION_PRIMARY_PROJECT_PANE_PROJECT_XML_BROWSE_BUTTON_TOOLTIP",
				"ファイル・システムを参照し、オブジェクト永続性マッピングを選択します"
			},

			{
				"XML_SESSION_PRIMARY_PROJECT_PANE_PROJECT_XML_LABEL",
				"プライマリ・プロジェクト:"
			}
		};

		// The array is built fresh on every call and handed straight to the caller, with no copy
		// kept in this class. ListResourceBundle stores the pairs in its own lookup table, so
		// later lookups read from that table rather than calling this method again.
		return contents;
	}
}
