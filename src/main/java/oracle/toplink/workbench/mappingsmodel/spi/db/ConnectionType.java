package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * The kinds of database connection an external login can describe; each login
 * reports its own kind through getType().
 */
public enum ConnectionType {
	/**
	 * A login's getType tells which ExternalLogin sub-interface it implements.
	 */
	BI_JDBC,
	DATA_SOURCE,
	DB2_UDB,
	JDBC_ODBC_BRIDE,
	MY_SQL,
	ORACLE_JDBC,
	ORACLE_LITE,
	SQL_SERVER,
	THIRD_PARTY_JDBC_DRIVER
}
