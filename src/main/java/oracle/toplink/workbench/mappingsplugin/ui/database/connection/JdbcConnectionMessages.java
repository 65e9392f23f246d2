/*
 * Holds, as String constants, the message keys used by the JDBC connection panes. Each constant
 * name joins the pane name, the widget and its kind with underscores. Each value is usually that
 * name in upper case with underscores. The constants are grouped by pane, and the groups run in
 * alphabetical order.
 */
package oracle.toplink.workbench.mappingsplugin.ui.database.connection;

/**
 * Interface fields are implicitly public, static and final, so every entry is a constant, and the
 * interface itself can only be seen within this package.
 */
interface JdbcConnectionMessages {
	/**
	 * Keys for the encryption class row of the advanced credentials pane: its browse button,
	 * default text and label.
	 */
	String AdvancedCredentialsPane_EncryptionClass_Browse_Button = "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_BROWSE_BUTTON";
	String AdvancedCredentialsPane_EncryptionClass_Default = "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_DEFAULT";
	String AdvancedCredentialsPane_EncryptionClass_Label = "ADVANCED_CREDENTIALS_PANE_ENCRYPTION_CLASS_LABEL";
	String BIJdbcConnectionPane_HostName_Label = "BI_JDBC_CONNECTION_PANE_HOST_NAME_LABEL";
	String BIJdbcConnectionPane_JDBCPort_Label = "BI_JDBC_CONNECTION_PANE_JDBC_PORT_LABEL";
	/**
	 * The DB2 UDB pane writes these same values as literals instead of referring to the constants,
	 * so changing a value here does not change what that pane passes.
	 */
	String DB2UDBJdbcConnectionPane_CustomJdbcUrl_RadioButton = "DB2_UDB_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON";
	String DB2UDBJdbcConnectionPane_CustomJdbcUrl_Url_Label = "DB2_UDB_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL";
	String DB2UDBJdbcConnectionPane_DefaultJdbcUrl_DatabaseName_Label = "DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DATABASE_NAME_LABEL";
	String DB2UDBJdbcConnectionPane_DefaultJdbcUrl_RadioButton = "DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON";
	String DB2UDBJdbcConnectionPane_DefaultJdbcUrl_ServerName_Label = "DB2_UDB_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SERVER_NAME_LABEL";
	/**
	 * Connection name pane keys: tooltips for add, browse and edit, the custom-name text, and the
	 * label.
	 */
	String JdbcConnectionNamePane_Add_ToolTip = "JDBC_CONNECTION_NAME_PANE_ADD_TOOLTIP";
	String JdbcConnectionNamePane_Browse_ToolTip = "JDBC_CONNECTION_NAME_PANE_BROWSE_TOOLTIP";
	String JdbcConnectionNamePane_ConnectionName_Custom = "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_CUSTOM";
	String JdbcConnectionNamePane_ConnectionName_Label = "JDBC_CONNECTION_NAME_PANE_CONNECTION_NAME_LABEL";
	String JdbcConnectionNamePane_Edit_ToolTip = "JDBC_CONNECTION_NAME_PANE_EDIT_TOOLTIP";
	/**
	 * One choice key for each connection type listed by the connection pane.
	 */
	String JdbcConnectionPane_ConnectionType_Choice_BIJdbc = "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_BI_JDBC";
	String JdbcConnectionPane_ConnectionType_Choice_DB2_UDB = "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_DB2_UDB";
	String JdbcConnectionPane_ConnectionType_Choice_JdbcOdbcBridge = "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_JDBC_ODBC_BRIDE";
	String JdbcConnectionPane_ConnectionType_Choice_MySQL = "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_MY_SQL";
	String JdbcConnectionPane_ConnectionType_Choice_OracleJdbc = "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_JDBC";
	String JdbcConnectionPane_ConnectionType_Choice_OracleLite = "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_ORACLE_LITE";
	String JdbcConnectionPane_ConnectionType_Choice_SQLServer = "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_SQL_SERVER";
	/**
	 * Name and value differ here, since the value reads THIRD_PARTY_JDBC_DRIVER, so a key cannot
	 * always be found by converting a constant name.
	 */
	String JdbcConnectionPane_ConnectionType_Choice_ThirdPartyDriver = "JDBC_CONNECTION_PANE_CONNECTION_TYPE_CHOICE_THIRD_PARTY_JDBC_DRIVER";
	/**
	 * The remaining connection pane keys: the type label, the no-selection label, user name and
	 * password labels with their save check boxes, and the show-connection-info key.
	 */
	String JdbcConnectionPane_ConnectionType_Label = "JDBC_CONNECTION_PANE_CONNECTION_TYPE_LABEL";
	String JdbcConnectionPane_NoConnectionInfoSelected_Label = "JDBC_CONNECTION_PANE_NO_CONNECTION_INFO_SELECTED_LABEL";
	String JdbcConnectionPane_Password_Label = "JDBC_CONNECTION_PANE_PASSWORD_LABEL";
	String JdbcConnectionPane_SavePassword_CheckBox = "JDBC_CONNECTION_PANE_SAVE_PASSWORD_CHECK_BOX";
	String JdbcConnectionPane_SaveUserName_CheckBox = "JDBC_CONNECTION_PANE_SAVE_USER_NAME_CHECK_BOX";
	String JdbcConnectionPane_ShowConnectionInfo = "JDBC_CONNECTION_PANE_SHOW_CONNECTION_INFO";
	String JdbcConnectionPane_UserName_Label = "JDBC_CONNECTION_PANE_USER_NAME_LABEL";
	/**
	 * The value begins with JDBC_ODBC_BRIDGE_CONNECTION_PANE even though the constant name begins
	 * with JdbcOdbcConnectionPane.
	 */
	String JdbcOdbcConnectionPane_DataSourceName_Label = "JDBC_ODBC_BRIDGE_CONNECTION_PANE_DATA_SOURCE_NAME_LABEL";
	/**
	 * Oracle JDBC pane keys: the custom and default url radio buttons, the custom url label, the
	 * driver, host name and port labels, and the SID and service name radio buttons.
	 */
	String OracleJdbcConnectionPane_CustomJdbcUrl_RadioButton = "ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON";
	String OracleJdbcConnectionPane_CustomJdbcUrl_Url_Label = "ORACLE_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL";
	String OracleJdbcConnectionPane_DefaultJdbcUrl_Driver_Label = "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DRIVER_LABEL";
	String OracleJdbcConnectionPane_DefaultJdbcUrl_HostName_Label = "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_HOST_NAME_LABEL";
	/**
	 * The DB2 UDB pane also passes this same port label key for its own port spinner.
	 */
	String OracleJdbcConnectionPane_DefaultJdbcUrl_JdbcPort_Label = "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_JDBC_PORT_LABEL";
	String OracleJdbcConnectionPane_DefaultJdbcUrl_RadioButton = "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON";
	String OracleJdbcConnectionPane_DefaultJdbcUrl_ServiceName_RadioButton = "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SERVICE_NAME_RADIO_BUTTON";
	String OracleJdbcConnectionPane_DefaultJdbcUrl_SID_RadioButton = "ORACLE_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_SID_RADIO_BUTTON";
	/**
	 * Oracle Lite keys: the driver type label with its type 2 and type 4 choices, a data source
	 * name for type 2, and host name, port and SID for type 4.
	 */
	String OracleLiteJdbcConnectionPane_DriverType_Choice_Type_2 = "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_2";
	String OracleLiteJdbcConnectionPane_DriverType_Choice_Type_4 = "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_CHOICE_TYPE_4";
	String OracleLiteJdbcConnectionPane_DriverType_Label = "ORACLE_LITE_JDBC_CONNECTION_PANE_DRIVER_TYPE_LABEL";
	String OracleLiteType2DriverPane_DataSourceName_Label = "ORACLE_LITE_TYPE_2_DRIVER_PANE_DATA_SOURCE_NAME_LABEL";
	String OracleLiteType4DriverPane_HostName_Label = "ORACLE_LITE_TYPE_4_DRIVER_PANE_HOST_NAME_LABEL";
	String OracleLiteType4DriverPane_JdbcPort_Label = "ORACLE_LITE_TYPE_4_DRIVER_PANE_JDBC_PORT_LABEL";
	String OracleLiteType4DriverPane_SID_Label = "ORACLE_LITE_TYPE_4_DRIVER_PANE_SID_LABEL";
	/**
	 * SQL Server keys follow the DB2 UDB layout of default and custom url radio buttons, with host
	 * name and instance name labels added beside the database name.
	 */
	String SQLServerJdbcConnectionPane_CustomJdbcUrl_RadioButton = "SQL_SERVER_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_RADIO_BUTTON";
	String SQLServerJdbcConnectionPane_CustomJdbcUrl_Url_Label = "SQL_SERVER_JDBC_CONNECTION_PANE_CUSTOM_JDBC_URL_URL_LABEL";
	String SQLServerJdbcConnectionPane_DefaultJdbcUrl_DatabaseName_Label = "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_DATABASE_NAME_LABEL";
	String SQLServerJdbcConnectionPane_DefaultJdbcUrl_HostName_Label = "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_HOST_NAME_LABEL";
	String SQLServerJdbcConnectionPane_DefaultJdbcUrl_InstanceName_Label = "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_INSTANCE_NAME_LABEL";
	String SQLServerJdbcConnectionPane_DefaultJdbcUrl_RadioButton = "SQL_SERVER_JDBC_CONNECTION_PANE_DEFAULT_JDBC_URL_RADIO_BUTTON";
	/**
	 * Third-party driver pane keys: the driver class label with its browse button, and the url
	 * label.
	 */
	String ThirdPartyJdbcConnectionPane_DriverClass_Browse_Button = "THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_BROWSE_BUTTON";
	String ThirdPartyJdbcConnectionPane_DriverClass_Label = "THIRD_PARTY_JDBC_CONNECTION_PANE_DRIVER_CLASS_LABEL";
	String ThirdPartyJdbcConnectionPane_URL_Label = "THIRD_PARTY_JDBC_CONNECTION_PANE_URL_LABEL";
}
