/*
 * Holds the editable settings for one new session (its name, data source kind, platforms, session
 * type and linked project) and turns them into a session model object. Each setter stores its
 * value and fires a property-change event. setDataSourceType also cascades: it forces the session
 * type for XML, re-picks the first matching project context and resets the server platform type.
 * The project contexts on offer come from the parent's context manager and are filtered in three
 * ways: by data source type, by the parent's deployment platform and, when a session broker is
 * set, by whether that broker already uses the project. createSession is the final step: it builds
 * a server or database session in the given sessions model and sets its server platform. When a
 * project context is chosen, it also points the primary project at that project's deployment XML
 * and copies the EIS login settings.
 */
package oracle.toplink.workbench.addin.model.stateobject.sessions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.common.Property;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWEisLoginSpec;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWEisProject;
import oracle.toplink.workbench.mappingsmodel.sessions.DataSource;
import oracle.toplink.workbench.mappingsmodel.sessions.EISPlatformManager;
import oracle.toplink.workbench.mappingsmodel.sessions.EISPlatformType;
import oracle.toplink.workbench.mappingsmodel.sessions.LoginType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWEISLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionBroker;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionsProject;
import oracle.toplink.workbench.mappingsmodel.sessions.PlatformManager;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionType;
import oracle.toplink.workbench.mappingsmodel.sessions.XMLPlatformType;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.events.ChangeNotifier;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Child node of a SessionsStateObject; the change notifier and validator are set on that parent
 * rather than on this node.
 */
public final class SessionStateObject extends AbstractNodeModel
{
	/**
	 * Kind of backing store; it selects both which DataSource createSession builds and which
	 * project contexts projectContexts() lets through.
	 */
	public enum DataSourceType
	{
		EIS,
		RELATIONAL,
		XML
	}

	private DatabasePlatform databasePlatform;
	private DataSourceType dataSourceType;
	private EISPlatformType eisPlatformType;
	private String name;
	/**
	 * Read by callers through isNameEditable; it starts true, and setNameEditable changes it
	 * without firing an event.
	 */
	private boolean nameEditable;
	private TopLinkProjectContext projectContext;
	/**
	 * When true, validation reports a problem for as long as no project context is chosen.
	 */
	private boolean projectContextRequired;
	/**
	 * Supplies the default server platform type and the class names that tell which types it
	 * supports; it is replaced when the deployment platform changes.
	 */
	private PlatformManager<ServerPlatformType> serverPlatformManager;
	private ServerPlatformType serverPlatformType;
	/**
	 * Optional; when set, projects whose deployment XML this broker already uses are left out of
	 * projectContexts().
	 */
	private MWSessionBroker sessionBroker;
	/**
	 * Names already taken; a session name found here is flagged during validation. It is filled
	 * only through setExistingSessionNames.
	 */
	private Collection<String> sessionNames;
	private SessionType sessionType;
	/**
	 * Decides whether createSession writes the chosen serverPlatformType or
	 * ServerPlatformType.NONE.
	 */
	private boolean useServerPlatform;
	private XMLPlatformType xmlPlatformType;

	/**
	 * Names sent with change events so that listeners can tell which property or collection
	 * changed.
	 */
	public static final String DATA_SOURCE_TYPE_PROPERTY = "dataSourceType";
	public static final String DATABASE_PLATFORM_PROPERTY = "databasePlatform";
	public static final String EIS_PLATFORM_TYPE_PROPERTY = "eisPlatformType";
	public static final String NAME_PROPERTY = "name";
	public static final String PROJECT_CONTEXT_PROPERTY = "projectContext";	
	public static final String PROJECT_CONTEXTS_COLLECTION = "projectContexts";
	public static final String SERVER_PLATFORM_TYPE_COLLECTION = "serverPlatformType";
	public static final String SERVER_PLATFORM_TYPE_PROPERTY = "serverPlatformType";
	public static final String SESSION_TYPE_PROPERTY = "sessionType";
	public static final String USE_SERVER_PLATFORM_PROPERTY = "userServerPlatform";
	public static final String XML_PLATFORM_TYPE_PROPERTY = "xmlPlatformType";

	/**
	 * The server platform manager must be non-null, because its default is read at once to seed
	 * the server platform type.
	 */
	SessionStateObject(SessionsStateObject parent, PlatformManager<ServerPlatformType> serverPlatformManager, boolean projectContextRequired)
	{
		super(parent);
		this.initialize(serverPlatformManager, projectContextRequired);
	}

