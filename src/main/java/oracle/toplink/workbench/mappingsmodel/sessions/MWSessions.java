package oracle.toplink.workbench.mappingsmodel.sessions;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.ide.net.URLFileSystem;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.RootMetaModel;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSession;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSessions;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.events.DefaultChangeNotifier;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The sessions stored at a single location.
 * <p>
 * The sessions are indexed to keep them synchronized with the external sessions.
 * 
 * @see MWSession
 * @see MWSessionBroker
 * @see MWDatabaseSession
 */
public final class MWSessions
	extends MWAbstractPersistenceModel
	implements RootMetaModel
{
	private ChangeNotifier changeNotifier;
	private DeploymentPlatform deploymentPlatform;
		public static final String DEPLOYMENT_PLATFORM_PROPERTY = "deploymentPlatform";
	private ExternalSessions externalSessions;
	private URL location;
		public static final String LOCATION_PROPERTY = "location";
	private List<MWSession> sessions;
		public static final String SESSIONS_LIST = "sessions";

	private Node.Validator validator;


	// ********** constructors **********

	MWSessions(MWSessionsProject parent, ExternalSessions externalSessions) {
		super(parent);
		// The location and deployment platform are copied from the external sessions when the
		// model is constructed. They do not follow later changes to that object.
		this.initialize(externalSessions);
	}


	// ********** initialization **********

	@Override
	protected void initialize() {
		super.initialize();
		this.sessions = new ArrayList<>();
		this.changeNotifier = DefaultChangeNotifier.instance();
		this.validator = NULL_VALIDATOR;
	}

	private void initialize(ExternalSessions externalSessions) {
		// The external sessions must be non-null. Every later lookup goes through this object.
		Assert.isNotNull(externalSessions, "The ExternalSessions cannot be null");
		this.externalSessions = externalSessions;
		this.location = externalSessions.getLocation();
		this.deploymentPlatform = externalSessions.getDeploymentPlatform();
	}


	// ********** RootMetaModel implementation **********

	@Override
	public String displayString() {
		return URLFileSystem.getFileName(this.getLocation());
	}

	@Override
	protected TopLinkSessionsPersistencePolicy buildPersistencePolicy() {
		return new TopLinkSessionsPersistencePolicy();
	}

	public void aboutToSave() {
		// The external version is stamped with the build version before each save.
		this.externalSessions.setVersion(this.externalSessions.getBuildVersion());
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		children.addAll(this.sessions);
	}

	@Override
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		// add the non-broker sessions first, then the session brokers
		CollectionTools.addAll(persistentChildren, new FilteringIterator<MWSession>(this.sessions()) {
			@Override
            protected boolean accept(MWSession session) {
				return session.getType() != SessionType.BROKER;
			}
		});
		CollectionTools.addAll(persistentChildren, new FilteringIterator<MWSession>(this.sessions()) {
			@Override
            protected boolean accept(MWSession session) {
				return session.getType() == SessionType.BROKER;
			}
		});
	}

	@Override
	protected MWValidator<MWSessions> buildValidator() {
		return MWSessionsValidator.instance();
	}

	@Override
	public void setValidator(Node.Validator validator) {
		this.validator = validator;
	}

	@Override
	public Node.Validator getValidator() {
		return this.validator;
	}

	@Override
	public DeploymentPlatform getDeploymentPlatform() {
		return this.deploymentPlatform;
	}

	@Override
	protected DeploymentPlatformModelHelper getDeploymentPlatformModelHelper() {
		return this.getParent().getDeploymentPlatformModelHelper(this.deploymentPlatform);
	}

	@Override
	public EISPlatformManager getEISPlatformManager() {
		return this.getParent().getEISPlatformManager(this.deploymentPlatform);
	}

	@Override
	public ChangeNotifier getChangeNotifier() {
		return this.changeNotifier;
	}

	@Override
	public void setChangeNotifier(ChangeNotifier changeNotifier) {
		this.changeNotifier = changeNotifier;
	}

	@Override
	public MWSessions getSessions() {
		return this;
	}

	@Override
	public SPIManager getSPIManager() {
		return this.getParent().getSPIManager();
	}

	@Override
	public PlatformManager<ServerPlatformType> getServerPlatformManager() {
		return this.getParent().getServerPlatformManager(this.deploymentPlatform);
	}

	@Override
	public PlatformManager<XMLPlatformType> getXMLPlatformManager() {
		return this.getParent().getXMLPlatformManager(this.deploymentPlatform);
	}

	@Override
	public void hierarchyChanged(MWClass type) {
		this.validateBranch();
	}

	// ********** overrides **********

	@Override
	public MWSessionsProject getParent()
	{
		return (MWSessionsProject) super.getParent();
	}


	// ********** behavior **********

	/**
	 * Reload the external sessions from the receiver's location.
	 */
	public void open() {
		// This only replaces the external form. The model is not resynchronized until refresh
		// runs, as in revert.
		this.externalSessions = this.getSPIManager().getExternalSessionsRepository().getSessions(this.location);		
	}

	public void revert() {
		// This reloads the external form first, so the refresh synchronizes against the stored
		// data rather than the in-memory form.
		this.open();
		this.refresh();
		// The branch is marked clean last, because the refresh above can change sessions and the
		// platform and would otherwise leave the branch dirty.
		this.markEntireBranchClean();
	}
	
	public void rename(URL newLocation) {
		// The dirty state is captured before setLocation, so renaming a clean model leaves the
		// branch clean. A model that was already dirty stays dirty.
		boolean dirty = this.isDirty();
		this.setLocation(newLocation);
		if (! dirty) {
			this.markEntireBranchClean();
		}
	}


	// ********** queries **********

	/**
	 * Return the first session with the specified name.
	 */
	public MWSession session(String sessionName) {
		Iterator<MWSession> iter = this.sessions();
		while (iter.hasNext()) {
			MWSession session = iter.next();
			if (this.valuesAreEqual(session.getName(), sessionName)) {
				return session;	
			}
		}
		// Null is returned when no session has the given name.
		return null;
	}

	public MWDatabaseSession databaseSession(String sessionName) {
		Iterator<MWDatabaseSession> iter = this.databaseSessions();
		while (iter.hasNext()) {
			MWDatabaseSession session = iter.next();
			if (this.valuesAreEqual(session.getName(), sessionName)) {
				return session;	
			}
		}
		return null;
	}

	public String getVersion() {
		return this.externalForm().getVersion();
	}

	public String getName() {
		return URLFileSystem.getName(this.getLocation());
	}

	/**
	 * Return an iterator on the non-null session names.
	 */
	public Iterator<String> sessionNames() {
		return new FilteringIterator<String>(new TransformationIterator<String, MWSession>(this.sessions()) {
			@Override
            protected String transform(MWSession next) {
				return next.getName();
			}
		}) {
			@Override
            protected boolean accept(String name) {
				return name != null;
			}
		};
	}

	/**
	 * Return an iterator on the receiver's sessions.
	 */
	public ListIterator<MWSession> sessions() {
		// This iterates over a copy of the list, so callers such as removeSessions(sessions()) can
		// remove sessions while iterating.
		return new CloneListIterator<>(this.sessions);
	}

	/**
	 * Return the size of the receiver's sessions collection.
	 */
	public int sessionsSize() {
		return this.sessions.size();
	}

	/**
	 * Return an iterator on the receiver's unmanaged sessions.
	 */
	public Iterator<MWDatabaseSession> unmanagedSessions() {
		// session brokers are left out
		return new TransformationIterator<>(new FilteringIterator<MWSession>(this.sessions()) {
			@Override
            protected boolean accept(MWSession session) {
				// Brokers are excluded even when they are unmanaged, so the transformation yields
				// only database sessions.
				return ! session.isManaged() && session.getType() != SessionType.BROKER;
			}
		});
	}

	/**
	 * Return the size of the receiver's unmanaged sessions collection.
	 */
	public int unmanagedSessionsSize() {
		// The count is taken by walking the filtered iterator, so it costs one pass over all
		// sessions.
		return CollectionTools.size(this.unmanagedSessions());
	}

	/**
	 * Return an iterator on the receiver's database sessions.
	 */
	public Iterator<MWDatabaseSession> databaseSessions() {
		return new TransformationIterator<>(new FilteringIterator<MWSession>(this.sessions()) {
			@Override
            protected boolean accept(MWSession session) {
				return session.isDatabase();			
			}
		});
	}

	/**
	 * Return the size of the receiver's database sessions collection.
	 */
	public int databaseSessionsSize() {
		return CollectionTools.size(this.databaseSessions());
	}


	// ********** updating **********

	/**
	 * Add a "unknown" session; we will change the session's type later.
	 * The index is used to synchronize the receiver with the external sessions.
	 * Return the new session.
	 */
	MWSession addUnknownSession(int index, String sessionName) {
		MWUnknownSession session = new MWUnknownSession(this);
		// The session is inserted before it is named, so the name is set on a session that already
		// belongs to this list.
		this.addSession(index, session);
		session.setName(sessionName);
		return session;
	}

	/**
	 * Add the specified session at the specified index.
	 */
	<T extends MWSession> T addSession(int index, T session) {
		this.addItemToList(index, session, this.sessions, SESSIONS_LIST);
		// Initialization is completed only after the session is in the list, so it runs with its
		// parent and position in place.
		session.completeInitialization();
		return session;
	}

	/**
	 * Add the session at its index.
	 * The session already has an index; use it to add the session to #sessions.
	 * This assumes the sessions' indices have been properly set.
	 */
	void addSession(MWSession session) {
		this.addSession(session.getIndex(), session);
	}

	/**
	 * Add a session broker with the specified name.
	 */
	public MWSessionBroker addSessionBroker(String sessionName) {
		MWSessionBroker session = new MWSessionBroker(this);
		// New sessions are always appended at the end of the list.
		this.addSession(this.sessionsSize(), session);
		session.setName(sessionName);
		return session;
	}

	/**
	 * Add a database session with the specified name and dataSource.
	 */
	public MWDatabaseSession addDatabaseSession(String sessionName, DataSource dataSource) {
		MWDatabaseSession session = new MWDatabaseSession(this);
		this.addSession(this.sessionsSize(), session);
		session.setName(sessionName);
		session.setDataSource(dataSource);
		return session;
	}

	/**
	 * Add a server session with the specified name and dataSource.
	 */
	public MWServerSession addServerSession(String sessionName, DataSource dataSource) {
		MWServerSession session = new MWServerSession(this);
		this.addSession(this.sessionsSize(), session);
		session.setName(sessionName);
		session.setDataSource(dataSource);
		return session;
	}

	/**
	 * Change a "unknown" session to a specific type of session.
	 */
	void changeSessionType(MWUnknownSession unknownSession, SessionType type) {
		MWSession session = this.buildSession(type);
		// The new session takes the unknown session's position in the list. It is refreshed only
		// after the replacement.
		this.replaceItemInList(unknownSession, session, this.sessions, SESSIONS_LIST);
		session.refresh();
	}

	/**
	 * Return a new session of the specified type.
	 */
	private MWSession buildSession(SessionType type) {
		switch (type) {
			case BROKER:
				return new MWSessionBroker(this);
			case DATABASE:
				return new MWDatabaseSession(this);
			case SERVER:
				return new MWServerSession(this);
			default:
				// Any type not listed above falls back to an unknown session.
				return new MWUnknownSession(this);
		}
	}

	/**
	 * Return the session with the specified index.
	 * The index is used to synchronize the receiver with the external sessions.
	 */
	MWSession getSession(int index) {
		// The index must be within 0..sessionsSize()-1.
		return this.sessions.get(index);
	}

	/**
	 * Return the first session with the specified name.
	 */
	public MWSession getSession(String name) {
		Iterator<MWSession> iter = this.sessions();
		while (iter.hasNext()) {
			MWSession session = iter.next();
			if (this.valuesAreEqual(session.getName(), name)) {
				return session;
			}
		}
		return null;
	}

	/**
	 * Remove the session with the specified index from the collection
	 * and return it.
	 * The index is used to synchronize the receiver with the external sessions.
	 */
	MWSession removeSession(int index) {
		return this.removeItemFromList(index, this.sessions, SESSIONS_LIST);
	}

	/**
	 * Remove the specified session from the collection.
	 */
	public void removeSession(MWSession session) {
		this.removeItemFromList(session, this.sessions, SESSIONS_LIST);		
	}

	/**
	 * Remove all of the specified sessions from the collection.
	 */
	public void removeSessions(Iterator<MWSession> sessions) {
		while (sessions.hasNext()) {
			this.removeSession(sessions.next());		
		}
	}


	// ********** accessing **********

	public void setDeploymentPlatform(DeploymentPlatform deploymentPlatform) {
		DeploymentPlatform oldDeploymentPlatform = this.deploymentPlatform;
		this.deploymentPlatform = deploymentPlatform;
		this.firePropertyChanged(DEPLOYMENT_PLATFORM_PROPERTY, oldDeploymentPlatform, deploymentPlatform);
		// The property change always fires, but dependents are notified only when the platform
		// object actually differs.
		if (oldDeploymentPlatform != deploymentPlatform) {
			this.notifyDeploymentPlatformChanged(deploymentPlatform);
		}
	}


	// ********** memory model **********

	@Override
	protected ExternalSessions externalForm() {
		return this.externalSessions;
	}

	public URL getLocation() {
		return this.location;
	}

	public void setLocation(URL newLocation) {
		// Location must never be null, because displayString and getName derive from it.
		Assert.isNotNull(newLocation, "The location cannot be null");
		URL oldLocation = this.getLocation();
		this.location = newLocation;
		this.firePropertyChanged(LOCATION_PROPERTY, oldLocation, newLocation);
	}

	/**
	 * Keeps the receiver and its external sessions synchronized.
	 */
	private class TopLinkSessionsPersistencePolicy implements ExternalPersistencePolicy {

		/**
		 * Synchronize the receiver's deployment platform and sessions
		 * with the external sessions.
		 */
		@Override
		public void refresh() {
			this.refreshDeploymentPlatform();
			this.refreshSessions();
		}

		private void refreshDeploymentPlatform() {
			DeploymentPlatform oldDeploymentPlatform = deploymentPlatform;
			DeploymentPlatform newDeploymentPlatform = externalSessions.getDeploymentPlatform();
			if (oldDeploymentPlatform != newDeploymentPlatform) {
				// When the platform changes, the external sessions are fetched again from the
				// parent for this location before the new platform is set. Listeners notified by
				// setDeploymentPlatform then see the matching external form.
				externalSessions = getParent().externalForm().getSessions(location);
				setDeploymentPlatform(newDeploymentPlatform);
			}
		}

		private void refreshSessions() {
			int externalSessionCount = externalSessions.sessionsSize();
			int sessionCount = sessionsSize();
			// Only the positions both lists share are compared here. A local session whose type
			// differs from the external session at the same position is rebuilt in place with that
			// index. Leftover positions are trimmed or appended below.
			for (int index = 0; (index < externalSessionCount) && (index < sessionCount); index++) {
				ExternalSession externalSession = externalSessions.getSession(index);
				MWSession session             = sessions.get(index);
				if (session.getType() != externalSession.getType()) {
					removeSession(index);
					session = this.buildSession(index, externalSession);
					addSession(index, session);
				}
			}
			if (externalSessionCount < sessionCount) {
				int index = sessionCount;
				// Walk downward from the old end so that each removal leaves the indices below it
				// unchanged. For example, with 5 local and 3 external sessions, this removes
				// indices 4 and then 3.
				while (--index >= externalSessionCount) {
					MWSession session = removeSession(index);
					session.removed();
				}
			} else if (externalSessionCount > sessionCount) {
				// New sessions get indices that continue on from the local count. For example,
				// with 2 local and 4 external sessions, sessions are built for indices 2 and 3.
				for (int index = sessionCount; index < externalSessionCount; index++) {
					ExternalSession externalSession = externalSessions.getSession(index);
					MWSession session = this.buildSession(index, externalSession);
					addSession(index, session);
				}
			}
		}

		@Override
        public void update() {
			ExternalSessions externalSessions = externalForm();
			// With no external form there is nothing to write to, so the update is skipped.
			if (externalSessions != null) {
				this.updateSessions(externalSessions);
				this.updateDeploymentPlatform(externalSessions);
			}
		}

		@Override
        public void update(String aspectName) {
			// The aspect name is matched by identity, so callers must pass the SESSIONS_LIST or
			// DEPLOYMENT_PLATFORM_PROPERTY constants themselves. Any other aspect is ignored.
			if (aspectName == SESSIONS_LIST) {
				this.updateSessions(externalForm());
			} else if (aspectName == DEPLOYMENT_PLATFORM_PROPERTY) {
				this.updateDeploymentPlatform(externalForm());
			}
		}

		private void updateDeploymentPlatform(ExternalSessions externalSessions) {
			// The root may return a different external sessions object for the new platform, so
			// the field is replaced with the result.
			MWSessions.this.externalSessions = getRoot().externalForm().changeDeploymentPlatform(externalSessions, deploymentPlatform);
		}

		/**
		 * Compare the indices of the sessions and re-sync if necessary.
		 */
		private void updateSessions(ExternalSessions externalSessions) {
			int externalSessionCount = externalSessions.sessionsSize();
			
			int sessionIndex = 0;
			int externalSessionIndex = 0;			
			// This is a merge keyed on each session's stored index rather than on list position.
			// Equal indices advance both cursors. A mismatch edits the external list and compares
			// again without advancing the local cursor.
			while ((sessionIndex < sessions.size()) && (externalSessionIndex < externalSessionCount)) {
				ExternalSession externalSession = externalSessions.getSession(externalSessionIndex);
				MWSession session = sessions.get(sessionIndex);
				if (session.getIndex() == externalSession.getIndex()) {
					externalSessionIndex++;
					sessionIndex++;
				} else {
					// A local index greater than the external one means that external entry has no
					// local counterpart. The entry is dropped, the count shrinks, and the local
					// sessions are renumbered 0..n-1.
					if (session.getIndex() > externalSession.getIndex()) {
						externalSessions.removeSession(sessionIndex);
						externalSessionCount--;
						this.adjustSessionIndices();
					} else if (session.getIndex() < externalSession.getIndex()) {
						// A local index less than the external one means the local session has no
						// external entry yet. One is inserted at the local position, and the count
						// grows to match.
						this.addExternalSession(externalSessions, sessionIndex, session);
						externalSessionCount++;
					}
				}
			}
			for (; externalSessionIndex < externalSessionCount; externalSessionCount--) {
				externalSessions.removeSession(externalSessionIndex);
			}
			// Local sessions left after the merge get external entries appended at their own
			// positions.
			for (; sessionIndex < sessions.size(); sessionIndex++) {
				MWSession session = sessions.get(sessionIndex);				
				this.addExternalSession(externalSessions, sessionIndex, session);
			}			
		}

		private void adjustSessionIndices() {
			int index = 0;
			Iterator<MWSession> iter = sessions();
			while (iter.hasNext()) {
				MWSession session = iter.next();
				session.setIndex(index++);				
			}			
		}

		private void addExternalSession(ExternalSessions externalSessions, int sessionIndex, MWSession session) {
			switch (session.getType()) {
				case BROKER:
					externalSessions.addSessionBroker(sessionIndex);					
					break;				
				case DATABASE:
					externalSessions.addDatabaseSession(sessionIndex);					
					break;
				case SERVER:
					externalSessions.addServerSession(sessionIndex);					
					break;
				default:
					break;
			}
			// The session's index is set to its list position even when its type has no external
			// counterpart.
			session.setIndex(sessionIndex);				
		}

		/**
		 * Build a session of the external session's type with the specified index.
		 */
		private MWSession buildSession(int index, ExternalSession externalSession) {
			MWSession session = MWSessions.this.buildSession(externalSession.getType());		
			session.setIndex(index);
			return session;
		}

	}


}
