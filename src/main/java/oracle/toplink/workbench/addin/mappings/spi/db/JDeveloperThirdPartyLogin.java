package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ConnectionType;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalThirdPartyJdbcLogin;

/**
 * This implementation of the external database login interface
 * translates Third-Party JDBC information from JDeveloper into Generic information TopLink.
 * <p>
 *
 * @see JDeveloperDatabaseLogin
 */
final class JDeveloperThirdPartyLogin extends JDeveloperDatabaseLogin implements ExternalThirdPartyJdbcLogin {

	JDeveloperThirdPartyLogin(String connectionName, DatabaseProvider databaseProvider) {
		super(connectionName, databaseProvider);
	}
	
	@Override
	public String getConnectionURL() {
		// The third-party connection URL is the value stored under "customUrl".
		return this.getDatabaseProvider().getProperty("customUrl");
	}

	@Override
	public ConnectionType getType() {
		// No driver class is read here; only the URL and the connection type are exposed.
		return ConnectionType.THIRD_PARTY_JDBC_DRIVER;
	}

}
