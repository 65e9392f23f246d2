package oracle.toplink.workbench.addin.listener.coordinator;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Project;
import oracle.javatools.data.ChangeInfo;
import oracle.javatools.data.StructureChangeEvent;
import oracle.javatools.data.StructureChangeListener;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderAdapter;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.SchemaObjectListener;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.ConnectionsEvent;
import oracle.jdeveloper.db.ConnectionsListener;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkPersistenceProjectContext;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.listener.coordinator.database.DatabaseChangeHandler;
import oracle.toplink.workbench.addin.listener.coordinator.database.DatabaseChangeHandlers;
import oracle.toplink.workbench.addin.offlinedb.AbstractOfflineDBLifecycleListener;
import oracle.toplink.workbench.mappingsmodel.CompositeDatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.CompositeRootRelationalMetaModel;
import oracle.toplink.workbench.mappingsmodel.DatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.RelationalMetaNode;
import oracle.toplink.workbench.mappingsmodel.RootRelationalMetaModel;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;

/**
 * This class coordinates the synchronization of the database models with
 * the associated databases.
 */
public final class DatabaseCoordinator {
	/**
	 * Manages the TopLink project contexts, including both TopLink project
	 * contexts for TopLink Workbench projects and TopLink project contexts
	 * for JPA persistence projects.
	 */
	private TopLinkContextManager contextManager;

	/**
	 * Listens for database connections being added, removed or updated.
	 */
	private ConnectionsListener databaseConnectionListener;

	private List<CompositeRootRelationalMetaModel> compositeDatabaseMetaNodes;

	/**
	 * List of meta-model objects describing a single database each.
	 */
	private List<RootRelationalMetaModel> databaseMetaNodes;

	/**
	 * Contains the IDE {@link Context}
	 */
	private Context ideContext;

	private DBObjectProviderFactoryListener dbObjectProviderFactoryListener;

	/**
	 * Listener used to notify the database meta-nodes that
	 * they must update their representations to match a specified tables
	 * new representation.
	 * 
	 * @see SchemaObjectListener
	 */
	private SchemaObjectHandler dbAdapter;

	/**
     * The {@link SchemaObject}s currently observed, mapped to the provider
     * they belong to.
     */
    private Map<SchemaObject, OfflineDBObjectProvider> observedSchemaObjects;

	/**
	 * Creates a database coordinator and kicks off the initialization process.
	 * 
	 * @param contextManager The project context manager
	 * @param ideContext The IDE context instance
	 */
	public DatabaseCoordinator(
								TopLinkContextManager contextManager,
								Context ideContext) {

		super();
		initialize (contextManager, ideContext);
	}

	/**
	 * Adds a composite database meta-node (ie. meta-node with multiple
	 * databases).
	 * 
	 * @param metaNode The new node to add.
	 */
	public void add(CompositeRootRelationalMetaModel metaNode) {
		compositeDatabaseMetaNodes.add(metaNode);
	}

	/**
	 * Adds a single-database (simple) meta-node.
	 * 
	 * @param metaNode The node to add
	 */
	public void add(RootRelationalMetaModel metaNode) {
		databaseMetaNodes.add(metaNode);
	}

	/**
	 * Starts observing the specified schema object and remembers its provider.
	 * 
	 * @param	sObject	schema object to listen to
	 * @param	provider	Offline Provider
	 */
	private void addListener(
			SchemaObject sObject,
			OfflineDBObjectProvider provider) {

		sObject.addObjectListener(this.dbAdapter);
		observedSchemaObjects.put(sObject, provider);
	}

	/**
	 * Starts listening to the Offline Provider and to its schema objects.
	 * 
	 * @param	provider	Offline Provider
	 */
	private void addListeners(OfflineDBObjectProvider provider) {

		provider.addProviderListener(dbAdapter);
		for (SchemaObject sObj : observableObjects(provider))
			addListener(sObj, provider);
	}