	/**
	 * The name checks are exclusive: an empty name gives only the empty-name problem, and the
	 * duplicate check runs only on a non-empty name. That check uses exact equals, so 'Session'
	 * and 'session' don't clash, and neither do ' a' and 'a'.
	 */
	@Override
	protected void addProblemsTo(List<Problem> currentProblems)
	{
		super.addProblemsTo(currentProblems);

		// Name
		if (StringTools.stringIsEmpty(this.name))
			currentProblems.add(this.buildProblem("1203"));
		else if (this.sessionNames.contains(this.name))
			currentProblems.add(this.buildProblem("1206"));

		// Independent of the name checks, so a name problem and this problem can be reported
		// together.
		if (this.projectContextRequired && (this.projectContext == null))
			currentProblems.add(this.buildProblem("1205"));
	}

	/**
	 * Every project context the parent's context manager holds for this IDE project, with no
	 * filtering.
	 */
	private Iterator<TopLinkProjectContext> allProjectContexts()
	{
		return this.getParent().contextManager().projectContexts(this.getProject());
	}

	/**
	 * Maps the current data source type to a DataSource. Relational uses the chosen database
	 * platform and the parent's deployment platform. EIS and XML look up the class name of the
	 * chosen platform type in the parent's matching manager.
	 */
	private DataSource buildDataSource()
	{
		switch (this.dataSourceType)
		{
			case RELATIONAL:
				return DataSource.buildRelationalDataSource(this.getDatabasePlatform(), this.getParent().getDeploymentPlatform());
			case EIS:
				// The platformClass declared here is reused by the XML case, since all cases of a
				// switch share one scope.
				String platformClass = this.getEISPlatformManager().platformClassName(this.eisPlatformType);
				return DataSource.buildEISDataSource(platformClass);
			case XML:
				platformClass = this.getXMLPlatformManager().platformClassName(this.xmlPlatformType);
				return DataSource.buildXMLDataSource(platformClass);
			// No DataSourceType constant reaches this branch, since all three are handled above.
			default:
				return DataSource.buildNullDataSource();
		}
	}

	/**
	 * Returns NONE whenever use of the server platform is turned off, whatever type is selected.
	 */
	private ServerPlatformType buildServerPlatformType()
	{
		if (this.shouldUseServerPlatform())
			return this.getServerPlatformType();

		return ServerPlatformType.NONE;
	}

	/**
	 * SERVER builds a server session. Any other session type, such as the DATABASE type that
	 * setDataSourceType forces for XML, builds a plain database session.
	 */
	private MWDatabaseSession buildSession(MWSessions sessions)
	{
		switch (this.sessionType)
		{
			case SERVER:
				return sessions.addServerSession(this.name, this.buildDataSource());

			default:
				return sessions.addDatabaseSession(this.name, this.buildDataSource());
		}
	}

	public MWSession createSession(MWSessions sessions)
	{
		// Trims in place, so this object keeps the trimmed name after creation; for example, ' Dev
		// ' becomes 'Dev' in both the new session and here. The name must be non-null by now.
		this.name = this.name.trim();
		MWDatabaseSession session = this.buildSession(sessions);
		// Applied after the session exists, with the value from buildServerPlatformType.
		session.setServerPlatform(this.buildServerPlatformType());

		// If the new session is associated with a TopLink project, then
		// associate the primary project with the new session and set
		// up the login.
		if (this.projectContext != null)
		{
			MWProject primaryProject = session.getPrimaryProject();
			// The primary project is referenced by its deployment XML file path and marked as
			// design-time.
			primaryProject.setProject(this.projectContext.getModelObject().getDeploymentXMLFilePath());
			primaryProject.setProjectType(ProjectType.DESIGN_TIME);

			// Fills the login only when the session's login type is EIS; for other types
			// updateLogin does nothing.
			this.updateLogin(session);
		}

		return session;
	}

	/**
	 * Called with the parent's new deployment platform. For EclipseLink an EIS choice is first
	 * switched to relational, which brings the full setDataSourceType cascade. Then the server
	 * platform manager for the new platform is installed, and that may reset the server platform
	 * type.
	 */
	void deploymentPlatformChanged(DeploymentPlatform deploymentPlatform)
	{
		// for EclipseLink an EIS data source type falls back to Relational.
		if(deploymentPlatform == DeploymentPlatform.ECLIPSELINK && this.dataSourceType == DataSourceType.EIS)
		{
			this.setDataSourceType(DataSourceType.RELATIONAL);
		}
		MWSessionsProject sessionsProject = this.getParent().sessionsProject();
		PlatformManager<ServerPlatformType> manager = sessionsProject.getServerPlatformManager(deploymentPlatform);
        setServerPlatformManager(manager);
	}

