/*
 * Root node of the sessions model. It is built from an SPI manager and a TopLink context helper,
 * and both must be non-null. Construction loads every development database that the external
 * database repository names, then marks the whole branch clean. Session configurations come in two
 * ways: buildSessions adds one for a new location, and the persistence policy's refresh matches
 * the list against the locations the external sessions repository reports. The per-platform
 * managers and helpers are each created once and picked by deployment platform: ECLIPSELINK gets
 * the EclipseLink set and every other value gets the TopLink set.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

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
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassRepository;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalDatabaseRepository;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessions;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessionsRepository;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.DefaultChangeNotifier;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * Root (highest-level) node in the model hierarchy.
 */
public final class MWSessionsProject
	extends MWAbstractPersistenceModel
	implements CompositeRootRelationalMetaModel
{
	/**
	 * Starts as DefaultChangeNotifier.instance() and stays so until setChangeNotifier replaces it.
	 */
	private ChangeNotifier changeNotifier;
	private MWClassRepository classRepository;
	private DatabaseConnectionManager connectionManager;
	/**
	 * A synchronized set, filled directly at construction; after that, addDatabase and
	 * removeDatabase fire DATABASES_COLLECTION changes.
	 */
	private Set<MWDatabase> databases;
	private EclipseLinkDeploymentPlatformModelHelper eclipseLinkDeploymentPlatformModelHelper;
	private EclipseLinkEISPlatformManager eclipseLinkEISPlatformManager;
	private EclipseLinkServerPlatformManager eclipseLinkServerPlatformManager;
	private EclipseLinkXMLPlatformManager eclipseLinkXMLPlatformManager;
	/**
	 * A plain list; readers outside the model get snapshots through sessions() instead of this
	 * list.
	 */
	private List<MWSessions> sessions;
	private SPIManager spiManager;
	private TopLinkContextHelper topLinkContextHelper;
	private TopLinkDeploymentPlatformModelHelper topLinkDeploymentPlatformModelHelper;
	private TopLinkEISPlatformManager topLinkEISPlatformManager;
	private TopLinkServerPlatformManager topLinkServerPlatformManager;
	private TopLinkXMLPlatformManager topLinkXMLPlatformManager;
	private Node.Validator validator;

	/** Property name used by the external repository to synchronize the repository with the UI */
	public static final String DATABASES_COLLECTION = "databases";
	/** Property name used by the external repository to synchronize the repository with the UI */
	public static final String SESSIONS_COLLECTION = "sessions";


	// ********** constructors/initialization **********

	/**
	 * Construct the root of the sessions model, using the specified SPI manager
	 * to access the external repositories and the specified context helper
	 * for TopLink-specific services.
	 */
	public MWSessionsProject(SPIManager spiManager, TopLinkContextHelper topLinkContextHelper) {
		super(null);
		// Runs after the superclass constructor, and initializeDatabases needs the databases set
		// that initialize() creates.
		this.initialize(spiManager, topLinkContextHelper);
	}


	// ********** MWModel implementation **********

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Only the session configurations are reported as children here; the databases are not
		// added.
		children.addAll(this.sessions);
	}

	void addDatabase(MWDatabase database) {
		this.addItemToCollection(database, this.databases, DATABASES_COLLECTION);
	}

	@Override
	protected void addInsignificantAspectNamesTo(Set<String> insignificantAspectNames) {
		super.addInsignificantAspectNamesTo(insignificantAspectNames);
		insignificantAspectNames.add(SESSIONS_COLLECTION);
	}

	@Override
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		// Only the sessions are handed over as persistence children, so the databases are not
		// included.
		persistentChildren.addAll(this.sessions);
	}

	private void addSessions(MWSessions sessions) {
		this.addItemToCollection(sessions, this.sessions, SESSIONS_COLLECTION);
	}

	@Override
	protected void addTransientAspectNamesTo(Set<String> transientAspectNames) {
		super.addTransientAspectNamesTo(transientAspectNames);
		// Both collections are registered as transient aspects, while only sessions is also
		// insignificant.
		transientAspectNames.add(DATABASES_COLLECTION);
		transientAspectNames.add(SESSIONS_COLLECTION);
	}

	@Override
	protected SessionsProjectPersistencePolicy buildPersistencePolicy() {
		return new SessionsProjectPersistencePolicy();
	}

	private MWSessions buildSessions(ExternalSessions externalSessions) {
		return new MWSessions(this, externalSessions);
	}

	public MWSessions buildSessions(URL location, DeploymentPlatform deploymentPlatform) throws IOException {
		// The lookup must return null, so building a second configuration for a URL already held
		// fails; a null platform is rejected too.
		Assert.isLegal(this.getSessions(location) == null, "Sessions Configuration already exists for the given location");
		Assert.isLegal(deploymentPlatform != null, "The deployment platform cannot be null");

		ExternalSessionsRepository esr = this.getSPIManager().getExternalSessionsRepository();
		ExternalSessions sessions = esr.getSessions(location);
		// The external repository's existing configuration at this location is reused, and only
		// when it has none is a new one built for the platform. The wrapper is then added, which
		// fires a SESSIONS_COLLECTION change.
		if (sessions == null) {
			sessions = esr.buildSessions(location, deploymentPlatform);
		}
		MWSessions sessionConfig = this.buildSessions(sessions);
		this.addSessions(sessionConfig);
		return sessionConfig;
	}

	/**
	 * the root has no parent to check
	 */
	@Override
	protected void checkParent(Node parentNode) {
	}

	@Override
	public MWDatabase databaseNamed(String databaseName) {
		for (MWDatabase database : this.getDatabases()) {
			// Linear scan using valuesAreEqual; the first match wins and null means no database
			// has that name.
			if (this.valuesAreEqual(database.getName(), databaseName)) {
				return database;
			}
		}
		return null;
	}

	/*
	 * Delegates to the TopLink context helper.
	 */
	String decryptPassword(String encryptionClass, String password) {
		return this.topLinkContextHelper.decryptPassword(encryptionClass, password);
	}

	/*
	 * Delegates to the TopLink context helper.
	 */
	String encryptPassword(String encryptionClass, String password) {
		return this.topLinkContextHelper.encryptPassword(encryptionClass, password);
	}

	@Override
	protected ExternalSessionsRepository externalForm() {
		return this.spiManager.getExternalSessionsRepository();
	}

	@Override
	public ChangeNotifier getChangeNotifier() {
		return this.changeNotifier;
	}

	@Override
	public MWDatabaseConnectionManager getConnectionManager() {
		return this.connectionManager;
	}

	@Override
	public Set<MWDatabase> getDatabases() {
		return this.databases;
	}

	DeploymentPlatformModelHelper getDeploymentPlatformModelHelper(DeploymentPlatform deploymentPlatform) {
		// Switching on a null platform throws NullPointerException, and every value other than
		// ECLIPSELINK falls to the TopLink helper.
		switch (deploymentPlatform) {
			case ECLIPSELINK:
				return this.eclipseLinkDeploymentPlatformModelHelper;
			default:
				return this.topLinkDeploymentPlatformModelHelper;
		}
	}

	@Override
	public MWClassRepository getRepository() {
		return this.classRepository;
	}

	@Override
	public MWSessionsProject getRoot() {
		return this;
	}

	public EISPlatformManager getEISPlatformManager(DeploymentPlatform deploymentPlatform) {
		// Same selection as getDeploymentPlatformModelHelper: ECLIPSELINK or else TopLink.
		switch (deploymentPlatform) {
			case ECLIPSELINK:
				return this.eclipseLinkEISPlatformManager;
			default:
				return this.topLinkEISPlatformManager;
		}
	}

	public PlatformManager<ServerPlatformType> getServerPlatformManager(DeploymentPlatform deploymentPlatform) {
		// Same selection rule: ECLIPSELINK gets the EclipseLink manager and any other platform
		// gets TopLink's.
		switch (deploymentPlatform) {
			case ECLIPSELINK:
				return this.eclipseLinkServerPlatformManager;
			default:
				return this.topLinkServerPlatformManager;
		}
	}

	public MWSessions getSessions(URL location) {
		// Walks a snapshot and compares locations with URLFileSystem.equals. It returns null when
		// nothing matches, and buildSessions and the refresh both depend on that.
		for (Iterator<MWSessions> stream = this.sessions(); stream.hasNext(); ) {
			MWSessions sessions = stream.next();
			if (URLFileSystem.equals(location, sessions.getLocation())) {
				return sessions;
			}
		}
		return null;
	}

	List<MWSessions> getSessionsList() {
		return this.sessions;
	}

	@Override
	public SPIManager getSPIManager() {
		return this.spiManager;
	}

	public oracle.toplink.workbench.mappingsmodel.project.MWProject getTopLinkMap(String project) {
		return this.topLinkContextHelper.getTopLinkMap(project);
	}

	@Override
	public Node.Validator getValidator() {
		return this.validator;
	}

	public PlatformManager<XMLPlatformType> getXMLPlatformManager(DeploymentPlatform deploymentPlatform) {
		// Same selection rule as the other per-platform getters.
		switch (deploymentPlatform) {
			case ECLIPSELINK:
				return this.eclipseLinkXMLPlatformManager;
			default:
				return this.topLinkXMLPlatformManager;
		}
	}

	@Override
	public void hierarchyChanged(MWClass type) {
		System.out.println("TODO");
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.sessions = new ArrayList<MWSessions>();
		// Wrapped with Collections.synchronizedSet, so single calls on the set are synchronized,
		// but iterating it still needs external locking.
		this.databases = Collections.synchronizedSet(new HashSet<MWDatabase>());
		this.changeNotifier = DefaultChangeNotifier.instance();
		// No real validation runs until setValidator installs a validator.
		this.validator = NULL_VALIDATOR;

		this.topLinkEISPlatformManager = new TopLinkEISPlatformManager();
		this.topLinkServerPlatformManager = new TopLinkServerPlatformManager();
		this.topLinkDeploymentPlatformModelHelper = new TopLinkDeploymentPlatformModelHelper();
		this.topLinkXMLPlatformManager = new TopLinkXMLPlatformManager();

		this.eclipseLinkEISPlatformManager = new EclipseLinkEISPlatformManager();
		this.eclipseLinkServerPlatformManager = new EclipseLinkServerPlatformManager();
		this.eclipseLinkXMLPlatformManager = new EclipseLinkXMLPlatformManager();
		this.eclipseLinkDeploymentPlatformModelHelper = new EclipseLinkDeploymentPlatformModelHelper();
	}

	/*
	 * pre-condition: parent is <code>null</code>
	 */
	@Override
	protected void initialize(Node parentNode) {
		super.initialize(parentNode);
		// Both objects are created with this root as their owner, after the superclass part of
		// initialization.
		this.classRepository = new MWClassRepository(this);
		this.connectionManager = new DatabaseConnectionManager(this);
	}

	private void initialize(SPIManager spiManager, TopLinkContextHelper topLinkContextHelper) {
		// Both collaborators are required; each later delegation (passwords, TopLink maps,
		// descriptors, repositories) goes through them.
		Assert.isNotNull(spiManager, "The SPI manager cannot be null");
		Assert.isNotNull(topLinkContextHelper, "The TopLinkContextHelper cannot be null");

		this.spiManager = spiManager;
		this.topLinkContextHelper = topLinkContextHelper;

		this.initializeDatabases();

		// Runs last, so the databases just loaded are not recorded as unsaved changes.
		this.markEntireBranchClean();
	}

	private void initializeDatabases() {
		ExternalDatabaseRepository databaseRepository = this.getSPIManager().getExternalDatabaseRepository();
		for (Iterator<String> stream = databaseRepository.developmentDatabaseNames(); stream.hasNext();) {
			// Each database is refreshed from the repository before it is stored. It is added
			// straight to the set instead of through addDatabase, so no collection change is fired
			// during construction.
			MWDatabase database = new MWDatabase(this, stream.next());
			database.refresh();
			this.databases.add(database);
		}
	}

	public boolean isTopLinkDeploymentDescriptor(String project) {
		return this.topLinkContextHelper.isTopLinkDeploymentDescriptor(project);
	}

	void removeDatabase(MWDatabase database) {
		this.removeItemFromCollection(database, this.databases, DATABASES_COLLECTION);
	}

	public void removeSessions(MWSessions sessions) {
		this.removeItemFromCollection(sessions, this.sessions, SESSIONS_COLLECTION);
	}

	public Iterator<MWSessions> sessions() {
		// Iterates a copy, so a caller may add or remove sessions while walking it without
		// affecting the walk.
		return new CloneIterator<MWSessions>(this.sessions);	// clone to avoid concurrency problems
	}

	public int sessionsSize() {
		return this.sessions.size();
	}

	@Override
	public void setChangeNotifier(ChangeNotifier notifier) {
		this.changeNotifier = notifier;
	}

	@Override
	public void setValidator(Node.Validator validator) {
		this.validator = validator;
	}


	// ********** persistence policy **********

	/**
	 * Sessions Project persistence policy
	 */
	private class SessionsProjectPersistencePolicy implements ExternalPersistencePolicy {

		@Override
		public void refresh() {
			ExternalSessionsRepository externalSessionsRepository = MWSessionsProject.this.spiManager.getExternalSessionsRepository();
			this.refreshTopLinkSessions(externalSessionsRepository);
		}

		private void refreshTopLinkSessions(ExternalSessionsRepository externalSessionsRepository) {
			// A snapshot of the current configurations; each location still present is struck off,
			// and whatever is left has no matching location.
			Collection<MWSessions> existingSessions = CollectionTools.collection(MWSessionsProject.this.sessions());
			for (Iterator<URL> stream = externalSessionsRepository.sessionsLocations(); stream.hasNext();) {
				URL location = stream.next();
				MWSessions sessions = MWSessionsProject.this.getSessions(location);

				if (sessions == null) {
					// A failure while loading one location is reported to the FeedbackManager and
					// that location is skipped; the rest of the refresh goes on.
					try {
						ExternalSessions externalSessions = externalSessionsRepository.getSessions(location);
						sessions = MWSessionsProject.this.buildSessions(externalSessions);
						MWSessionsProject.this.addSessions(sessions);
					} catch (Exception e) {
						FeedbackManager.reportException(e);
					}
				} else {
					existingSessions.remove(sessions);
				}
			}
			// Example: the model holds A and B and the repository lists B and C; C is added, B is
			// kept, and A is removed here.
			for (MWSessions sessions : existingSessions) {
				MWSessionsProject.this.removeSessions(sessions);
			}
		}

		@Override
		public void update() {
		}

		@Override
		public void update(String aspectName) {
		}
	}

}
