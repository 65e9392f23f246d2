package oracle.toplink.workbench.mappingsmodel.database.login;

/**
 * This enum is used to indicate what type of JDBC driver connection
 * the user has specified in the JDBC Connection Editor.
 *
 */
public enum JdbcConnectionType {
	
	/**
	 * Each constant matches one connection info subclass returned by getType().
	 */
	BI_JDBC,
	DB2_UDB,
	JDBC_ODBC_BRIDE,
	MY_SQL,
	ORACLE_JDBC,
	ORACLE_LITE,
	SQL_SERVER,
	THIRD_PARTY_JDBC_DRIVER

}
