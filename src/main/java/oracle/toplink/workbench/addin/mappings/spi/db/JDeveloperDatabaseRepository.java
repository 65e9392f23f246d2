/*
 * Bridges a JDeveloper workspace and project to the workbench's ExternalDatabaseRepository.
 * Offline database definitions are found among the project's OfflineDBObjectProviders by name, and
 * an empty NullExternalDatabase is returned when none matches. Live connections come from the
 * application database connections and are wrapped in a login adapter chosen by the provider's
 * "subtype" property. Errors while reading connections are reported to FeedbackManager and the
 * entry is skipped, or null is returned, instead of an exception being thrown.
 */
package oracle.toplink.workbench.addin.mappings.spi.db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.DatabaseConnections;
import oracle.jdeveloper.db.adapter.DatabaseProvider;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabase;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabaseRepository;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalLogin;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSequence;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSynonym;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalTable;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalView;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.string.StringTools;

public final class JDeveloperDatabaseRepository implements ExternalDatabaseRepository {
    /**
     * The project whose offline database providers are searched and listed.
     */
    private Project jProject;
    /**
     * Scopes the context used to list connections in getDatabaseConnections.
     */
    private Workspace workspace;

    /**
     * Create a new instance of JDeveloperDatabaseRepository
     */
    public JDeveloperDatabaseRepository(Workspace workspace, Project jProject) {
        super();
        this.jProject = jProject;
        this.workspace = workspace;
    }
    //Iterate the project's providers and use the one whose name matches developmentDBName
    public ExternalDatabase buildDatabase(String developmentDBName) {
        // A name that stringIsEmpty rejects skips the search, and a name that no provider has
        // leaves provider null; both cases return a NullExternalDatabase, never null.
        OfflineDBObjectProvider provider = null;
        if (!StringTools.stringIsEmpty(developmentDBName)) {
            for (Iterator it =
                 OfflineDBObjectProvider.listDBObjectProviders(jProject).iterator(); it.hasNext();) {
                OfflineDBObjectProvider potentialProvider =
                    (OfflineDBObjectProvider)it.next();
                // Null entries are skipped, and the first provider with an equal name ends the
                // loop.
                if (potentialProvider != null &&
                    developmentDBName.equals(potentialProvider.getName())) {
                    provider = potentialProvider;
                    break;
                }
            }
        }
        if (provider == null) {
            return new NullExternalDatabase();
        }
        return new JDeveloperDatabase(provider);
    }

    private ExternalLogin buildDatabaseLogin(String connectionName, DatabaseProvider provider) throws SQLException {
        // The adapter is chosen by an exact, case-sensitive match on "subtype", so "oraJDBC" gives
        // an Oracle JDBC login; a missing or unrecognised subtype falls through to the third-party
        // login.
        String connectionType = provider.getProperty("subtype");
        if ("oraLite".equals(connectionType)) {
            return new JDeveloperOracleLiteLogin(connectionName, provider);
        }
        if ("ODBCBridge".equals(connectionType)) {
            return new JDeveloperJdbcOdbcLogin(connectionName, provider);
        }
        if ("oraJDBC".equals(connectionType)) {
            return new JDeveloperOracleJdbcLogin(connectionName, provider);
        }
        if ("BI_JDBC".equals(connectionType)) {
            return new JDeveloperBIJdbcLogin(connectionName, provider);
        }
        if ("MYSQL".equals(connectionType)) {
            return new JDeveloperMySQLJdbcLogin(connectionName, provider);
        }
        if ("SQLServer".equals(connectionType)) {
            return new JDeveloperSQLServerLogin(connectionName, provider);
        }
        if ("DB2".equals(connectionType)) {
            return new JDeveloperDB2UDBLogin(connectionName, provider);
        }
        return new JDeveloperThirdPartyLogin(connectionName, provider);
    }

    private ExternalLogin[] buildExternalDatabaseConnections(DatabaseConnections databaseConnections) {
        // A null connection store gives an empty array.
        if (databaseConnections == null) {
            return new ExternalLogin[0];
        }
        Collection<String> connectionNames = Collections.emptyList();
        try {
            connectionNames = databaseConnections.listConnections();
        } catch (Exception e) {
            // If the names cannot be listed, the exception is reported and an empty array is
            // returned.
            FeedbackManager.reportException(e);
            return new ExternalLogin[0];
        }

        Collection<ExternalLogin> logins =
            new ArrayList<ExternalLogin>(connectionNames.size());

        for (Iterator<String> it = connectionNames.iterator(); it.hasNext();) {
            // Each connection is built inside its own try, so a failing one is reported and
            // skipped while the rest are still returned; the array can therefore be shorter than
            // the name list.
            try {
                String connectionName = it.next();
                DatabaseProvider provider =
                    (DatabaseProvider)databaseConnections.getReferenceable(connectionName);
                ExternalLogin login =
                    buildDatabaseLogin(connectionName, provider);
                logins.add(login);
            } catch (Exception exception) {
                FeedbackManager.reportException(exception);
            }
        }
        return CollectionTools.array(ExternalLogin.class, logins);
    }

    public Iterator<String> developmentDatabaseNames() {
        // Maps each provider from the project's iterator to its name as iteration proceeds. A null
        // provider yields a null name here, whereas buildDatabase skips null providers.
        return new TransformationIterator<String, OfflineDBObjectProvider>(OfflineDBObjectProvider.getProviderIterator(jProject)) {

            @Override
            protected String transform(OfflineDBObjectProvider next) {
                return (next != null) ? next.getName() : null;
            }
        };
    }

    public ExternalLogin getDatabaseConnection(String connectionName) {
        try {
            // Uses the no-argument lookup of application connections, not the workspace context
            // that getDatabaseConnections builds. Any exception is reported and null is returned.
            DatabaseConnections databaseConnections =
                AppDatabaseConnections.getAppDatabaseConnections();
            DatabaseProvider provider =
                (DatabaseProvider)databaseConnections.getReferenceable(connectionName);

            return buildDatabaseLogin(connectionName, provider);
        } catch (Exception exception) {
            FeedbackManager.reportException(exception);
            return null;
        }
    }

    public ExternalLogin[] getDatabaseConnections() {
        Context context = new Context();
        // The context carries the stored workspace, so the connections listed are those found for
        // that workspace.
        context.setWorkspace(workspace);
        DatabaseConnections databaseConnections =
            AppDatabaseConnections.getAppDatabaseConnections(context);
        return buildExternalDatabaseConnections(databaseConnections);
    }

    /**
     * Returned when no offline provider matches: each lookup returns null, each list returns an
     * empty array, and both platform names are null.
     */
    private class NullExternalDatabase implements ExternalDatabase {

        public String getDatabasePlatformDisplayName() {
            return null;
        }

        public String getDatabasePlatformName() {
            return null;
        }

        public String[] getSchemaNames() {
            return new String[0];
        }

        public ExternalSequence getSequence(String schemaName,
                                            String sequenceName) {
            return null;
        }

        public ExternalSequence[] getSequences() {
            return new ExternalSequence[0];
        }

        public ExternalSynonym getSynonym(String schemaName,
                                          String sequenceName) {
            return null;
        }

        public ExternalSynonym[] getSynonyms() {
            return new ExternalSynonym[0];
        }

        public ExternalTable getTable(String schemaName, String tableName) {
            return null;
        }

        public ExternalTable[] getTables() {
            return new ExternalTable[0];
        }

        public String[] getTableTypeNames() {
            return new String[0];
        }

        public ExternalView getView(String schemaName, String viewName) {
            return null;
        }

        public ExternalView[] getViews() {
            return new ExternalView[0];
        }
    }
}
