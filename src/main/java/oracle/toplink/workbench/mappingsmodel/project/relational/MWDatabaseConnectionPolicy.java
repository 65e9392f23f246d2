package oracle.toplink.workbench.mappingsmodel.project.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.toplink.ox.XMLDescriptor;
import oracle.toplink.ox.mappings.XMLCompositeObjectMapping;
import oracle.toplink.sessions.DatabaseLogin;
import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionNotificationHandler;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabaseRepository;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * This class encapsulates the following items:
 * <ul>
 * <li> The deployment runtime database connection.
 * <li> The development database connection methods.
 * <li> Convenience methods for creating a TopLink or EclipseLink runtime database login.
 * </ul>
 * <p>
 * The development database may be an "offline" database, identified only
 * by its name; the database platform of the "in play" development database
 * is cached here.
 *
 * @see DatabaseLogin
 */
public class MWDatabaseConnectionPolicy
    extends MWModel
    implements DevelopmentDatabaseSpecification, MWDatabaseConnectionManager
{
    /** The development database names. */
    private Collection<String> allDevelopmentDatabaseNames;

    /** The "current" or "offline "development database name. */
    private String developmentDatabaseName;

    /** The deployment and runtime database login information. */
    private JdbcConnection jdbcConnection;

    /** A cached version of the deploymentLogin, stored temporarily during project load. */
    private MWLoginSpec deploymentLogin;

    /** The database platform of the "current" "offline" development database. */
    private DatabasePlatform dbPlatform;

    /** Property value. */
    public static final String DATABASE_PLATFORM_PROPERTY = "databasePlatform";


    // ********** construction/initialization **********

    /** Default constructor - for TopLink use only. */
    private MWDatabaseConnectionPolicy() {
        // Used only when the object is rebuilt from XML; buildDescriptor maps the fields, and
        // postProjectBuild finishes the setup.
        super();
    }

    public MWDatabaseConnectionPolicy(MWRelationalProject parent) {
        super(parent);
        // A new project's deployment connection is chosen by name among the host's connections,
        // so they are read now (later changes come through MWDatabaseConnectionManager); a
        // project built without a host (no SPI manager or database repository) has none to read.
        if ((parent.getSPIManager() != null) && (parent.getSPIManager().getExternalDatabaseRepository() != null)) {
            this.jdbcConnection.adaptConnectionDescriptors();
        }
    }

    @Override
    protected void initialize(Node parentNode) {
        super.initialize(parentNode);
        // Gives a new policy a platform before any development database is chosen, so
        // displayString has a value on a fresh project.
        this.dbPlatform = DatabasePlatformRepository.getDefault().getDefaultPlatform();
    }

    @Override
    protected void initialize() {
        super.initialize();
        this.allDevelopmentDatabaseNames = new ArrayList<String>();
        // Created here rather than in the constructor so that every construction path gets the
        // connection and the empty name list.
        this.jdbcConnection = new JdbcConnection(this, JdbcConnectionNotificationHandler.NULL_HANDLER, false, true, false);
    }

    @Override
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);
        children.add(this.jdbcConnection);
        // The cached login exists only between project load and postProjectBuild, so it is a child
        // only during that window.
        if (this.deploymentLogin != null) {
            children.add(this.deploymentLogin);
        }
    }


    // ********** Node implementation **********

    @Override
    public String displayString() {
        // Throws if the platform was cleared by setOfflineDatabase(null) or by a platform name
        // that resolved to nothing.
        return this.getDatabasePlatform().getName();
    }


    // ********** Model implementation **********

    /**
     * Narrow the return type.
     */
    @Override
    public MWRelationalProject getParent() {
        return (MWRelationalProject) super.getParent();
    }


    // ********** TopLink-only stuff **********

    @Override
    protected void addTransientAspectNamesTo(Set<String> transientAspectNames) {
        super.addTransientAspectNamesTo(transientAspectNames);
        // The name list is rebuilt from the external repository by refresh, so it is not persisted
        // with the project.
        transientAspectNames.add(OFFLINE_DATABASE_COLLECTION);
    }
        

    // ********** DevelopmentDatabaseSpecification implementation **********

    /**
     * Add the name to the collection of development database names.
     * If the name is "in play", refresh the cached database platform.
     */
    public void addOfflineDatabase(String name) {
        this.addItemToCollection(name, this.allDevelopmentDatabaseNames, OFFLINE_DATABASE_COLLECTION);
        // The name alone decides this; the "temporary" database already carries it, so only its
        // platform needs rereading.
        if (this.valuesAreEqual(name, this.getOfflineDatabase())) {
            // if the "in play" database was added (after being remove?),
            // we might as well refresh the information immediately...
            this.getDatabase().refreshDatabasePlatform();
            this.dbPlatform = this.getDatabase().getDatabasePlatform();
        }
    }

    /**
     * If the name is "in play", clear the offline database first;
     * then remove the name from the collection of development database names.
     */
    public void removeOfflineDatabase(String name) {
        // The offline database is cleared before the name leaves the collection, so listeners
        // never see a current name that the list has just dropped.
        if (this.valuesAreEqual(name, this.getOfflineDatabase())) {
            this.setOfflineDatabase(null);
        }
        this.removeItemFromCollection(name, this.allDevelopmentDatabaseNames, OFFLINE_DATABASE_COLLECTION);
    }

    public Iterator<String> offlineDatabases() {
        // Iterating over a copy lets callers, such as refreshDevelopmentLogins, add or remove
        // names while they iterate.
        return new CloneIterator<String>(this.allDevelopmentDatabaseNames);
    }

    public int offlineDatabasesSize() {
        return this.allDevelopmentDatabaseNames.size();
    }

    /**
     * Return the "current" development database name.
     * <p>
     * NB: The value can be an arbitrary string, so it might not exist in the
     * collection of development database names.
     */
    public String getOfflineDatabase() {
        return this.developmentDatabaseName;
    }

    /**
     * When we switch, we must. . .
     * 1) update the "temporary" database
     * 2) get the platform from it
     * <p>
     * NB: The value can be an arbitrary string, so it might not exist in the
     * collection of development database names.
     */
    public void setOfflineDatabase(String name) {
        // The database is switched before the property fires, so listeners that read the platform
        // on the change event see the new one.
        this.updateOfflineDatabase(name);
        this.setOfflineDatabaseName2(name);
    }

    private void setOfflineDatabaseName2(String name) {
        String oldName = this.developmentDatabaseName;
        this.developmentDatabaseName = name;
        this.firePropertyChanged(OFFLINE_DATABASE_PROPERTY, oldName, this.developmentDatabaseName);
    }

    /**
     * We need to nuke any relations to old database, if there is one.
     * When we switch, we must update the "temporary" database and
     * then get the latest platform from it and cache the value.
     */
    private void updateOfflineDatabase(String name) {
        // Null detaches the "temporary" database completely and leaves no cached platform.
        if (name == null) {
            this.getDatabase().setName(null);
            this.getDatabase().removeAllRelations();
            this.dbPlatform = null;
        } else if ( ! name.equals(this.getDatabase().getName())) {
            this.getDatabase().setName(name);
            this.getDatabase().refresh();
            this.dbPlatform = this.getDatabase().getDatabasePlatform();
        }
    }

    /**
     * Return the display string of the "in play" database platform,
     * or null if no name is specified or there is no platform.
     */
    public String getOfflinePlatformNamed(String name) {
        if (name == null) {
            return null;  // if no name is specified, return null
        }
        // The name argument is only null-checked; any non-null name yields the platform of the
        // current database.
        if (this.dbPlatform == null) {
            // if the "in play" database could not be instantiated
            return null;  // return null
        }
        return this.dbPlatform.displayString();
    }


    // ********** constraint helper methods **********

    /**
     * Return an MWLoginSpec with the specified
     * deployment JDBC login or the "null" JDBC login
     */
    public MWLoginSpec asLoginSpec() {
        JdbcConnectionInfo info = this.getJdbcConnection().getConnectionInfo();
        // With no deployment connection selected, the spec gets empty name and URL strings so it
        // can still be written out.
        MWLoginSpec spec = new MWLoginSpec(this, info != null ? info.getConnectionName() : "");
        if (info != null) {
            spec.setURL(info.getUrl());
            spec.setUserName(info.getUserName());
            spec.setPassword(info.getPassword());
            spec.setDriverClassName(info.getDriverClass());
        } else {
            spec.setURL("");
        }
        return spec;
    }

    /**
     * Return the number of logins to choose from for deployment.
     */
    public int loginsSize() {
        return this.jdbcConnection.jdbcConnectionInfosSize();
    }

    /**
     * Return the deployment login, if it exists
     */
    public JdbcConnectionInfo deploymentLoginNamed(String name) {
        return this.jdbcConnection.getConnectionInfoNamed(name);
    }


    // ********** JdbcConnection stuff **********

    public JdbcConnection getJdbcConnection() {
        return this.jdbcConnection;
    }


    // ********** DatabasePlatform stuff **********

    public DatabasePlatform getDatabasePlatform() {
        return this.dbPlatform;
    }

    public void setDatabasePlatform(DatabasePlatform databasePlatform) {
        DatabasePlatform oldValue = this.dbPlatform;
        this.dbPlatform = databasePlatform;
        this.firePropertyChanged(DATABASE_PLATFORM_PROPERTY, oldValue, this.dbPlatform);
        // The new platform is pushed to the "temporary" database after listeners are told, keeping
        // the cached value and the database in step.
        this.getDatabase().setDatabasePlatform(databasePlatform);
    }

    /**
     * Return the string that will need to be set on the TopLink runtime
     * DatabaseLogin's "PlatformClassName" attribute based on current
     * database platform.
     */
    private String topLinkRuntimePlatformClassName() {
        // Throws if no platform is set.
        return this.getDatabasePlatform().getTopLinkRuntimePlatformClassName();
    }

     /**
     * Return the string that will need to be set on the EclipseLink runtime
     * DatabaseLogin's "PlatformClassName" attribute based on current
     * database platform.
     */
    private String eclipseLinkRuntimePlatformClassName() {
        return this.getDatabasePlatform().getEclipseLinkRuntimePlatformClassName();
    }


    // ********** TopLink runtime database support **********

    /**
     * Return a runtime DatabaseLogin with the current runtime login information
     * set up. Use the current database platform for the runtime login.
     */
    public DatabaseLogin buildTopLinkRuntimeDatabaseLogin() {
        MWLoginSpec login = this.asLoginSpec();
        // The JDBC details come from the deployment connection, but the platform class always
        // comes from the development database platform.
        DatabaseLogin rtLogin = login.buildTopLinkDeploymentRuntimeDatabaseLogin();
        rtLogin.setPlatformClassName(this.topLinkRuntimePlatformClassName());
        return rtLogin;
    }

    /**
     * Return a runtime DatabaseLogin with the current runtime login information
     * set up. Use the current database platform for the runtime login.
     */
    public org.eclipse.persistence.sessions.DatabaseLogin buildEclipseLinkRuntimeDatabaseLogin() {
        MWLoginSpec login = this.asLoginSpec();
        org.eclipse.persistence.sessions.DatabaseLogin rtLogin = login.buildEclipseLinkDeploymentRuntimeDatabaseLogin();
        rtLogin.setPlatformClassName(this.eclipseLinkRuntimePlatformClassName());
        return rtLogin;
    }


    // ********** behavior **********

    public void refresh() {
        // Development names are synced before the deployment descriptors are adapted; the two
        // steps do not depend on each other.
        ExternalDatabaseRepository connectionRepository = this.getParent().getSPIManager().getExternalDatabaseRepository();
        this.refreshDevelopmentLogins(connectionRepository);
        this.jdbcConnection.adaptConnectionDescriptors();
    }

    /**
     * Synchronize the development database names with the names
     * held by the repository: add the new ones and remove the stale ones.
     */
    private void refreshDevelopmentLogins(ExternalDatabaseRepository repository) {
        // Starts with every known name and strikes out each one the repository still reports, so
        // what is left at the end is stale. For example, known {A, B} and repository {B, C}: C is
        // added, B is struck out, and A is removed.
        Set<String> existingNames = CollectionTools.set(this.offlineDatabases());
        Iterator<String> devConnNames = repository.developmentDatabaseNames();
        while (devConnNames.hasNext()) {
            String name = devConnNames.next();
            if (existingNames.contains(name)) {
                existingNames.remove(name);
            } else {
                this.addOfflineDatabase(name);
            }
        }
        for (String staleName : existingNames) {
            // Removing a stale name clears the offline database when that name is in play.
            this.removeOfflineDatabase(staleName);
        }
    }


    // ********** MWDatabaseConnectionManager implementation **********

    public void developmentConnectionPlatformChanged(String name) {
        // Only the platform of the database currently loaded matters; changes to other development
        // connections are ignored.
        if (this.valuesAreEqual(name, this.getDatabase().getName())) {
            this.getDatabase().refreshDatabasePlatform();
            this.dbPlatform = this.getDatabase().getDatabasePlatform();
        }
    }

    public void deploymentConnectionAdded(String name) {
        this.jdbcConnection.connectionAdded(name);
    }

    public void deploymentConnectionChanged(String oldName, String newName) {
        this.jdbcConnection.connectionModified(oldName, newName);
    }

    public void deploymentConnectionRemoved(String name) {
        this.jdbcConnection.connectionRemoved(name);
    }

    public void developmentConnectionAdded(String name) {
        this.addOfflineDatabase(name);
    }

    public void developmentConnectionRemoved(String name) {
        this.removeOfflineDatabase(name);
    }

    public void developmentConnectionRenamed(String oldName, String newName) {
        // The raw collection helpers are used so that renaming does not clear or refresh the
        // in-play database the way remove/add would.
        this.removeItemFromCollection(oldName, this.allDevelopmentDatabaseNames, OFFLINE_DATABASE_COLLECTION);
        this.addItemToCollection(newName, this.allDevelopmentDatabaseNames, OFFLINE_DATABASE_COLLECTION);
        // The name is only reassigned when the old name is in play, so an unrelated rename fires no
        // change for the current database.
        if (this.valuesAreEqual(oldName, this.getDatabase().getName())) {
            // since we can have database names that aren't in play, we have to
            // check if we need to keep renaming the "temporary" database...
            this.setOfflineDatabaseName2(newName);
            this.getDatabase().setName(newName);
        }
    }

    public void refreshDeploymentConnections() {
        this.jdbcConnection.adaptConnectionDescriptors();
    }

    public void refreshDevelopmentConnections() {
        ExternalDatabaseRepository connectionRepository = this.getExternalDatabaseRepository();
        this.refreshDevelopmentLogins(connectionRepository);
    }

    private ExternalDatabaseRepository getExternalDatabaseRepository() {
        // Goes through the root instead of getParent, unlike refresh, but both reach the same SPI
        // manager.
        return getRoot().getSPIManager().getExternalDatabaseRepository();
    }


    // ********** TopLink-only stuff **********

    /**
     * After loading from the XML file, adapt the connection info
     * to the cached deployment login and drop the cache.
     */
    @Override
    public void postProjectBuild() {
        super.postProjectBuild();
        // The cached login is non-null only after an XML load has set it through
        // setDeploymentLoginForTopLink.
        if (this.deploymentLogin != null) {
            this.jdbcConnection.adaptConnectionInfo(
                this.deploymentLogin.getURL(),
                this.deploymentLogin.getDriverClassName(),
                this.deploymentLogin.getUserName(),
                this.deploymentLogin.getPassword());
            // Dropping the cache also removes it from the children reported by addChildrenTo.
            this.deploymentLogin = null;
        }
    }

    private void setDeploymentLoginForTopLink(MWLoginSpec login) {
        this.deploymentLogin = login;
    }

    private String getDatabasePlatformNameForTopLink() {
        if (this.dbPlatform == null) {
            return null;
        }
        return this.dbPlatform.getName();
    }

    private void setDatabasePlatformNameForTopLink(String databasePlatformName) {
        // A null name in the file leaves the default platform from initialize in place.
        if (databasePlatformName != null) {
            this.dbPlatform =
                DatabasePlatformRepository.getDefault().platformNamed(databasePlatformName);
        }
    }


    // ********** static methods **********

    /**
     * Return a descriptor on MWDatabaseConnectionPolicy.
     */
    public static XMLDescriptor buildDescriptor() {
        XMLDescriptor descriptor = new XMLDescriptor();
        descriptor.setJavaClass(MWDatabaseConnectionPolicy.class);

        // The platform is stored by name and looked up again in the default repository when the
        // project is loaded.
        descriptor.addDirectMapping("databasePlatformName", "getDatabasePlatformNameForTopLink", "setDatabasePlatformNameForTopLink", "platform-name/text()");

        XMLCompositeObjectMapping deploymentLoginSpecMapping = new XMLCompositeObjectMapping();
        deploymentLoginSpecMapping.setAttributeName("deploymentLogin");
        // Writing builds a fresh spec from the connection; reading stores it in deploymentLogin
        // until postProjectBuild adapts it.
        deploymentLoginSpecMapping.setGetMethodName("asLoginSpec");
        deploymentLoginSpecMapping.setSetMethodName("setDeploymentLoginForTopLink");
        deploymentLoginSpecMapping.setReferenceClass(MWLoginSpec.class);
        deploymentLoginSpecMapping.setXPath("deployment-login");
        descriptor.addMapping(deploymentLoginSpecMapping);

        // Written straight to the field, bypassing setOfflineDatabase, so loading a project does
        // not touch the "temporary" database.
        descriptor.addDirectMapping("developmentDatabaseName", "development-login/text()");

        return descriptor;
    }
}
