package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A connection to an Oracle database, by host, port and SID or service name, or by a custom URL.
 */
public interface ExternalOracleJdbcLogin extends ExternalLogin {

	/**
	 * The custom URL is the alternative to host, port and SID or service name.
	 */
	String getCustomURL();

	String getDriver();

	String getHostName();

	String getJDBCPort();

	String getServiceName();

	String getSID();

	ConnectionType getType();
}
