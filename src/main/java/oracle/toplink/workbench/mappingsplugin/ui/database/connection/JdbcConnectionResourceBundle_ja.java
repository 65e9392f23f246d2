/*
 * Holds the Japanese display text for the JDBC connection panes, using the same keys and pane
 * grouping as JdbcConnectionResourceBundle, so each lookup finds its translated label. When
 * ResourceBundle.getBundle is asked for the Japanese locale, it loads this class and chains the
 * base bundle behind it, so a key missing here resolves to the English text instead of failing.
 * Names such as MySQL, DB2 UDB, URL and SID are kept unchanged in the values, and the trailing
 * colons on labels are kept as in the base table.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.util.ListResourceBundle;

/**
 * The _ja suffix is what ties this class to the Japanese locale under the bundle's base name;
 * renaming the class or moving it out of this package breaks that match.
 */
public final class JdbcConnectionResourceBundle_ja extends ListResourceBundle {

	/**
	 * Like the base bundle, it returns the static array directly; the superclass turns it into a
	 * lookup map, which requires String keys and non-null values.
	 */
	protected Object[][] getContents() {
		return CONTENTS;
	}

	/**
	 * Entry order does not affect lookup, since ListResourceBundle keys its map by the first
	 * element of each row, and Java accepts the last row with or without a trailing comma. The
	 * encryption-class default keeps the {0} placeholder, so argument X yields デフォルト(X) and the
	 * same formatting argument fills it in both locales. The values contain non-ASCII characters,
	 * so this source must be compiled with an encoding that matches the file's.
	 */
	private static final Object[][] CONTENTS = {

		// JdbcConnectionPane
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_BI_JDBC", "BI (JDBC)" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_DB2_UDB", "DB2 UDB" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_JDBC_ODBC_BRIDE", "JDBC-ODBCブリッジ" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_MY_SQL", "MySQL" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_JDBC", "Oracle (JDBC)" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_LITE", "Oracle Lite" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_SQL_SERVER", "SQLサーバー" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_THIRD_PARTY_JDBC_DRIVER", "汎用JDBC" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_LABEL", "接続タイプ:" },
		{ "JDBC_CONNECTION_PANE_NO_CONNECTION_INFO_SELECTED_LABEL", "接続が選択されていません。" },
		{ "JDBC_CONNECTION_PANE_PASSWORD_LABEL", "パスワード:" },
		{ "JDBC_CONNECTION_PANE_SAVE_PASSWORD_CHECK_BOX", "パスワードの保存" },
		{ "JDBC_CONNECTION_PANE_SAVE_USER_NAME_CHECK_BOX", "ユーザー名の保存" },
		{ "JDBC_CONNECTION_PANE_SHOW_CONNECTION_INFO", "接続情報の表示" },
		{ "JDBC_CONNECTION_PANE_USER_NAME_LABEL", "ユーザー名:" },
		
		// DB2JdbcConnectionPane
		{ "DB2_UDB_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON", "カスタム" },
		{ "DB2_UDB_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL", "URL:" },
		{ "DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DATABASE_NAME_LABEL", "データベース名:" },
		{ "DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON", "デフォルト" },
		{ "DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SERVER_NAME_LABEL", "サーバー名:" },
			
		// JdbcOdbcBridgeConnectionPane
		{ "JDBC_ODBC_BRIDGE_CONNECTION_PANE_DATA_SOURCE_NAME_LABEL", "データソース名:" },

		// OracleJdbcConnectionPane
		{ "ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON", "カスタム" },
		{ "ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL", "URL:" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DRIVER_LABEL", "ドライバ:" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_HOST_NAME_LABEL", "ホスト名:" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_JDBC_PORT_LABEL", "JDBCポート:" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON", "デフォルト" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SID_RADIO_BUTTON", "SID:" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SERVICE_NAME_RADIO_BUTTON", "サービス名:" },

		// SQLServerJdbcConnectionPane
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON", "カスタム" },
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL", "URL:" },
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DATABASE_NAME_LABEL", "データベース名:" },
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_HOST_NAME_LABEL", "ホスト名:" },
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_INSTANCE_NAME_LABEL", "インスタンス名:" },
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON", "デフォルト" },

		// ThirdPartyJdbcConnectionPane
		{ "THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_BROWSE_BUTTON", "ドライバ・クラスの参照" },
		{ "THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_LABEL", "ドライバ・クラス:" },
		{ "THIRD_PARTY_JDBC_CONNECTION_PANE_URL_LABEL", "URL:" },

		// AdvancedCredentialsPane
		{ "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_BROWSE_BUTTON", "暗号化クラスの参照" },
		{ "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_DEFAULT", "デフォルト({0})" },
		{ "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_LABEL", "暗号化クラス:" },
				
		// BIJdbcConnectionPane
		{ "BI_JDBC_CONNECTION_PANE_HOST_NAME_LABEL", "BIサーバー・ホスト名:" },
		{ "BI_JDBC_CONNECTION_PANE_JDBC_PORT_LABEL", "BIサーバー・ポート:" },
			
		// OracleLiteJdbcConnectionPane
		{ "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_2", "タイプ2" },
		{ "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_4", "タイプ4" },
		{ "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_LABEL", "ドライバ・タイプ" },
			
		// OracleLiteDriverPane:  OracleLiteDriverType2Pane
		{ "ORACLE_LITE_TYPE_2_DRIVER_PANE_DATA_SOURCE_NAME_LABEL", "データソース名:" },
		
		// OracleLiteDriverPane:  OracleLiteDriverType4Pane
		{ "ORACLE_LITE_TYPE_4_DRIVER_PANE_HOST_NAME_LABEL", "ホスト名:" },
		{ "ORACLE_LITE_TYPE_4_DRIVER_PANE_JDBC_PORT_LABEL", "JDBCポート:" },
		{ "ORACLE_LITE_TYPE_4_DRIVER_PANE_SID_LABEL", "SID:" }
	};

}
