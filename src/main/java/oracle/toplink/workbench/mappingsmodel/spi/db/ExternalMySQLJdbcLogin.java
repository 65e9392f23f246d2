package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A connection to a MySQL database.
 */
public interface ExternalMySQLJdbcLogin extends ExternalLogin {

	String getCustomURL();

	String getDataSourceName();

	String getHostName();

	String getJDBCPort();

	/**
	 * Redeclared from ExternalLogin with the same signature.
	 */
	ConnectionType getType();
}
