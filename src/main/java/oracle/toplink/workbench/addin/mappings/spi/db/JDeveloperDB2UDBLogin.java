/*
 * Adapts a JDeveloper DatabaseProvider to the DB2 UDB login contract, mapping custom URL, database
 * name, port and server name to the provider properties "customUrl", "dataSourceName", "port" and
 * "hostname". The type is fixed at DB2_UDB, and the common login fields come from the base class.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ConnectionType;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDB2UDBLogin;

final class JDeveloperDB2UDBLogin extends JDeveloperDatabaseLogin implements ExternalDB2UDBLogin {

    JDeveloperDB2UDBLogin(String connectionName, DatabaseProvider databaseProvider) {
        super(connectionName, databaseProvider);
    }

    public String getCustomURL() {
        return getDatabaseProvider().getProperty("customUrl");
    }

    public String getDatabaseName() {
        return getDatabaseProvider().getProperty("dataSourceName");
    }

    public String getJDBCPort() {
        return getDatabaseProvider().getProperty("port");
    }

    public String getServerName() {
        return getDatabaseProvider().getProperty("hostname");
    }

    public ConnectionType getType() {
        return ConnectionType.DB2_UDB;
    }
}
