/*
 * Common base for the JDeveloper login adapters. It holds the connection name and the
 * DatabaseProvider and answers URL, driver, user and password from the provider, so subclasses
 * only add type-specific properties read through getDatabaseProvider.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import java.sql.SQLException;

import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;

abstract class JDeveloperDatabaseLogin implements ExternalLogin {

    private final String connectionName;
    private final DatabaseProvider databaseProvider;

    JDeveloperDatabaseLogin(String connectionName, DatabaseProvider databaseProvider) {
        super();
        this.connectionName = connectionName;
        this.databaseProvider = databaseProvider;
    }

    public String getConnectionURL() {
        try {
            return this.databaseProvider.getConnectionURL();
        }
        catch (SQLException e) {
            // An SQLException while building the URL is swallowed, and callers receive an empty
            // string instead.
            return "";
        }
    }

    /**
     * Package-private and final, so subclasses read their properties from this same provider and
     * cannot replace it.
     */
    final DatabaseProvider getDatabaseProvider() {
        return this.databaseProvider;
    }

    public String getDriverClassName() {
        return this.databaseProvider.getProperty("driver");
    }

    public String getName() {
        return this.connectionName;
    }

    public String getPassword() {
        return this.databaseProvider.getProperty("password");
    }

    public String getUserName() {
        return this.databaseProvider.getProperty("user");
    }
}
