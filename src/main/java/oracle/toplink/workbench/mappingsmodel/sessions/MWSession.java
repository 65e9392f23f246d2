package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalCacheSynchronizationManager;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalLog;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalRemoteCommand;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalServerPlatform;
import oracle.toplink.workbench.mappingsmodel.spi.sessions.ExternalSession;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A TopLinkSession is a JavaBean that mirrors a runtime session.
 * @see MWProject
 * @see MWServerPlatform
 */
public abstract class MWSession
	extends MWAbstractPersistenceModel
{

	/**
	 * The Cache Synchronization Manager for the session.
	 */
	private MWCacheSynchronizationManager cacheSynchronizationManager;
		public static final String CACHE_SYNCHRONIZATION_MANAGER_PROPERTY = "cacheSynchronizationManager";

	private boolean cacheSynchronizationManagerAllowed;
		public static final String CACHE_SYNCHRONIZATION_MANAGER_ALLOWED_PROPERTY = "cacheSynchronizationManagerAllowed";

	/**
	 * The exception handler class name for the session. The class is assigned to the
	 * default exception handler of the session.
	 * @see org.eclipse.persistence.exceptions.ExceptionHandler
	 */
	private String exceptionHandlerClass;
		public static final String EXCEPTION_HANDLER_CLASS_PROPERTY = "exceptionHandlerClass";

	/**
	 * The broker this session is being managed by.
	 */
	private MWSessionBroker broker;

	/**
	 * The session's index, used to find its external form.
	 */
	private int index;

	/**
	 * The TopLink logging preferences for this session.
	 */
	private MWLog log;
		public static final String LOG_PROPERTY = "log";

	/**
	 * The session descriptive name for the client.
	 */
	private String name;
		public static final String NAME_PROPERTY = "name";

	/**
	 * The TopLink profiler to install at runtime.
	 */
	private Profiler profiler;
		public static final String PROFILER_PROPERTY = "profiler";
		public static final String PROFILERS_LIST = "profilers";

	/**
	 * The Remote Command Manager for the session.
	 */
	private MWRemoteCommandManager remoteCommandManager;
		public static final String REMOTE_COMMAND_MANAGER_PROPERTY = "remoteCommandManager";

	/**
	 * The server platform for the session. This may be a known
	 * platform (see ServerPlatformType), an unknown platform or a custom
	 * server platform.
	 */
	private MWServerPlatform serverPlatform;
		public static final String SERVER_PLATFORM_PROPERTY = "serverPlatform";
		public static final String SERVER_PLATFORMS_COLLECTION = "serverPlatforms";

	/**
	 * The session customizer class for the session. The class is executed
	 * on the session before it is logged in.
	 * @see org.eclipse.persistence.config.SessionCustomizer
	 */
	private String sessionCustomizerClass;
		public static final String SESSION_CUSTOMIZER_CLASS_PROPERTY = "sessionCustomizerClass";

	/**
	 * This event manager manages the SessionEventListener
	 */
	private MWSessionEventManager sessionEventManager;


	/**
	 * The type of the session.
	 */
	private SessionType type;

	MWSession(MWSessions topLinkSessions, SessionType type) {
		super(topLinkSessions);
		this.type = type;
	}

	protected abstract class SessionPersistencePolicy
		implements ExternalPersistencePolicy 
	{
		protected SessionPersistencePolicy() {
		super();
		}
		
		private MWLog buildLog(ExternalLog externalLog) {
			switch (externalLog.getType()) {
				case DEFAULT:
					return new MWDefaultLog(MWSession.this);
				case JAVA:
					return new MWJavaLog(MWSession.this);
				case SERVER:
					return new MWServerLog(MWSession.this);
				default :
					return new MWNullLog(MWSession.this);
			}
		}
	
		private MWServerPlatform buildServerPlatform(ExternalServerPlatform externalServerPlatform) {
			// A missing external server platform is read as the null platform, the same as NONE.
			if (externalServerPlatform == null) {
				return new MWNullServerPlatform(MWSession.this);
			}
			ServerPlatformType type = externalServerPlatform.getType();
			switch (type) {
				case CUSTOM:
					return new MWCustomServerPlatform(MWSession.this);
				case NONE:
					return new MWNullServerPlatform(MWSession.this);
				// Unknown types keep the raw type text from the file through setUnknownType, so
				// writing back can reproduce it. The method-level builder has no such case.
				case UNKNOWN: {
					MWDefinedServerPlatform platform = new MWDefinedServerPlatform(MWSession.this, type);
					platform.setUnknownType(externalServerPlatform.getUnknownType());
					return platform;
				}
				default :
					return new MWDefinedServerPlatform(MWSession.this, type);
			}
		}
	
		@Override
		public void refresh() {
			// This reads all aspects from the external session at this.index. The index must match
			// this session's position in the parent's external form, or another session's values
			// are read.
			ExternalSession externalSession = externalForm();
			refreshCacheSynchronizationManager(externalSession);
			refreshExceptionHandlerClass(externalSession);
			refreshName(externalSession);
			refreshProfiler(externalSession);
			refreshRemoteCommandManager(externalSession);
			refreshSessionCustomizerClass(externalSession);
			// The server platform is rebuilt on every refresh, and its property change fires even
			// when the type is unchanged.
			refreshServerPlatform(externalSession);
			refreshLog(externalSession);
		}
	
		private void refreshCacheSynchronizationManager(ExternalSession externalSession) {
			ExternalCacheSynchronizationManager externalCacheSynchronizationManager = externalSession.getCacheSynchronizationManager();
			// An existing manager is kept when the external form still has one, so its settings
			// are not replaced. Building a new one also turns the allowed flag on, even if the
			// "csm" system property left it false, because a loaded file that already contains one
			// must stay editable.
			if ((externalCacheSynchronizationManager != null) && (cacheSynchronizationManager == null)) {
				setCacheSynchronizationManagerAllowed(true);
				MWCacheSynchronizationManager cacheSync = new MWCacheSynchronizationManager(MWSession.this);
				setCacheSynchronizationManager(cacheSync);
			} else if (externalCacheSynchronizationManager == null) {
				setCacheSynchronizationManager(null);
			}
		}
	
		private void refreshExceptionHandlerClass(ExternalSession externalSession) {
			setExceptionHandlerClass(externalSession.getExceptionHandlerClass());
		}
	
		private void refreshLog(ExternalSession externalSession) {
			ExternalLog externalLog = externalSession.getLog();
			// The log is rebuilt only when the external logging type differs from the current one,
			// so the existing log object and its settings survive a refresh of the same type. This
			// reads log.getType(), so log must be non-null, which initialize guarantees.
			if (externalLog.getType() != log.getType()) {
				MWLog log = buildLog(externalLog);
				setLog(log);
			}
		}
	
		final void refreshName(ExternalSession externalSession) {
			setNameInternally(externalSession.getName());
		}
	
		private void refreshProfiler(ExternalSession externalSession) {
			setProfiler(externalSession.getProfiler());
		}
	
		private void refreshRemoteCommandManager(ExternalSession externalSession) {
			ExternalRemoteCommand externalRemoteCommand = externalSession.getRemoteCommandManager();
			// This keeps the existing remote command manager when the external form still has one,
			// and drops it only when the external form has none.
			if ((externalRemoteCommand != null) && (remoteCommandManager == null)) {
				MWRemoteCommandManager remoteCommandManager = new MWRemoteCommandManager(MWSession.this);
				setRemoteCommandManager(remoteCommandManager);
			} else if (externalRemoteCommand == null) {
				setRemoteCommandManager(null);
			}
		}
	
		private void refreshServerPlatform(ExternalSession externalSession) {
			ExternalServerPlatform externalServerPlatform = externalSession.getServerPlatform();
			MWServerPlatform serverPlatform = buildServerPlatform(externalServerPlatform);
			setServerPlatform(serverPlatform);
		}
	
		private void refreshSessionCustomizerClass(ExternalSession externalSession) {
			setSessionCustomizerClass(externalSession.getSessionCustomizerClass());
		}
	
		@Override
		public void update() {
			ExternalSession externalSession = externalForm();
			updateCacheSynchronizationManager(externalSession);
			updateExceptionHandlerClass(externalSession);
			updateName(externalSession);
			updateProfiler(externalSession);
			updateRemoteCommandManager(externalSession);
			updateSessionCustomizerClass(externalSession);
			updateServerPlatform(externalSession);
			updateLog(externalSession);
		}
	
		@Override
		public void update(String aspectName) {
			// Aspect names are compared with ==, not equals. Only the interned constants declared
			// on this class match, and any other aspect name is ignored without error.
			if (aspectName == CACHE_SYNCHRONIZATION_MANAGER_PROPERTY) {
				updateCacheSynchronizationManager(externalForm());
			} else if (aspectName == EXCEPTION_HANDLER_CLASS_PROPERTY) {
				updateExceptionHandlerClass(externalForm());
			} else if (aspectName == LOG_PROPERTY) {
				updateLog(externalForm());
			} else if (aspectName == NAME_PROPERTY) {
				updateName(externalForm());
			} else if (aspectName == PROFILER_PROPERTY) {
				updateProfiler(externalForm());
			} else if (aspectName == REMOTE_COMMAND_MANAGER_PROPERTY) {
				updateRemoteCommandManager(externalForm());
			} else if (aspectName == SERVER_PLATFORM_PROPERTY) {
				updateServerPlatform(externalForm());
			} else if (aspectName == SESSION_CUSTOMIZER_CLASS_PROPERTY) {
				updateSessionCustomizerClass(externalForm());
			}
		}
	
		private void updateCacheSynchronizationManager(ExternalSession externalSession) {
			if (cacheSynchronizationManager != null) {
				externalSession.addCacheSynchronizationManager();
			} else {
				externalSession.removeCacheSynchronizationManager();
			}
		}
	
		private void updateExceptionHandlerClass(ExternalSession externalSession) {
			externalSession.setExceptionHandlerClass(exceptionHandlerClass);
		}
	
		private void updateLog(ExternalSession externalSession) {
			externalSession.setLoggingType(log.getType());
		}
	
		private void updateName(ExternalSession externalSession) {
			externalSession.setName(name);
		}
	
		private void updateProfiler(ExternalSession externalSession) {
			externalSession.setProfiler(profiler);
		}
	
		private void updateRemoteCommandManager(ExternalSession externalSession) {
			if (remoteCommandManager != null) {
				externalSession.addRemoteCommandManager();
			} else {
				externalSession.removeRemoteCommandManager();
			}
		}
	
		private void updateServerPlatform(ExternalSession externalSession) {
			externalSession.setServerPlatform(serverPlatform.getType());
		}
	
		private void updateSessionCustomizerClass(ExternalSession externalSession) {
			externalSession.setSessionCustomizerClass(sessionCustomizerClass);
		}
	
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// The clustering managers are optional and added only when present. The event manager,
		// server platform and log are always non-null after initialize, so they are added
		// unconditionally.
		if (this.cacheSynchronizationManager != null) {
			children.add(this.cacheSynchronizationManager);
		}
		if (this.remoteCommandManager != null) {
			children.add(this.remoteCommandManager);
		}
		children.add(this.sessionEventManager);
		children.add(this.serverPlatform);
		children.add(this.log);
	}

	@Override
	protected void addPersistenceChildrenTo(Collection<MWAbstractPersistenceModel> persistentChildren) {
		super.addPersistenceChildrenTo(persistentChildren);
		if (this.cacheSynchronizationManager != null) {
			persistentChildren.add(this.cacheSynchronizationManager);
		}
		if (this.remoteCommandManager != null) {
			persistentChildren.add(this.remoteCommandManager);
		}
		persistentChildren.add(this.sessionEventManager);
		persistentChildren.add(this.serverPlatform);
		persistentChildren.add(this.log);
	}

	@Override
	protected abstract SessionPersistencePolicy buildPersistencePolicy();

	private MWServerPlatform buildServerPlatform(ServerPlatformType serverPlatformType) {
		// Unlike the persistence policy's builder, UNKNOWN here becomes a defined platform with no
		// unknown-type text. A null argument throws.
		switch (serverPlatformType) {
			case CUSTOM:
				return new MWCustomServerPlatform(this);
			case NONE:
				return new MWNullServerPlatform(this);
			default :
				return new MWDefinedServerPlatform(this, serverPlatformType);
		}
	}

	public abstract ListIterator<MWProject> allProjects();

	@Override
	protected abstract MWValidator<? extends MWSession> buildValidator();

	/**
	 * Return the default profilers as an iterator of <code>Profiler</code>s.
	 */
	public final Iterator<Profiler> defaultProfilers() {
		return this.getDeploymentPlatformModelHelper().profilers();
	}

	@
		Override
	void deploymentPlatformChanged(DeploymentPlatform deploymentPlatform) {
		super.deploymentPlatformChanged(deploymentPlatform);
		updateProfiler(deploymentPlatform);
		updateCacheSynchronization(deploymentPlatform);
		updateServerPlatform(deploymentPlatform);
	}

	@
		Override
	public final String displayString() {
		// A session with no name displays as an empty string instead of null.
		if (this.name == null) {
			return "";
		}
		return this.name;
	}

	@
		Override
	protected ExternalSession externalForm() {
		// The external session is found by position in the parent's external form, so setIndex
		// must be kept in step when sessions are added or removed.
		return getParent().externalForm().getSession(this.index);
	}

	/**
	 * Return the broker to which this session belongs. If the session is not
	 * managed this will be <code>null</code>.
	 * This does not need to fire a property-change when modified;
	 * #setManaged(MWSessionBroker) fires a property-change when the 
	 * broker is modified. 
	 */
	public final MWSessionBroker getBroker() {
		return this.broker;
	}

	public final MWCacheSynchronizationManager getCacheSynchronizationManager() {
		return this.cacheSynchronizationManager;
	}

	/**
	 * Return the clustering service type (CacheSynchronizationManager or
	 * RemoteCommandManager) of the session or NONE if no clustering service
	 * is active.
	 */
	public final ClusteringManagerType getClusteringServiceType() {
		// The cache synchronization manager is checked first. The setClusteringAs methods clear
		// one manager before setting the other, so normally at most one is present.
		if (this.cacheSynchronizationManager != null) {
			return ClusteringManagerType.CACHE_SYNCHRONIZATION_MANAGER;
		}
		if (this.remoteCommandManager != null) {
			return ClusteringManagerType.REMOTE_COMMAND_MAMANGER;
		}
		return ClusteringManagerType.NONE;
	}

	public String getDataSourceName() {
		return "";
	}

	public final String getExceptionHandlerClass() {
		return this.exceptionHandlerClass;
	}

	/**
	 * Returns the name of the default type for an exception handler for the
	 * runtime platform - TopLink or EclipseLink.
	 */
	public String getExceptionHandlerTypeName() {
		return this.getDeploymentPlatformModelHelper().exceptionHandlerClass();
	}

	/**
	 * Return the index of the session.
	 * This does not need to fire a property-change when modified.
	 */
	final int getIndex() {
		return this.index;
	}

	public final MWLog getLog() {
		return this.log;
	}

	public abstract LoginType getLoginType();

	public final String getName() {
		return this.name;
	}

	@Override
	public final MWSessions getParent() {
		return (MWSessions) super.getParent();
	}

	public final Profiler getProfiler() {
		return this.profiler;
	}

	public final MWRemoteCommandManager getRemoteCommandManager() {
		return this.remoteCommandManager;
	}

	public final MWServerPlatform getServerPlatform() {
		return this.serverPlatform;
	}

	public final String getSessionCustomizerClass() {
		return this.sessionCustomizerClass;
	}

	/**
	 * Returns the name of the default type for a session customizer for the
	 * runtime platform - TopLink or EclipseLink.
	 */
	public final String getSessionCustomizerTypeName() {
		return this.getDeploymentPlatformModelHelper().sessionCustomizerClass();
	}

	public final MWSessionEventManager getSessionEventManager() {
		return sessionEventManager;
	}

	public final SessionType getType() {
		return this.type;
	}

	@
		Override
	protected void initialize(Node parentNode) {
		super.initialize(parentNode);
		// Every new session starts with no profiler, a null log, a null server platform and an
		// event manager. The child lists, the update methods and shouldEnableJTA rely on log,
		// serverPlatform and sessionEventManager being non-null.
		this.profiler = Profiler.NONE;
		this.log = new MWNullLog(this);
		this.serverPlatform = new MWNullServerPlatform(this);
		this.sessionEventManager = new MWSessionEventManager(this);
		
		// The allowed flag starts from the "csm" system property, default "false". Boolean.valueOf
		// treats any text other than a case-insensitive "true" as false.
		this.cacheSynchronizationManagerAllowed = Boolean.valueOf(System.getProperty("csm", "false"));
			}

	public final boolean isCacheSynchronizationManagerAllowed() {
		return cacheSynchronizationManagerAllowed;
	}

	/**
	 * Return whether the session is a database session.
	 * This does not need to fire a property-change when modified.
	 */
	public final boolean isDatabase() {
		return (this.type == SessionType.DATABASE)
			|| (this.type == SessionType.SERVER);
	}

	/**
	 * Return whether the session is a broker session.
	 * This does not need to fire a property-change when modified.
	 */
	public final boolean isBroker() {
		return (this.type == SessionType.BROKER);
	}

	/**
	 * Return whether the session is managed by a session broker.
	 */
	public final boolean isManaged() {
		return this.broker != null;
	}

	/**
	 * Return whether the current server platform is supported by the
	 * current deployment platform.
	 */
	public final boolean isServerPlatformSupported() {
		return this.isServerPlatformSupported(this.serverPlatform);
	}

	/**
	 * Return whether the specified server platform is supported by the
	 * current deployment platform.
	 */
	private boolean isServerPlatformSupported(MWServerPlatform serverPlatform) {
		return CollectionTools.contains(this.getServerPlatformManager().types(), serverPlatform.getType());
	}

	public final void removeClustering() {
		this.setCacheSynchronizationManager(null);
		this.setRemoteCommandManager(null);
	}

	void removed() {
		// The broker is saved before setManaged(null) clears it, so the former broker can still be
		// told of the deletion afterwards.
		final MWSessionBroker oldBroker = this.broker;
		this.setManaged(null);
		if (oldBroker != null) {
			oldBroker.sessionDeleted(this);
		}
	}

	public final void removeLog() {
		this.setLog(new MWNullLog(this));
	}

	private MWCacheSynchronizationManager setCacheSynchronizationManager(MWCacheSynchronizationManager cacheSynchronizationManager) {
		MWCacheSynchronizationManager oldCacheSynchronizationManager = this.cacheSynchronizationManager;
		this.cacheSynchronizationManager = cacheSynchronizationManager;
		this.firePropertyChanged(CACHE_SYNCHRONIZATION_MANAGER_PROPERTY, oldCacheSynchronizationManager, cacheSynchronizationManager);
		return oldCacheSynchronizationManager;
	}

	private final void setCacheSynchronizationManagerAllowed(boolean cacheSynchronizationManagerAllowed) {
		boolean oldCacheSynchronizationManagerAllowed = this.cacheSynchronizationManagerAllowed;
		this.cacheSynchronizationManagerAllowed = cacheSynchronizationManagerAllowed;
		this.firePropertyChanged(CACHE_SYNCHRONIZATION_MANAGER_ALLOWED_PROPERTY, oldCacheSynchronizationManagerAllowed, cacheSynchronizationManagerAllowed);
	}

	public final void setClusteringAsCacheSynchronizationManager() {
		// The old remote command manager is removed first, then the new manager is installed, then
		// the old one's settings are copied into it. This means switching clustering type keeps
		// shared settings, and the two managers are never present together.
		MWRemoteCommandManager oldRemoteCommandManager = this.setRemoteCommandManager(null);
		this.setCacheSynchronizationManager(new MWCacheSynchronizationManager(this));
		if (oldRemoteCommandManager != null) {
			oldRemoteCommandManager.copyTo(this.cacheSynchronizationManager);
		}
	}

	public final void setClusteringAsRemoteCommandManager() {
		MWCacheSynchronizationManager oldCacheSynchronizationManager = this.setCacheSynchronizationManager(null);
		this.setRemoteCommandManager(new MWRemoteCommandManager(this));
		if (oldCacheSynchronizationManager != null) {
			oldCacheSynchronizationManager.copyTo(this.remoteCommandManager);
		}
	}

	public final void setExceptionHandlerClass(String exceptionHandlerClass) {
		String oldExceptionHandlerClass = this.exceptionHandlerClass;
		this.exceptionHandlerClass = exceptionHandlerClass;
		this.firePropertyChanged(EXCEPTION_HANDLER_CLASS_PROPERTY, oldExceptionHandlerClass, exceptionHandlerClass);
	}

	/**
	 * Set the index of the session.
	 * This does not need to fire a property-change when modified.
	 */
	final void setIndex(int index) {
		this.index = index;
	}

	private void setLog(MWLog log) {
		MWLog oldLog = this.log;
		this.log = log;
		this.firePropertyChanged(LOG_PROPERTY, oldLog, log);
		
		// The new log finishes initialization only after it is installed and the change has fired,
		// so it already sees this session as its parent state. The argument must be non-null.
		log.completeInitialization();
	}

	public final void setLoggingType(LoggingType type) {
		switch (type) {
			case DEFAULT:
				this.setLog(new MWDefaultLog(this));
				break;
			case JAVA:
				this.setLog(new MWJavaLog(this));
				break;
			case SERVER:
				this.setLog(new MWServerLog(this));
				break;
			default :
				this.setLog(new MWNullLog(this));
		}
	}

	/**
	 * @see MWSession#removed()
	 */
	final void setManaged(MWSessionBroker broker) {
		this.broker = broker;
		// The old and new values are derived from the new broker alone. Re-managing by a different
		// broker therefore reports false to false, and moving from null to null reports true to
		// true.
		this.firePropertyChanged(MANAGED_PROPERTY, (broker == null), (broker != null));
	}
		public static final String MANAGED_PROPERTY = "managed";

	public final void setName(String name) {
		String oldName = this.name;
		this.setNameInternally(name);
		// The broker is told only after the local rename has fired, and it receives both the old
		// and the new name so it can rekey its entry. setNameInternally, used by refresh, skips
		// the broker.
		if (this.broker != null) {
			this.broker.sessionRenamed(oldName, name);
		}
	}

	private void setNameInternally(String name) {
		String oldName = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, oldName, name);
	}

	public final void setProfiler(Profiler profiler) {
		Profiler oldProfiler = this.profiler;
		this.profiler = profiler;
		this.firePropertyChanged(PROFILER_PROPERTY, oldProfiler, profiler);
	}

	private MWRemoteCommandManager setRemoteCommandManager(MWRemoteCommandManager remoteCommandManager) {
		MWRemoteCommandManager oldRemoteCommandManager = this.remoteCommandManager;
		this.remoteCommandManager = remoteCommandManager;
		this.firePropertyChanged(REMOTE_COMMAND_MANAGER_PROPERTY, oldRemoteCommandManager, remoteCommandManager);
		return oldRemoteCommandManager;
	}

	private void setServerPlatform(MWServerPlatform serverPlatform) {
		MWServerPlatform oldServerPlatform = this.serverPlatform;
		this.serverPlatform = serverPlatform;
		this.firePropertyChanged(SERVER_PLATFORM_PROPERTY, oldServerPlatform, serverPlatform);

		// cannot tell until now if old or new is supported for certain!
		if (!(this.isServerPlatformSupported(oldServerPlatform) &&
			this.isServerPlatformSupported(serverPlatform)))
		{
			this.fireCollectionChanged(SERVER_PLATFORMS_COLLECTION);
		}
	}

	public final void setServerPlatform(ServerPlatformType serverPlatformType) {
		MWServerPlatform serverPlatform = this.buildServerPlatform(serverPlatformType);
		this.setServerPlatform(serverPlatform);
	}

	public final void setSessionCustomizerClass(String sessionCustomizerClass) {
		String oldSessionCustomizerClass = this.sessionCustomizerClass;
		this.sessionCustomizerClass = sessionCustomizerClass;
		this.firePropertyChanged(SESSION_CUSTOMIZER_CLASS_PROPERTY, oldSessionCustomizerClass, sessionCustomizerClass);
	}

	public final boolean shouldEnableJTA() {
		// A managed session takes its JTA setting from its broker and ignores its own server
		// platform.
		if (this.broker != null) {
			return this.broker.shouldEnableJTA();
		}
		return this.serverPlatform.shouldEnableJTA();
	}

	@
		Override
	public void toString(StringBuilder buffer) {
		buffer.append("name=");
		buffer.append(this.name);
		buffer.append(", type=");
		buffer.append(this.getType().name());
	}

	/**
	 * Update the session's clustering when the deployment platform changes.
	 * Specifically, if the deployment platform changes to EclipseLink and the
	 * session has a cache synchronization manager, remove it.
	 */
	private void updateCacheSynchronization(DeploymentPlatform deploymentPlatform) {
		// Moving to EclipseLink clears both the allowed flag and the manager itself. The flag is
		// reset first so that listeners seeing the manager go null already see that a cache
		// synchronization manager can no longer be chosen. Other deployment platforms leave both
		// untouched.
		if ((this.cacheSynchronizationManager != null) && (deploymentPlatform == DeploymentPlatform.ECLIPSELINK)) {
			this.setCacheSynchronizationManagerAllowed(false);
			this.setCacheSynchronizationManager(null);
		}
	}

	/**
	 * Update the session's profiler when the deployment platform changes.
	 * Specifically, if the deployment platform changes from TopLink to EclipseLink,
	 * and the profiler was TopLink, set it to EclipseLink.
	 * If the deployment platform changes from EclipseLink to TopLink and the
	 * profiler was EclipseLink, set it to TopLink.
	 */
	private void updateProfiler(DeploymentPlatform deploymentPlatform) {
		// The profiler is switched only between the TopLink and EclipseLink profilers to match the
		// new deployment platform. NONE, null and any other profiler are left as they are.
		if (this.profiler != null) {
			if ((this.profiler == Profiler.ECLIPSELINK) && (deploymentPlatform == DeploymentPlatform.ORACLE_TOPLINK)) {
				this.setProfiler(Profiler.TOPLINK);
			} else if ((this.profiler == Profiler.TOPLINK) && (deploymentPlatform == DeploymentPlatform.ECLIPSELINK)) {
				this.setProfiler(Profiler.ECLIPSELINK);
			}
		}
	}

	/**
	 * Update a session's server platform when the deployment platform changes.
	 * If the current server platform is not supported by the new deployment
	 * platform, set it to the equivalent server platform, or else to a custom
	 * platform with the matching server class of the new deployment platform.
	 * A custom platform whose class lies in the other deployment platform's
	 * server package is moved to the new one's package.
	 * In any case, notify anyone who holds a list of server platforms that it
	 * should update its values.
	 */
	private void updateServerPlatform(DeploymentPlatform deploymentPlatform) {
		// This fires on every deployment platform change, even when the server platform stays,
		// because the set of offered server platform types depends on the deployment platform.
		this.fireCollectionChanged(SERVER_PLATFORMS_COLLECTION);
		ServerPlatformType type = this.serverPlatform.getType();
		if ((deploymentPlatform == DeploymentPlatform.ECLIPSELINK) &&
			( ! type.isSupportedByEclipseLink()))
		{
			// WEBSPHERE_6_1_ and WEBSPHERE_6_1 are paired. Switching deployment platform maps one
			// to the other instead of falling back to a custom platform, and the ORACLE_TOPLINK
			// branch maps the other way.
			if (type == ServerPlatformType.WEBSPHERE_6_1_) {
				this.setServerPlatform(ServerPlatformType.WEBSPHERE_6_1);
			} else {
				this.setServerPlatform(ServerPlatformType.CUSTOM);
				// The match is on the prefix of the enum constant name, so every OC4J*, WEBLOGIC*
				// or WEBSPHERE* type gets the one generic platform class of the new package. Any
				// other unsupported type becomes CUSTOM with whatever server class the new custom
				// platform starts with.
				if (type.name().startsWith("OC4J")) {
					this.serverPlatform.setServerClass("org.eclipse.persistence.platform.server.oc4j.Oc4jPlatform");
				} else if (type.name().startsWith("WEBLOGIC")) {
					this.serverPlatform.setServerClass("org.eclipse.persistence.platform.server.wls.WebLogicPlatform");
				} else if (type.name().startsWith("WEBSPHERE")) {
					this.serverPlatform.setServerClass("org.eclipse.persistence.platform.server.was.WebSpherePlatform");
				}
			}
		} else if ((deploymentPlatform == DeploymentPlatform.ORACLE_TOPLINK) &&
			( ! type.isSupportedByTopLink()))
		{
			if (type == ServerPlatformType.WEBSPHERE_6_1) {
				this.setServerPlatform(ServerPlatformType.WEBSPHERE_6_1_);
			} else {
				this.setServerPlatform(ServerPlatformType.CUSTOM);
				if (type.name().startsWith("OC4J")) {
					this.serverPlatform.setServerClass("oracle.toplink.platform.server.oc4j.Oc4jPlatform");
				} else if (type.name().startsWith("WEBLOGIC")) {
					this.serverPlatform.setServerClass("oracle.toplink.platform.server.wls.WebLogicPlatform");
				} else if (type.name().startsWith("WEBSPHERE")) {
					this.serverPlatform.setServerClass("oracle.toplink.platform.server.was.WebSpherePlatform");
				}
			}
		} else if (type == ServerPlatformType.CUSTOM) {
			// if changing to EclipseLink and using old TopLink package names, change them
			// if changing to TopLink and using the new EclipseLink package names, change them
			String platformClass = this.serverPlatform.getServerClass();
			// A custom platform with no class set is left as it is on either deployment platform.
			if (platformClass != null) {
				String topLinkPackageName = "oracle.toplink.platform.server";
				String eclipseLinkPackageName = "org.eclipse.persistence.platform.server";
				if (deploymentPlatform == DeploymentPlatform.ECLIPSELINK) {
					if (platformClass.startsWith(topLinkPackageName)) {
						// This swaps only the package prefix and keeps the rest of the name. For
						// example, "oracle.toplink.platform.server.wls.WebLogicPlatform" becomes
						// "org.eclipse.persistence.platform.server.wls.WebLogicPlatform".
						platformClass = eclipseLinkPackageName + platformClass.substring(topLinkPackageName.length());
						this.serverPlatform.setServerClass(platformClass);
					}
				} else {
					if (platformClass.startsWith(eclipseLinkPackageName)) {
						platformClass = topLinkPackageName + platformClass.substring(eclipseLinkPackageName.length());
						this.serverPlatform.setServerClass(platformClass);
					}
				}
			}
		}
	}

}
