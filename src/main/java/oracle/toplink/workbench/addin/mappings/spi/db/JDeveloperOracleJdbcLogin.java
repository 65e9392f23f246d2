/*
 * Presents an Oracle JDBC connection defined in JDeveloper as the external Oracle login. Every
 * getter except getType passes one property key to the provider kept by the base login and reads
 * it on each call rather than storing it. getType returns the fixed ORACLE_JDBC constant so
 * callers can tell which login shape this is.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ConnectionType;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalOracleJdbcLogin;

/**
 * This implementation of the external database login interface
 * translates Oracle JDBC information from JDeveloper into Generic information TopLink.
 * <p>
 *
 * @see JDeveloperDatabaseLogin
 */
final class JDeveloperOracleJdbcLogin extends JDeveloperDatabaseLogin implements ExternalOracleJdbcLogin {

	JDeveloperOracleJdbcLogin(String connectionName, DatabaseProvider databaseProvider) {
		super(connectionName, databaseProvider);
	}

	@Override
	public String getCustomURL() {
		return this.getDatabaseProvider().getProperty("customUrl");
	}

	@Override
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

	/**
	 * Service name and SID come from separate keys. This class does not choose between them, so
	 * both are left for the caller.
	 */
	@Override
	public String getServiceName() {
		return this.getDatabaseProvider().getProperty("serviceName");
	}

	@Override
	public String getSID() {
		return this.getDatabaseProvider().getProperty("sid");
	}

	@Override
	public ConnectionType getType() {
		return ConnectionType.ORACLE_JDBC;
	}
}
