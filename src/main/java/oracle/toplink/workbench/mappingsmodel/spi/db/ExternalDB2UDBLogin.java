package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A connection to a DB2 UDB database.
 */
public interface ExternalDB2UDBLogin extends ExternalLogin {

	String getCustomURL();

	String getDatabaseName();

	/**
	 * The port is a string, like the other logins' ports.
	 */
	String getJDBCPort();

	String getServerName();

}
