/*
 * Root node of a mappings model that holds the development databases, a class repository and four
 * collections: sessions configurations, TopLink maps, ORM configurations and persistence
 * configurations. Construction passes no parent, stores the SPI manager and context helper, loads
 * one database per development database name from the SPI database repository, and then marks the
 * branch clean. The build methods take a URL, reject one that is already in the model, reuse the
 * repository's external form or have it build one, and add the converted result with a
 * collection-change aspect name. The inner persistence policy's refresh reconciles each collection
 * against the locations its repository reports.
 */
package oracle.toplink.workbench.mappingsmodel.toplink;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.mappingsmodel.CompositeRootRelationalMetaModel;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.MWAbstractPersistenceModel;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.TopLinkContextHelper;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabaseRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalORMRepository;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.persistence.ExternalPersistenceRepository;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessions;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionsRepository;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.DefaultChangeNotifier;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 *  The root meta model for the mappings model.
 *  It contains:
 *      - development databases
 *      - class repository (contains classes)
 *      - sessions configurations
 *      - TopLink maps
 *      - ORM and persistence configurations
 *
 * Responsibilities:
 *    - Act as the root node for mappings models.
 *    - Manage the development databases.
 */
public final class MWTopLinkProject extends MWAbstractPersistenceModel
                                 implements CompositeRootRelationalMetaModel {

    /** This change notifier is used to broadcast mappings model change events. */
    private ChangeNotifier changeNotifier;

    /** Primary class repository for all mappings projects. */
    private MWClassRepository classRepository;

    // Development Databases
    private Set<MWDatabase> databases;
        /**
         * Aspect name for the databases set; removeDatabase passes it when removing, and
         * addTransientAspectNamesTo registers it.
         */
        public static final String DATABASES_COLLECTION = "databases";

    private MWDatabaseConnectionManager connectionManager;

    /**
     * Set once during construction and must not be null; encryptPassword and decryptPassword
     * delegate to it.
     */
    private TopLinkContextHelper topLinkContextHelper;

    /**
     * Holds sessions configurations in the order they were added; the model should hold at most
     * one per location, and buildSessions asserts this before adding.
     */
    private Collection<MWSessions> sessions;
        public static final String SESSIONS_COLLECTION = "sessions";

    /**
     * TopLink maps, kept in insertion order; they are listed as children and their aspect name is
     * registered as transient.
     */
    private Collection<MWProject> topLinkMaps;
        public static final String TOPLINK_MAPS_COLLECTION = "topLinkMaps";

    /** The adapted spi manager */
    private SPIManager spiManager;

    // state validator
    private Validator validator;

    /**
     * ORM configurations, matched to repository locations by URL during refresh and by relative
     * path through getORMConfiguration(String).
     */
    private Collection<MWORMConfiguration> ormConfigurations;
        public static final String ORM_CONFIGURATIONS_COLLECTION = "ormConfigurations";

    /**
     * Persistence configurations, kept in insertion order and matched to repository locations by
     * URL during refresh.
     */
    private Collection<MWPersistenceConfiguration> persistenceConfigurations;
        public static final String PERSISTENCE_CONFIGURATIONS_COLLECTION = "persistenceConfigurations";
    // ********** constructors **********

    public MWTopLinkProject(SPIManager spiManager, TopLinkContextHelper topLinkContextHelper) {
        // The project is the root of the node tree, so it has no parent; checkParent accepts this
        // by doing nothing.
        super(null);
        // The SPI manager and helper are checked and stored here, after the superclass constructor
        // has returned, and then the databases are loaded from the SPI manager.
        initialize(spiManager, topLinkContextHelper);
    }

    /**
     * Appends the four configuration collections after the superclass's children, in this order:
     * sessions, TopLink maps, ORM configurations, persistence configurations.
     */
    protected void addChildrenTo(List<Node> children) {
        super.addChildrenTo(children);
        children.addAll(this.sessions);
        children.addAll(this.topLinkMaps);
        children.addAll(this.ormConfigurations);
        children.addAll(this.persistenceConfigurations);
    }

    private void addORMConfiguration(MWORMConfiguration ormConfiguration) {
        addItemToCollection(ormConfiguration, this.ormConfigurations, ORM_CONFIGURATIONS_COLLECTION);
    }

    private void addPersistenceConfiguration(MWPersistenceConfiguration persistenceConfiguration) {
        addItemToCollection(persistenceConfiguration, this.persistenceConfigurations, PERSISTENCE_CONFIGURATIONS_COLLECTION);
    }

    private void addSessions(MWSessions sessions) {
        addItemToCollection(sessions, this.sessions, SESSIONS_COLLECTION);
    }

    /**
     * Each of these five collections is rebuilt from the external repositories (databases in
     * initializeDatabases, the others in the persistence policy's refresh), and all five aspect
     * names are added here as transient.
     */
    protected void addTransientAspectNamesTo(Set<String> transientAspectNames) {
        super.addTransientAspectNamesTo(transientAspectNames);
        transientAspectNames.add(DATABASES_COLLECTION);
        transientAspectNames.add(SESSIONS_COLLECTION);
        transientAspectNames.add(TOPLINK_MAPS_COLLECTION);
        transientAspectNames.add(ORM_CONFIGURATIONS_COLLECTION);
        transientAspectNames.add(PERSISTENCE_CONFIGURATIONS_COLLECTION);
    }

    private MWORMConfiguration buildORMConfiguration(ExternalORMConfiguration externalORMConfiguration) {
        return null;
    }

    public MWORMConfiguration buildORMConfiguration(URL location) throws IOException {
        // Precondition: no ORM configuration in the model may match this location under
        // URLFileSystem.equals; a second build for the same location fails here.
        Assert.isLegal(getORMConfiguration(location) == null, "ORM configuration already exists for the given location");
        ExternalORMRepository repository = this.spiManager.getExternalORMRepository();
        // An existing external configuration at the location is reused; the repository is asked to
        // build a new one only when it has none, and only that path can throw IOException.
        ExternalORMConfiguration externalORMConfiguration = repository.getORMConfiguration(location);
        if (externalORMConfiguration == null) {
            externalORMConfiguration = repository.buildORMConfiguration(location);
        }
        MWORMConfiguration ormConfiguration = this.buildORMConfiguration(externalORMConfiguration);
        // Adding goes through addItemToCollection under ORM_CONFIGURATIONS_COLLECTION, so
        // listeners are told of the new configuration.
        this.addORMConfiguration(ormConfiguration);
        return ormConfiguration;
    }

    private MWPersistenceConfiguration buildPersistenceConfiguration(ExternalPersistenceConfiguration externalPersistenceConfiguration) {
        return null;
    }

    public MWPersistenceConfiguration buildPersistenceConfiguration(URL location) throws IOException {
        // Same pattern as the ORM build: the location must be new to the model, the repository's
        // existing external form is preferred, and the result is added under
        // PERSISTENCE_CONFIGURATIONS_COLLECTION.
        Assert.isLegal(getPersistenceConfiguration(location) == null, "Persistence configuration already exists for the given location");
        ExternalPersistenceRepository repository = this.spiManager.getExternalPersistenceConfigurationRepository();
        ExternalPersistenceConfiguration externalPersistenceConfiguration = repository.getPersistenceConfiguration(location);
        if (externalPersistenceConfiguration == null) {
            externalPersistenceConfiguration = repository.buildPersistenceConfiguration(location);
        }
        MWPersistenceConfiguration persistenceConfiguration = this.buildPersistenceConfiguration(externalPersistenceConfiguration);
        this.addPersistenceConfiguration(persistenceConfiguration);
        return persistenceConfiguration;
    }

    protected TopLinkProjectPersistencePolicy buildPersistencePolicy() {
        return new TopLinkProjectPersistencePolicy();
    }

    private MWSessions buildSessions(ExternalSessions externalSessions) {
        return null;
    }

    public MWSessions buildSessions(URL location, DeploymentPlatform deploymentPlatform) throws IOException {
        // Both checks run before the repository is touched, so a duplicate location or a null
        // platform fails without building anything.
        Assert.isLegal(getSessions(location) == null, "Sessions Configuration already exists for the given location");
        Assert.isLegal(deploymentPlatform != null, "The deployment platform cannot be null");
        ExternalSessionsRepository repository = this.spiManager.getExternalSessionsRepository();
        // The deployment platform only takes effect when the repository has no sessions at this
        // location; an existing external sessions configuration is reused as it stands.
        ExternalSessions externalSessions = repository.getSessions(location);
        if (externalSessions == null) {
            externalSessions = repository.buildSessions(location, deploymentPlatform);
        }
        MWSessions sessions = this.buildSessions(externalSessions);
        // Added under SESSIONS_COLLECTION, which later makes getSessions(location) and
        // refreshSessions treat this location as present.
        this.addSessions(sessions);
        return sessions;
    }


    /**
     * Accepts any parent, including the null passed by the constructor, because the project is the
     * root.
     */
    protected void checkParent(Node parentNode) {
        // the project is the root and can have no parent
    }

    /**
     * Convenience method that searches for a database with the specified name.
     */
    public MWDatabase databaseNamed(String databaseName) {
        // Linear scan over the databases set; the first database whose name matches by
        // valuesAreEqual is returned, and null if none matches.
        for (MWDatabase database : getDatabases()) {
            if (valuesAreEqual(database.getName(), databaseName)) {
                return database;
            }
        }
        return null;
    }

    /**
     * Use the {@link TopLinkContextHelper} to decrypt the specified password with
     * a class with the specified name.
     */
    public String decryptPassword(String encryptionClass, String password) {
        // The helper does the work; the encryption class is named by string and both arguments are
        // passed through unchanged.
        return this.topLinkContextHelper.decryptPassword(encryptionClass, password);
    }

    public String displayString() {
        return "";
    }

    /**
     * Use the {@link TopLinkContextHelper} to encrypt the specified password with
     * a class with the specified name.
     */
    public String encryptPassword(String encryptionClass, String password) {
        // Counterpart of decryptPassword, passing the class name and password to the same helper.
        return this.topLinkContextHelper.encryptPassword(encryptionClass, password);
    }

    protected ExternalForm externalForm() {
        return null;
    }

    public ChangeNotifier getChangeNotifier() {
        return this.changeNotifier;
    }

    public MWDatabaseConnectionManager getConnectionManager() {
        return connectionManager;
    }

    // ********** instance methods **********

    /**
     * Return the collection of every development database defined in the model.
     *
     * This collection is filled during the initialization of the project.
     */
    public Set<MWDatabase> getDatabases() {
        // Returns the set held by the project rather than a copy, so callers see databases added
        // or removed later.
        return this.databases;
    }

    public DeploymentPlatform getDeploymentPlatform() {
        return null;
    }

    /**
     * Return the ORM configuration with the specified relative path
     * or null if it is not found or non-existent.
     * There should be at most one ORM configuration with the specified
     * relativePath.
     */
    public MWORMConfiguration getORMConfiguration(String relativePath) {
        // Matches by exact String equality on the relative path and returns the first match in
        // insertion order; unlike the URL overload it does not use URLFileSystem.equals.
        Iterator<MWORMConfiguration> iter = ormConfigurations();
        while(iter.hasNext()) {
            MWORMConfiguration ormConfiguration = (MWORMConfiguration)iter.next();
            if(ormConfiguration.getRelativePath().equals(relativePath)) {
                return ormConfiguration;
            }
        }
        return null;
    }

    /**
     * Return the ORM configuration with the specified location
     * or null if it is not found or non-existent.
     * There should be at most one ORM configuration with the specified
     * location.
     */
    public MWORMConfiguration getORMConfiguration(URL location) {
        // Compares with URLFileSystem.equals rather than URL.equals, and returns the first
        // matching configuration in insertion order, or null.
        Iterator<MWORMConfiguration> iter = ormConfigurations();
        while(iter.hasNext()) {
            MWORMConfiguration ormConfiguration = (MWORMConfiguration)iter.next();
            if(URLFileSystem.equals(location, ormConfiguration.getLocation())) {
                return ormConfiguration;
            }
        }
        return null;
    }

    /**
     * Return the persistence configuration with the specified location
     * or null if it is not found or non-existent.
     * There should be at most one persistence configuration with the specified
     * location.
     */
    public MWPersistenceConfiguration getPersistenceConfiguration(URL location) {
        // Same lookup as for ORM configurations: the first persistence configuration whose
        // location matches under URLFileSystem.equals, or null.
        Iterator<MWPersistenceConfiguration> iter = persistenceConfigurations();
        while (iter.hasNext()) {
            MWPersistenceConfiguration persistenceConfiguration = iter.next();
            if (URLFileSystem.equals(persistenceConfiguration.getLocation(), location)) {
                return persistenceConfiguration;
            }
        }
        return null;
    }

    public MWClassRepository getRepository() {
        return this.classRepository;
    }

    public MWTopLinkProject getRoot() {
        return this;
    }

    /**
     * Return the sessions configuration with the specified location
     * or null if it is not found or non-existent.
     * There should be at most one sessions configuration with the specified
     * location.
     */
    public MWSessions getSessions(URL location) {
        // Used by buildSessions to reject duplicates and by refreshSessions to decide whether a
        // repository location is already represented.
        Iterator<MWSessions> iter = sessions();
        while(iter.hasNext()) {
            MWSessions sessions = (MWSessions)iter.next();
            if(URLFileSystem.equals(location, sessions.getLocation())) {
                return sessions;
            }
        }
        return null;
    }

    public SPIManager getSPIManager() {
        return spiManager;
    }

    public MWProject getTopLinkMap(URL location) {
        Iterator<MWProject> iter = topLinkMaps();
        while(iter.hasNext()) {
            MWProject topLinkMap = (MWProject)iter.next();
        }
        return null;
    }

    public Validator getValidator() {
        return validator;
    }

    public void hierarchyChanged(MWClass type) {
    }

    protected void initialize() {
        super.initialize();
        // Starts as NULL_VALIDATOR until setValidator supplies another one.
        this.validator = NULL_VALIDATOR;
        // Starts with the shared default notifier; setChangeNotifier can replace it.
        this.changeNotifier = DefaultChangeNotifier.instance();
        // The databases are held in a synchronized hash set, so they have no order and an equal
        // database is stored only once.
        this.databases = Collections.synchronizedSet(new HashSet<>());
        // The four configuration collections are array lists, so they keep insertion order and
        // permit duplicates; the build methods' assertions keep locations unique.
        this.sessions = new ArrayList<>();
        this.topLinkMaps = new ArrayList<>();
        this.ormConfigurations = new ArrayList<>();
        this.persistenceConfigurations = new ArrayList<>();
    }

    protected void initialize(Node parentNode) {
        super.initialize(parentNode);
        // The class repository is created with this project as its owner when the node is
        // initialized with its parent.
        this.classRepository = new MWClassRepository(this);
    }

    private void initialize(SPIManager spiManager, TopLinkContextHelper topLinkContextHelper) {
        // Both collaborators are required: the SPI manager supplies every external repository and
        // the helper handles password encryption.
        Assert.isNotNull(spiManager, "The SPI manager cannot be null");
        Assert.isNotNull(topLinkContextHelper, "The TopLinkContextHelper cannot be null");
        this.spiManager = spiManager;
        this.topLinkContextHelper = topLinkContextHelper;
        // Databases are loaded before markEntireBranchClean, so that call also covers the
        // databases just added.
        this.initializeDatabases();
        this.markEntireBranchClean();
    }

    private void initializeDatabases() {
        // Every name the repository lists becomes an MWDatabase that is refreshed before it is
        // stored; if the repository lists no names, the set stays empty.
        ExternalDatabaseRepository repository = this.getSPIManager().getExternalDatabaseRepository();
        Iterator<String> iter = repository.developmentDatabaseNames();
        while (iter.hasNext()) {
            MWDatabase database = new MWDatabase(this, iter.next());
            database.refresh();
            // Adds to the set directly instead of through addItemToCollection, so no
            // DATABASES_COLLECTION change is reported for these initial databases.
            this.databases.add(database);
        }
    }

    public Iterator<MWORMConfiguration> ormConfigurations() {
        return new CloneIterator<>(this.ormConfigurations);
    }

    public int ormConfigurationsSize() {
        return this.ormConfigurations.size();
    }

    public Iterator<MWPersistenceConfiguration> persistenceConfigurations() {
        return new CloneIterator<>(this.persistenceConfigurations);
    }

    public int persistenceConfigurationsSize() {
        return this.persistenceConfigurations.size();
    }

    /**
     * Remove the specified database from the list of development databases.
     */
    void removeDatabase(MWDatabase database) {
        // Package-private; removal goes through removeItemFromCollection, so unlike the initial
        // load it reports a DATABASES_COLLECTION change.
        removeItemFromCollection(database, this.databases, DATABASES_COLLECTION);
    }

    /**
     * Only the refresh reconciliation calls this, for configurations whose location the repository
     * no longer lists.
     */
    private void removeORMConfiguration(MWORMConfiguration ormConfiguration) {
        removeItemFromCollection(ormConfiguration, this.ormConfigurations, ORM_CONFIGURATIONS_COLLECTION);
    }

    private void removePersistenceConfiguration(MWPersistenceConfiguration persistenceConfiguration) {
        removeItemFromCollection(persistenceConfiguration, this.persistenceConfigurations, PERSISTENCE_CONFIGURATIONS_COLLECTION);
    }

    private void removeSessions(MWSessions sessions) {
        removeItemFromCollection(sessions, this.sessions, SESSIONS_COLLECTION);
    }

    private void removeTopLinkMap(MWProject topLinkMap) {
        removeItemFromCollection(topLinkMap, this.topLinkMaps, TOPLINK_MAPS_COLLECTION);
    }

    public Iterator<MWSessions> sessions() {
        return new CloneIterator<>(this.sessions);
    }

    public int sessionsSize() {
        return this.sessions.size();
    }

    public void setChangeNotifier(ChangeNotifier changeNotifier) {
        this.changeNotifier = changeNotifier;
    }

    public void setValidator(Validator validator) {
        this.validator = validator;
    }

    public Iterator<MWProject> topLinkMaps() {
        return new CloneIterator<>(this.topLinkMaps);
    }
    public int topLinkMapSize() {
        return this.topLinkMaps.size();
    }

    /**
     * This persistence policy is responsible for keeping the mappings model in sync with the
     * TopLink data files.
     */
    private class TopLinkProjectPersistencePolicy implements ExternalPersistencePolicy {

        /**
         * Refreshes the four collections in this order: TopLink maps, sessions, persistence
         * configurations, then ORM configurations; each step consults only its own repository.
         */
        public void refresh() {
            this.refreshTopLinkMaps();
            this.refreshSessions();
            this.refreshPersistenceConfigurations();
            this.refreshORMConfigurations();
        }

        /**
         * Reconciles the model with the repository: for existing {A, B} and repository locations
         * [A, C], A is found and struck from the leftovers, C is fetched, built and added, and the
         * leftover B is removed.
         */
        private void refreshORMConfigurations() {
            ExternalORMRepository repository = MWTopLinkProject.this.spiManager.getExternalORMRepository();
            // A separate copy of the current configurations, taken before the loop, so striking
            // matches from it leaves the model unchanged and configurations added in the loop are
            // never treated as leftovers.
            Collection<MWORMConfiguration> existingORMConfigurations = CollectionTools.collection(ormConfigurations());
            Iterator<URL> iter = repository.ormConfigurationLocations();
            while (iter.hasNext()) {
                URL location = (URL) iter.next();
                MWORMConfiguration ormConfiguration = getORMConfiguration(location);
                if (ormConfiguration == null) {
                    // A failure for one location is reported through FeedbackManager and the loop
                    // moves on to the next location, so one bad file does not stop the rest from
                    // loading.
                    try {
                        ExternalORMConfiguration externalORMConfiguration = repository.getORMConfiguration(location);
                        ormConfiguration = buildORMConfiguration(externalORMConfiguration);
                        addORMConfiguration(ormConfiguration);
                    } catch (Exception e) {
                        FeedbackManager.reportException(e);
                    }
                } else {
                    existingORMConfigurations.remove(ormConfiguration);
                }
            }
            // Removal waits until every location has been seen, so a configuration is dropped only
            // when no repository location matched it.
            for (Iterator<MWORMConfiguration> stream = existingORMConfigurations.iterator(); stream.hasNext(); ) {
                MWORMConfiguration ormConfiguration = stream.next();
                removeORMConfiguration(ormConfiguration);
            }
        }

        /**
         * Same reconciliation as for ORM configurations, using the persistence repository's
         * locations and URL matching through getPersistenceConfiguration.
         */
        private void refreshPersistenceConfigurations() {
            ExternalPersistenceRepository repository = spiManager.getExternalPersistenceConfigurationRepository();
            Collection<MWPersistenceConfiguration> existingPersistenceConfigurations = CollectionTools.collection(persistenceConfigurations());
            Iterator<URL> iter = repository.persistenceConfigurationLocations();
            while (iter.hasNext()) {
                URL location = (URL)iter.next();
                MWPersistenceConfiguration persistenceConfiguration = getPersistenceConfiguration(location);
                if(persistenceConfiguration == null) {
                    try {
                        ExternalPersistenceConfiguration externalPersistenceConfiguration = repository.getPersistenceConfiguration(location);
                        persistenceConfiguration = buildPersistenceConfiguration(externalPersistenceConfiguration);
                        addPersistenceConfiguration(persistenceConfiguration);
                    }catch(Exception e) {
                        // As in the ORM refresh, the exception is reported and the location is
                        // skipped; nothing was added for it, so it is simply absent from the
                        // model.
                        FeedbackManager.reportException(e);
                    }
                }
                else {
                    existingPersistenceConfigurations.remove(persistenceConfiguration);
                }
            }
            for (Iterator<MWPersistenceConfiguration> stream = existingPersistenceConfigurations.iterator(); stream.hasNext(); ) {
                // Persistence configurations still here matched none of the repository's locations
                // in this refresh.
                MWPersistenceConfiguration persistenceConfiguration = (MWPersistenceConfiguration)stream.next();
                removePersistenceConfiguration(persistenceConfiguration);
            }
        }

        /**
         * Reconciles sessions configurations with the sessions repository's locations in the same
         * way: unknown locations are loaded and added, matched ones are kept, and unmatched ones
         * are removed.
         */
        private void refreshSessions() {
            ExternalSessionsRepository externalSessionsRepository = MWTopLinkProject.this.spiManager.getExternalSessionsRepository();
            Collection<MWSessions> existingSessions = CollectionTools.collection(sessions());
            Iterator<URL> iter = externalSessionsRepository.sessionsLocations();
            while (iter.hasNext()) {
                URL location = (URL)iter.next();
                MWSessions sessions = getSessions(location);
                if(sessions == null) {
                    try {
                        ExternalSessions externalSessions = externalSessionsRepository.getSessions(location);
                        // The repository's existing external sessions are used here, so unlike
                        // buildSessions(URL, DeploymentPlatform) no deployment platform is
                        // involved.
                        sessions = buildSessions(externalSessions);
                        addSessions(sessions);
                    }catch(Exception e) {
                        FeedbackManager.reportException(e);
                    }
                }
                else {
                    existingSessions.remove(sessions);
                }
            }
            // Sessions configurations still in the copy matched none of the repository's locations
            // and are removed, each with a SESSIONS_COLLECTION change.
            for (Iterator<MWSessions> stream = existingSessions.iterator(); stream.hasNext(); ) {
                MWSessions sessions = (MWSessions)stream.next();
                removeSessions(sessions);
            }
        }

        private void refreshTopLinkMaps() {
        }

        public void update() {
        }

        public void update(String aspectName) {
        }

    }

}
