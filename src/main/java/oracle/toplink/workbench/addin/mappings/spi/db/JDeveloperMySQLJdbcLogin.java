/*
 * Exposes a MySQL connection defined in JDeveloper through the external MySQL login interface.
 * Each getter looks up one named property on the database provider held by the base login at call
 * time, so nothing is copied into this object. Only getType returns a constant.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ConnectionType;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalMySQLJdbcLogin;

/**
 * This implementation of the external database login interface
 * translates MY SQL information from JDeveloper into Generic information TopLink.
 * <p>
 *
 * @see JDeveloperDatabaseLogin
 */
final class JDeveloperMySQLJdbcLogin extends JDeveloperDatabaseLogin implements ExternalMySQLJdbcLogin {

	JDeveloperMySQLJdbcLogin(String connectionName, DatabaseProvider databaseProvider) {
		super(connectionName, databaseProvider);
	}

	/**
	 * The custom URL key is the same property name that the Oracle, SQL Server and third-party
	 * logins here read.
	 */
	@Override
	public String getCustomURL() {
		return this.getDatabaseProvider().getProperty("customUrl");
	}

	@Override
	public String getDataSourceName() {
		return this.getDatabaseProvider().getProperty("dataSourceName");
	}

	public String getDriver() {
		return this.getDatabaseProvider().getProperty("oraDriverType");
	}

	@Override
	public String getHostName() {
		return this.getDatabaseProvider().getProperty("hostname");
	}

	@Override
	public String getJDBCPort() {
		return this.getDatabaseProvider().getProperty("port");
	}

	@Override
	public ConnectionType getType() {
		return ConnectionType.MY_SQL;
	}
}
