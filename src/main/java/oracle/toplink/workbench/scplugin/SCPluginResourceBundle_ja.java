/*
 * Supplies the Japanese text for the plugin's session, connection pool, login, logging and
 * platform screens as a fixed table of key/value pairs. ResourceBundle.getBundle picks this class
 * for a Japanese locale by its _ja suffix, and any key missing here is looked up in the parent
 * bundle instead. Values are plain labels, tooltips stored under a base key plus .TOOL_TIP, or
 * message patterns with numbered placeholders. Server and EIS platform entries keep the product
 * names as written and translate only the custom, none and unknown choices.
 */
package oracle.toplink.workbench.scplugin;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle leaves this class with only one job, returning the table, because
 * the inherited handleGetObject and getKeys read from it. The class is final, so no subclass can
 * add or replace rows. A narrower Japanese locale would need its own bundle class, and getBundle
 * would then make this class that bundle's parent.
 */
public final class SCPluginResourceBundle_ja extends ListResourceBundle {

	/**
	 * The inherited lookup code calls this, not application code. On the first lookup
	 * ListResourceBundle copies the pairs into a map and keeps that map, so the table is read once
	 * per bundle instance. Each row is a key followed by its value. A null key or value makes that
	 * loading fail with a NullPointerException. If a key appeared twice, the later row would
	 * replace the earlier one.
	 */
	@Override
	protected Object[][] getContents() {	
		// Values containing {0} or {1} are MessageFormat patterns, in which a doubled apostrophe
		// prints a single one: formatting ''{0}''を開けませんでした with "a.xml" gives 'a.xml'を開けませんでした.
		// The accessible-name pattern puts {1} before {0}, so the arguments ("Emp", "Proj") give
		// ProjのEmp. The Japanese text sits in the source as literal characters, so javac must read
		// this file in the encoding it was saved in, or the values come out garbled.
		Object[][] result = {
             {"EIS_PLATFORM_TEXT_ATTUNITY","Attunity Connect"}
            ,{"EIS_PLATFORM_TEXT_IBM_MQSERIES","IBM MQSeries"}
            ,{"EIS_PLATFORM_TEXT_ORACLE_AQ","Oracle AQ"}
            ,{"SERVER_PLATFORM_TEXT_CUSTOM","カスタム"}
            ,{"SERVER_PLATFORM_TEXT_JBOSS","JBoss"}
            ,{"SERVER_PLATFORM_TEXT_NONE","なし"}
            ,{"SERVER_PLATFORM_TEXT_OC4J","OC4J"}
            ,{"SERVER_PLATFORM_TEXT_OC4J_9_0_2","OC4J 9.0.5"}
            ,{"SERVER_PLATFORM_TEXT_OC4J_9_0_3","OC4J 9.0.3"}
            ,{"SERVER_PLATFORM_TEXT_OC4J_9_0_4","OC4J 9.0.4"}
            ,{"SERVER_PLATFORM_TEXT_OC4J_10_1_2","OC4J 10.1.2"}
            ,{"SERVER_PLATFORM_TEXT_OC4J_10_1_3","OC4J 10.1.3"}
            ,{"SERVER_PLATFORM_TEXT_OC4J_11_1_1","OC4J 11.1.1"}
            ,{"SERVER_PLATFORM_TEXT_SUN_AS_9","Sun AS 9"}
            ,{"SERVER_PLATFORM_TEXT_UNKNOWN","不明"}
            ,{"SERVER_PLATFORM_TEXT_WEBLOGIC_6_1","WebLogic 6.1"}
            ,{"SERVER_PLATFORM_TEXT_WEBLOGIC_7_0","WebLogic 7.0"}
            ,{"SERVER_PLATFORM_TEXT_WEBLOGIC_8_1","WebLogic 8.1"}
            ,{"SERVER_PLATFORM_TEXT_WEBLOGIC_9","WebLogic 9"}
            ,{"SERVER_PLATFORM_TEXT_WEBLOGIC_10","WebLogic 10"}
            ,{"SERVER_PLATFORM_TEXT_WEBSPHERE_4_0","WebSphere 4.0"}
            ,{"SERVER_PLATFORM_TEXT_WEBSPHERE_5_0","WebSphere 5.0"}
            ,{"SERVER_PLATFORM_TEXT_WEBSPHERE_5_1","WebSphere 5.1"}
            ,{"SERVER_PLATFORM_TEXT_WEBSPHERE_6_0","WebSphere 6.0"}
            ,{"SERVER_PLATFORM_TEXT_WEBSPHERE_6_1","WebSphere 6.1"}
            ,{"ABSTRACT_SESSIONS_LIST_PANE_ADD_BUTTON","新規セッションの作成"}
            ,{"ABSTRACT_SESSIONS_LIST_PANE_GOTO_BUTTON","セッションに移動"}
            ,{"ABSTRACT_SESSIONS_LIST_PANE_GROUP_BOX","セッション"}
            ,{"ABSTRACT_SESSIONS_LIST_PANE_REMOVE_BUTTON","セッションの削除"}
            ,{"ABSTRACT_SESSIONS_LIST_PANE_RENAME_BUTTON","セッション名の変更"}
            ,{"PROJECT_CELL_RENDERER_ADAPTER_ACCESSIBLE_NAME","{1}の{0}"}
            ,{"SCPLUGIN_NEW_NAME_SESSION","デフォルト"}
            ,{"PROJECT_NAME_LABEL","名前:"}
            ,{"BROWSE_BUTTON_TEXT","参照..."}
            ,{"SESSIONS_XML_CANNOT_OPEN_FILE","''{0}''を開けませんでした。次のメッセージを参照してください:"}
            ,{"SESSIONS_NAME_LABEL","名前(&N):"}
            ,{"SESSIONS_LOCATION_LABEL","場所(&L):"}
            ,{"TOPLINK_MAPPINGS_LABEL","TopLinkマッピング(&T):"}
            ,{"NONE_SELECTED","<選択なし>"}
            ,{"ADD_SESSION","セッション(&S)..."}
            ,{"ADD_SESSION.TOOL_TIP","新規データベース・セッションまたはサーバー・セッションを作成します"}
            ,{"NEW_CONNECTION_POOL.TOOL_TIP","接続プールを追加します"}
            ,{"RENAME_SESSION","名前の変更(&R)..."}
            ,{"RENAME_SESSION.TOOL_TIP","選択したセッションの名前を変更します"}
            ,{"RENAME_DIALOG_TITLE","名前の変更"}
            ,{"RENAME_DIALOG_DESCRIPTION","新しい有効な名前を入力してください。"}
            ,{"RENAME_DIALOG_DESCRIPTION_TITLE","''{0}''の名前の変更"}
            ,{"RENAME_POOL","名前の変更(&R)..."}
            ,{"RENAME_POOL.TOOL_TIP","選択した接続プールの名前を変更します"}
            ,{"SESSION_NAME_LABEL","名前(&N):"}
            ,{"DELETE_CONNECTION_POOL","削除(&D)"}
            ,{"DELETE_CONNECTION_POOL.TOOL_TIP","選択した接続プールを削除します"}
            ,{"DELETE_DIALOG_TITLE","削除"}
            ,{"SESSIONS_LIST_DIALOG_TITLE","セッションの管理"}
            ,{"SESSIONS_LIST_DIALOG_SESSIONS_MESSAGE","セッション・ブローカで管理するセッションを選択してください。"}
            ,{"SESSIONS_LIST_DIALOG_SESSIONS_LIST","セッション(&S):"}
            ,{"BROKER_CREATION_DIALOG_INVALID_NAME","入力された名前はすでに定義されています。"}
            ,{"CONNECTION_POOL_EXCLUSIVE_CONNECTION_CHECK_BOX","排他接続"}
            ,{"CONNECTION_POOL_NON_JTS_DATASOURCE_FIELD","非JTSデータソース:"}
            ,{"CONNECTION_POOL_NON_JTS_CONNECTION_URL_FIELD","非JTS接続URL:"}
            ,{"PROJECT_SESSIONS_RENAME_BUTTON","名前の変更(&M)..."}
            ,{"SERVER_PLATFORM_CHECK_BOX","サーバー・プラットフォームを使用"}
            ,{"SERVER_PLATFORM_COMBO_BOX","プラットフォーム:"}
            ,{"OVERRIDE_LOGIN_CHECK_BOX","ログインを上書き:"}
            ,{"USE_SERVER_PLATFORM_CHECK_BOX","サーバー・プラットフォームを使用"}
            ,{"ABSTRACT_RDBMS_LOGIN_PANE_CUSTOM_RENDERER","カスタム"}
            ,{"ABSTRACT_RDBMS_LOGIN_PANE_JDEV_CONNECTIONS_LABEL","接続:"}
            ,{"CONNECTION_RDBMS_DATA_SOURCE_FIELD","データソース名:"}
            ,{"CONNECTION_RDBMS_DATABASE_DRIVER_COMBO_BOX","データベース・ドライバ:"}
            ,{"CONNECTION_RDBMS_DATABASE_PLATFORM_FIELD","データベース・プラットフォーム:"}
            ,{"CONNECTION_RDBMS_DRIVER_CLASS_BROWSE_BUTTON","参照..."}
            ,{"CONNECTION_RDBMS_DRIVER_CLASS_COMBO_BOX","ドライバ・クラス:"}
            ,{"CONNECTION_RDBMS_DRIVER_URL_COMBO_BOX","URL:"}
            ,{"LOGIN_PROPERTY_ADD_BUTTON","追加(&A)..."}
            ,{"LOGIN_PROPERTY_EDIT_BUTTON","編集(&E)..."}
            ,{"LOGIN_PROPERTY_EDITOR_ADD_TITLE","新規プロパティの追加"}
            ,{"LOGIN_PROPERTY_EDITOR_EDIT_TITLE","プロパティの編集"}
            ,{"LOGIN_PROPERTY_EDITOR_EMPTY_NAME","名前を指定する必要があります。"}
            ,{"LOGIN_PROPERTY_EDITOR_EMPTY_VALUE","値を指定する必要があります。"}
            ,{"LOGIN_PROPERTY_EDITOR_NAME_FIELD","名前(&N):"}
            ,{"LOGIN_PROPERTY_EDITOR_VALUE_FIELD","値(&V):"}
            ,{"LOGIN_PROPERTY_NAME_COLUMN","名前"}
            ,{"LOGIN_PROPERTY_REMOVE_BUTTON","削除(&R)"}
            ,{"LOGIN_PROPERTY_VALUE_COLUMN","値"}
            ,{"LOGIN_PROPERTY_EDITOR_DESCRIPTION_TITLE","新規のデータベース・ログイン・プロパティ"}
            ,{"LOGIN_PROPERTY_EDITOR_DESCRIPTION","作成する新規ログイン・プロパティのキーおよび値を入力してください。"}
            ,{"LOGIN_PROPERTY_EDITOR_EMPTY_NAME_EMPTY_VALUE","名前および値を指定する必要があります。"}
            ,{"LOGIN_PROPERTY_EDITOR_INVALID_NAME","入力された名前はすでに定義されています。"}
            ,{"LOGIN_PROPERTY_EDITOR_INVALID_NAME_EMPTY_VALUE","入力された名前はすでに定義されており、値を指定する必要があります。"}
            ,{"UNKNOWN_PLATFORM_CLASS","<不明なプラットフォーム: {0}>"}
            ,{"SESSION_CLUSTERING_TAB_TITLE","キャッシュ・コーディネーション"}
            ,{"SESSION_GENERAL_TAB_TITLE","一般"}
            ,{"SESSION_LOGGING_TAB_TITLE","ロギング"}
            ,{"SESSION_LOGIN_TAB_TITLE","ログイン"}
            ,{"SESSION_OPTIONS_TAB_TITLE","オプション"}
            ,{"SESSION_PROJECT_TAB_TITLE","プロジェクト"}
            ,{"SESSION_SEQUENCING_TAB_TITLE","順序付け"}
            ,{"SESSION_SESSIONS_TAB_TITLE","セッション"}
            ,{"SESSION_CONNECTION_POOL_TITLE","接続ポリシー"}
            ,{"SESSION_LOGGING_TAB_MESSAGE","ロギング設定は、このセッションが管理されている際にセッション・ブローカを通じて設定する必要があります。"}
            ,{"SESSION_CLUSTERING_TAB_MESSAGE","キャッシュ・コーディネーション設定は、このセッションが管理されている際にセッション・ブローカを通じて設定する必要があります。"}
            ,{"SESSION_OPTIONS_TAB_MESSAGE","オプション設定は、このセッションが管理されている際にセッション・ブローカを通じて設定する必要があります。"}
            ,{"LOGGING_OPTIONS_CHECK_BOX","オプション"}
            ,{"SESSION_CREATION_DIALOG_TITLE","新規セッション"}
            ,{"SESSION_CREATION_DIALOG_DESCRIPTION","新規セッションの作成に必要な情報を指定してください。TopLinkセッションにより、TopLinkランタイムにアクセスするための主要な手段が提供されます。"}
            ,{"SESSION_CREATION_DIALOG_DESCRIPTION_TITLE","新規セッションの作成"}
            ,{"SESSION_PROJECT_PRIMARY_PROJECT_FIELD","プライマリ・プロジェクト:"}
            ,{"SESSION_PROJECT_USE_MULTIPLE_PROJECTS_BUTTON","複数のプロジェクト"}
            ,{"SESSION_PROJECT_EDIT_BUTTON","編集..."}
            ,{"SESSION_PROJECT_BROWSE_BUTTON","参照(&B)..."}
            ,{"PROJECT_TYPE_EDIT_DIALOG_CLASS_BROWSE_BUTTON","参照(&R)..."}
            ,{"PROJECT_TYPE_EDIT_DIALOG_CLASS_FIELD","名前(&N):"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_CLASS_RADIO_BUTTON","クラス(&C)"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_TITLE_ADD","プロジェクトの追加"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_TITLE_EDIT","プライマリ・プロジェクトの編集"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_DESCRIPTION","ディスクリプタおよびマッピングなどのTopLinkマッピング・メタデータを含むマッピング・プロジェクトを指定してください。"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_XML_BROWSE_BUTTON","参照(&B)..."}
            ,{"PROJECT_TYPE_EDIT_DIALOG_XML_FIELD","場所(&L):"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_XML_RADIO_BUTTON","XML(&X)"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_DESIGN_TIME_COMBO","TopLinkマップ(&T):"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_DESIGN_TIME_RADIO_BUTTON","デザインタイム(&D)"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_XML_FIELD_WARNING_MESSAGE","追加のマッピング・プロジェクトがすでに定義されています。"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_CLASS_FIELD_WARNING_MESSAGE","追加のマッピング・プロジェクトがすでに定義されています。"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_DESIGN_TIME_FIELD_WARNING_MESSAGE","追加のマッピング・プロジェクトがすでに定義されています。"}
            ,{"PROJECT_TYPE_EDIT_DIALOG_ERROR_MESSAGE","XMLの場所が有効ではありません。"}
            ,{"SESSION_MULTIPLE_PROJECTS_ADD_BUTTON","追加..."}
            ,{"SESSION_MULTIPLE_PROJECTS_LIST","プロジェクト:"}
            ,{"SESSION_MULTIPLE_PROJECTS_REMOVE_BUTTON","削除"}
            ,{"SESSION_PROJECT_ADVANCED_FILE_CHOOSER_DESCRIPTION","XMLファイル(*.xml)"}
            ,{"SESSION_LOGGING_BROWSE_BUTTON","参照(&B)..."}
            ,{"LOGIN_CONNECTION_TAB_TITLE","接続"}
            ,{"LOGIN_RDBMS_SEQUENCING_TAB_TITLE","順序付け"}
            ,{"LOGIN_RDBMS_OPTIONS_TAB_TITLE","オプション"}
            ,{"JMS_CLUSTERING_TOPIC_NAME_FIELD","トピック名:"}
            ,{"JMS_CLUSTERING_TOPIC_CONNECTION_FACTORY_NAME_FIELD","トピック・コネクション・ファクトリ:"}
            ,{"CSM_JNDI_USERNAME","JNDIユーザー名:"}
            ,{"CSM_JNDI_PASSWORD","JNDIパスワード:"}
            ,{"CSM_NAMING_SERVICE_INITIAL_CONTEXT_FACTORY_NAME","ネーミング・サービス初期コンテキスト・ファクトリ:"}
            ,{"CSM_NAMING_SERVICE_URL","ネーミング・サービスURL"}
            ,{"JNDI_INITIAL_CONTEXT_FACTORY_BROWSE_BUTTON","参照..."}
            ,{"JNDI_INITIAL_CONTEXT_FACTORY_FIELD","初期コンテキスト・ファクトリ:"}
            ,{"JNDI_NAMING_SERVICE_TITLE","JNDIネーミング・サービス"}
            ,{"JNDI_PASSWORD_FIELD","パスワード:"}
            ,{"JNDI_URL_FIELD","URL:"}
            ,{"JNDI_USER_NAME_FIELD","ユーザー名:"}
            ,{"JNDI_PROPERTIES","プロパティ"}
            ,{"DELETE_CONNECTION_POOL_WARNING","''{0}''を削除してもよろしいですか。"}
            ,{"DELETE_CONNECTION_POOL_WARNING_TITLE","接続プールの削除"}
            ,{"NAMED_CONNECTION_POOL_CREATION_DIALOG_INVALID_NAME","入力された名前はすでに定義されています。"}
            ,{"NAMED_CONNECTION_POOL_CREATION_DIALOG_DESCRIPTION_TITLE","新規の名前付き接続プールの作成"}
            ,{"NAMED_CONNECTION_POOL_CREATION_DIALOG_DESCRIPTION","作成する新規接続プールの名前を指定しました。接続プールは、データソース接続の共有コレクション(プール)を1つ以上のクライアントにかわって作成および維持するサービスです。"}
            ,{"NAMED_CONNECTION_POOL_CREATION_DIALOG_TITLE","新規の名前付き接続プール"}
            ,{"POOL_CREATION_DIALOG_NEW_POOL_NAME","ConnectionPool"}
            ,{"POOL_NAME_LABEL","名前(&N):"}
            ,{"PREFERENCES.SC","セッション・コンフィギュレーション"}
		};
		
		// A new array is built and returned on each call, exactly as written above. Several keys
		// share identical text, such as the entries reporting that an entered name is already
		// defined. Each still has its own row, so rewording one dialog's message leaves the others
		// unchanged. Labels ending in a parenthesized ampersand and letter, like 名前(&N):, carry
		// that marker inside the value itself.
		return result;
	} 	
}
