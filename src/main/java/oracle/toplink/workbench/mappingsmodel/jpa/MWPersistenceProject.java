package oracle.toplink.workbench.mappingsmodel.jpa;

import java.io.IOException;
import java.net.URL;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.mappingsmodel.CompositeRootRelationalMetaModel;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabaseRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceRepository;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.DefaultChangeNotifier;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Root of the JPA workbench model.
 *
 * A project consists of:
 *     1. the development databases
 *     2. the persistence configurations
 *     3. the ORM configurations
 *     4. the class repository
 */
public class MWPersistenceProject
	extends JPASingleSourcePersistentObject<SPIManager>
	implements CompositeRootRelationalMetaModel
{
	/** notification support */
	private ChangeNotifier changeNotifier;
	/**
	 * Volatile so a validator set by one thread is seen by others without locking.
	 */
	private volatile Node.Validator validator;

	/** This is the service broker for the registered SPI plugins */
	private SPIManager spiManager;

	/** contain the in-memory MW meta-model */
	private MWClassRepository classRepository;

	/**
	 * A project can have MWDatabases representing databases.
	 * 
	 * There should be one MWDatabase object per defined development 
	 * connection.
	 */
	private Set<MWDatabase> databases;

	// ********** metamodel collections **********
	private List<MWPersistenceConfiguration> persistenceConfigurations;
	private List<MWORMConfiguration> ormConfigurations;

	
	// ********* connection managers **************
	private MWPersistenceConnectionManager dbConnectionManager;
	
	// ********** collection names **********
	public static final String DATABASES_COLLECTION = "databases";
	public static final String PERSISTENCE_CONFIGURATIONS_COLLECTION = "persistenceConfigurations";
	public static final String ORM_CONFIGURATIONS_COLLECTION = "ormConfigurations";

	// ********** constructors/initialization **********
	public MWPersistenceProject(SPIManager spiManager) {
		// The project is the root node, so it has no parent; checkParent accepts only this.
		super((JPAPersistentObject) null);
		this.spiManager = spiManager;
		
		// The repository is built before the databases.
		this.initializeRepository();
		this.initializeDatabases();
	}

	/**
	 * Build the class repository
	 */
	private void initializeRepository() {
		this.classRepository = new MWClassRepository(this);
	}

	/**
	 * The project's connection manager tracks changes to database connections.
	 */
	public MWDatabaseConnectionManager getConnectionManager() {
		return this.dbConnectionManager;
	}

	/**
	 * Build a database model for each defined development connection
	 */
	private void initializeDatabases() {
		// Synchronized because databases may be read and changed from more than one thread;
		// iterate through databases(), which clones, rather than getDatabases().
		this.databases = Collections.synchronizedSet(new HashSet<MWDatabase>());

		ExternalDatabaseRepository repository = this.getSPIManager().getExternalDatabaseRepository();
		
		for (Iterator<String> dbNames = repository.developmentDatabaseNames(); dbNames.hasNext(); ){
			// One MWDatabase per development connection name, each refreshed as it is built.
			MWDatabase database = new MWDatabase(this, dbNames.next());
			database.refresh();
			this.databases.add(database);
		}
	}

	/**
	 * dev connections
	 * @return Set<MWDatabase> dev databases defined by the dev connections
	 */
	public Set<MWDatabase> getDatabases() {
		return this.databases;
	}

	public void addDatabase(MWDatabase database) {
		this.addItemToCollection(database, this.databases, DATABASES_COLLECTION);
	}

	public void removeDatabase(MWDatabase database) {
		this.removeItemFromCollection(database, this.databases, DATABASES_COLLECTION);
	}

	public Iterator<MWDatabase> databases() {
		return new CloneIterator<MWDatabase>(this.databases);
	}

	public int databasesSize() {
		return this.databases.size();
	}

	/**
	 * Linear search by exact, case-sensitive name; returns null when nothing matches.
	 */
	public MWDatabase databaseNamed(String databaseName) {

		for (Iterator<MWDatabase> stream = this.getDatabases().iterator(); stream.hasNext(); ) {
			MWDatabase db = stream.next();
			// Assumes every database has a non-null name.
			if (db.getName().equals(databaseName))
				return db;
		}
		return null;
	}

	public String displayString() {
		return StringTools.CR;
	}

	@Override
	protected void checkParent(Node parent) {
		// can only have null
	}

	public ChangeNotifier getChangeNotifier() {
		return this.changeNotifier;
	}

	public Validator getValidator() {
		return this.validator;
	}

	/**
	 * Called from the superclass constructor, before spiManager is assigned in this class's
	 * constructor, so nothing here may depend on the SPI manager.
	 */
	@Override
	protected void initialize() {
		super.initialize();

		// The connection manager is created here so it exists before any connection notification.
		this.dbConnectionManager = new MWPersistenceConnectionManager(this);
		this.changeNotifier = DefaultChangeNotifier.instance();
		// A placeholder validator until one is set, so getValidator never returns null after
		// construction.
		this.validator = NULL_VALIDATOR;
		this.persistenceConfigurations = new Vector<MWPersistenceConfiguration>();
		this.ormConfigurations = new Vector<MWORMConfiguration>();
	}

	public void setChangeNotifier(ChangeNotifier changeNotifier) {
		this.changeNotifier = changeNotifier;
	}

	public void setValidator(Validator validator) {
		this.validator = validator;
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Persistence configurations are listed before ORM configurations as children, the reverse
		// of the persistence-children order below.
		children.addAll(this.persistenceConfigurations);
		children.addAll(this.ormConfigurations);
	}

	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.addAll(this.ormConfigurations);
		children.addAll(this.persistenceConfigurations);
	}
	
	// ********** transient aspects **********

	@Override
	protected void addTransientAspectNamesTo(Set<String> transientAspectNames) {
		super.addTransientAspectNamesTo(transientAspectNames);
		transientAspectNames.add(DATABASES_COLLECTION);
		transientAspectNames.add(ORM_CONFIGURATIONS_COLLECTION);
		transientAspectNames.add(PERSISTENCE_CONFIGURATIONS_COLLECTION);
	}

	// ********** orm configuration construction/removal **********

	/**
	 * Return the ORM configuration corresponding to the
	 * location specified. Return null if one could not be found.
	 * @param location the URL of the orm.xml file belonging to the configuration
	 * @return the configuration associated with the location specified/null if not found
	 */
	public MWORMConfiguration getORMConfiguration(URL location) {
		for (Iterator<MWORMConfiguration> i = this.ormConfigurations(); i.hasNext(); ) {
			MWORMConfiguration config = i.next();
			if (URLFileSystem.equals(location, config.getLocation()) ) {
				return config;
			}
		}
		return null;
	}

	/**
	 * Compares with equals on the configuration's relative path, which must not be null.
	 */
	public MWORMConfiguration getORMConfiguration(String relativePath){
		for (Iterator<MWORMConfiguration> i = this.ormConfigurations(); i.hasNext(); ) {
			MWORMConfiguration config = i.next();
			if (config.getRelativePath().equals(relativePath)) {
				return config;
			}
		}
		return null;
	}

	/**
	 * Build/add an ORM configuration for the specified location.
	 * Throw an exception if one already exists for the given location.
	 */
	public MWORMConfiguration buildORMConfiguration(URL location) throws IOException {
		// Only one ORM configuration per location; a second build for the same URL fails the
		// assertion.
		Assert.isLegal( this.getORMConfiguration(location) == null, "ORM configuration already exists for the given location"); //$NON-NLS-1$
		ExternalORMRepository repos = this.getSPIManager().getExternalORMRepository();
		ExternalORMConfiguration exConfig = repos.getORMConfiguration(location);
		// An existing external file is reused; a new one is built only when the repository has
		// none at that location.
		if (exConfig == null) {
			exConfig = repos.buildORMConfiguration(location);
		}
		MWORMConfiguration config = this.buildORMConfiguration(exConfig);
		this.addORMConfiguration(config);
		return config;
	}

	/**
	 * Internal method to build an ORM configuration
	 */
	private MWORMConfiguration buildORMConfiguration(ExternalORMConfiguration exConfig) {
		return new MWORMConfiguration(this, exConfig);
	}

	/**
	 * Adds the ORM configuration specified to the ORM configurations
	 * collection managed by this project
	 */
	private void addORMConfiguration(MWORMConfiguration ormConfiguration) {
		this.addItemToCollection(ormConfiguration, this.ormConfigurations, ORM_CONFIGURATIONS_COLLECTION);
	}

	/**
	 * Remove the ORM configuration specified
	 */
	public void removeORMConfiguration(MWORMConfiguration configuration) {
		this.removeItemFromCollection(configuration, this.ormConfigurations, ORM_CONFIGURATIONS_COLLECTION);
	}

	/**
	 * Returns an iterator over the project's ORM configurations.
	 * This cannot be modified directly - modifications must be
	 * made using the aspect collection API provided.
	 */
	public Iterator<MWORMConfiguration> ormConfigurations() {
		return new CloneIterator<MWORMConfiguration>(this.ormConfigurations);
	}

	/**
	 * Returns the size of the ORM configurations collection
	 */
	public int ormConfigurationsSize() {
		return this.ormConfigurations.size();
	}

	// ********** persistence configuration construction/removal **********

	/**
	 * Adds the persistence configuration specified to the persistence configurations
	 * collection managed by this project
	 */
	private void addPersistenceConfiguration(MWPersistenceConfiguration persistenceConfiguration) {
		this.addItemToCollection(persistenceConfiguration, this.persistenceConfigurations, PERSISTENCE_CONFIGURATIONS_COLLECTION);
	}

	/**
	 * Build/add a persistence configuration for the specified location.
	 * Throw an exception if one already exists for the given location.
	 */
	public MWPersistenceConfiguration buildPersistenceConfiguration(URL location) throws IOException {
		// Only one persistence configuration per location, as with ORM configurations.
		Assert.isLegal( this.getPersistenceConfiguration(location) == null, "Persistence configuration already exists for the given location");
		
		ExternalPersistenceRepository repos = this.getSPIManager().getExternalPersistenceConfigurationRepository();
		ExternalPersistenceConfiguration exConfig = repos.getPersistenceConfiguration(location);
		if (exConfig == null) {
			exConfig = repos.buildPersistenceConfiguration(location);
		}
		MWPersistenceConfiguration config = buildPersistenceConfiguration(exConfig);
		this.addItemToCollection(config, this.persistenceConfigurations, PERSISTENCE_CONFIGURATIONS_COLLECTION);
		return config;
	}


	/**
	 * Build a persistence configuration using the SPI Persistence configuration as a backing
	 * @param exConfig the persistence configuration to build the object with
	 */
	private MWPersistenceConfiguration buildPersistenceConfiguration(ExternalPersistenceConfiguration exConfig) {
		return new MWPersistenceConfiguration(this, exConfig);
	}

	/**
	 * Remove the persistence configuration specified
	 */
	public void removePersistenceConfiguration(MWPersistenceConfiguration config) {
		this.removeItemFromCollection(config, this.persistenceConfigurations, PERSISTENCE_CONFIGURATIONS_COLLECTION);
	}


	/**
	 * Return the persistence configuration corresponding to the
	 * location specified. Return null if one could not be found.
	 * @param location the URL of the persistence xml file belonging to the persistence configuration
	 * @return the persistence configuration associated with the location specified/null if not found
	 */
	public MWPersistenceConfiguration getPersistenceConfiguration(URL location) {
		for (Iterator<MWPersistenceConfiguration> i = this.persistenceConfigurations(); i.hasNext(); ) {
			MWPersistenceConfiguration config = i.next();
			if (URLFileSystem.equals(config.getLocation(), location) ) {
				return config;
			}
		}
		return null;
	}

	/**
	 * Returns an iterator over the project's persistence configurations.
	 * This cannot be modified directly - modifications must be
	 * made using the aspect collection API provided.
	 */
	public Iterator<MWPersistenceConfiguration> persistenceConfigurations() {
		return new CloneIterator<MWPersistenceConfiguration>(this.persistenceConfigurations);
	}
	
	//********* MWModel Implementation ************
	
	public final SPIManager getSPIManager() {
		return this.spiManager;
	}

	public final MWClassRepository getRepository(){
		return this.classRepository;
	}

	public void hierarchyChanged(MWClass type) {
		// no-op
	}
	
	public SPIManager getExternalForm() {
		return this.getSPIManager();
	}

	public ExternalPersistencePolicy buildPersistencePolicy() {
		return new PersistencePolicy();
	}
	
	private class PersistencePolicy implements ExternalPersistencePolicy {

		/**
		 * ORM configurations are refreshed before persistence units.
		 */
		public void refresh() {
			this.refreshORMConfigurations();
			this.refreshPersistenceUnits();
		}

		private void refreshORMConfigurations() {
			ExternalORMRepository repository = MWPersistenceProject.this.spiManager.getExternalORMRepository();
			// Starts as a copy of all current configurations; whatever is still left after the
			// scan has no external location and is removed.
			Collection<MWORMConfiguration> existingORMConfigurations =
				CollectionTools.collection(MWPersistenceProject.this.ormConfigurations());
			Iterator<URL> iter = repository.ormConfigurationLocations();
			while (iter.hasNext()) {
				URL location = iter.next();
				MWORMConfiguration ormConfiguration = MWPersistenceProject.this.getORMConfiguration(location);
				if (ormConfiguration == null) {
					// A location that fails to load is reported and skipped, so one bad file does
					// not stop the refresh of the others.
					try {
						ExternalORMConfiguration externalORMConfiguration = repository.getORMConfiguration(location);
						ormConfiguration = MWPersistenceProject.this.buildORMConfiguration(externalORMConfiguration);
						MWPersistenceProject.this.addORMConfiguration(ormConfiguration);
					} catch (Exception e) {
						FeedbackManager.reportException(e);
					}
				}
				else {
					existingORMConfigurations.remove(ormConfiguration);
				}
			}
			// Removal is done after the scan so the live collection is not changed while its
			// locations are being matched.
			for (MWORMConfiguration ormConfiguration : existingORMConfigurations) {
				MWPersistenceProject.this.removeORMConfiguration(ormConfiguration);
			}
		}

		private void refreshPersistenceUnits() {
			ExternalPersistenceRepository repository = MWPersistenceProject.this.spiManager.getExternalPersistenceConfigurationRepository();
			Collection<MWPersistenceConfiguration> existingPersistenceConfigurations =
				CollectionTools.collection(MWPersistenceProject.this.persistenceConfigurations());
			// Same reconcile-by-location scheme as the ORM configurations: add new, keep matched,
			// drop the rest.
			Iterator<URL> iter = repository.persistenceConfigurationLocations();
			while (iter.hasNext()) {
				URL location = iter.next();
				MWPersistenceConfiguration persistenceConfiguration = MWPersistenceProject.this.getPersistenceConfiguration(location);
				if (persistenceConfiguration == null) {
					try {
						ExternalPersistenceConfiguration externalPersistenceConfiguration = repository.getPersistenceConfiguration(location);
						persistenceConfiguration = MWPersistenceProject.this.buildPersistenceConfiguration(externalPersistenceConfiguration);
						MWPersistenceProject.this.addPersistenceConfiguration(persistenceConfiguration);
					} catch (Exception e) {
						FeedbackManager.reportException(e);
					}
				}
				else {
					existingPersistenceConfigurations.remove(persistenceConfiguration);
				}
			}
			for (MWPersistenceConfiguration persistenceConfiguration : existingPersistenceConfigurations) {
				MWPersistenceProject.this.removePersistenceConfiguration(persistenceConfiguration);
			}
		}

		/**
		 * Nothing to push; the project has no external state of its own to write.
		 */
		public void update() {
			// no-op
		}

		public void update(String aspectName) {
			// no-op
		}
		
	}
}
