package oracle.toplink.workbench.addin.model.stateobject.sessions;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.addin.application.TopLinkSessionsProjectContext;
import oracle.toplink.workbench.addin.model.SourcePathHolder;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.mappingsmodel.sessions.EISPlatformType;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionsProject;
import oracle.toplink.workbench.mappingsmodel.sessions.PlatformManager;
import oracle.toplink.workbench.mappingsmodel.sessions.XMLPlatformType;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.io.FileTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This state object is responsible for building a <code>sessions.xml</code> file
 * and adding it to an XML TopLink project in JDeveloper.
 * 
 */
@SuppressWarnings("nls")
public final class SessionsStateObject extends WizardStateObject implements SourcePathHolder {

	/** The JDeveloper context where the <code>sessions.xml</code> XML file will be added. */
	private Context context;

	/** The manager that will contains <code>TopLinkSessions</code>. */
	private TopLinkContextManager contextManager;

	/** The deployment platform for the session. */
	private DeploymentPlatform deploymentPlatform;

	/** Flag used to disable/enable the <code>deploymentPlatform</code> property. */
	private boolean deploymentPlatformEditable;

	/** The location where the <code>sessions.xml</code> XML file be saved. */
	private URL location;

	/** The source folders of the JDeveloper project. */
	private Collection<URL> projectSourcePaths;

	/** The file name of the <code>sessions.xml</code> file to create. */
	private String sessionsName;

	/** A wrapper around the single new session. */
	private SessionStateObject sessionStateObject;

	/**
	 * The name used to store the deployment platform of the <code>sessions.xml</code>
	 * file to be created.
	 */
	public static final String DEPLOYMENT_PLATFORM_PROPERTY = "deploymentPlatform";

	/**
	 * The name used to store the location within the project where the file will be
	 * saved.
	 */
	public static final String LOCATION_PROPERTY = "location";

	/** The name used to store the file name of the <code>sessions.xml</code> file */
	public static final String SESSIONS_NAME_PROPERTY = "sessionsName";

	/**
	 * Creates a new <code>SessionsStateObject</code>.
	 * 
	 * @param contextManager The manager that will contain <code>TopLinkSessions</code>
	 * @param context The JDeveloper project that the <code>sessions.xml</code> file
	 * will be added to
	 */
	SessionsStateObject(TopLinkContextManager contextManager, Context context) {
		// Delegates with projectContextRequired false, so the session wrapper does not ask for a
		// new project context.
		this(contextManager, context, false);
	}

