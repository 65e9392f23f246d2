/*
 * Adapts a named JDeveloper connection that uses a JDBC-ODBC connection to the external login
 * interface. The data source name is read from the provider's properties on each call, and the
 * connection type is a fixed constant.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ConnectionType;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalJdbcOdbcLogin;

/**
 * Custom JDBC login for <code>JDBC-ODBC</code> connections.
 * 
 * @see JDeveloperDatabaseLogin
 */
final class JDeveloperJdbcOdbcLogin extends JDeveloperDatabaseLogin implements ExternalJdbcOdbcLogin {

	JDeveloperJdbcOdbcLogin(String connectionName, DatabaseProvider databaseProvider) {
		super(connectionName, databaseProvider);
	}

	@Override
	public String getDatasourceName() {
		return this.getDatabaseProvider().getProperty("dataSourceName");
	}

	@Override
	public ConnectionType getType() {
		return ConnectionType.JDBC_ODBC_BRIDE;
	}
}
