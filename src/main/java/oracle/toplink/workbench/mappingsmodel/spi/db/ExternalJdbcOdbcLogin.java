package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A connection through the JDBC-ODBC bridge, to an ODBC data source.
 */
public interface ExternalJdbcOdbcLogin extends ExternalLogin {

	String getDatasourceName();

	/**
	 * Redeclared from ExternalLogin with the same signature.
	 */
	ConnectionType getType();
}