	/**
	 * Creates a new <code>SessionsStateObject</code>.
	 * 
	 * @param contextManager The manager that will contain <code>TopLinkSessions</code>
	 * @param context The JDeveloper project that the <code>sessions.xml</code> file
	 * will be added to
	 * @param projectContextRequired Flag indicating a new <code>TopLinkSessionsProjectContext</code>
	 * will be created when this wrapper (and the <code>sessions.xml</code> file) is created
	 */
	SessionsStateObject(TopLinkContextManager contextManager, Context context, boolean projectContextRequired) {
		super();
		// All state is set in initialize, so fields are null until it returns; any overridden hook
		// called from super() sees them unset.
		initialize(contextManager, context, projectContextRequired);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// The single session wrapper is a child node, so its problems and changes take part in
		// this object's validation.
		children.add(sessionStateObject);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void addProblemsTo(List<Problem> currentProblems) {
		super.addProblemsTo(currentProblems);

		// Checks run in order and stop at the first failure, so at most one sessions problem is
		// reported; the file checks run only with a non-empty, valid name and a location.
		if (StringTools.stringIsEmpty(sessionsName)) {
			currentProblems.add(buildProblem(SessionsStateObjectProblemConstants.EMPTY_SESSIONS_NAME));

		} else if (!FileTools.fileNameIsValid(sessionsName)) {
			currentProblems.add(buildProblem(SessionsStateObjectProblemConstants.INVALID_SESSIONS_NAME));

		} else if (location == null) {
			currentProblems.add(buildProblem(SessionsStateObjectProblemConstants.EMPTY_SESSIONS_LOCATION));

		} else {
			// Safe to build here because the branches above guarantee sessionsName and location
			// are both non-null.
			File sessionsXmlLocation = buildSessionsLocation();

			// An existing file is reported rather than overwritten; buildTopLinkSessions relies on
			// this check having passed.
			if (sessionsXmlLocation.exists()) {
				currentProblems.add(buildProblem(SessionsStateObjectProblemConstants.SESSIONS_LOCATION_EXISTS));

			} else if (!URLFileSystem.canCreate(URLFactory.newFileURL(sessionsXmlLocation))) {
				currentProblems.add(buildProblem(SessionsStateObjectProblemConstants.CANNOT_CREATE_SESSIONS_LOCATION));
			}
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addSourcePath(URL sourcePath) {
		// The given path is not stored; only listeners are told that the source paths may have
		// changed.
		fireCollectionChanged("sourcePaths");
	}

	/**
	 * Creates a new <code>TopLinkSessionsContext</code> that contains a new <code>MWSessions</code>
	 * to be populated based on user input in the other pages of the wizard.
	 * 
	 * @param sessionsLocation The location of the <code>sessions.xml</code> file
	 * @return The newly created context that does not reference an actual file
	 */
	private TopLinkSessionsContext buildSessionsContext(URL sessionsLocation) {

		// Create the TopLinkSessions context that will contain the TopLinkSessions model,
		// but note that there is not an actual XML file yet
		return contextManager.createSessions(
			sessionsLocation,
			deploymentPlatform,
			context
		);
	}

	/**
	 * Builds the location of the <code>sessions.xml</code> XML file within the
	 * <code>META-INF</code> folder of the selected source path.
	 * 
	 * @return The path to where the <code>sessions.xml</code> XML file will be
	 * saved
	 */
	private File buildSessionsLocation() {

		// Trimmed so surrounding spaces do not end up in the file name; the check for ".xml" is
		// case-sensitive, so "a.XML" becomes "a.XML.xml".
		String tempSessionsName = sessionsName.trim();

		if (!tempSessionsName.endsWith(".xml")) {
			tempSessionsName += ".xml";
		}

		// The file always goes under META-INF of the chosen source path, for example location
		// "/src/" and name "mysessions" give "/src/META-INF/mysessions.xml". Uses the URL's file
		// part, so only file URLs give a meaningful path.
		return new File(location.getFile(), "META-INF/" + tempSessionsName);
	}

	/**
	 * Builds the single session adapter that will be added to the <code>sessions.xml</code>
	 * file.
	 * 
	 * @param projectContextRequired Flag indicating a new <code>TopLinkSessionsProjectContext</code>
	 * will be created when this wrapper (and the <code>sessions.xml</code> file) is created
	 * @return The new adapter that will be part of the <code>sessions.xml</code> file built
	 * in this wizard
	 */
	private SessionStateObject buildSessionStateObject(boolean projectContextRequired) {
		// Reads deploymentPlatform, so it must run after that field is set; it may also create the
		// sessions project context.
		return new SessionStateObject(
			this,
			sessionsProject().getServerPlatformManager(deploymentPlatform),
			projectContextRequired
		);
	}

	/**
	 * Retrieves the source paths of the JDeveloper XML TopLink project as URLs.
	 * 
	 * @return The source paths defined in the JDeveloper XML TopLink project
	 */
	private List<URL> buildSourcePaths() {

		PathsConfiguration configuration = PathsConfiguration.getInstance(getProject());

		// Copied into a new list so later edits here do not touch the project configuration.
		return new ArrayList<URL>(configuration.getProjectSourcePath().asList());
	}

	/**
	 * Creates a new set of TopLink sessions objects (<code>TopLinkSessions</code>
	 * and <code>MWSessions<code>) and equivalent to the user entered parameters in
	 * the wizard, and saves the <code>sessions.xml<code> file.
	 * 
	 * @return The new context that was created
	 * @throws IOException if an I/O error occurs
	 */
	public TopLinkSessionsContext buildTopLinkSessions() throws IOException {

		// Retrive where the sessions.xml file lies
		File location = buildSessionsLocation();
		// Assumes addProblemsTo reported no problems; a null location or name would throw here.
		URL sessionsXmlPath = URLFactory.newFileURL(location);

		// Create a new TopLinkSessionsContext (without an actual XML file yet)
		// that contains the MWSessions having the proper name and deployment platform
		TopLinkSessionsContext sessionsContext = buildSessionsContext(sessionsXmlPath);

		// Create a new MWSession which will be added to the MWSessions
		MWSession session = getSessionStateObject().createSession(sessionsContext.getModelObject());
		// The new session becomes the initial selection when the context is shown.
		sessionsContext.setInitialSelectedItem(session);

		// Save the sessions.xml file
		sessionsContext.save();

		// The context is returned only after a successful save; an IOException from save leaves an
		// unsaved context behind.
		return sessionsContext;
	}

	/**
	 * Returns the manager that will contain <code>TopLinkSessions</code>.
	 * 
	 * @return The manager that will contains <code>TopLinkSessions</code>
	 */
	TopLinkContextManager contextManager() {
		return contextManager;
	}

	/**
	 * Returns the EIS specific server platform manager used to create MWEISServerPlatform
	 */
	PlatformManager<EISPlatformType> eisPlatformManager() {
		return sessionsProject().getEISPlatformManager(deploymentPlatform);
	}

	/**
	 * Returns the deployment platform for the session.
	 * 
	 * @return The deployment platform for the session
	 */
	public DeploymentPlatform getDeploymentPlatform() {
		return deploymentPlatform;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Project getProject() {
		// Every project and workspace lookup goes through the JDeveloper context given at
		// construction.
		return context.getProject();
	}

	/**
	 * Returns the file name of the <code>sessions.xml</code> file.
	 * 
	 * @return The file name of the <code>sessions.xml</code> file
	 */
	public String getSessionsName() {
		return sessionsName;
	}

	/**
	 * Returns a wrapper around the single new session.
	 * 
	 * @return A wrapper around the single new session
	 */
	public SessionStateObject getSessionStateObject() {
		return sessionStateObject;
	}

	/**
	 * Returns the location where the <code>sessions.xml</code> XML file be saved.
	 * 
	 * @return The location where the <code>sessions.xml</code> XML file be saved
	 */
	@Override
	public URL getSourcePath() {
		return location;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Workspace getWorkspace() {
		return context.getWorkspace();
	}

	/**
	 * Loads the <code>sessions.xml</code> state object with the given information.
	 * 
	 * @param contextManager The manager that will contain <code>TopLinkSessions</code>
	 * @param context The JDeveloper project that the <code>sessions.xml</code> file
	 * will be added to
	 * @param projectContextRequired Flag indicating a new <code>TopLinkSessionsProjectContext</code>
	 * will be created when this wrapper (and the <code>sessions.xml</code> file) is created
	 */
	private void initialize(TopLinkContextManager contextManager,
	                        Context context,
	                        boolean projectContextRequired) {

		// Both arguments are checked before any use, because the steps below go through them.
		Assert.isNotNull(context, "The JDeveloper Context cannot be null");
		Assert.isNotNull(contextManager, "The TopLinkContextManager cannot be null");

		// Set before the session wrapper is built, because buildSessionStateObject looks up the
		// platform manager for this platform.
		deploymentPlatform = DeploymentPlatform.ECLIPSELINK;

		this.context          = context;
		this.contextManager   = contextManager;
		// Needs this.context, so it must follow the assignment above.
		this.projectSourcePaths = buildSourcePaths();
		// Must come last, because it depends on context, contextManager and deploymentPlatform.
		this.sessionStateObject = buildSessionStateObject(projectContextRequired);
	}

	/**
	 * Determines if the deployment platform can be changed.
	 * 
	 * @return <code>true</code> if the deployment platform can be changed by the
	 * user; <code>false</code> if it is fixed
	 */
	public boolean isDeploymentPlatformEditable() {
		return deploymentPlatformEditable;
	}

	/**
	 * Returns the root object used to build the new TopLink session added to the
	 * existing TopLink project (i.e. map).
	 *
	 * @return The root object responsible for building new session objects
	 */
	MWSessionsProject sessionsProject() {
		// Every call may create the sessions project context if the JDeveloper context has none
		// yet.
		return sessionsProjectContext().getModelObject();
	}

	/**
	 * Returns the sessions project context of the JDeveloper context, creating it
	 * if it does not exist yet.
	 *
	 * @return The context holding the root object responsible for building new
	 * session objects
	 */
	private TopLinkSessionsProjectContext sessionsProjectContext() {
		return contextManager.findOrCreateSessionsProjectContext(context);
	}

	/**
	 * Changes the 'deployment platform' and notifies the session state object of
	 * the change.
	 * 
	 * @param deploymentPlatform The deployment platform to use for the session
	 */
	public void setDeploymentPlatform(DeploymentPlatform deploymentPlatform) {

		DeploymentPlatform oldDeploymentPlatform = this.deploymentPlatform;
		this.deploymentPlatform = deploymentPlatform;

		firePropertyChanged(DEPLOYMENT_PLATFORM_PROPERTY, oldDeploymentPlatform, deploymentPlatform);
		// Listeners are notified before the session wrapper is told of the change, so they may
		// briefly see a platform the session does not yet use.
		sessionStateObject.deploymentPlatformChanged(deploymentPlatform);
	}

	/**
	 * Sets whether or not the wizard should allow the <code>DeploymentPlatform</code>
	 * to be configurable or fixed based on the project type.
	 * 
	 * @param deploymentPlatformEditable Flag determining if the <code>DeploymentPlatform</code>
	 * can be edited by the user
	 */
	void setDeploymentPlatformEditable(boolean deploymentPlatformEditable) {
		this.deploymentPlatformEditable = deploymentPlatformEditable;
	}

	/**
	 * Sets the file name of the <code>sessions.xml</code> file.
	 * 
	 * @param sessionsName The file name of the <code>sessions.xml</code> file
	 */
	public void setSessionsName(String sessionsName) {
		String oldSessionsName = this.sessionsName;
		this.sessionsName = sessionsName;
		firePropertyChanged(SESSIONS_NAME_PROPERTY, oldSessionsName, sessionsName);
	}

	/**
	 * Changes the location where the <code>sessions.xml</code> XML file will be stored
	 * when the <code>Finish</code> button is chosen.
	 * 
	 * @param location The location of the session XML file to create
	 */
	@Override
	public void setSourcePath(URL location) {
		URL oldLocation = this.location;
		this.location = location;
		firePropertyChanged(LOCATION_PROPERTY, oldLocation, location);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Iterator<URL> sourcePaths() {
		// A cloning iterator, so callers can iterate while the list changes without a
		// concurrent-modification failure.
		return new CloneIterator<URL>(projectSourcePaths);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int sourcePathsSize() {
		return projectSourcePaths.size();
	}

	/**
	 * Returns the XML specific server platform manager used to create MWXMLServerPlatform
	 */
	PlatformManager<XMLPlatformType> xmlPlatformManager() {
		return sessionsProject().getXMLPlatformManager(deploymentPlatform);
	}
}
