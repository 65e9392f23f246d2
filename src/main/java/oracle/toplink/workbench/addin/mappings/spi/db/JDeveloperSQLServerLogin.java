/*
 * Presents a SQL Server connection defined in JDeveloper as the external SQL Server login. Each
 * getter except getType reads one property from the base login's provider at call time, and
 * nothing is stored here.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ConnectionType;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSQLServerLogin;

/**
 * This implementation of the external database login interface
 * translates SQL Server information from JDeveloper into Generic information TopLink.
 * <p>
 *
 * @see JDeveloperDatabaseLogin
 */
final class JDeveloperSQLServerLogin extends JDeveloperDatabaseLogin implements ExternalSQLServerLogin {

	JDeveloperSQLServerLogin(String connectionName, DatabaseProvider databaseProvider) {
		super(connectionName, databaseProvider);
	}

	@Override
	public String getCustomURL() {
		return this.getDatabaseProvider().getProperty("customUrl");
	}

	/**
	 * The database name is taken from the provider's data source name property, which is the same
	 * key that other logins here expose as a data source name.
	 */
	@Override
	public String getDatabaseName() {
		return this.getDatabaseProvider().getProperty("dataSourceName");
	}

	@Override
	public String getHostName() {
		return this.getDatabaseProvider().getProperty("hostname");
	}

	@Override
	public String getInstanceName() {
		return this.getDatabaseProvider().getProperty("instanceName");
	}

	@Override
	public String getJDBCPort() {
		return this.getDatabaseProvider().getProperty("port");
	}

	@Override
	public ConnectionType getType() {
		return ConnectionType.SQL_SERVER;
	}
}
