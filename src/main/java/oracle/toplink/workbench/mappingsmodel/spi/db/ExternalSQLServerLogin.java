package oracle.toplink.workbench.mappingsmodel.spi.db;

/**
 * A connection to a SQL Server database.
 */
public interface ExternalSQLServerLogin extends ExternalLogin {

	String getCustomURL();

	String getDatabaseName();

	String getHostName();

	/**
	 * The instance name picks a named SQL Server instance on the host.
	 */
	String getInstanceName();

	String getJDBCPort();

	ConnectionType getType();
}
