/*
 * Adapts a JDeveloper DatabaseProvider to the BI JDBC login contract, reading host and port from
 * the provider's "hostname" and "port" properties and reporting BI_JDBC as its type; name, driver,
 * user and password come from the base login.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ConnectionType;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalBIJdbcLogin;

final class JDeveloperBIJdbcLogin extends JDeveloperDatabaseLogin implements ExternalBIJdbcLogin {

    JDeveloperBIJdbcLogin(String connectionName, DatabaseProvider databaseProvider) {
        super(connectionName, databaseProvider);
    }

    public String getHostName() {
        return getDatabaseProvider().getProperty("hostname");
    }

    public String getJDBCPort() {
        return getDatabaseProvider().getProperty("port");
    }

    public ConnectionType getType() {
        return ConnectionType.BI_JDBC;
    }
}