	/**
	 * Returns an iterator of all the composite database meta-nodes.
	 * 
	 * @return an iterator of composite database meta nodes
	 */
	Iterator<CompositeRootRelationalMetaModel> compositeDatabaseMetaNodes() {
		return new CloneIterator<CompositeRootRelationalMetaModel>(compositeDatabaseMetaNodes);
	}

	/**
	 * Returns an iterator of TopLink database connection managers associated
	 * with the composite database and single-database meta-nodes.
	 * 
	 * @return The collection of TopLink connection managers associated with
	 * all meta-node connections
	 */
	private Iterator<MWDatabaseConnectionManager> connectionManagers() {
		// Walks copies of both node lists, composite nodes first, so meta-nodes added or removed
		// while connection events are forwarded do not disturb the iteration.
		return new TransformationIterator<MWDatabaseConnectionManager, RelationalMetaNode>(
								new CompositeIterator<RelationalMetaNode>(
											new CloneIterator<CompositeRootRelationalMetaModel>(compositeDatabaseMetaNodes),
											new CloneIterator<RootRelationalMetaModel>(databaseMetaNodes))) {
			protected MWDatabaseConnectionManager transform(RelationalMetaNode next) {
				return next.getConnectionManager();
			}
		};
	}

	/**
	 * Returns an iterator for all the single-database meta-nodes.
	 * 
	 * @return an iterator of single-database meta nodes
	 */
	Iterator<RootRelationalMetaModel> databaseMetaNodes() {
		return new CloneIterator<RootRelationalMetaModel>(databaseMetaNodes);
	}

	/**
	 * Returns the database connection listener.  This method is used by the
	 * unit tests only.
	 * 
	 * @return The database connection listener
	 */
	ConnectionsListener getDatabaseConnectionListener() {
		// Fails unless the code runs under the unit tests.
		Assert.isLegal(Assert.UNIT_TESTS, "getDatabaseConnectionListener() can only be called by the unit-tests.");
		return databaseConnectionListener;
	}

	/**
	 * Returns the project of the IDE context.
	 * 
	 * @return the current project
	 */
	private Project getJProject() {

		return ideContext.getProject();
	}

	public boolean hasNodes() {
		// True when at least one composite or single-database meta-node is registered.
		return (compositeDatabaseMetaNodes.size() + databaseMetaNodes.size()) > 0;
	}

	/**
	 * Sets up all listeners and empty collections; nothing is registered with the IDE until
	 * registerListeners() is called.
	 */
	protected void initialize(TopLinkContextManager contextManager, Context ideContext) {

		this.ideContext = ideContext;
		this.contextManager = contextManager;
		databaseConnectionListener = new DatabaseConnectionsHandler();
		dbObjectProviderFactoryListener = new DBObjectProviderFactoryListener(getJProject());
		dbAdapter = new SchemaObjectHandler();
		// Synchronized collections are used because listener callbacks may arrive while the
		// coordinator is being registered or torn down.
		observedSchemaObjects = new Hashtable<SchemaObject, OfflineDBObjectProvider>();
		databaseMetaNodes = new Vector<RootRelationalMetaModel>();
		compositeDatabaseMetaNodes = new Vector<CompositeRootRelationalMetaModel>();
	}

	/**
	 * Returns an iterator over the collection of TopLink databases from
	 * both the single-database and composite database meta-nodes.
	 * 
	 * @return an iterator over the collection of TopLink databases
	 */
	private Iterator<MWDatabase> mwDatabases() {
		// Collects into a fresh list from copies of the node lists, so the returned iterator is
		// not affected by later changes to the meta-node lists.
		List<MWDatabase> dbs = new ArrayList<MWDatabase>();

		Iterator<CompositeDatabaseMetaNode> cNodes = new CloneIterator<CompositeDatabaseMetaNode>(compositeDatabaseMetaNodes);
		while (cNodes.hasNext()) {
			CompositeDatabaseMetaNode mNode = cNodes.next();
			dbs.addAll(mNode.getDatabases());
		}

		Iterator<DatabaseMetaNode> dNodes = new CloneIterator<DatabaseMetaNode>(databaseMetaNodes);
		while (dNodes.hasNext()) {
			DatabaseMetaNode dNode = dNodes.next();
			dbs.add(dNode.getDatabase());
		}

		return dbs.iterator();
	}