	/**
	 * This node has no display text of its own.
	 */
	@Override
	public String displayString()
	{
		return "";
	}

	/**
	 * Keeps contexts whose model matches the current data source type: relational projects that
	 * aren't EJB projects, EIS projects, or OX projects. dataSourceType is read on each accept
	 * call, not captured once.
	 */
	private Iterator<TopLinkProjectContext> filterProjectContextByDataSourceType()
	{
		return new FilteringIterator<TopLinkProjectContext>(this.allProjectContexts())
		{
			@Override
			protected boolean accept(TopLinkProjectContext projectContext)
			{
				switch (SessionStateObject.this.dataSourceType)
				{
					case RELATIONAL:
						return (projectContext.getModelObject().isRelational()) && (!projectContext.getModelObject().isEjbProject());
					case EIS:
						return projectContext.getModelObject().isEIS();
					case XML:
						return projectContext.getModelObject().isOX();
					default:
						return false;
				}
			}
		};
	}	

	public DatabasePlatform getDatabasePlatform()
	{
		return this.databasePlatform;
	}

	/**
	 * Always the shared default repository; this object holds no repository of its own.
	 */
	public DatabasePlatformRepository getDatabasePlatformRepository()
	{
		return DatabasePlatformRepository.getDefault();
	}

	public DataSourceType getDataSourceType()
	{
		return this.dataSourceType;
	}

	/**
	 * Held by the parent; this object stores no EIS or XML manager.
	 */
	public PlatformManager<EISPlatformType> getEISPlatformManager()
	{
		return this.getParent().eisPlatformManager();
	}

	public EISPlatformType getEISPlatformType()
	{
		return this.eisPlatformType;
	}

	public String getName()
	{
		return this.name;
	}

	@Override
	public SessionsStateObject getParent()
	{
		return (SessionsStateObject) super.getParent();
	}

	public Project getProject()
	{
		return this.getParent().getProject();
	}

	public TopLinkProjectContext getProjectContext()
	{
		return this.projectContext;
	}

	public PlatformManager<ServerPlatformType> getServerPlatformManager()
	{
		return this.serverPlatformManager;
	}

	public ServerPlatformType getServerPlatformType()
	{
		return this.serverPlatformType;
	}

	public SessionType getSessionType()
	{
		return this.sessionType;
	}

	public PlatformManager<XMLPlatformType> getXMLPlatformManager()
	{
		return this.getParent().xmlPlatformManager();
	}

	public XMLPlatformType getXMLPlatformType()
	{
		return this.xmlPlatformType;
	}

	/**
	 * Defaults are a relational data source, the Oracle AQ EIS type, the SAX XML type, a server
	 * session, an editable name and an empty list of taken names. Name, project context, database
	 * platform and broker stay null until set.
	 */
	@Override
	protected void initialize()
	{
		super.initialize();
		this.sessionNames = new ArrayList<String>();
		this.dataSourceType = DataSourceType.RELATIONAL;
		this.eisPlatformType = EISPlatformType.ORACLE_AQ;
		this.xmlPlatformType = XMLPlatformType.SAX;
		this.sessionType = SessionType.SERVER;
		this.nameEditable = true;
	}

	/**
	 * Starts with the manager's default server platform type and turns the server platform on only
	 * when that default isn't NONE.
	 */
	private void initialize(PlatformManager<ServerPlatformType> serverPlatformManager, boolean projectContextRequired)
	{
		this.projectContextRequired = projectContextRequired;
		this.serverPlatformManager = serverPlatformManager;
		this.serverPlatformType = serverPlatformManager.getDefault();
		this.useServerPlatform = this.serverPlatformType != ServerPlatformType.NONE;
	}

	public boolean isNameEditable()
	{
		return nameEditable;
	}
	
	/**
	 * Narrows the type-filtered contexts further. A context passes only when its project's
	 * deployment platform equals the parent's, and, if a broker is set, only when the broker
	 * doesn't already use the project's deployment XML path.
	 */
	public Iterator<TopLinkProjectContext> projectContexts()
	{
		return new FilteringIterator<TopLinkProjectContext>(this.filterProjectContextByDataSourceType())
		{
			@Override
			protected boolean accept(TopLinkProjectContext projectContext)
			{
				oracle.toplink.workbench.mappingsmodel.project.MWProject project = projectContext.getModelObject();
				boolean rightDeployment = project.getDeploymentPlatform() == SessionStateObject.this.getParent().getDeploymentPlatform();
				// filter out projects already used by the session broker
				if(rightDeployment && SessionStateObject.this.sessionBroker != null)
				{
					String deploymentPath = project.getDeploymentXMLFilePath();
					rightDeployment &= ! SessionStateObject.this.sessionBroker.isProjectUsed(deploymentPath);
				}
				return rightDeployment;
			}
		};
	}

