/*
 * Supplies the default English display text for the JDBC connection panes as a ListResourceBundle.
 * Each entry pairs a String key with the label, button, radio-button or choice text shown for it.
 * Panes pass the key to their widget builders, as JdbcOdbcBridgeConnectionPane does with
 * JDBC_ODBC_BRIDGE_CONNECTION_PANE_DATA_SOURCE_NAME_LABEL, and the bundle machinery returns the
 * matching value. When looked up through ResourceBundle.getBundle under this base name, this class
 * becomes the parent of JdbcConnectionResourceBundle_ja, so any key the Japanese table lacks falls
 * back to the text here.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

import java.util.ListResourceBundle;

/**
 * Final and stateless; the only behaviour it adds to ListResourceBundle is the table returned by
 * getContents, from which the superclass builds its key lookup.
 */
public final class JdbcConnectionResourceBundle extends ListResourceBundle {

	/**
	 * Returns the shared static array itself rather than a copy. ListResourceBundle reads it once
	 * to build its lookup table, so every key must be a String and no key or value may be null, or
	 * that lookup throws.
	 */
	protected Object[][] getContents() {
		// CONTENTS is declared below but is set during class initialization, before any instance
		// can call this, so it is never null here.
		return CONTENTS;
	}

	/**
	 * Rows are grouped under comments naming the pane that uses them. Several panes carry their
	 * own copy of the same text ("URL:", "Custom", "Default") under separate keys, so each one can
	 * be changed alone. The AdvancedCredentialsPane default entry holds a {0} placeholder that
	 * stays literal unless the caller formats it, for example with MessageFormat, which turns
	 * argument X into "Default (X)". A key added or renamed here should be matched in the Japanese
	 * table, or Japanese users see this text for it.
	 */
	private static final Object[][] CONTENTS = {

		// JdbcConnectionPane
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_BI_JDBC", "BI (JDBC)" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_DB2_UDB", "DB2 UDB" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_JDBC_ODBC_BRIDE", "JDBC-ODBC Bridge" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_MY_SQL", "MySQL" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_JDBC", "Oracle (JDBC)" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_LITE", "Oracle Lite" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_SQL_SERVER", "SQL Server" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_THIRD_PARTY_JDBC_DRIVER", "Generic JDBC" },
		{ "JDBC_CONNECTION_PANE_CONNECTION_TYPE_LABEL", "Connection Type:" },
		{ "JDBC_CONNECTION_PANE_NO_CONNECTION_INFO_SELECTED_LABEL", "No connection selected." },
		{ "JDBC_CONNECTION_PANE_PASSWORD_LABEL", "Password:" },
		{ "JDBC_CONNECTION_PANE_SAVE_PASSWORD_CHECK_BOX", "Save Password" },
		{ "JDBC_CONNECTION_PANE_SAVE_USER_NAME_CHECK_BOX", "Save User Name" },
		{ "JDBC_CONNECTION_PANE_SHOW_CONNECTION_INFO", "Show Connection Information" },
		{ "JDBC_CONNECTION_PANE_USER_NAME_LABEL", "User Name:" },
		
		// DB2JdbcConnectionPane
		{ "DB2_UDB_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON", "Custom" },
		{ "DB2_UDB_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL", "URL:" },
		{ "DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DATABASE_NAME_LABEL", "Database Name:" },
		{ "DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON", "Default" },
		{ "DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SERVER_NAME_LABEL", "Server Name:" },
			
		// JdbcOdbcBridgeConnectionPane
		{ "JDBC_ODBC_BRIDGE_CONNECTION_PANE_DATA_SOURCE_NAME_LABEL", "Datasource Name:" },

		// OracleJdbcConnectionPane
		{ "ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON", "Custom" },
		{ "ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL", "URL:" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DRIVER_LABEL", "Driver:" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_HOST_NAME_LABEL", "Host Name:" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_JDBC_PORT_LABEL", "JDBC Port:" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON", "Default" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SID_RADIO_BUTTON", "SID:" },
		{ "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SERVICE_NAME_RADIO_BUTTON", "Service Name:" },

		// SQLServerJdbcConnectionPane
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON", "Custom" },
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL", "URL:" },
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DATABASE_NAME_LABEL", "Database Name:" },
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_HOST_NAME_LABEL", "Host Name:" },
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_INSTANCE_NAME_LABEL", "Instance Name:" },
		{ "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON", "Default" },

		// ThirdPartyJdbcConnectionPane
		{ "THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_BROWSE_BUTTON", "Browse Driver Class" },
		{ "THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_LABEL", "Driver Class:" },
		{ "THIRD_PARTY_JDBC_CONNECTION_PANE_URL_LABEL", "URL:" },

		// AdvancedCredentialsPane
		{ "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_BROWSE_BUTTON", "Browse Encryption Class" },
		{ "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_DEFAULT", "Default ({0})" },
		{ "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_LABEL", "Encryption Class:" },
		
		// BIJdbcConnectionPane
		{ "BI_JDBC_CONNECTION_PANE_HOST_NAME_LABEL", "BI Server Host Name:" },
		{ "BI_JDBC_CONNECTION_PANE_JDBC_PORT_LABEL", "BI Server Port:" },
		
		// OracleLiteJdbcConnectionPane
		{ "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_2", "Type 2" },
		{ "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_4", "Type 4" },
		{ "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_LABEL", "Driver Type" },
		
		// OracleLiteDriverPane:  OracleLiteDriverType2Pane
		{ "ORACLE_LITE_TYPE_2_DRIVER_PANE_DATA_SOURCE_NAME_LABEL", "Datasource Name:" },
		
		// OracleLiteDriverPane:  OracleLiteDriverType4Pane
		{ "ORACLE_LITE_TYPE_4_DRIVER_PANE_HOST_NAME_LABEL", "Host Name:" },
		{ "ORACLE_LITE_TYPE_4_DRIVER_PANE_JDBC_PORT_LABEL", "JDBC Port:" },
		{ "ORACLE_LITE_TYPE_4_DRIVER_PANE_SID_LABEL", "SID:" },
	};

}