	/**
	 * Returns an iterator over the collection of TopLink databases from
	 * both the single-database and composite database meta-nodes that match
	 * the <code>dbName</code>.
	 * 
	 * @param dbName The name of the TopLink database
	 * @return an iterator over the collection of TopLink databases
	 */
	public Iterator<MWDatabase> mwDatabases(final String dbName) {

		return new FilteringIterator<MWDatabase>(mwDatabases()) {

			@Override
			protected boolean accept(MWDatabase o) {

				// Names are matched exactly and case-sensitively; a database with a null name
				// never matches, and a null dbName throws when filtering starts.
				return dbName.equals(o.getName());
			}
		};
	}

	/**
	 * Returns the objects in the provider that we want to listen to
	 * 
	 * @return list of DBObjects that will be observed
	 */
	private List<SchemaObject> observableObjects(OfflineDBObjectProvider provider) {

		List<SchemaObject> objects = new ArrayList<SchemaObject>();
		try {
			Schema[] schemas = provider.listSchemas();

			for (int i = 0; i < schemas.length; i++) {
				Schema schema = schemas[i];
				// Only tables, views, synonyms and sequences are observed; null entries returned
				// by the provider are skipped.
				SchemaObject[] schemaObjects = provider.listObjects(
												new String[]{
														"TABLE",
														"VIEW",
														"SYNONYM",
														"SEQUENCE"
														},
														schema);

				for (int j = 0; j < schemaObjects.length; j++)
					if (schemaObjects[j] != null) objects.add(schemaObjects[j]);
			}
		} catch (DBException e) {
			// A failure to list schemas or objects is rethrown unchecked, which aborts
			// registration for this provider and every provider after it.
			throw new RuntimeException(e);
		}
		return objects;
	}

	/**
	 * Registers the required listeners and initializes them, including the
	 * <code>ConnectionsListener</code> and event notification comes
	 * from the project database object.
	 */
	public void registerListeners() {

		//register the profile change listener for notification of changes 
		// every time a database connection definition changes.
		AppDatabaseConnections.getAppDatabaseConnections(ideContext).addListener(databaseConnectionListener);
		// The factory listener is registered before the existing providers are processed, so
		// providers that appear during registration are also reported.
		DBObjectProviderFactory.registerListener(dbObjectProviderFactoryListener);
		dbObjectProviderFactoryListener.registerListeners();

		// Providers that already exist when registering are observed here, because the factory
		// listener only reports providers added later.
		Iterator<OfflineDBObjectProvider> providers = OfflineDBObjectProvider.getProviderIterator(getJProject());

		while (providers.hasNext())
			addListeners(providers.next());
	}

	/**
	 * Composite database meta-node removal event.
	 * 
	 * @param metaNode The meta-node being removed
	 */
	public void remove(CompositeRootRelationalMetaModel metaNode) {
		compositeDatabaseMetaNodes.remove(metaNode);
	}

	/**
	 * Single-database meta-node removal event.
	 * 
	 * @param metaNode The single-database meta node being removed
	 */
	public void remove(RootRelationalMetaModel metaNode) {
		databaseMetaNodes.remove(metaNode);
	}

	/**
	 * Forgets the object's provider before detaching the schema object listener.
	 */
	private void removeListener(SchemaObject sObj) {
		observedSchemaObjects.remove(sObj);
		sObj.removeObjectListener(dbAdapter);
	}