	/**
	 * Both overrides forward to the parent, so this node shares the parent's notifier and
	 * validator.
	 */
	@Override
	public void setChangeNotifier(ChangeNotifier changeNotifier)
	{
		this.getParent().setChangeNotifier(changeNotifier);
	}

	public void setDatabasePlatform(DatabasePlatform databasePlatform)
	{
		DatabasePlatform oldDatabasePlatform = this.databasePlatform;
		this.databasePlatform = databasePlatform;
		this.firePropertyChanged(DATABASE_PLATFORM_PROPERTY, oldDatabasePlatform, databasePlatform);
	}

	/**
	 * Order matters: the new type is stored and announced first, because the project context
	 * filter below reads it. XML forces a database session, listeners are told the context list
	 * changed, and the first matching context (or null) is chosen. For example, choosing EIS when
	 * no EIS project exists leaves the context null and the server platform type NONE, while
	 * relational restores the manager's default.
	 */
	public void setDataSourceType(DataSourceType dataSourceType)
	{
		DataSourceType oldDataSource = this.dataSourceType;
		this.dataSourceType = dataSourceType;
		this.firePropertyChanged(DATA_SOURCE_TYPE_PROPERTY, oldDataSource, dataSourceType);

		if (dataSourceType == DataSourceType.XML)
		{
			this.setSessionType(SessionType.DATABASE);
		}

		this.fireCollectionChanged(PROJECT_CONTEXTS_COLLECTION);

		Iterator<TopLinkProjectContext> projectContexts = this.projectContexts();
		this.setProjectContext(projectContexts.hasNext() ? projectContexts.next() : null);

		if (dataSourceType == DataSourceType.RELATIONAL)
		{
			this.setServerPlatformType(this.serverPlatformManager.getDefault());
		}
		else
			this.setServerPlatformType(ServerPlatformType.NONE);
	}

	public void setEISPlatformType(EISPlatformType eisPlatformType)
	{
		EISPlatformType oldEISPlatformType = this.eisPlatformType;
		this.eisPlatformType = eisPlatformType;
		this.firePropertyChanged(EIS_PLATFORM_TYPE_PROPERTY, oldEISPlatformType, eisPlatformType);
	}

	/**
	 * Appends to the names already held; earlier names stay, and repeated names are stored again.
	 */
	public void setExistingSessionNames(Iterator<String> names)
	{
		CollectionTools.addAll(this.sessionNames, names);
	}

