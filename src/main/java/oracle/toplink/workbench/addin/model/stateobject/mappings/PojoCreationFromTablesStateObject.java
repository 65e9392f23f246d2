package oracle.toplink.workbench.addin.model.stateobject.mappings;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.ide.Context;
import oracle.ide.db.SchemaObjectDescriptor;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.Database;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.Table;
import oracle.javatools.db.View;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.ejb.EjbUtils;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.java.legacy.JotNames;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.jdeveloper.offlinedb.model.DataTypeSettings;
import oracle.jdeveloper.resource.EJBArb;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.mappingcreation.MappingCreationStateObject;
import oracle.toplink.workbench.addin.mappings.spi.db.JDeveloperSynonym;
import oracle.toplink.workbench.addin.mappings.spi.db.JDeveloperTable;
import oracle.toplink.workbench.addin.mappings.spi.db.JDeveloperView;
import oracle.toplink.workbench.addin.model.ProjectContextCollectionModel;
import oracle.toplink.workbench.addin.model.SourcePathHolder;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnection;
import oracle.toplink.workbench.mappingsmodel.database.login.JdbcConnectionNotificationHandler;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManagerAdapter;
import oracle.toplink.workbench.mappingsmodel.generation.ObjectDetail;
import oracle.toplink.workbench.mappingsmodel.project.relational.DevelopmentDatabaseSpecification;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWDatabaseConnectionPolicy;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKey;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalRelation;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalSynonym;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalTable;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.NameTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 *  PojoCreationFromTablesStateObject
 *
 *  A SourcePathHolder interface is used to specify the sourcepath for new POJO
 *  classes. When this class is first instantiated, its sourcepath is defaulted
 *  to the first Java project source path.
 *
 */