	/**
	 * Removes all listeners from the metadata models.
	 * 
	 * @see #registerListeners()
	 */
	public void removeListeners() {

		//unregister the connection change listener
		AppDatabaseConnections.getAppDatabaseConnections(ideContext).removeListener(databaseConnectionListener);
		DBObjectProviderFactory.unregisterListener(dbObjectProviderFactoryListener);
		dbObjectProviderFactoryListener.unregisterListeners();

		Iterator<OfflineDBObjectProvider> providers = OfflineDBObjectProvider.getProviderIterator(getJProject());

		while (providers.hasNext()) {
			OfflineDBObjectProvider provider = providers.next();
			removeListeners(provider);
		}
	}

	private void removeListeners(OfflineDBObjectProvider provider) {

		provider.removeProviderListener(dbAdapter);
		// Iterates over a copy of the observed keys because removeListener removes entries from
		// the same map during the loop. Only objects recorded against this exact provider instance
		// (compared by identity) are released; objects of other providers stay observed.
		Iterator<SchemaObject> sObjs = new CloneIterator<SchemaObject>(observedSchemaObjects.keySet());
		while (sObjs.hasNext()) {
			SchemaObject sObj = sObjs.next();
			OfflineDBObjectProvider aProvider = observedSchemaObjects.get(sObj);
			if (aProvider == provider)
				removeListener(sObj);
		}
	}

	/**
	 * Listens for database connections being added, removed or updated and
	 * forwards these events to the connection managers of the composite
	 * database and single-database meta-nodes.
	 */
	private class DatabaseConnectionsHandler implements ConnectionsListener {
		// Handles any event where a database connection changes, which could
		// cause the database definition to change as well.
		DatabaseConnectionsHandler() {
			super();
		}

		/* (non-Javadoc)
		 * @see oracle.jdeveloper.db.ConnectionsListener#connectionAdded(oracle.jdeveloper.db.ConnectionsEvent)
		 */
		public void connectionAdded(ConnectionsEvent e) {

			String connectionName = e.getName();

			Iterator<MWDatabaseConnectionManager> cms = connectionManagers();
			while (cms.hasNext()) {
				MWDatabaseConnectionManager manager = cms.next();
				manager.deploymentConnectionAdded(connectionName);
			}
		}

		/* (non-Javadoc)
		 * @see oracle.jdeveloper.db.ConnectionsListener#connectionRemoved(oracle.jdeveloper.db.ConnectionsEvent)
		 */
		public void connectionRemoved(ConnectionsEvent e) {

			String connectionName = e.getName();
			Iterator<MWDatabaseConnectionManager> cms = connectionManagers();
			while (cms.hasNext()) {
				MWDatabaseConnectionManager manager = cms.next();
				manager.deploymentConnectionRemoved(connectionName);
			}
		}

		/* (non-Javadoc)
		 * @see oracle.jdeveloper.db.ConnectionsListener#connectionUpdated(oracle.jdeveloper.db.ConnectionsEvent)
		 */
		public void connectionUpdated(ConnectionsEvent e) {

			String oldConnectionName = e.getOriginalName();
			String newConnection = e.getName();

			Iterator<MWDatabaseConnectionManager> cms = connectionManagers();
			while (cms.hasNext()) {
				MWDatabaseConnectionManager manager = cms.next();
				manager.deploymentConnectionChanged(oldConnectionName, newConnection);
			}
		}
	};

	/**
	 * The TopLink database models store their own information about the
	 * database and listen to database changes, and this listener listens to
	 * the global database creation/deletion events.  These events trigger the
	 * model either to listen for any database definition changes or to stop
	 * listening for the same (if the database is removed).
	 */
	private class DBObjectProviderFactoryListener extends AbstractOfflineDBLifecycleListener {

		private Map<OfflineDBObjectProvider, StructureChangeListener> propertyChangeListeners;

		public DBObjectProviderFactoryListener(Project p) {
			super(p);

			propertyChangeListeners = new HashMap<OfflineDBObjectProvider, StructureChangeListener>();
		}