	public void setName(String name)
	{
		String oldName = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, oldName, name);
	}

	public void setNameEditable(boolean nameEditable)
	{
		this.nameEditable = nameEditable;
	}

	public void setProjectContext(TopLinkProjectContext projectContext)
	{
		TopLinkProjectContext oldProjectContext = this.projectContext;
		this.projectContext = projectContext;
		this.firePropertyChanged(SessionStateObject.PROJECT_CONTEXT_PROPERTY, oldProjectContext, projectContext);
	}

	/**
	 * Listeners hear about the collection change before the check runs. The current type is kept
	 * if the new manager has a class name for it; otherwise it is replaced by the new manager's
	 * default, with its own event.
	 */
	void setServerPlatformManager(PlatformManager<ServerPlatformType> serverPlatformManager)
	{
		this.serverPlatformManager = serverPlatformManager;
		this.fireCollectionChanged(SERVER_PLATFORM_TYPE_COLLECTION);
		if (serverPlatformManager.platformClassName(this.serverPlatformType) == null)
		{
			this.setServerPlatformType(serverPlatformManager.getDefault());
		}
	}

	public void setServerPlatformType(ServerPlatformType serverPlatformType)
	{
		ServerPlatformType oldServerPlatformType = this.serverPlatformType;
		this.serverPlatformType = serverPlatformType;
		this.firePropertyChanged(SERVER_PLATFORM_TYPE_PROPERTY, oldServerPlatformType, serverPlatformType);
	}

	/**
	 * Re-picks the project context, because the broker changes which contexts projectContexts()
	 * lets through; a null broker drops that filter.
	 */
	public void setSessionBroker(MWSessionBroker sessionBroker)
	{
		this.sessionBroker = sessionBroker;

		Iterator<TopLinkProjectContext> projects = this.projectContexts();
		this.setProjectContext(projects.hasNext() ? projects.next() : null);
	}

	public void setSessionType(SessionType sessionType)
	{
		SessionType oldSessionType = this.sessionType;
		this.sessionType = sessionType;
		this.firePropertyChanged(SESSION_TYPE_PROPERTY, oldSessionType, sessionType);
	}

	public void setUseServerPlatform(boolean useServerPlatform)
	{
		boolean oldUseServerPlatform = this.useServerPlatform;
		this.useServerPlatform = useServerPlatform;
		this.firePropertyChanged(USE_SERVER_PLATFORM_PROPERTY, oldUseServerPlatform, useServerPlatform);
	}

	@Override
	public void setValidator(Node.Validator validator)
	{
		this.getParent().setValidator(validator);
	}

	public void setXMLPlatformType(XMLPlatformType xmlPlatformType)
	{
		XMLPlatformType oldXMLPlatformType = this.xmlPlatformType;
		this.xmlPlatformType = xmlPlatformType;
		this.firePropertyChanged(XML_PLATFORM_TYPE_PROPERTY, oldXMLPlatformType, xmlPlatformType);
	}

	public boolean shouldUseServerPlatform()
	{
		return this.useServerPlatform;
	}

	/**
	 * Maps the J2C adapter name in the EIS project's login spec to an EIS platform type, then sets
	 * that type's class name from the session's EIS manager. An unmatched or null adapter name
	 * leaves the login's platform class as it was.
	 */
	private void updateEISPlatformClass(MWDatabaseSession session)
	{
		EISPlatformManager eisPlatformManager = session.getEISPlatformManager();
		MWEisProject project = (MWEisProject)this.projectContext.getModelObject();
		MWEisLoginSpec mwEISLoginSpec = project.getEisLoginSpec();
		MWEISLogin eisLogin = (MWEISLogin) session.getLogin();

		String platformClass = mwEISLoginSpec.getJ2CAdapterName();

		if (MWEisLoginSpec.ATTUNITY_CONNECT_ADAPTER_NAME.equals(platformClass))
		{
			eisLogin.setPlatformClass(eisPlatformManager.platformClassName(EISPlatformType.ATTUNITY));
		}
		else if (MWEisLoginSpec.IBM_MQSERIES_ADAPTER_NAME.equals(platformClass))
		{
			eisLogin.setPlatformClass(eisPlatformManager.platformClassName(EISPlatformType.IBM_MQSERIES));
		}
		else if (MWEisLoginSpec.ORACLE_AQ_ADAPTER_NAME.equals(platformClass))
		{
			eisLogin.setPlatformClass(eisPlatformManager.platformClassName(EISPlatformType.ORACLE_AQ));
		}
		else if (MWEisLoginSpec.XML_FILE_ADAPTER_NAME.equals(platformClass))
		{
			eisLogin.setPlatformClass(eisPlatformManager.platformClassName(EISPlatformType.XML_FILE));
		}
		else if ( MWEisLoginSpec.SUN_BLACKBOX_ADAPTER_NAME.equals(platformClass))
		{
			eisLogin.setPlatformClass(eisPlatformManager.platformClassName(EISPlatformType.BLACKBOX));
		}
		else if (MWEisLoginSpec.JMS_ADAPTER_NAME.equals(platformClass))
		{
			eisLogin.setPlatformClass(eisPlatformManager.platformClassName(EISPlatformType.JMS));
		}
	}

	/**
	 * Assumes the chosen project context holds an EIS project, since its model is cast to
	 * MWEisProject whenever the login type is EIS.
	 */
	private void updateLogin(MWDatabaseSession session)
	{
		if (session.getLoginType() == LoginType.EIS)
		{
			MWEisProject project = (MWEisProject)this.projectContext.getModelObject();
			MWEisLoginSpec mwEISLoginSpec = project.getEisLoginSpec();
			MWEISLogin eisLogin = (MWEISLogin) session.getLogin();

			eisLogin.setConnectionFactoryURL(mwEISLoginSpec.getConnectionFactoryURL());
			eisLogin.setUserName(mwEISLoginSpec.getUserName());
			eisLogin.setPassword(mwEISLoginSpec.getPassword());
			this.updateEISPlatformClass(session);

			// The connection spec is copied as a class name, and only when the login spec has one.
			if (mwEISLoginSpec.getConnectionSpecClass() != null)
				eisLogin.setConnectionSpecification(mwEISLoginSpec.getConnectionSpecClass().getName());

			// Properties are added at indexes 0, 1, 2 and so on, in the order the login spec
			// returns them.
			int index = 0;
			for (Iterator<Property> iter = mwEISLoginSpec.properties(); iter.hasNext(); )
			{
				Property property = iter.next();
				eisLogin.addProperty(index, property.getName(), property.getValue());
				index++;
			}
		}
	}
}