public final class PojoCreationFromTablesStateObject
    extends AbstractTopLinkMapStateObject
    implements MappingCreationStateObject, DevelopmentDatabaseSpecification, SourcePathHolder {

    private Collection<JDeveloperPotentialRelationshipHolder> availableRelationships;
    private MWDatabaseConnectionManager connectionManager;
    private DBObjectProviderFactory.Listener databaseObjectProviderListener;
    private DbObjectSourceType dbObjectSourceType;
    private boolean generateAccessors;
    private boolean generateBiDirectionalRelationships;
    private JdbcConnection jdbcConnection;
    private int objectDetailCount;
    private Collection<ObjectDetail> objectDetails;
    private String offlineDatabase;
    private List<String> offlineDatabases;
    private String packageName;
    private TopLinkProjectContext projectContext;
    private ProjectContextCollectionModel projectContextCollectionModel;
    private boolean recalculateRelationships;
    private Collection<ExternalRelation> relations;
    private Collection<SchemaObjectDescriptor> schemaObjects;
    private Collection<JDeveloperPotentialRelationshipHolder> selectedRelationships;
    private boolean shouldGenerateSource;
    private URL sourceDirectoryPath;
    private Collection<String> tableNames;
    private JdbcConnection temporaryJdbcConnection;

    /**
     * Used to identify the collection of relationships available for mapping.
     */
    public static final String AVAILABLE_RELATIONSHIPS_COLLECTION = "availableRelationships";

    /**
     * Used to identify the property changed when the source type changes.
     */
    public static final String DB_OBJECT_SOURCE_TYPE_PROPERTY = "dbObjectSourceType";

    /**
     * Used to identify the property changed when accessors should be used in
     * the generated code.
     */
    public static final String GENERATE_ACCESSORS_PROPERTY = "generateAccessors";

    /**
     * Used to identify the property changed when bi-directional relationships
     * should be generated for one-to-one and one-to-many mappings.
     */
    public static final String GENERATE_BIDIRECTIONAL_RELATIONSHIPS_PROPERTY = "generateBiDirectionalRelationships";

    /**
     * Used to identify the property changed when the number of object details' children
     * changes.
     */
    public static final String OBJECT_DETAIL_COUNT_PROPERTY = "objectDetailCount";

    /**
     * Used to identify the collection of <tt>ObjectDetail</tt> nodes which
     * hold onto the information regarding the creation of POJO/descriptor.
     */
    public static final String OBJECT_DETAILS_COLLECTION = "objectDetails";

    /**
     * Used to identify the property expressing the selected offline database.
     */
    public static final String OFFLINE_DATABASE_PROPERTY = "offlineDatabase";

    /**
     * Used to identify the property expressing the selected database.
     */
    public static final String ONLINE_DATABASE_PROPERTY = "onlineDatabase";

    /**
     * Used to identify the property expressing the package name for
     * the newly created POJOs.
     */
    public static final String PACKAGE_NAME_PROPERTY = "packageName";

    /**
     * Used to identify the property expressing the selected project context.
     * Only relational projects are listed.
     */
    public static final String PROJECT_CONTEXT_PROPERTY = "projectContext";

    /**
     * Used to identify the collection of project contexts under consideration.
     */
    public static final String PROJECTS_COLLECTION = "projects";

    /**
     * Used to identify the container of selected relationships.
     */
    public static final String SELECTED_RELATIONSHIPS_COLLECTION = "selectedRelationships";

    /**
     * Used to identify the property changed when this state-object should
     * create source for POJOs.
     */
    public static final String SHOULD_GENERATE_SOURCE_PROPERTY = "shouldGenerateSource";

    /**
     * Creates a new <tt>PojoCreationFromTablesStateObject</tt>.
     *
     * @param contextManager The manager used to keep track of the application's
     * <tt>MappingsModelContexts</tt>
     * @param context The context from which this state object is being created
     */
    public PojoCreationFromTablesStateObject(TopLinkContextManager contextManager, Context context) {
        super(contextManager, context);
    }

    /**
     * Adds the given object as one holding information regarding a
     * relationship which may exist between two orm objects.
     *
     * @param relationship The relationship which may exist between
     * two orm objects
     */
    public void addAvailableRelationship(JDeveloperPotentialRelationshipHolder relationship) {
        addItemToCollection(relationship, this.availableRelationships, AVAILABLE_RELATIONSHIPS_COLLECTION);
    }

    /**
     * Adds the given objects as ones holding information regarding a
     * relationship which may exist between two orm objects.
     *
     * @param relationships The relationships which may exist between
     * two orm objects
     */
    public void addAvailableRelationships(Collection<JDeveloperPotentialRelationshipHolder> relationships) {
        addItemsToCollection(relationships, this.availableRelationships, AVAILABLE_RELATIONSHIPS_COLLECTION);
    }

    /**
     * {@inheritDoc}
     */
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);

        if (this.jdbcConnection != null) {
          children.add(this.jdbcConnection);
        }

        // Synchronizes on the collection itself, although other accessors such as objectDetails()
        // and getNewPojos() iterate it without locking.
        synchronized (this.objectDetails) {
            children.addAll(this.objectDetails);
        }
    }

    /**
     * Handles the validation of a class name.
     *
     * @param className The class name to validate
     * @param currentProblems The collection to hold possible problems
     */
    private void addClassNameProblemsTo(String className, List<Problem> currentProblems) {
        if (StringTools.stringIsEmpty(className)) {
            currentProblems.add(buildProblem("0222"));
        } else if (NameTools.javaReservedWordsContains(className)) {
            currentProblems.add(buildProblem("0223", className));
        } else if (! JotNames.isValidClassName(className)) {
            currentProblems.add(buildProblem("0224", className));
        }
    }

    /**
     * Internal API
     * Adds the specified object detail to the underlying container on the
     * UI thread.
     *
     * @param objectDetail The object detail to add
     */
    private void addObjectDetail(final ObjectDetail objectDetail) {
    	// syncExec runs the add on the UI thread while the calling worker waits, so collection
    	// events reach UI listeners on their own thread.
    	UITools.syncExec(new Runnable() { public void run() {
	        PojoCreationFromTablesStateObject.this.addItemToCollection(objectDetail, PojoCreationFromTablesStateObject.this.objectDetails, OBJECT_DETAILS_COLLECTION);
    	}});
    }

    /**
     * Internal API
     * Obtains the problems valid for the given object detail.
     *
     * @param objectDetail The object detail to inspect
     * @param currentProblems The cumulative collection of problems.
     * Problems detected will be added to this collection.
     */
    private void addObjectDetailProblemsTo(ObjectDetail objectDetail, List<Problem> currentProblems) {
        // Package Name Problems
        addPackageNameProblems(objectDetail.getPackageName(), currentProblems);
        addClassNameProblemsTo(objectDetail.getClassName(), currentProblems);
    }

    /**
     * Adds the name of the given offline database.
     *
     * @param offlineDatabase The offline database whose name is added
     */
    private void addOfflineDatabase(OfflineDBObjectProvider offlineDatabase) {
        addItemToCollection(offlineDatabase.getName(), offlineDatabases, "offlineDatabases");
    }

    /**
     * Add problems related to the offline database.
     *
     * @param currentProblems The cumulative collection of discovered problems
     */
    private void addOfflineDatabaseProblems(List<Problem> currentProblems) {
        if (offlineDatabase == null) {
            currentProblems.add(buildProblem("0112"));
        }
    }

    /**
     * Add problems related to the online database.
     *
     * @param currentProblems The cumulative collection of discovered problems
     */
    private void addOnlineDatabaseProblems(List<Problem> currentProblems) {
        // Reports "0111" only when a context is selected and its connection has no connection
        // info; a null connection adds no problem.
        if ((this.projectContext != null) &&
            (this.jdbcConnection != null) &&
            (this.jdbcConnection.getConnectionInfo() == null)) {
          currentProblems.add(buildProblem("0111"));
        }
    }

    /**
     * Adds a possible problem with the package name value, if a package name
     * was specified.
     *
     * @param packageName The package name to validate
     * @param currentProblems The collection of discovered problems
     */
    private void addPackageNameProblems(String packageName, List<Problem> currentProblems) {
        // A null package name is accepted without any problem; an empty one passes every check as
        // well.
        if (packageName == null) {
        	return;
        }

        // The checks are exclusive: a reserved word is reported first, then a leading or trailing
        // dot, and only otherwise the upper-case warning "0216".
        if (packageNameUsesReservedWords(packageName)) {
          currentProblems.add(buildProblem("0212"));
        }
        else if (packageName.startsWith(".") || packageName.endsWith(".")) {
          currentProblems.add(buildProblem("0213"));
        }
        else if (packageName.length() > 0) {
          char firstCharacter = packageName.charAt(0);
          if (Character.isUpperCase(firstCharacter)) {
            currentProblems.add(buildWarning("0216"));
          }
        }
    }

    /**
     * {@inheritDoc}
     */
    protected void addProblemsTo(List<Problem> currentProblems) {
        super.addProblemsTo(currentProblems);
        addProjectContextProblems(currentProblems);
        addOfflineDatabaseProblems(currentProblems);
        addOnlineDatabaseProblems(currentProblems);
        addPackageNameProblems(this.packageName, currentProblems);
        objectDetailsProblem(currentProblems);
    }

    /**
     * Add problems related to the selected project context.
     *
     * @param currentProblems The cumulative collection of discovered problems
     */
    private void addProjectContextProblems(List<Problem> currentProblems) {
      if (getProjectContext() == null) {
          currentProblems.add(buildProblem("0200"));
      }
    }

    /**
     * Adds the given object as holding information regarding a
     * relationship which will be generated by this state object.
     *
     * @param relationship The relationship which may exist between
     * two orm objects
     */
    public void addSelectedRelationship(JDeveloperPotentialRelationshipHolder relationship) {
        addItemToCollection(relationship, this.selectedRelationships, SELECTED_RELATIONSHIPS_COLLECTION);
    }

    /**
     * Adds the given objects as ones holding information regarding a
     * relationship which will be generated by this state object.
     *
     * @param relationships The relationships which may exist between
     * two orm objects
     */
    public void addSelectedRelationships(Collection<JDeveloperPotentialRelationshipHolder> relationships) {
        addItemsToCollection(relationships, this.selectedRelationships, SELECTED_RELATIONSHIPS_COLLECTION);
    }

    /**
     * Notifies listeners that the source paths changed.
     * The given source path itself is not added anywhere.
     */
    public void addSourcePath(URL sourcePath) {
        // Only fires the event; the path is not stored, because sourcePaths() always reads the
        // project configuration.
        fireCollectionChanged("sourcePaths");
    }

    /**
     * Boolean method returning whether or not the given table is represented
     * within the given relational object.
     *
     * @param table The table to match
     * @param relation The relational object to check for a match
     * @return True when the table matches or is represented by the given
     * relational object; false otherwise
     */
    private boolean areEquivalent(JDeveloperTable table, ExternalRelation relation) {
        if (relation == null) {
          return false;
        }
        if (relation instanceof ExternalSynonym) {
          // Synonyms are followed to their target, so a chain of synonyms resolves to the final
          // relation; a null target stops with false.
          return areEquivalent(table, ((ExternalSynonym) relation).getTargetRelation());
        }
        // Matching is by qualified name only, so a table and a view with the same qualified name
        // are treated as equivalent.
        return table.getQualifiedName().equals(relation.getQualifiedName());
    }

    /**
     * Returns an Iterator on the collection containing the possible
     * relationships to map.
     *
     * @return An Iterator on the collection containing the possible
     * relationships to map
     */
    public Iterator<JDeveloperPotentialRelationshipHolder> availableRelationships() {
        return new CloneIterator<JDeveloperPotentialRelationshipHolder>(this.availableRelationships);
    }

    /**
     * Returns the size of the collection containing the possible
     * relationship objects to map.
     *
     * @return The size of the collection containing the possible
     * relationship objects to map
     */
    public int availableRelationshipsSize() {
        return this.availableRelationships.size();
    }

    /**
     * Internal API
     * Builds a connection manager which forwards every change to the
     * deployment connections to the temporary JDBC connection.
     *
     * @return A new MWDatabaseConnectionManagerAdapter
     */
    private MWDatabaseConnectionManager buildDatabaseConnectionManager() {
        return new MWDatabaseConnectionManagerAdapter() {
            public void deploymentConnectionAdded(String connectionName) {
                // Forwards to the temporary connection even while the project's own connection is
                // selected, keeping it in sync for a later switch back.
                temporaryJdbcConnection.connectionAdded(connectionName);
            }

            public void deploymentConnectionChanged(String oldConnectionName, String newConnectionName) {
                temporaryJdbcConnection.connectionModified(oldConnectionName, newConnectionName);
            }

            public void deploymentConnectionRemoved(String connectionName) {
                temporaryJdbcConnection.connectionRemoved(connectionName);
            }

            public void refreshDeploymentConnections() {
                temporaryJdbcConnection.adaptConnectionDescriptors();
            }
        };
    }

    /**
     * Internal API
     * Builds a new DBObjectProviderFactory.Listener which keeps the list of
     * offline databases up to date when providers are created or removed.
     *
     * @return The newly created listener
     */
    private DBObjectProviderFactory.Listener buildDatabaseObjectProviderListener() {
        return new DBObjectProviderFactory.Listener() {
          public void providerCreated(Object identifier, DBObjectProvider provider) {
              if (provider instanceof OfflineDBObjectProvider) {
                  addOfflineDatabase((OfflineDBObjectProvider) provider);
              }
          }

          // Deletion is ignored here; only removal drops the name from the offline-database list.
          public void providerDeleted(Object identifer, DBObjectProvider provider) {
          }

          public void providerRemoved(Object identifer, DBObjectProvider provider) {
              if (provider instanceof OfflineDBObjectProvider) {
                  removeOfflineDatabase((OfflineDBObjectProvider) provider);
              }
          }
        };
      }

    /**
     * Builds a new instance of <tt>JdbcConnection</tt> which holds no
     * actual <tt>JdbcConnectionDescriptor</tt>.
     *
     * @return The newly built JDBC connection
     */
    private JdbcConnection buildJdbcConnection() {
        return new JdbcConnection(this, JdbcConnectionNotificationHandler.NULL_HANDLER, true, false, false);
    }

    /**
     * Creates a new <tt>ObjectDetail</tt> with the given table name.
     *
     * @param qualifiedTableName The table name for which to create the object
     * detail
     * @param shortTableName The simple table name for which to create the object
     * detail
     */
    private ObjectDetail buildObjectDetail(String qualifiedTableName, String shortTableName) {
        // The class name is derived from the short table name, while the detail keeps the
        // qualified name to identify the table.
        return new ObjectDetail(this, qualifiedTableName, NameTools.javaNameFromDatabaseName(shortTableName, true), packageName());
    }

    /**
     * Calculates and returns a collection containing all offline database
     * names currently contained within the underlying JDeveloper model.
     *
     * @return A collection holding all possible offline database names
     */
    private List<String> buildOfflineDatabases() {
        List<String> providerNames = new ArrayList<String>();
        Iterator<OfflineDBObjectProvider> iter = offlineDatabaseProviders();
        while (iter.hasNext()) {
            providerNames.add(iter.next().getName());
        }
        return providerNames;
    }

    /**
     * Builds the collection model expected by the GUI to hold all
     * applicable project contexts.
     *
     * @return The newly built collection model containing the proper
     * collection of project contexts
     */
    private ProjectContextCollectionModel buildProjectContextCollectionModel() {
        return new ProjectContextCollectionModel(buildRelationalProjectContexts());
    }

    /**
     * Calculates and returns a collection containing all relational project
     * contexts currently contained within the underlying JDeveloper model.
     *
     * @return A collection holding all relational project contexts contained
     * within the underlying JDeveloper model
     */
    private List<TopLinkProjectContext> buildRelationalProjectContexts() {
        Iterator<TopLinkProjectContext> projectContexts = relationalProjectContexts(getProject(), getContextManager());
        List<TopLinkProjectContext> contexts = CollectionTools.list(projectContexts);
        Collections.sort(contexts);
        return contexts;
    }

    /**
     * Internal API
     * Calculate which of the given relationships will be generated by
     * default. Each relationship is set to one-to-many when it can be mapped
     * that way, and to one-to-one otherwise.
     *
     * @param availableRelationships Returned from
     * calculatePossibleRelationships(). Each relationship in this Collection
     * is modified by this method.
     * @param monitor The monitor to notify work progression
     * @return A Collection of the relationships which will be generated by
     * default
     */
    public Collection<JDeveloperPotentialRelationshipHolder> calculateDefaultRelationships(Collection<JDeveloperPotentialRelationshipHolder> availableRelationships,
                                                                                           ProgressMonitor monitor) {
        // Each relationship counts as one unit, so the monitor gets one worked(1) per item and
        // then done().
        monitor = ProgressMonitorTools.subMonitorFor(monitor, availableRelationships.size());

        Collection<JDeveloperPotentialRelationshipHolder> defaultRelationships = new ArrayList<JDeveloperPotentialRelationshipHolder>();
        Iterator<JDeveloperPotentialRelationshipHolder> iter = availableRelationships.iterator();
        while (iter.hasNext()) {
            JDeveloperPotentialRelationshipHolder potentialRelationship = iter.next();
            // One-to-many is preferred whenever it is possible; every relationship is changed in
            // place and returned, so nothing is left unselected.
            if (potentialRelationship.canMapOneToMany()) {
                potentialRelationship.setOneToMany();
            }
            else {
                potentialRelationship.setOneToOne();
            }
            defaultRelationships.add(potentialRelationship);
            monitor.worked(1);
        }
        monitor.done();

        return defaultRelationships;
    }

    /**
     * This method checks for relationships (foreign key constraints)
     * among all the tables currently mapped.
     *
     * For each listed table:
     * For each foreign key constraint:
     * For each relation equivalent to the foreign key's target table:
     * two potential relationships are created, one with the last flag set to
     * <tt>false</tt> and one with it set to <tt>true</tt>.
     *
     * @param monitor The monitor to notify work progression
     * @return A Collection of potential relationships which might
     * represent valid one-to-one or one-to-many relationships
     */
    public Collection<JDeveloperPotentialRelationshipHolder> calculatePossibleRelationships(ProgressMonitor monitor) {
        // -1: the amount of work is not known in advance
        monitor = ProgressMonitorTools.subMonitorFor(monitor, -1);

        Collection<JDeveloperPotentialRelationshipHolder> relationships = new ArrayList<JDeveloperPotentialRelationshipHolder>();
        for (ExternalRelation sourceRelation : this.relations) {
          if (sourceRelation instanceof ExternalTable) {
              ExternalTable sourceTable = (ExternalTable) sourceRelation;
              // check for cancellation
              ProgressMonitorTools.checkCanceled(monitor);
              for (ExternalForeignKey foreignKey : sourceTable.getForeignKeys()) {
                  // Assumes every foreign key target is a JDeveloperTable; any other ExternalTable
                  // implementation causes a ClassCastException.
                  JDeveloperTable targetTable = (JDeveloperTable) foreignKey.getTargetTable();
                  List<ExternalRelation> equivalentTargetRelations = findEquivalentRelationsTo(targetTable);
                  // Two holders are created for each target: one with the last flag false and one
                  // with it true. For example, 2 foreign keys that each resolve to a table and a
                  // synonym of it give 2 × 2 × 2 = 8 holders.
                  for (ExternalRelation equivalentTarget : equivalentTargetRelations) {
                      relationships.add(new JDeveloperPotentialRelationshipHolder(sourceTable, equivalentTarget, foreignKey, false));
                      relationships.add(new JDeveloperPotentialRelationshipHolder(sourceTable, equivalentTarget, foreignKey, true));
                  }
              }
          }
        }
        monitor.done();

        return relationships;
    }

    /**
     * Internal API
     * Removes all object details from the underlying collection.
     */
    private void clearObjectDetails() {
    	UITools.syncExec(new Runnable() { public void run() {
	        PojoCreationFromTablesStateObject.this.clearCollection(PojoCreationFromTablesStateObject.this.objectDetails, OBJECT_DETAILS_COLLECTION);
    	}});
    }

    /**
     * Internal API
     * Clears both container of relationships: available and selected.
     * Additionally, changes recalculateRelationships's value to true.
     */
    private void clearRelationships() {
        clearCollection(this.availableRelationships, AVAILABLE_RELATIONSHIPS_COLLECTION);
        clearCollection(this.selectedRelationships, SELECTED_RELATIONSHIPS_COLLECTION);
        this.recalculateRelationships = true;
    }

    /**
     * Clears the underlying collection of tables, views, and synonyms.
     */
    public void clearTables() {
        // Only the relation and table-name lists are cleared; object details and relationships are
        // cleared separately by the callers.
        this.relations.clear();
        this.tableNames.clear();
    }

    /**
     * Returns the database connection policy for the current project context
     *
     * @return The database connection policy for the current project context
     */
    private MWDatabaseConnectionPolicy databaseConnectionPolicy() {
        if (this.projectContext == null) {
            return null;
        }
        // The selected context is assumed to be relational, which buildRelationalProjectContexts
        // ensures for contexts chosen from the model.
        MWRelationalProject project = (MWRelationalProject) this.projectContext.getModelObject();

        return project.getDatabaseConnectionPolicy();
    }

    /**
     * Discards this state-object and prepares it to be garbage collected
     */
    public void dispose() {
        super.dispose();
        // Pairs with installListeners; without it the global factory keeps a reference to this
        // object.
        DBObjectProviderFactory.unregisterListener(this.databaseObjectProviderListener);
    }

    /**
     * Returns a collection of relations matching the given table.
     *
     * @param table The table for which to return corresponding relations
     * @return A collection of relations matching the given table
     */
    private List<ExternalRelation> findEquivalentRelationsTo(JDeveloperTable table) {
        List<ExternalRelation> equivalentRelations = new ArrayList<ExternalRelation>();
        for (Iterator<ExternalRelation> iter = this.relations.iterator(); iter.hasNext(); ) {
          ExternalRelation relationalObject = iter.next();
          if (areEquivalent(table, relationalObject)) {
              equivalentRelations.add(relationalObject);
          }
        }
        return equivalentRelations;
    }

    /**
     * Returns the first known project context.
     *
     * @return The first known project context, or <tt>null</tt> if no project
     * contexts are known.
     */
    private TopLinkProjectContext firstProjectContext() {
        if (this.projectContextCollectionModel.projectContextsSize() == 0) {
            return null;
        } else {
            // The first context in the model's order; the list was sorted in
            // buildRelationalProjectContexts.
            return (TopLinkProjectContext) this.projectContextCollectionModel.projectContexts().next();
        }
    }

    /**
     * Returns the first of the possible project source paths.
     *
     * @return The first of the possible project source paths.
     * Can be <tt>null</tt>.
     */
    private URL firstProjectSourcePath() {
        Iterator<URL> sourcePaths = sourcePaths();
        return sourcePaths.hasNext() ? sourcePaths.next() : null;
    }

    /**
     * Returns the database connection manager for this state-object.
     *
     * @return The database connection manager for this state-object
     */
    public MWDatabaseConnectionManager getConnectionManager() {
        return this.connectionManager;
    }

    /**
     * Returns the type of source to use when making a connection.
     *
     * @return The type of source to use when making a connection
     */
    public DbObjectSourceType getDbObjectSourceType() {
        return this.dbObjectSourceType;
    }

    /**
     * Returns the default package name for new POJO classes.
     * This default comes directly from JDeveloper.
     *
     * @return The default package name for new POJO classes
     */
    public String getDefaultPackageName() {
        JavaProject javaProject = JavaProject.getInstance(this.getProject());
        return javaProject.getDefaultPackage();
    }

    /**
     * Indicates whether or not the generated POJO classes should have accessor
     * methods in them, or if the fields should be public.
     *
     * @return The boolean flag indicating when accessors should be created
     */
    public boolean getGenerateAccessors() {
        return this.generateAccessors;
    }

    /**
     * Returns whether or not bi-directional relationships should be generated.
     *
     * @return True when such relationships will be generated; false otherwise
     */
    public boolean getGenerateBiDirectionalRelationships() {
        return this.generateBiDirectionalRelationships;
    }

    /**
     * Returns the JDBC connection currently selected for this state-object.
     *
     * @return The JDBC connection currently selected for this state-object
     */
    public JdbcConnection getJdbcConnection() {
        return this.jdbcConnection;
    }

    /**
     * Returns the POJOs which should be created.
     *
     * @return The collection of POJOs which should be created
     */
    public Collection<NewPojo> getNewPojos() {
        Collection<NewPojo> newPojos = new ArrayList<NewPojo>();
        for (Iterator<ObjectDetail> details = this.objectDetails.iterator(); details.hasNext();) {
          ObjectDetail objectDetail = details.next();
          // Every POJO uses the current source path, so changing the path later does not affect
          // NewPojo objects that were already built.
          newPojos.add(new NewPojo(objectDetail.getClassName(), getSourcePath()));
        }
        return newPojos;
    }

    /**
     * Returns the number of object detail children this node currently has.
     *
     * @return The number of object detail children which currently belong to
     * this node
     */
    public int getObjectDetailCount() {
        return this.objectDetailCount;
    }

    /**
     * Returns the collection of object details.
     *
     * @return The collection of object details
     */
    public Collection<ObjectDetail> getObjectDetails() {
        return this.objectDetails;
    }

    /**
     * Returns the name of the selected offline database.
     *
     * @return The name of the selected offline database, or <tt>null</tt> if
     * no offline database has/can be selected
     */
    public String getOfflineDatabase() {
        return this.offlineDatabase;
    }

    /**
     * Returns the platform corresponding to the given name.
     *
     * @param name The name of the database for which to return the
     * platform
     */
    public String getOfflinePlatformNamed(String name) {
        if (name == null) {
            return null;
        }

        Iterator<OfflineDBObjectProvider> iter = offlineDatabaseProviders();
        while (iter.hasNext()) {
          OfflineDBObjectProvider provider = iter.next();
          if (provider.getName().equals(name)) {
              // Returns the source name of the first provider whose name matches; null when none
              // matches or the name is null.
              Class<? extends Database> databaseType = provider.getSettings().getDataTypeSettings().getSource();
              return DataTypeSettings.getSourceName(databaseType);
          }
        }
        return null;
    }

    /**
     * Returns the name of the database corresponding to the JDBC connection
     * currently selected.
     *
     * @return The name of the database corresponding to the JDBC connection
     * currently selected
     */
    public String getOnlineDatabase() {
        if (this.jdbcConnection == null) {
            return null;
        }
        return this.jdbcConnection.getConnectionName();
    }

    /**
     * Returns the package name to which the POJOs will be created.
     *
     * @return The package name to which the POJOs will be created.
     */
    public String getPackageName() {
        return this.packageName;
    }

    /**
     * Returns the currently selected project context.
     * Only relational project contexts can be selected.
     *
     * @return The currently selected project context
     */
    public TopLinkProjectContext getProjectContext() {
        return this.projectContext;
    }

    /**
     * Returns the model containing all valid project contexts- i.e. relational
     * projects.
     *
     * @return The model containing all valid project contexts
     */
    public ProjectContextCollectionModel getProjectContextCollectionModel() {
        return this.projectContextCollectionModel;
    }

    /**
     * Returns the schema objects that are associated with this state-object.
     *
     * @return The schemaDefinitions
     */
    public Collection<SchemaObjectDescriptor> getSchemaObjects() {
        return this.schemaObjects;
    }

    /**
     * Returns the source path in which to generate POJOs.
     *
     * @return The base directory in which to generate POJOs
     */
    public URL getSourcePath() {
        return this.sourceDirectoryPath;
    }

  /**
   * {@inheritDoc}
   */
  protected void initialize(TopLinkContextManager contextManager, Context context) {
    super.initialize(contextManager, context);

    // -1 means the count is not yet known; objectDetailsProblem only reports the "0214" problem
    // when the count is exactly 0.
    this.objectDetailCount = -1;
    this.generateAccessors = true;
    this.shouldGenerateSource = true;
    this.dbObjectSourceType = DbObjectSourceType.ONLINEDB;
    this.tableNames = new ArrayList();
    this.relations = new ArrayList();
    this.objectDetails = new ArrayList();
    this.availableRelationships = new ArrayList();
    this.selectedRelationships = new ArrayList();

    // The context model must exist before firstProjectContext is called, and
    // temporaryJdbcConnection must exist before setProjectContext, which may select it.
    this.projectContextCollectionModel = buildProjectContextCollectionModel();
    // Defaults the source path to the first project source path, or null when the project has
    // none.
    this.sourceDirectoryPath = firstProjectSourcePath();

    this.temporaryJdbcConnection = buildJdbcConnection();
    this.offlineDatabases = buildOfflineDatabases();
    this.offlineDatabase = offlineDatabaseName();
    this.connectionManager = buildDatabaseConnectionManager();

    // Called after all collections and the temporary connection are built because
    // setProjectContext fires events and reads the connection policy.
    this.setProjectContext(firstProjectContext());

    installListeners();
  }

  private void installListeners() {
    this.databaseObjectProviderListener = buildDatabaseObjectProviderListener();
    // Registered globally; dispose must unregister it, or the factory keeps this state object
    // alive and keeps changing its offline-database list.
    DBObjectProviderFactory.registerListener(this.databaseObjectProviderListener);
  }

  /**
   * Tests whether the offlineDatabase selection should be enabled.
   *
   * @return <tt>true</tt> when a project context has been selected and no
   * dispatching offline database has been selected; <tt>false</tt> otherwise
   */
  public boolean isOfflineDatabaseEditable() {
      // Editable only when a context is selected and that context's policy does not name an
      // offline database.
      return (this.projectContext == null) ? false : (offlineDatabaseName() == null);
  }

  /**
   * Tests whether the onlineDatabase selection should be enabled.
   *
   * @return <tt>true</tt> when a project context has been selected and no
   * database connection has been selected; <tt>false</tt> otherwise
   */
  public boolean isOnlineDatabaseEditable() {
      // True only while the temporary connection is in use, which setProjectContext chooses when
      // the project's connection is unnamed.
      return (this.jdbcConnection == this.temporaryJdbcConnection);
  }

  /**
   * Returns an Iterator on the collection containing the object detail objects
   * representing information to generate POJOs and descriptors.
   *
   * @return An Iterator on the collection containing the object detail objects
   * representing information to generate POJOs and descriptors
   */
  public Iterator<ObjectDetail> objectDetails() {
      return this.objectDetails.iterator();
  }

  /**
   * Reports a problem when there are no object details, otherwise the
   * problems of each object detail.
   */
  private void objectDetailsProblem(List<Problem> currentProblems) {
      // Uses the count set through setObjectDetailCount, not objectDetails.size(); while the count
      // is -1, each existing detail is validated instead.
      if (this.objectDetailCount == 0) {
        currentProblems.add(buildProblem("0214"));
      }
      else {
        for (Iterator<ObjectDetail> iter = objectDetails(); iter.hasNext(); ) {
          ObjectDetail objectDetail = iter.next();
          addObjectDetailProblemsTo(objectDetail, currentProblems);
        }
      }
  }

  /**
   * Returns the size of the collection containing the object details.
   *
   * @return The size of the collection containing the object details
   */
  public int objectDetailsSize() {
      return this.objectDetails.size();
  }

  /**
   * Returns the name of the offline database to which the currently selected
   * project context dispatches.
   * If a project context has not been selected, <tt>null</tt> is returned.
   *
   * @return The name of the offline database to which the currently selected
   * project context dispatches, or <tt>null</tt> if either a project context
   * has not been selected or the context selected does not dispatch to an
   * offline database
   */
  private String offlineDatabaseName() {
      MWDatabaseConnectionPolicy connectionPolicy = databaseConnectionPolicy();
      if (connectionPolicy == null) {
          return null;
      } else {
          return connectionPolicy.getOfflineDatabase();
      }
  }

  /**
   * Returns an Iterator on that database object provider corresponding to an
   * offline database.
   *
   * @return An Iterator on the database object provider corresponding to an
   * offline database
   */
  private Iterator<OfflineDBObjectProvider> offlineDatabaseProviders() {
      return OfflineDBObjectProvider.getProviderIterator(getProject());
  }

  /**
   * Returns a collection containing all offline database names.
   *
   * @return A collection containing all offline database names
   */
  public Iterator<String> offlineDatabases() {
      return new CloneIterator<String>(this.offlineDatabases);
  }

  /**
   * Returns the size of the collection containing all offline database names.
   *
   * @return The size of the collection containing all offline database names
   */
  public int offlineDatabasesSize() {
      return this.offlineDatabases.size();
  }

  /**
   * Returns the package name to be used for generated POJOs. Falls back to
   * the project's default package when no package name was set.
   *
   * @return The package name to use for new POJOs
   */
  private String packageName() {
      // Empty or null falls back to the project's default package, so object details are always
      // built with a package name.
      if (StringTools.stringIsEmpty(this.packageName)) {
          return getDefaultPackageName();
      }
      else {
          return this.packageName;
      }
  }

  /**
   * Boolean method to determine if the given package name contains any Java
   * reserved words.  The package name is assumed to be delimited appropriately.
   *
   * @return The boolean flag indicating whether the given package name is using
   * reserved words
   */
  private boolean packageNameUsesReservedWords(String packageName) {
      if (StringTools.stringIsEmpty(packageName)) {
          return false;
      }

      // StringTokenizer drops empty tokens, so "a..b" is split into "a" and "b" and the empty
      // segment is not reported here.
      StringTokenizer tokenizer = new StringTokenizer(packageName, ".");
      while (tokenizer.hasMoreTokens()) {
          String token = tokenizer.nextToken();
          if (NameTools.javaReservedWordsContains(token)) {
              return true;
          }
      }
      return false;
  }

    /**
     * Returns an iterator on the available project contexts.
     * Only relational project contexts are included.
     *
     * @return An iterator on the available project contexts
     */
    public Iterator<TopLinkProjectContext> projects() {
        return new FilteringIterator<TopLinkProjectContext>(getContextManager().projectContexts(getProject())) {
            protected boolean accept(TopLinkProjectContext next) {
                // Filters on the model object's isRelational flag, while relationalProjectContexts
                // filters on the project type; the two iterators may list different contexts.
                return next.getModelObject().isRelational();
            }
        };
    }

    /**
     * Internal API
     * Returns an Iterator on the collection of relational project contexts.
     *
     * @param project The project for which to obtain managed relational
     * project contexts
     * @return An Iterator on the collection of relational project contexts
     */
    private FilteringIterator<TopLinkProjectContext> relationalProjectContexts(Project project,
                                                                              TopLinkContextManager contextManager) {
        return new FilteringIterator<TopLinkProjectContext>(contextManager.projectContexts(project)) {
            protected boolean accept(TopLinkProjectContext projectContext) {
                return projectContext.getProjectType() == TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT;
            }
        };
    }

    /**
     * Removes the specified available relationship from this state object.
     *
     * @param relationship The relationship which should be removed
     */
    public void removeAvailableRelationship(JDeveloperPotentialRelationshipHolder relationship) {
        removeItemFromCollection(relationship, this.availableRelationships, AVAILABLE_RELATIONSHIPS_COLLECTION);
    }

    /**
     * Internal API
     * Removes the name of the specified offline database.
     *
     * @param provider The offline database whose name is removed
     */
    private void removeOfflineDatabase(OfflineDBObjectProvider provider) {
        removeItemFromCollection(provider.getName(), this.offlineDatabases, "offlineDatabases");
    }

    /**
     * Removes the specified selected relationship from this state object.
     *
     * @param relationship The relationship which should be removed
     */
    public void removeSelectedRelationship(JDeveloperPotentialRelationshipHolder relationship) {
        removeItemFromCollection(relationship, this.selectedRelationships, SELECTED_RELATIONSHIPS_COLLECTION);
    }

    /**
     * Calculates which relationships are possible and generates default
     * mappings for one-to-one and one-to-many relationships.
     *
     * @param monitor The monitor to notify work progression
     * @see #calculatePossibleRelationships(ProgressMonitor)
     */
    public void selectDefaultRelationships(ProgressMonitor monitor) {
        // The sub-monitor returned here is discarded; the work below is reported on the monitor
        // that was passed in.
        ProgressMonitorTools.subMonitorFor(monitor, availableRelationshipsSize());

        Collection<JDeveloperPotentialRelationshipHolder> possibleRelationships = calculatePossibleRelationships(monitor);
        Collection<JDeveloperPotentialRelationshipHolder> defaultRelationships = calculateDefaultRelationships(possibleRelationships, monitor);
        // The default relationships are the same instances as the possible ones, so removeAll
        // leaves possibleRelationships empty whenever every possible relationship was chosen as a
        // default, which calculateDefaultRelationships always does.
        possibleRelationships.removeAll(defaultRelationships);

        // Clearing sets recalculateRelationships to true; it is reset to false just below, after
        // both collections have been refilled.
        clearRelationships();

        addAvailableRelationships(possibleRelationships);
        addSelectedRelationships(defaultRelationships);

        // Set this flag to false to delay the following recalculation until the
        // schema objects change.
        this.recalculateRelationships = false;

        monitor.done();
    }

    /**
     * Returns an Iterator on the collection containing the selected
     * relationships to map.
     *
     * @return An Iterator on the collection containing the selected
     * relationships to map
     */
    public Iterator<JDeveloperPotentialRelationshipHolder> selectedRelationships() {
        return new CloneIterator<JDeveloperPotentialRelationshipHolder>(this.selectedRelationships);
    }

    /**
     * Returns the size of the collection containing the selected
     * relationship objects to map.
     *
     * @return The size of the collection containing the selected
     * relationship objects to map
     */
    public int selectedRelationshipsSize() {
        return this.selectedRelationships.size();
    }

    /**
     * Sets the type of source to use when making a connection.
     *
     * @param newDbObjectSourceType The new type of source to use when making a
     * connection
     */
    public void setDbObjectSourceType(PojoCreationFromTablesStateObject.DbObjectSourceType newDbObjectSourceType) {
        DbObjectSourceType oldDbObjectSourceType = this.dbObjectSourceType;
        this.dbObjectSourceType = newDbObjectSourceType;
        firePropertyChanged(DB_OBJECT_SOURCE_TYPE_PROPERTY, oldDbObjectSourceType, newDbObjectSourceType);
    }

    /**
     * Sets whether or not the generated POJO classes should have accessor
     * methods in them, or if the fields should be public.
     *
     * @param generateAccessors The boolean value indicating when accessors
     * should be created
     */
    public void setGenerateAccessors(boolean generateAccessors) {
        boolean oldGenerateAccessors = this.generateAccessors;
        this.generateAccessors = generateAccessors;
        firePropertyChanged(GENERATE_ACCESSORS_PROPERTY, oldGenerateAccessors, generateAccessors);
    }

    /**
     * Sets whether or not bi-directional relationships should be generated.
     *
     * @param generateBiDirectionalRelationships The boolean value indicating
     * whether bi-directional relationships should be generated
     */
    public void setGenerateBiDirectionalRelationships(boolean generateBiDirectionalRelationships) {
        boolean oldValue = this.generateBiDirectionalRelationships;
        this.generateBiDirectionalRelationships = generateBiDirectionalRelationships;
        firePropertyChanged(GENERATE_BIDIRECTIONAL_RELATIONSHIPS_PROPERTY, oldValue, generateBiDirectionalRelationships);
    }

    /**
     * Sets the number of object detail children which now belong to this node.
     *
     * @param objectDetailCount The number of object detail children which now
     * belong to this node
     */
    public void setObjectDetailCount(int objectDetailCount) {
        int oldObjectDetailCount = this.objectDetailCount;
        this.objectDetailCount = objectDetailCount;
        firePropertyChanged(OBJECT_DETAIL_COUNT_PROPERTY, oldObjectDetailCount, objectDetailCount);
    }

    /**
     * Sets the name of the selected offline database.
     *
     * @param offlineDatabase The name of the selected offline database
     */
    public void setOfflineDatabase(String offlineDatabase) {
        String oldOfflineDatabase = this.offlineDatabase;
        this.offlineDatabase = offlineDatabase;
        firePropertyChanged(OFFLINE_DATABASE_PROPERTY, oldOfflineDatabase, offlineDatabase);
    }

    /**
     * Sets the package name used to generated POJOs.
     *
     * @param packageName The package name to apply to generated POJOs
     */
    public void setPackageName(String packageName) {
        String oldPackageName = this.packageName;
        this.packageName = packageName;
        firePropertyChanged(PACKAGE_NAME_PROPERTY, oldPackageName, packageName);
        // The event carries the raw value, which may be empty, while object details receive the
        // project's default package in that case.
        if (StringTools.stringIsEmpty(packageName)) {
            packageName = getDefaultPackageName();
        }
        // Every existing object detail is overwritten, including any package name set on a detail
        // individually.
        for (Iterator<ObjectDetail> iter = objectDetails(); iter.hasNext(); ) {
            ObjectDetail detail = iter.next();
            detail.setPackageName(packageName);
        }
    }

    /**
     * Sets the project in which the descriptor will be created.
     *
     * @param projectContext The project in which the descriptor will be created
     */
    public void setProjectContext(TopLinkProjectContext projectContext) {
        TopLinkProjectContext oldProjectContext = this.projectContext;
        this.projectContext = projectContext;
        // Done before the JDBC connection is chosen and before the project-context event fires, so
        // listeners see the offline database that matches the new context.
        setOfflineDatabase(offlineDatabaseName());
        if (projectContext != null) {
            MWRelationalProject project = (MWRelationalProject) projectContext.getModelObject();
            JdbcConnection jdbcConnection = project.getDatabaseConnectionPolicy().getJdbcConnection();
            // The project's connection policy and its JDBC connection are dereferenced without
            // checks, so a relational project is assumed to always have both.
            boolean editable = (jdbcConnection.getConnectionName() == null);
            // When the project's connection has no name, the temporary connection is used instead,
            // so the user can pick one without changing the project's policy;
            // isOnlineDatabaseEditable depends on this identity.
            this.jdbcConnection = editable ? this.temporaryJdbcConnection : jdbcConnection;
        }
        else {
          this.jdbcConnection = null;
        }

        firePropertyChanged(PROJECT_CONTEXT_PROPERTY, oldProjectContext, projectContext);
    }

    /**
     * Sets the definitions of all tables represented by this project's model.
     *
     * @param schemaDefinitions The definitions of all tables represented by
     * this project's model
     * @param monitor The monitor to notify task progression
     */
    public void setSchemaObjectDefinitions(Collection<SchemaObjectDescriptor> schemaDefinitions,
                                           ProgressMonitor monitor) {
        monitor = ProgressMonitorTools.monitorFor(monitor);
        monitor.beginTask("", schemaDefinitions.size());

        try {
            // Remove existing object details and tables
            clearTables();
            // Object details are added and cleared through UITools.syncExec, so these changes run
            // on the UI thread, while relations and tableNames are changed on the calling thread.
            clearObjectDetails();
            clearRelationships();
            this.schemaObjects = schemaDefinitions;

            // Add
            Iterator<SchemaObjectDescriptor> iter = schemaDefinitions.iterator();
            while (iter.hasNext()) {
                // Test for cancelation
                ProgressMonitorTools.checkCanceled(monitor);

                SchemaObjectDescriptor schemaObjectDesc = iter.next();
                monitor.subTask(schemaObjectDesc.getName());
                ExternalRelation relationalObject = null;
                // The type is compared with ==, so only a String that is the same instance as the
                // literal matches; an equal String built elsewhere falls through all three
                // branches and the object is skipped, producing no relation, table name or object
                // detail.
                if (schemaObjectDesc.getType() == "TABLE") {
                    Table table = (Table) schemaObjectDesc.getObject();
                    relationalObject = new JDeveloperTable(table);
                    this.relations.add(relationalObject);
                } else if (schemaObjectDesc.getType() == "VIEW") {
                    View view = (View) schemaObjectDesc.getObject();
                    relationalObject = new JDeveloperView(view);
                    this.relations.add(relationalObject);
                } else if (schemaObjectDesc.getType() == "SYNONYM") {
                    try {
                        Synonym synonym = (Synonym) schemaObjectDesc.getObject();
                        relationalObject = new JDeveloperSynonym(synonym, synonym.getReference().resolveID());
                        this.relations.add(relationalObject);
                    }
                    catch (DBException exception) {
                        // A synonym whose reference cannot be resolved is skipped with continue,
                        // which also skips monitor.worked(1), so the monitor ends with fewer units
                        // worked than were begun.
                        continue;
                    }
                }

                if (relationalObject != null) {
                  String qualifiedTableName = relationalObject.getQualifiedName();
                  String shortTableName = relationalObject.getName();
                  this.tableNames.add(qualifiedTableName);
                  addObjectDetail(buildObjectDetail(qualifiedTableName, shortTableName));
                }

                monitor.worked(1);
            }
        }
        finally {
            // Set in finally so that a cancellation or failure part-way through still marks the
            // relationships as stale; clearRelationships has already emptied them by then.
            this.recalculateRelationships = true;
            monitor.done();
        }
    }

    /**
     * Sets whether this state-object should generate Java classes representing
     * the selected tables.
     *
     * @param shouldGenerateSource Indicates whether this state-object should
     * generate Java classes representing the selected tables
     */
    public void setShouldGenerateSource(boolean shouldGenerateSource) {
        boolean oldShouldGenerateSource = this.shouldGenerateSource;
        this.shouldGenerateSource = shouldGenerateSource;
        firePropertyChanged(SHOULD_GENERATE_SOURCE_PROPERTY, oldShouldGenerateSource, shouldGenerateSource);
    }

    /**
     * Sets the source path in which the newly created POJOs will be created.
     *
     * @param sourceDirectoryPath The source path in which the newly created
     * POJOs will be created
     */
    public void setSourcePath(URL sourceDirectoryPath) {
        URL oldSourceDirectoryPath = this.sourceDirectoryPath;
        this.sourceDirectoryPath = sourceDirectoryPath;
        firePropertyChanged("sourcePath", oldSourceDirectoryPath, sourceDirectoryPath);
    }

    /**
     * Indicates whether this state-object should generate Java classes
     * representing the selected tables.
     *
     * @return True when Java classes should be generated; false otherwise
     */
    public boolean shouldGenerateSource() {
        return this.shouldGenerateSource;
    }

    /**
     * Returns whether the relationships should be recalculated.
     * The general response to such requests should be to call
     * selectDefaultRelationships().
     *
     * @return True when the relationships should be recalculated; false
     * otherwise
     */
    public boolean shouldRecalculateRelationships() {
        return this.recalculateRelationships;
    }

    /**
     * Returns an iterator over the source paths for the underlying Java
     * project.
     *
     * @return An iterator over the source paths for the underlying Java
     * project
     */
    public Iterator<URL> sourcePaths() {
        PathsConfiguration configuration = PathsConfiguration.getInstance(getProject());
        return new CloneIterator<URL>(configuration.getProjectSourcePath().asList());
    }

    /**
     * Returns the number of source paths currently managed.
     *
     * @return The number of source paths currently managed
     */
    public int sourcePathsSize() {
        return CollectionTools.size(sourcePaths());
    }

    /**
     * Returns a collection containing every unique table name associated with
     * currently represented tables.
     *
     * @return A collection of table names
     */
    public Iterator<String> tableNames() {
        return new CloneIterator<String>(this.tableNames);
    }

    /**
     * Returns the size of the collection containing each table's unique name.
     *
     * @return The size of the collection containing each table's unique name
     */
    public int tableNamesSize() {
        return this.tableNames.size();
    }

    /**
     * This enumeration-type declaration defines the acceptable sources
     * allowed which this state-object can use to look up database objects
     * in order to create source for the tables selected.
     */
    public enum DbObjectSourceType {
        OFFLINEDB, ONLINEDB;
    }

    /**
     * Internal API
     * This non-static inner class holds details about the source of the new
     * POJO and provides a means of displaying the status of the POJO
     * generation.
     */
    public final class NewPojo {

        private final String className;
        private final URL sourceDir;

        public NewPojo(String className, URL sourceDir) {
          this.className = className;
          this.sourceDir = sourceDir;
        }

        public String getBeanClass() {
          return this.className;
        }

        public URL getSourceDir() {
          return this.sourceDir;
        }

        public String qualifyClass(URL sourcePath, String className) {
            StringBuilder sb = new StringBuilder();
            // Built from this.sourceDir, not the sourcePath argument; the class name is appended
            // with no separator, so sourceDir's file part is expected to end with "/".
            sb.append(this.sourceDir.getFile());
            sb.append(className);
            sb.append(".java");

            // Converts URL slashes to the platform separator, for example "/src/" + "Emp" becomes
            // "\\src\\Emp.java" on Windows.
            return sb.toString().replace('/', File.separatorChar);
        }

        public String renderClass(String className, URL sourcePath) {
            String msg = null;
            final String fileName = qualifyClass(this.sourceDir, className);
            URL url = URLFactory.newFileURL(fileName);
            String path = new File(url.getFile()).getAbsolutePath();

            // 627 and 629 are EJBArb message ids
            if (NodeFactory.find(url) == null && !URLFileSystem.exists(url)) {
                JavaManager javaManager = JavaManager.getJavaManager(getProject());
                JavaClass javaClass = EjbUtils.getSourceClass(javaManager, className);
                if (javaClass != null) {
                    path = new File(javaClass.getURL().getFile()).getAbsolutePath();
                    msg = EJBArb.format(627, path);
                }
                else {
                    msg = EJBArb.format(629, path);
                }
            } else {
                msg = EJBArb.format(627, path);
            }
            return msg;
        }
    }
}