		private void addProviderPropertyChangeListener(OfflineDBObjectProvider provider) {

			// A separate listener is built per provider so that each one knows which provider its
			// settings belong to.
			StructureChangeListener listener = buildPropertyChangeListener(provider);
			provider.getSettings().addStructureChangeListener(listener);
			propertyChangeListeners.put(provider, listener);
		}

		private void addProviderToConnectionPolicies(OfflineDBObjectProvider provider) {
			Iterator<TopLinkProjectContext> contextIterator = contextManager.projectContexts(getJProject());
			while (contextIterator.hasNext()) {
				TopLinkProjectContext context = contextIterator.next();
				if( context.getModelObject().isRelational() ) {
					MWRelationalProject mwProject = (MWRelationalProject) context.getModelObject();
					mwProject.getDatabaseConnectionPolicy().addOfflineDatabase(provider.getName());
				}
			}

			Iterator<TopLinkPersistenceProjectContext> persistenceProjectContexts = contextManager.persistenceProjectContexts();
			while (persistenceProjectContexts.hasNext()) {
				TopLinkPersistenceProjectContext context = persistenceProjectContexts.next();
				context.getModelObject().getConnectionManager().developmentConnectionAdded(provider.getName());
			}
		}

		private StructureChangeListener buildPropertyChangeListener(OfflineDBObjectProvider provider) {
			return new PropertyChangeListener(provider);
		}

		@Override
		protected void offlineDBObjectProviderAdded(OfflineDBObjectProvider provider) {

			// The order matters: schema objects are observed first, then the settings listener is
			// attached, and only then do the project contexts learn the new offline database name.
			addListeners(provider);
			addProviderPropertyChangeListener(provider);
			addProviderToConnectionPolicies(provider);
		}

		@Override
		protected void offlineDBObjectProviderRemoved(OfflineDBObjectProvider provider) {
			// Nothing to do here; listeners are only dropped when the provider is deleted.
		}

		@Override
		protected void offlineDBObjectProviderDeleted(OfflineDBObjectProvider provider) {

			// Teardown mirrors offlineDBObjectProviderAdded: observation stops before the name is
			// removed from the connection policies.
			removeListeners(provider);
			removeProviderPropertyChangeListener(provider);
			removeProviderFromConnectionPolicies(provider);
		}

		private void providerNameChanged(OfflineDBObjectProvider provider, String oldName, String newName) {

			// A rename with no provider is ignored.
			if (provider == null) return;
			Iterator<TopLinkProjectContext> contextIterator = contextManager.projectContexts(getJProject());
			while (contextIterator.hasNext()) {
				TopLinkProjectContext context = contextIterator.next();
				if( context.getModelObject().isRelational() ) {
					MWRelationalProject mwProject = (MWRelationalProject) context.getModelObject();
					mwProject.getDatabaseConnectionPolicy().developmentConnectionRenamed(oldName, newName);	
				}	
			}

			Iterator<TopLinkPersistenceProjectContext> persistenceProjectContexts = contextManager.persistenceProjectContexts();
			while (persistenceProjectContexts.hasNext()) {
				TopLinkPersistenceProjectContext context = persistenceProjectContexts.next();
				context.getModelObject().getConnectionManager().developmentConnectionRenamed(oldName, newName);
			}
		}

		private void providerPlatformChanged(OfflineDBObjectProvider provider) {

			Iterator<TopLinkProjectContext> contextIterator = contextManager.projectContexts(getJProject());
			while (contextIterator.hasNext()) {
				TopLinkProjectContext context = contextIterator.next();
				if( context.getModelObject().isRelational() ) {
					MWRelationalProject mwProject = (MWRelationalProject) context.getModelObject();
					mwProject.getDatabaseConnectionPolicy().developmentConnectionPlatformChanged(provider.getName());
				}	
			}

			Iterator<TopLinkPersistenceProjectContext> persistenceProjectContexts = contextManager.persistenceProjectContexts();
			while (persistenceProjectContexts.hasNext()) {
				TopLinkPersistenceProjectContext context = persistenceProjectContexts.next();
				context.getModelObject().getConnectionManager().developmentConnectionPlatformChanged(provider.getName());
			}
		}

