/*
 * Collects and validates the input for creating a TopLink map: its name, map type, deployment and
 * EIS platform, an online JDBC connection, and an offline database chosen from the project's
 * offline providers. The initialize override builds the JDBC connection, the connection-manager
 * adapter and the offline-name list, then registers a provider listener. The private initialize
 * called from the constructor then sets the type, a generated map name and the platform.
 * Validation runs through addProblemsTo, which always checks the map name but checks the database
 * selections only when incomplete information is not allowed. The registered listener keeps
 * offlineDatabases current until dispose unregisters it.
 */
package oracle.toplink.workbench.addin.model.stateobject.mappings;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.Database;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.model.DataTypeSettings;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionInfo;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionNotificationHandler;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManagerAdapter;
import oracle.toplink.workbench.mappingsmodel.project.relational.DevelopmentDatabaseSpecification;
import oracle.toplink.workbench.utility.NameTools;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Short-term container for the user input used to create a TopLink map. Depending on which
 * user interface is used to let the user create a map, not all fields are used all the time.
 */
public final class TopLinkMapCreationStateObject extends AbstractTopLinkMapStateObject
                                                 implements DevelopmentDatabaseSpecification
{
    /**
     * Adapter that forwards deployment-connection add, rename, remove and refresh events to
     * jdbcConnection. It reads that field at each event, so it always acts on whichever connection
     * is current then.
     */
    private MWDatabaseConnectionManager       connectionManager;

    /**
     * Kept so that dispose can unregister exactly the instance that installListeners registered
     * with the static DBObjectProviderFactory.
     */
    private DBObjectProviderFactory.Listener  databaseObjectProviderListener;

    // The target deployment platform
    private DeploymentPlatform                deploymentPlatform;
    /**
     * True only when the constructor received a null platform. setDeploymentPlatform does not
     * consult this flag.
     */
    private boolean                           deploymentPlatformEditable;

    // Name of the EIS platform
    private String                            eisPlatformName;

    // Indicates whether the database information may be left incomplete
    private boolean                           incompleteInformationAllowed;

    // JDBC connection
    private JdbcConnection                    jdbcConnection;

    // Name of the selected offline database connection
    private String                            offlineDatabase;

    // Should offline database information be collected
    private boolean                           offlineDatabaseEnabled;

    // List of the names the offline connection for a map
    private List<String>             offlineDatabases;
    
    // Name of the map
    private String                            topLinkMapName;

    // What type of map should be created
    private TopLinkProjectContext.ProjectType topLinkMapType;

    /**
     * Property names that the matching setters pass to firePropertyChanged. The offline selection
     * and the offline list instead use the literals "offlineDatabase" and "offlineDatabases".
     */
    public static final String DEPLOYMENT_PLATFORM_PROPERTY = "deploymentPlatform";
    public static final String EIS_PLATFORM_NAME_PROPERTY = "eisPlatformName";
    public static final String TOPLINK_MAP_NAME_PROPERTY = "topLinkMapName";
    public static final String TOPLINK_MAP_TYPE_PROPERTY = "topLinkMapType";

    /**
     * If the target deployment platform is not specified, {@link DeploymentPlatform#ECLIPSELINK} is used
     * and the platform stays editable with {@link #setDeploymentPlatform(DeploymentPlatform)}.
     */
    public TopLinkMapCreationStateObject(TopLinkContextManager   contextManager,
                                         Context                 context,
                                         DeploymentPlatform      deploymentPlatform,
                                         String                  defaultEisPlatformName,
                                         boolean                 offlineDatabaseEnabled,
                                         boolean                 incompleteInformationAllowed)
    {
        super(contextManager, context);
        // Example: a null deploymentPlatform becomes ECLIPSELINK and leaves the platform editable;
        // a non-null value is kept and marks it not editable.
        initialize(deploymentPlatform, defaultEisPlatformName, offlineDatabaseEnabled, incompleteInformationAllowed);
    }

    @Override
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);
        // Adds the JDBC connection as a child node alongside whatever children the superclass
        // adds.
        children.add(this.jdbcConnection);
    }

    /**
     * Only one name problem is reported per pass. An empty or null name stops before the
     * uniqueness lookup, and uniqueness is checked before file-name validity. Example: a name
     * equal to an existing map's name gives 0113 even if it is also an invalid file name.
     */
    private void addMapNameProblem(List<Problem> currentProblems) {
        // Map name is not specified
        if (StringTools.stringIsEmpty(topLinkMapName))
            currentProblems.add(buildProblem(MapCreationProblemConstants.TOPLINK_MAP_NAME_NOT_SPECIFIED));
        // Map name already exists
        else if (!topLinkMapNameIsUnique(topLinkMapName))
                currentProblems.add(buildProblem(MapCreationProblemConstants.TOPLINK_MAP_NAME_ALREADY_EXISTS));
            // Map name is invalid
            else if (!nameIsValid(topLinkMapName))
                    currentProblems.add(buildProblem(MapCreationProblemConstants.TOPLINK_MAP_NAME_INVALID));
    }

    private void addOfflineDatabase(OfflineDBObjectProvider offlineDatabase)
    {
        // Delegates to the inherited addItemToCollection under the aspect "offlineDatabases". This
        // method does not itself filter out a name that is already listed.
        addItemToCollection(offlineDatabase.getName(),
                           this.offlineDatabases,
                           "offlineDatabases");
    }

    private void addOfflineDatabaseProblems(List<Problem> currentProblems) {
        // An empty offline list leaves offlineDatabase null through firstOfflineDatabase. So a
        // relational map with offline input enabled raises 0112 until a database is chosen.
        if ((this.topLinkMapType == TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT) &&
           this.offlineDatabaseEnabled && (this.offlineDatabase == null))
            currentProblems.add(buildProblem(MapCreationProblemConstants.TOPLINK_MAP_OFFLINE_DATABASE_NOT_SPECIFIED));
    }

    private void addOnlineDatabaseProblems(List<Problem> currentProblems) {
        // Raises 0111 when a relational map's connection holds no connection info.
        // refreshDeploymentConnections sets that info to the first existing one, if there is one.
        if ((this.topLinkMapType == TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT) &&
           (this.getJdbcConnection().getConnectionInfo() == null))
            currentProblems.add(buildProblem(MapCreationProblemConstants.TOPLINK_MAP_ONLINE_DATABASE_NOT_SPECIFIED));
    }

    @Override
    protected void addProblemsTo(List<Problem> currentProblems)
    {
        super.addProblemsTo(currentProblems);
        this.addMapNameProblem(currentProblems);

        // The map embedded in TopLinkEnabledProjectStateObject passes true for incomplete
        // information, so for it only the map name is validated.
        if (!this.incompleteInformationAllowed) {
            // The offline problem is added before the online one, so both can appear together in
            // that order.
            this.addOfflineDatabaseProblems(currentProblems);
            this.addOnlineDatabaseProblems(currentProblems);
        }
    }

    private MWDatabaseConnectionManager buildDatabaseConnectionManager()
    {
        // The anonymous adapter holds a reference to this outer instance and dereferences
        // jdbcConnection only when an event arrives.
        return new MWDatabaseConnectionManagerAdapter()
        {
            public void deploymentConnectionAdded(String connectionName)
            {
                jdbcConnection.connectionAdded(connectionName);
            }

            public void deploymentConnectionChanged(String oldConnectionName, String newConnectionName)
            {
                jdbcConnection.connectionModified(oldConnectionName, newConnectionName);
            }

            public void deploymentConnectionRemoved(String connectionName)
            {
                jdbcConnection.connectionRemoved(connectionName);
            }

            public void refreshDeploymentConnections()
            {
                jdbcConnection.adaptConnectionDescriptors();

                // After the descriptors are re-adapted, the first existing connection info becomes
                // the selection. With none, the previous selection is left unchanged.
                Iterator<JdbcConnectionInfo> connectionInfos = jdbcConnection.existingJdbcConnectionInfos();

                if (connectionInfos.hasNext())
                    jdbcConnection.setConnectionInfo(connectionInfos.next());
            }
        };
    }
    
    /**
     * Keeps offlineDatabases in sync with providers created or removed anywhere. Providers that
     * are not an OfflineDBObjectProvider are ignored.
     */
    private DBObjectProviderFactory.Listener buildDatabaseObjectProviderListener() {
        return new DBObjectProviderFactory.Listener()
            {
                public void providerCreated(Object identifier, DBObjectProvider provider) {
                    if (provider instanceof OfflineDBObjectProvider)
                        addOfflineDatabase((OfflineDBObjectProvider) provider);
                }

                public void providerDeleted(Object identifier, DBObjectProvider provider) {
                    // Deleted providers are ignored
                }

                public void providerRemoved(Object identifier, DBObjectProvider provider) {
                    if (provider instanceof OfflineDBObjectProvider)
                        removeOfflineDatabase((OfflineDBObjectProvider) provider);
                }
            };
    }

    private JdbcConnection buildJdbcConnection() {
        // This state object is passed as the owner of the new connection.
        return new JdbcConnection(this, JdbcConnectionNotificationHandler.NULL_HANDLER, true, false, false);
    }

    private List<String> buildOfflineDatabases()
    {
        List<String> list = new ArrayList<String>();
        
        // With no project the list stays empty, so offlineDatabase starts as null until a provider
        // is created.
        if (this.getProject() != null) {
            // Names are collected in the provider iterator's order, and that order decides which
            // name firstOfflineDatabase picks as the default.
            Iterator<OfflineDBObjectProvider> providersIter = OfflineDBObjectProvider.getProviderIterator(this.getProject());
            
            while (providersIter.hasNext())
                list.add(providersIter.next().getName());
        }
        
        return list;
    }
    @Override
    public void dispose() {
        super.dispose();
        // After this, provider creation and removal events no longer update offlineDatabases.
        DBObjectProviderFactory.unregisterListener(this.databaseObjectProviderListener);
    }

    private String firstOfflineDatabase() {
        // Returns the first listed name as the default selection, or null when the list is empty.
        if (!this.offlineDatabases.isEmpty())
            return this.offlineDatabases.get(0);

        return null;
    }

    private String generateUniqueDefaultTopLinkMapName() {
        String baseName = "tlMap";

        // Uses the same context lookup as topLinkMapNameIsUnique, so the generated name passes the
        // duplicate check at the moment it is made.
        Iterator<TopLinkProjectContext> contextsIter = this.getContextManager().projectContexts(this.getProject());
        HashSet<String> topLinkMapNames = new HashSet<String>();

        while (contextsIter.hasNext()) {
            TopLinkProjectContext context = contextsIter.next();
            topLinkMapNames.add(context.getModelObject().getName());
        }

        // Returns a variant of "tlMap" that is not among the collected names; NameTools decides
        // the suffix scheme.
        return NameTools.uniqueNameFor(baseName, topLinkMapNames);
    }

    /**
     * Return the manager notified of changes to the deployment connections.
     */
    public final MWDatabaseConnectionManager getConnectionManager() {
        return this.connectionManager;
    }

    /**
     * @see #setDeploymentPlatform(DeploymentPlatform)
     */
    public final DeploymentPlatform getDeploymentPlatform() {
        return this.deploymentPlatform;
    }

    /**
     * @see #setEisPlatformName(String)
     */
    public String getEisPlatformName() {
        return this.eisPlatformName;
    }

    /**
     * Return the JDBC connection that might be used to consult a live database online.
     */
    public final JdbcConnection getJdbcConnection() {
        return this.jdbcConnection;
    }
    /**
     * @see #setOfflineDatabase(String)
     */
    public String getOfflineDatabase() {
        return this.offlineDatabase;
    }

    /**
     * Returns the data-type source name of the first offline provider whose name equals name.
     * Returns null for a null name or when no provider matches.
     */
    public String getOfflinePlatformNamed(String name) {
        if (name == null)
            return null;

        Iterator<OfflineDBObjectProvider> iter = OfflineDBObjectProvider.getProviderIterator(this.getProject());

        while (iter.hasNext()) {
            OfflineDBObjectProvider provider = iter.next();
            if (provider.getName().equals(name)) {
                // Follows the provider's settings to the Database subclass its data types come
                // from, which DataTypeSettings then turns into a display name.
                Class<? extends Database> databaseType = provider.getSettings().getDataTypeSettings().getSource();
                return DataTypeSettings.getSourceName(databaseType);
            }
        }

        return null;
    }
    /**
     * Return the name of the JDBC connection.
     */
    public String getOnlineDatabase() {
        // Delegates to the connection, so this value changes whenever the connection's selection
        // changes.
        return this.getJdbcConnection().getConnectionName();
    }

    /**
     * @see #setTopLinkMapName(String)
     */
    public String getTopLinkMapName() {
        return this.topLinkMapName;
    }

    /**
     * @see #setTopLinkMapType(TopLinkProjectContext.ProjectType)
     */
    public TopLinkProjectContext.ProjectType getTopLinkMapType() {
        return this.topLinkMapType;
    }

    private void initialize(DeploymentPlatform deploymentPlatform, String defaultEisPlatformName,
            boolean offlineDatabaseEnabled, boolean incompleteInformationAllowed)
    {
        // Every new map starts as relational, so the database checks apply unless incomplete
        // information is allowed.
        this.topLinkMapType = TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT;
        // Relies on getContextManager and getProject, which depend on the superclass state set up
        // through the constructor's super call.
        this.topLinkMapName = this.generateUniqueDefaultTopLinkMapName();
        this.eisPlatformName = defaultEisPlatformName;
        this.offlineDatabaseEnabled = offlineDatabaseEnabled;
        this.incompleteInformationAllowed = incompleteInformationAllowed;
        // Recorded before the null is replaced below, because after replacement there is no way to
        // tell whether a platform was given.
        this.deploymentPlatformEditable = (deploymentPlatform == null);
        
        if (deploymentPlatform == null) {
            deploymentPlatform = DeploymentPlatform.ECLIPSELINK;
        }
        
        this.deploymentPlatform = deploymentPlatform;
    }

    @Override
    protected void initialize(TopLinkContextManager contextManager,
                              Context               context)
    {
        super.initialize(contextManager, context);
        this.jdbcConnection     = buildJdbcConnection();
        this.connectionManager  = buildDatabaseConnectionManager();
        this.offlineDatabases   = buildOfflineDatabases();
        // Must run after the list is built on the line above, since it reads the first element of
        // offlineDatabases.
        this.offlineDatabase    = firstOfflineDatabase();
        this.installListeners();
    }

    private void installListeners() {
        this.databaseObjectProviderListener = this.buildDatabaseObjectProviderListener();
        // The factory is static, so events from any provider reach this instance until dispose
        // unregisters it.
        DBObjectProviderFactory.registerListener(this.databaseObjectProviderListener);
    }
    /**
     * Indicate if the target deployment platform can be specified by the user.
     */
    public boolean isDeploymentPlatformEditable() {
        return this.deploymentPlatformEditable;
    }

    /**
     * Indicate whether offline database information should be collected.
     */
    public boolean isOfflineDatabaseEnabled() {
        return this.offlineDatabaseEnabled;
    }

    private boolean nameIsValid(String name) {
        return FileTools.fileNameIsValid(name);
    }
    /**
     * Return the names of the offline databases.
     */
    public Iterator<String> offlineDatabases() {
        return new CloneIterator<String>(this.offlineDatabases);
    }

    public final int offlineDatabasesSize() {
        return this.offlineDatabases.size();
    }

    private void removeOfflineDatabase(OfflineDBObjectProvider provider)
    {
        removeItemFromCollection(provider.getName(),
                                this.offlineDatabases,
                                "offlineDatabases");
    }

    /**
     * @see #getDeploymentPlatform()
     */
    public final void setDeploymentPlatform(DeploymentPlatform deploymentPlatform) {
        DeploymentPlatform oldDeploymentPlatform = this.deploymentPlatform;
        this.deploymentPlatform = deploymentPlatform;
        // The platform change is fired without comparing old and new values. An EIS map type is
        // then reset to relational, which fires a second change for the type.
        this.firePropertyChanged(DEPLOYMENT_PLATFORM_PROPERTY, oldDeploymentPlatform, deploymentPlatform);

        if (this.topLinkMapType == TopLinkProjectContext.ProjectType.EIS_PROJECT)
            this.setTopLinkMapType(TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
    }

    /**
     * @see #getEisPlatformName()
     */
    public void setEisPlatformName(String eisPlatformName) {
        String oldEisPlatformName = this.eisPlatformName;
        this.eisPlatformName = eisPlatformName;
        this.firePropertyChanged(EIS_PLATFORM_NAME_PROPERTY, oldEisPlatformName, eisPlatformName);
    }
    /**
     * @see #getOfflineDatabase()
     */
    public void setOfflineDatabase(String offlineDatabase) {
        String oldOfflineDatabase = this.offlineDatabase;
        this.offlineDatabase = offlineDatabase;
        // Listeners must subscribe to the exact literal "offlineDatabase", as no constant exists
        // for it.
        this.firePropertyChanged("offlineDatabase", oldOfflineDatabase, offlineDatabase);
    }

    /**
     * @see #getTopLinkMapName()
     */
    public void setTopLinkMapName(String topLinkMapName) {
        String oldTopLinkMapName = this.topLinkMapName;
        this.topLinkMapName = topLinkMapName;
        // Only stores the name and notifies listeners. Emptiness, uniqueness and validity are
        // checked later in addMapNameProblem.
        this.firePropertyChanged(TOPLINK_MAP_NAME_PROPERTY, oldTopLinkMapName, topLinkMapName);
    }
    /**
     * @see #getTopLinkMapType()
     */
    public void setTopLinkMapType(TopLinkProjectContext.ProjectType topLinkMapType) {
        TopLinkProjectContext.ProjectType oldTopLinkMapType = this.topLinkMapType;
        this.topLinkMapType = topLinkMapType;
        this.firePropertyChanged(TOPLINK_MAP_TYPE_PROPERTY, oldTopLinkMapType, topLinkMapType);
    }
    private boolean topLinkMapNameIsUnique(String name) {
        Iterator<TopLinkProjectContext> iter = this.getContextManager().projectContexts(this.getProject());
        while (iter.hasNext()) {
            TopLinkProjectContext context = iter.next();
            // Comparison uses equals, so it is case-sensitive: with an existing "tlMap", the name
            // "TLMap" still counts as unique.
            if (context.getModelObject().getName().equals(name))
                return false;
        }
        return true;
    }
}