		void registerListeners() {

			Iterator<OfflineDBObjectProvider> providers = OfflineDBObjectProvider.getProviderIterator(getJProject());
			while (providers.hasNext())
				addProviderPropertyChangeListener(providers.next());
		}

		private void removeProviderFromConnectionPolicies(OfflineDBObjectProvider provider) {
			Iterator<TopLinkProjectContext> contextIterator = contextManager.projectContexts(getJProject());
			while (contextIterator.hasNext()) {
				TopLinkProjectContext context = contextIterator.next();
				if( context.getModelObject().isRelational() ) {
					MWRelationalProject mwProject = (MWRelationalProject) context.getModelObject();
					mwProject.getDatabaseConnectionPolicy().removeOfflineDatabase(provider.getName());
				}	
			}

			Iterator<TopLinkPersistenceProjectContext> persistenceProjectContexts = contextManager.persistenceProjectContexts();
			while (persistenceProjectContexts.hasNext()) {
				TopLinkPersistenceProjectContext context = persistenceProjectContexts.next();
				context.getModelObject().getConnectionManager().developmentConnectionRemoved(provider.getName());
			}
		}

		private void removeProviderPropertyChangeListener(OfflineDBObjectProvider provider) {

			// Removes the map entry and detaches the same listener instance that was attached,
			// since a newly built listener would not be equal to it.
			StructureChangeListener listener = propertyChangeListeners.remove(provider);
			provider.getSettings().removeStructureChangeListener(listener);
		}

		void unregisterListeners() {

			Iterator<OfflineDBObjectProvider> providers = OfflineDBObjectProvider.getProviderIterator(getJProject());
			while (providers.hasNext())
				removeProviderPropertyChangeListener(providers.next());
		}

		/**
		 * Listener for the OfflineDBObjectProvider's settings, reacting to
		 * changes of the name and of the platform.
		 */
		private class PropertyChangeListener extends StructureChangeListener {
			private final OfflineDBObjectProvider provider;

			private PropertyChangeListener(OfflineDBObjectProvider provider) {
				this.provider = provider;
			}

			public void structureValuesChanged(StructureChangeEvent e) {

				ChangeInfo[] changeInfos = e.getChangeDetails();
				for (ChangeInfo changeInfo : changeInfos) {
					// A change type of 0 together with the "name" property is treated as a rename
					// of the provider; the old and new values are passed on as strings. Any other
					// change to "name" is ignored.
					if ((0 == changeInfo.getChangeType())
						&& "name".equals(changeInfo.getPropertyName())) {
						String oldName = changeInfo.getOldValueAsString();
						String newName = changeInfo.getNewValueAsString();
						providerNameChanged(provider, oldName, newName);
					}
					else if ("dataTypeSettings/sourceKey".equals(changeInfo.getPropertyName())) {
						providerPlatformChanged(provider);
					}
				}
			}
		}
	};

	/**
	 * Reacts to schema objects being added, removed or updated in an offline provider and forwards
	 * each event to the change handler chosen for that object and the models of the same name.
	 */
	private class SchemaObjectHandler extends DBObjectProviderAdapter
	implements SchemaObjectListener {

		public void schemaObjectsAdded(
				DBObjectProvider provider,
				Schema schema,
				SchemaObject[] schemaObjects) {

			for (SchemaObject schemaObject : schemaObjects) {
				// The new object is observed first so that changes arriving while the handlers
				// update the models are not missed; it is recorded against the cast provider, so
				// the provider must be an OfflineDBObjectProvider.
				DatabaseCoordinator.this.addListener(
						schemaObject,
						(OfflineDBObjectProvider) provider);

				OfflineDBObjectProvider offlineDBObjectProvider = (OfflineDBObjectProvider) provider;
				String providerName = offlineDBObjectProvider.getName();

				DatabaseChangeHandlers.getChangeHandlerFor(
						schemaObject,
						offlineDBObjectProvider,
						mwDatabases(providerName)).handleObjectAdded(schemaObject);	
			}
		}

		public void schemaObjectsRemoved(
				DBObjectProvider provider,
				Schema schema,
				SchemaObject[] schemaObjects) {

			for (SchemaObject schemaObject : schemaObjects) {
				// The object stops being observed before the handlers update the models, so no
				// update events arrive for an object already being removed.
				DatabaseCoordinator.this.removeListener(schemaObject);

				OfflineDBObjectProvider offlineDBObjectProvider = (OfflineDBObjectProvider) provider;
				String providerName = offlineDBObjectProvider.getName();

				DatabaseChangeHandlers.getChangeHandlerFor(
						schemaObject,
						offlineDBObjectProvider,
						mwDatabases(providerName)).handleObjectRemoved(schemaObject, schema);

			}
		}

		public void schemaObjectUpdated(DBObjectChange change) {
			DBObject db = change.getDBObject();

			// The provider is looked up by schema identity rather than passed in by the event. If
			// no provider owns the schema, or the lookup fails, the result is null and the
			// following provider.getName() call throws.
			OfflineDBObjectProvider provider = whoIsMyProvider((SchemaObject) db);
			DatabaseChangeHandlers.getChangeHandlerFor(
					change.getDBObject(),
					provider,
					CollectionTools.collection(mwDatabases(provider.getName()))).handleObjectChanged(change);

		}

		private OfflineDBObjectProvider whoIsMyProvider(SchemaObject schemaObject) {
			Schema schema = schemaObject.getSchema();

			Iterator<OfflineDBObjectProvider> providers = OfflineDBObjectProvider.getProviderIterator(getJProject());
			while (providers.hasNext()) {
				OfflineDBObjectProvider provider = providers.next();

				try {
					// Compares by identity: a provider owns the schema only if it returns the very
					// same Schema instance for that name, so a provider holding an equally named
					// but different schema does not match.
					if (schema == provider.getSchema(schema.getName()))
						return provider;
				}
				catch (DBException e) {
					// the exception is not reported
					return null;
				}
			}

			return null;
		}

		public void schemaUpdated(DBObjectProvider provider, DBObjectChange change) {
			DBObject db = change.getDBObject();
			if ( db instanceof Schema ) {
				Schema schema = (Schema) db;
				if ( change.hasNameChanged() ) {
					try {
						// Only tables, views and synonyms are re-reported on a schema rename;
						// sequences, although observed, are not passed to the change handlers
						// here.
						SchemaObject[] childObjects = provider.listObjects(new String[] {"TABLE", "VIEW", "SYNONYM"}, schema);
						for ( SchemaObject childObject : childObjects ) {
							// Each child resolves its provider again through its schema, rather
							// than using the provider that raised the event.
							OfflineDBObjectProvider offlineProvider = whoIsMyProvider(childObject);
							DatabaseChangeHandler changeHandler = DatabaseChangeHandlers.getChangeHandlerFor(
								childObject,
								offlineProvider,
								CollectionTools.collection(mwDatabases(offlineProvider.getName())));
							// The old schema name comes from the "name" entry of the changed
							// properties, which is expected to be present because hasNameChanged()
							// returned true.
							PropertyChangeEvent event = (PropertyChangeEvent) change.getPropertiesChanged().get("name");
							String oldSchemaName = (String) event.getOldValue();
							changeHandler.handleSchemaRenamed(schema, oldSchemaName, childObject);
						}
					} catch (DBException e) {
						FeedbackManager.reportException(e);
					}
				}
			}
		}
	}
}
