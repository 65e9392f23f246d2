package oracle.toplink.workbench.addin.application;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.ContentSet;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectContent;
import oracle.ide.model.Workspace;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.util.PatternFilters;
import oracle.javatools.data.HashStructure;
import oracle.javatools.data.ListStructure;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.listener.coordinator.CoordinatorManager;
import oracle.toplink.workbench.addin.mappings.spi.jpa.persistence.JDeveloperPersistenceRepository;
import oracle.toplink.workbench.addin.node.MWProjectNode;
import oracle.toplink.workbench.addin.node.ORMConfigurationNode;
import oracle.toplink.workbench.addin.node.PersistenceNode;
import oracle.toplink.workbench.addin.node.SessionsNode;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionsProject;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.iterators.NullIterator;
import oracle.toplink.workbench.utility.iterators.SingleElementIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.MultiStatus;
import oracle.toplink.workbench.utility.progress.Status;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * The TopLink context manager responsible for managing contexts associated
 * with projects.
 */
public final class ContextManager implements TopLinkContextManager {
	
	/**
	 * The coordinator manager responsible for listeners that respond to various
	 * external events, i.e. node modifications, selection of new nodes, etc.
	 */
	private CoordinatorManager coordinatorManager;
	
	/**
	 * The list of <code>TopLinkContextListener</code>s that will be notified of
	 * life-cycle changes: open and close.
	 */
	private List<TopLinkContextListener> contextListeners;

	/**
	 * The IDE-level preferences.
	 */
	private Preferences globalPreferences;
	
	private List<TopLinkORMContext> ormConfigurationContexts;

	/**
	 * The <code>TopLinkContext</code>s that represents all the <code>MWPersistenceProject</code>s that exist in JDeveloper.
	 */
	private List<TopLinkPersistenceProjectContext> persistenceProjectContexts;
	
	/**
	 * The <code>TopLinkContext</code>s that represents all the
	 * <code>MWPersistenceConfiguration</code>s that exist in JDeveloper.
	 */
	private List<TopLinkPersistenceConfigurationContext> persistenceConfigurationContexts;

	/**
	 * The preferences associated with each <code>Project</code>, kept in
	 * memory.
	 */
	private Map<Project, ProjectPreferences> preferencesMap;

	/**
	 * The <code>TopLinkContext</code>s that represents all the TopLink
	 * Mapping Workbench projects which exist in JDeveloper.
	 */
	private List<TopLinkProjectContext> projectContexts;

	/**
	 * The <code>TopLinkContext</code>s that represents all the <code>MWSessions</code>
	 * which exist in JDeveloper.
	 */
	private List<TopLinkSessionsContext> sessionsContexts;
	
	/**
	 * The <code>TopLinkContext</code>s that represents all the
	 * <code>MWSessionsProject</code>s that exist in JDeveloper.
	 */
	private List<TopLinkSessionsProjectContext> sessionsProjectContexts;

	/**
	 * The <code>TopLinkNodeHandler</code> updates <code>TopLinkContext</code>s
	 * whenever the node in JDeveloper and the node in TopLink is affected.
	 */
	private TopLinkNodeHandler topLinkNodeHandler;

	/**
	 * The project preference keys under which the TopLink Maps are stored.
	 *
	 * <pre>
	 * toplink-map-list
	 *  |
	 *  +-- toplink-map (MULTIPLE)
	 *
	 * [toplink-map-list]        - The container of [toplink-map] preferences
	 * [toplink-map]             - The information related to one TopLink Map
	 *   [project-name]          - The name of the TopLink Mapping Workbench project
	 *   [project-path]          - The path, relative to the TopLink content set, to the
	 *                             location of the <code>.mwp</code> file.
	 * </pre>
	 */
	public static final String TOPLINK_MAP_LIST_TAG = "toplink-map-list";
	public static final String TOPLINK_MAP_TAG = "toplink-map";
	
	/**
	 * The project preference key related to orm.xml files.
	 */
	public static final String TOPLINK_ORM_TAG = "toplink-orm";
	
	/**
	 * The project preference key related to persistence.xml files.
	 */
	public static final String TOPLINK_PERSISTENCE_TAG = "toplink-persistence";

	/**
	 * The project preference keys under which the TopLink Sessions are stored.
	 *
	 * <pre>
	 * toplink-sessions-list
	 *  |
	 *  +-- toplink-sessions (MULTIPLE)
	 *
	 * [toplink-sessions-list]        - The container of [toplink-sessions] preferences
	 * [toplink-sessions]             - The information related to one TopLink Sessions file
	 *   [location]                   - The path of the TopLink Sessions file
	 *   [relative-to-project]        - If <tt>true</tt> and the path is relative, then it is
	 *                                  relative to the <code>Project</code> base directory; if
	 *                                  <tt>false</tt> and the path is relative, then it is
	 *                                  relative to the <code>Project</code>'s source path.
	 * </pre>
	 */
	public static final String TOPLINK_SESSIONS_LIST_TAG = "toplink-sessions-list";
	public static final String TOPLINK_SESSIONS_TAG = "toplink-sessions";

	/**
	 * Creates a new <code>ContextManager</code> which is responsible to keep
	 * track of all the TopLink Mapping projects created by the user.
	 * 
	 * @param globalPreferences The IDE-level preferences object where settings
	 * that are not per jdeveloper project are stored
	 */
	public ContextManager(Preferences globalPreferences) {
		initialize(globalPreferences);
	}

	@Override
	public void addTopLinkContextListener(TopLinkContextListener listener) {
		Assert.isNotNull(listener,
			"The listener cannot be null");

		// Registering the same listener twice fails the assertion, so each listener is notified
		// once per event.
		Assert.isLegal(!contextListeners.contains(listener),
			"The listener is already registered");

		contextListeners.add(listener);
	}

	private Iterator<TopLinkContext> allTopLinkContexts() {
		return new CompositeIterator<TopLinkContext>(
			projectContexts(),
			sessionsContexts(),
			sessionsProjectContexts(),
			persistenceProjectContexts(),
			persistenceConfigurationContexts(),
			ormConfigurationContexts()
		);
	}

	/**
	 * Creates a new <code>TopLinkContext</code> for the given jdeveloper Project.
	 *
	 */
	private TopLinkPersistenceProjectContext buildPersistenceProjectContext(Context context) {
		Project project = context.getProject();
		ProjectPreferences projectPreferences = findOrCreateProjectPreferences(project);
		PersistenceProjectContext projectContext = new PersistenceProjectContext(
			this,
			context,
			globalPreferences,
			projectPreferences
		);
		
		// Listeners are told before the context is added, so a listener that looks it up by
		// project during contextOpened will not find it.
		contextOpened(projectContext);
		persistenceProjectContexts.add(projectContext);

		return projectContext;
	}

	/**
	 * Creates the preferences necessary to keep track of the TopLink Sessions
	 * data for the given Project.
	 *
	 * @param project The jdeveloper Project to be used to create the
	 * [toplink sessions] preferences
	 * @return A <code>Preferences</code> that can be used to store information
	 * for a jdeveloper Project about its TopLink Sessions
	 * @see #TOPLINK_SESSIONS_TAG
	 */
	private ProjectPreferences buildSessionsPreferences(Project project) {
		ProjectPreferences projectPreferences   = findOrCreateProjectPreferences(project);
		ProjectPreferences mapsPreferencesList  = projectPreferences.getChild(TOPLINK_SESSIONS_LIST_TAG);
		return (ProjectPreferences) mapsPreferencesList.addChild(TOPLINK_SESSIONS_TAG);
	}

	private TopLinkSessionsProjectContext buildSessionsProjectContext(Context context) {
		Project project = context.getProject();
		ProjectPreferences projectPreferences = findOrCreateProjectPreferences(project);
		SessionsProjectContext sessionsProjectContext = new SessionsProjectContext(
			this,
			context,
			globalPreferences,
			projectPreferences
		);
		
		// Same order as for persistence: announced first, tracked afterwards.
		contextOpened(sessionsProjectContext);
		sessionsProjectContexts.add(sessionsProjectContext);

		return sessionsProjectContext;
	}

	/**
	 * Returns the TopLink Map locations that should exist for the given
	 * jdeveloper Project.
	 *
	 * @param project The jdeveloper Project used to extract the TopLink Map
	 * preference information
	 * @param statusList Collects the errors that occurred
	 * @return The locations defined as URLs mapped to their preferences
	 */
	private Map<URL, ProjectPreferences> buildTopLinkMapLocations(Project project, Collection<Status> statusList) {
		Map<URL, ProjectPreferences> locations = new HashMap<URL, ProjectPreferences>();

		for (Iterator<Preferences> iter = getTopLinkMapPreferences(project).iterator(); iter.hasNext(); ) {
			try {
				Preferences preferences = iter.next();

				URL urlLocation = topLinkMapProjectLocation((ProjectPreferences) preferences);
				locations.put(urlLocation, (ProjectPreferences) preferences);
			}
			catch (Throwable e) {
				// One unreadable map entry is recorded as a status and the remaining entries are
				// still resolved.
				Status status = new BasicStatus(Status.ERROR, 0, e, "CONTEXT_MANAGER_ERROR_OPENING_TOPLINK_MAP");
				statusList.add(status);
			}
		}
		
		return locations;
	}

	/**
	 * Creates the preferences necessary to keep track of the TopLink Map data
	 * for the given Project.
	 *
	 * @param project The jdeveloper Project to be used to create the
	 * [toplink map] preferences
	 * @return A <code>Preferences</code> that can be used to store information
	 * for a jdeveloper Project about its TopLink Map
	 * @see #TOPLINK_MAP_TAG
	 */
	private ProjectPreferences buildTopLinkMapPreferences(Project project) {
		ProjectPreferences projectPreferences   = findOrCreateProjectPreferences(project);
		ProjectPreferences mapsPreferencesList  = projectPreferences.getChild(TOPLINK_MAP_LIST_TAG);
		return (ProjectPreferences) mapsPreferencesList.addChild(TOPLINK_MAP_TAG);
	}

	private ProjectPreferences buildTopLinkPreferences(Project project) {
		// Shared properties are used, so the content set settings are stored with the project
		// rather than per user.
		HashStructure projectProperties = project.getSharedPropertiesOnly();
		HashStructure topLinkProperties = projectProperties.getOrCreateHashStructure("oracle.toplink.workbench.addin");
		HashStructure topLinkContentSetProperties = topLinkProperties.getOrCreateHashStructure("toplinkContentSet");
		ContentSet contentSet = new ContentSet(topLinkContentSetProperties);
		ensureContentSetDefaults(contentSet, project);
	            
		// See if this project is in the list & if not then add it
		ListStructure metaList = ProjectContent.getInstance(project).getContentSetList();
		// The content set is registered with the project once; the contains check keeps repeated
		// calls from adding duplicates.
		if (! metaList.contains("oracle.toplink.workbench.addin/toplinkContentSet"))
			metaList.add("oracle.toplink.workbench.addin/toplinkContentSet");

		// The preferences are cached per project; every later lookup goes through preferencesMap
		// until disposeAll removes the entry.
		ProjectPreferences preferences = new ProjectPreferences(project, contentSet);
		preferencesMap.put(project, preferences);
		return preferences;
	}

	/**
	 * Returns the TopLink Sessions locations that should exist for the given
	 * jdeveloper Project.
	 *
	 * @param project The jdeveloper Project used to extract the TopLink
	 * Sessions preference information
	 * @param statusList Collects the errors that occurred
	 * @return The locations defined as URLs mapped to their preferences
	 */
	private Map<URL, ProjectPreferences> buildTopLinkSessionsLocations(Project project, Collection<Status> statusList) {
		Map<URL, ProjectPreferences> locations = new HashMap<URL, ProjectPreferences>();

		for (Iterator<Preferences> iter = getTopLinkSessionsPreferences(project).iterator(); iter.hasNext(); ) {
			try {
				Preferences preferences = iter.next();
				// trim throws on a missing location; the catch turns that into an error status
				// instead of aborting the loop.
				String relativeLocation = preferences.getString("location").trim();

				if (StringTools.stringIsEmpty(relativeLocation)) {
					continue;
				}

				File location = new File(relativeLocation);
				boolean relativeToProject = preferences.getBoolean("relative-to-project");

				// Relative path, resolve it
				if (!location.isAbsolute()) {
					// Relative to the jdeveloper Project path
					if (relativeToProject) {
						location = new File(project.getBaseDirectory(), relativeLocation);
					}
					// Relative to the project source path
					else {
						PathsConfiguration configuration = PathsConfiguration.getInstance(project);
						URLPath sourcePath = configuration.getProjectSourcePath();
						// Only the first entry of the source path is used; with an empty source
						// path this throws and becomes an error status.
						File sourcePathLocation = new File(sourcePath.getFirstEntry().getFile());
						location = new File(sourcePathLocation, location.getPath());
					}
				}

				URL urlLocation = URLFactory.newFileURL(location);
				// Two entries resolving to the same URL keep only the last preference.
				locations.put(urlLocation, (ProjectPreferences) preferences);
			}
			catch (Throwable e) {
				Status status = new BasicStatus(Status.ERROR, 0, e, "CONTEXT_MANAGER_ERROR_OPENING_TOPLINK_SESSIONS");
				statusList.add(status);
			}
		}
		
		return locations;
	}

	/**
	 * Creates the preferences necessary to keep track of the TopLink Sessions
	 * data for the given Project.
	 *
	 * @param location The relative path to the TopLink Sessions file
	 * @param project The jdeveloper Project to be used to create the
	 * [toplink sessions] preferences
	 * @return A <code>Preferences</code> that can be used to store information
	 * for a jdeveloper Project about its TopLink Sessions
	 * @see #TOPLINK_SESSIONS_TAG
	 */
	public ProjectPreferences buildTopLinkSessionsPreferences(String location, Project project) {
		ProjectPreferences projectPreferences   = findOrCreateProjectPreferences(project);
		ProjectPreferences sessionsListPreferences = projectPreferences.getChild(TOPLINK_SESSIONS_LIST_TAG);
		return (ProjectPreferences) sessionsListPreferences.addChild(TOPLINK_SESSIONS_TAG);
	}

	/**
	 * Determines from the given TopLink file name and jdeveloper Project the
	 * path of the TopLink Mapping Workbench project.
	 *
	 * @param mapName The name of the TopLink Map
	 * @param project The jdeveloper <code>Project</code> that will own the newly
	 * created TopLink Map
	 * @return The location of the <code>.mwp</code> file of the TopLink Map
	 */
	private URL calculateTopLinkMapLocation(String mapName, Project project, ContentSet tlCSet) {
		// Store it where the ContentSet knows it should be stored
		ensureContentSetDefaults(tlCSet, project);
		URL tlPath = tlCSet.getURLPath().getFirstEntry();
		// For a map named "Emp" under content set root ".../toplink/", this gives
		// ".../toplink/Emp/Emp.mwp".
		return URLFactory.newURL(tlPath, mapName + '/' + mapName + ".mwp");
	}

	/**
	 * Notifies the registered listeners that the given TopLinkContext has
	 * been closed.
	 *
	 * @param topLinkContext The <code>TopLinkContext</code> that was closed
	 */
	private void contextClosed(TopLinkContext topLinkContext) {
		for (Iterator<TopLinkContextListener> iter = contextListeners(); iter.hasNext(); ) {
			((TopLinkContextListener) iter.next()).contextRemoved(topLinkContext);
		}
	}

	private Iterator<TopLinkContextListener> contextListeners() {
		// Listeners are notified from a copy, so a listener may register or unregister itself
		// during a notification without a concurrent modification error.
		return new CloneIterator<TopLinkContextListener>(contextListeners);
	}

	/**
	 * Notifies the registered listeners that the given TopLinkContext has
	 * been opened.
	 *
	 * @param topLinkContext The new <code>TopLinkContext</code> that was opened
	 */
	private void contextOpened(TopLinkContext topLinkContext) {
		for (Iterator<TopLinkContextListener> iter = contextListeners(); iter.hasNext(); ) {
			((TopLinkContextListener) iter.next()).contextOpened(topLinkContext);
		}
	}
	
	void contextReverted(TopLinkContext topLinkContext) {
		for (Iterator<TopLinkContextListener> iter = contextListeners(); iter.hasNext(); ) {
			iter.next().contextReverted(topLinkContext);
		}		
	}

	/**
	 * Notifies the registered listeners that the jdeveloper Context has
	 * been closed.
	 *
	 * @param context The <code>Context</code> that was closed
	 */
	private void contextsClosed(Context context) {
		for (Iterator<TopLinkContextListener> iter = contextListeners(); iter.hasNext(); ) {
			((TopLinkContextListener) iter.next()).contextsRemoved(context);
		}
	}

	/**
	 * Notifies the registered listeners that the jdeveloper Context has
	 * been opened.
	 *
	 * @param context The new <code>Context</code> that was opened
	 */
	private void contextsOpened(Context context) {
		for (Iterator<TopLinkContextListener> iter = contextListeners(); iter.hasNext(); ) {
			((TopLinkContextListener) iter.next()).contextsOpened(context);
		}
	}


	/**
	 * Notifies the registered listeners that the jdeveloper Context is about
	 * to be opened; the contexts has not been opened yet since this notification
	 * is sent first.
	 *
	 * @param context The new <code>Context</code> that has not been opened yet
	 */
	private void contextsOpening(Context context) {
		for (Iterator<TopLinkContextListener> iter = contextListeners(); iter.hasNext(); ) {
			((TopLinkContextListener) iter.next()).contextsOpening(context);
		}
	}

	/**
	 * Creates a new EIS project; this will create a new TopLink Map for this
	 * EIS project.
	 *
	 * @param projectName The name to be given to the <code>.mwp</code> file
	 * @param context The encapsulation of the jdeveloper <code>Project</code>
	 * which will be used as an owner for the TopLink Map
	 * @return The new <code>TopLinkContext</code> containing the EIS
	 * <code>MWProject</code>
	 */
	@Override
	public ProjectContext createEISProject(String projectName, Context context) {
		Project project = context.getProject();
		ensureProjectIsOpen(project);
		ProjectContext projectContext = null;
		contextsOpening(context);


		try {
			// Monitoring is switched on only while the new context is built and announced, and the
			// finally block switches it off even when construction throws; in that case null is
			// returned.
			topLinkNodeHandler.startMonitoring();

			// An existing preference entry with the same map name is reused, so creating a map
			// with a name already in use shares its preferences.
			ProjectPreferences mapPreferences = findOrCreateTopLinkMapPreferences(projectName, project);

			projectContext = new ProjectContext(
				calculateTopLinkMapLocation(projectName, context.getProject(), mapPreferences.getContentSet()),
				projectName,
				TopLinkProjectContext.ProjectType.EIS_PROJECT,
				DeploymentPlatform.ORACLE_TOPLINK,
				this,
				context,
				globalPreferences,
				mapPreferences
			);

			projectContexts.add(projectContext);
			contextOpened(projectContext);
			contextsOpened(context);
		}
		finally {
			topLinkNodeHandler.stopMonitoring();
		}

		return projectContext;
	}

	@Override
	public TopLinkORMContext createORMConfiguration(URL location, Context context) {
  		Project project = context.getProject();
		ensureProjectIsOpen(project);
    	contextsOpening(context);

        // Creating a configuration also creates the persistence project context when the project
        // has none yet.
        TopLinkPersistenceProjectContext projectContext = findOrCreatePersistenceProjectContext(context);
        MWPersistenceProject mwProject = projectContext.getModelObject();
    	MWORMConfiguration config;
		try {
			config = mwProject.buildORMConfiguration(location);
		} catch (IOException e) {
			FeedbackManager.reportException(e);
			// On a read failure no context is created and null is returned; contextsOpened is then
			// never sent after contextsOpening.
			return null;
		}
		ORMConfigurationContext ormContext = new ORMConfigurationContext
													(config, this, context, globalPreferences, 
	                                                      findOrCreateProjectPreferences(project));

    	ormConfigurationContexts.add(ormContext);
		contextOpened(ormContext);
    	contextsOpened(context);
    	return ormContext;
    }
    
	@Override
	public ProjectContext createOXProject(String projectName, DeploymentPlatform deploymentPlatform, Context context) {
		Project project = context.getProject();
		ensureProjectIsOpen(project);
		ProjectContext projectContext = null;
		contextsOpening(context);

		try {
			topLinkNodeHandler.startMonitoring();

			ProjectPreferences mapPreferences = findOrCreateTopLinkMapPreferences(projectName, project);

			projectContext = new ProjectContext(
				calculateTopLinkMapLocation(projectName, context.getProject(), mapPreferences.getContentSet()),
				projectName,
				TopLinkProjectContext.ProjectType.OX_PROJECT,
				deploymentPlatform,
				this,
				context,
				globalPreferences,
				mapPreferences
			);

			projectContexts.add(projectContext);
			contextOpened(projectContext);
			contextsOpened(context);
		}
		finally {
			topLinkNodeHandler.stopMonitoring();
		}

		return projectContext;		
	}
	
	@Override
	public PersistenceConfigurationContext createPersistenceConfiguration(URL location, Context context) {
  		Project project = context.getProject();
		ensureProjectIsOpen(project);
    	contextsOpening(context);

    	TopLinkPersistenceProjectContext projectContext = findOrCreatePersistenceProjectContext(context);
        MWPersistenceProject mwProject = projectContext.getModelObject();
    	MWPersistenceConfiguration config = null;
		try {
			config = mwProject.buildPersistenceConfiguration(location);
		} catch (IOException e) {
			FeedbackManager.reportException(e);
			return null;
		}
    	PersistenceConfigurationContext persistenceContext 
                         = new PersistenceConfigurationContext(config, this, context, globalPreferences, findOrCreateProjectPreferences(project));
    	persistenceConfigurationContexts.add(persistenceContext);
		contextOpened(persistenceContext);
		contextsOpened(context);
		return persistenceContext;
	}
    
	@Override
	public ProjectContext createRelationalProject(String projectName, DeploymentPlatform deploymentPlatform, Context context, String offlineDBName) {
		Project project = context.getProject();
		ensureProjectIsOpen(project);
		ProjectContext projectContext = null;
		contextsOpening(context);

		try {
			topLinkNodeHandler.startMonitoring();

			ProjectPreferences mapPreferences = findOrCreateTopLinkMapPreferences(projectName, project);

			projectContext = new RelationalProjectContext(
				calculateTopLinkMapLocation(projectName, context.getProject(), mapPreferences.getContentSet()),
				projectName,
				deploymentPlatform,
				this,
				context,
				globalPreferences,
				mapPreferences,
				offlineDBName
			);

			projectContexts.add(projectContext);
			contextOpened(projectContext);
			contextsOpened(context);
		}
		finally {
			topLinkNodeHandler.stopMonitoring();
		}

		return projectContext;
	}

	/**
	 * Creates a new Sessions file and the <code>MWSessions</code> it contains.
	 *
	 * @param location The location of the <code>.xml</code> file owned by
	 * TopLink to be created to contain the newly created <code>MWSessions</code>
	 * @param context The encapsulation of the jdeveloper <code>Project</code>
	 * which will be used to find the <code>MWSessionsProject</code>
	 * @return The new <code>TopLinkSessionsContext</code> containing the
	 * <code>MWSessions</code>
	 */
	@Override
	public TopLinkSessionsContext createSessions(URL location, DeploymentPlatform deploymentPlatform, Context context) {

		Project project = context.getProject();
		ensureProjectIsOpen(project);
		SessionsContext sessionsContext = null;
    	contextsOpening(context);

    	TopLinkSessionsProjectContext projectContext = findOrCreateSessionsProjectContext(context);
        MWSessionsProject sessionsProject = projectContext.getModelObject();
    	MWSessions config = null;
		try {
			// A failure to build the sessions returns null before monitoring starts, so no
			// contextsOpened follows contextsOpening.
			config = sessionsProject.buildSessions(location, deploymentPlatform);
		} catch (IOException e) {
			FeedbackManager.reportException(e);
			return null;
		}
		
		try {
			topLinkNodeHandler.startMonitoring();

			sessionsContext = new SessionsContext(
				config,
				this,
				context,
				globalPreferences,
				findOrCreateProjectPreferences(project)
			);
			
			sessionsContexts.add(sessionsContext);
			contextOpened(sessionsContext);
	    	contextsOpened(context);
		}
		finally {
			topLinkNodeHandler.stopMonitoring();
		}

		return sessionsContext;
	}

	/**
	 * Disposes all the resources associated with this <code>ContextManager</code>.
	 * Only for testing!
	 */
	@Override
	public void dispose() {
		// Fails unless unit-test assertions are enabled; it clears the lists without disposing the
		// contexts or notifying listeners.
		Assert.isLegal(Assert.UNIT_TESTS, "This method can only be called by the unit-tests");
		ormConfigurationContexts.clear();
		persistenceConfigurationContexts.clear();
		persistenceProjectContexts.clear();
		preferencesMap.clear();
		projectContexts.clear();
		sessionsContexts.clear();
		sessionsProjectContexts.clear();
	}

	@Override
	public void dispose(TopLinkContext context) {
		// Only sessions and project contexts have nodes registered with the node handler, so only
		// those two are removed from it.
		if (context instanceof TopLinkSessionsContext) {
			topLinkNodeHandler.removeNode((TopLinkSessionsContext) context);
			sessionsContexts.remove(context);
		}
		else if (context instanceof TopLinkProjectContext) {
			topLinkNodeHandler.removeNode((TopLinkProjectContext) context);
			projectContexts.remove(context);
		}
		else if (context instanceof TopLinkPersistenceProjectContext) {
			persistenceProjectContexts.remove(context);
		}
		else if (context instanceof TopLinkSessionsProjectContext) {
			sessionsProjectContexts.remove(context);
		}
		else if (context instanceof TopLinkPersistenceConfigurationContext) {
			persistenceConfigurationContexts.remove(context);
		}
		else if (context instanceof TopLinkORMContext) {
			ormConfigurationContexts.remove(context);
		}
		else {
			// Every concrete context type must be listed above; any other type fails the assertion
			// before listeners are notified.
			Assert.fail("Unknown TopLinkContext: " + context);
		}

		// Listeners are notified before the context itself is disposed, so they can still query it
		// during contextRemoved.
		contextClosed(context);
		context.dispose();
	}
	
	@Override
	public void disposeAll(Context context) {
		Project jProject = context.getProject();
		// Nodes are unregistered first so that node events raised while disposing are not handled
		// for this project.
		topLinkNodeHandler.unregisterTopLinkNodes(jProject);
		Iterator<TopLinkContext> iter;
		try {
			// The iterator is built from copied lists, so calling dispose inside the loop does not
			// disturb iteration.
			for (iter = topLinkContexts(jProject);
				 iter.hasNext(); )
			{
				TopLinkContext tlContext = iter.next();
				dispose(tlContext);
			}
		} finally {
			preferencesMap.remove(jProject);
			contextsClosed(context);
		}
	}

	private void ensureContentSetDefaults(ContentSet contentSet, Project jProject) {	
		
		// Default to a "toplink" directory next to the project file
		if (contentSet.getURLPath().size() == 0){
			URL projectLocation = URLFileSystem.getParent(jProject.getURL());
			URL topLinkDirectory = URLFactory.newDirURL(projectLocation, "toplink");
			contentSet.getURLPath().add(topLinkDirectory);
          }

		PatternFilters filters = contentSet.getPatternFilters();
		// With no filters, the content set would match nothing; "**" makes it include every file
		// under its roots.
		if (! filters.containsFilters())
			filters.addInclude("**");
	}

	/**
	 * Ensures the jdeveloper <code>Project</code> is fully opened, i.e. fully
	 * loaded; else opens it.
	 *
	 * @param project The <code>Project</code> to verify if it is opened or not
	 * and open it if necessary
	 */
	private void ensureProjectIsOpen(Project project) {
		if (!project.isOpen()) {
			try {
				project.open();
			}
			catch (IOException e) {
				FeedbackManager.reportException(e);
			}
		}
	}

	/**
	 * Returns the <code>TopLinkContext</code> associated with the given
	 * jdeveloper Context. If it does not exist then one will be created for it.
	 *
	 * @param context The context that represents Project
	 * @return A TopLink context for a MWPersistenceProject
	 */
	@Override
	public synchronized TopLinkPersistenceProjectContext findOrCreatePersistenceProjectContext(Context context) {
		Project project = context.getProject();
		TopLinkPersistenceProjectContext persistenceContext = getPersistenceProjectContext(project);		

		// Not found so create it
		if (persistenceContext == null) {
			persistenceContext = buildPersistenceProjectContext(context);
		}

		return persistenceContext;
	}

	/**
	 * Returns the TopLink preferences associated with the given jdeveloper
	 * <code>Project</code>; they are created if they do not exist yet.
	 *
	 * @param project The jdeveloper <code>Project</code> in which the
	 * <code>Preferences</code> are retrieved
	 * @return The jdeveloper <code>Project</code>'s <code>Preferences</code>
	 * needed to track all the needed information in regards to
	 * <code>MWProject</code>
	 */
	@Override
	public synchronized ProjectPreferences findOrCreateProjectPreferences(Project project) {

		ProjectPreferences preferences = getProjectPreferences(project);

		if (preferences == null) {
			preferences = buildTopLinkPreferences(project);
		}

		return preferences;
	}

	private ProjectPreferences findOrCreateSessionsPreferences(Project jProject) {
		ProjectPreferences projectPreferences  = findOrCreateProjectPreferences(jProject);
		ProjectPreferences sessionsPreferencesList = projectPreferences.getChild(TOPLINK_SESSIONS_LIST_TAG);
		ProjectPreferences sessionsPreferences = sessionsPreferencesList.getChild(TOPLINK_SESSIONS_TAG);
		
		// Reuses the first sessions entry, creating it only when the list holds none, so all
		// sessions of a project share one preference entry.
		if (sessionsPreferences == null) {
			sessionsPreferences = sessionsPreferencesList.addChild(TOPLINK_SESSIONS_TAG);
		}

		return sessionsPreferences;
	}

	/**
	 * Determines if the preference associated with the given path exists if
	 * not then it will be created.
	 *
	 * @param relativeLocation the relative path to the TopLink Sessions file
	 * @param project The jdeveloper <code>Project</code> that owns the
	 * <code>Preferences</code> for the <code>MWSessionsProject</code>
	 * @return The <code>Preferences</code> which corresponds to the given
	 * relative path
	 */
	public ProjectPreferences findOrCreateSessionsPreferences(String relativeLocation, Project project) {
		Assert.isLegal(!StringTools.stringIsEmpty(relativeLocation), "The relative path cannot be empty");
		ProjectPreferences tlProjPrefs = getSessionsPreferences(relativeLocation, project);

		if (tlProjPrefs == null) {
			tlProjPrefs = buildSessionsPreferences(project);
			// A new sessions entry is created and tagged with the location only when no entry
			// stores exactly this string.
			tlProjPrefs.setValue("location", relativeLocation);
		}

		return tlProjPrefs;
	}

	@Override
	public synchronized TopLinkSessionsProjectContext findOrCreateSessionsProjectContext(Context context) {

		Project project = context.getProject();
		TopLinkSessionsProjectContext sessionsProjectContext = getSessionsProjectContext(project);

		// Not found so create it
		if (sessionsProjectContext == null) {
			sessionsProjectContext = buildSessionsProjectContext(context);
		}

		return sessionsProjectContext;
	}


	/**
	 * Returns the TopLink Map preferences of the given jdeveloper
	 * <code>Project</code>, creating the project preferences if necessary.
	 *
	 * @param jProject The jdeveloper project used to query the preferences
	 * @return The <code>List</code> containing <code>Preference</code> objects
	 * relative to the jdeveloper <code>Project</code>, a possible empty list
	 */
	synchronized List<Preferences> findOrCreateTopLinkMapPreferences(Project jProject) {
		// Get the ContextPreferences for the given Project
		ProjectPreferences topLinkPreferences = findOrCreateProjectPreferences(jProject);
		Preferences mapChild = topLinkPreferences.getChild(TOPLINK_MAP_LIST_TAG);

		List<Preferences> mapPrefererencesList = mapChild.getList(TOPLINK_MAP_TAG);

		// A missing map list is reported as an immutable empty list, so callers must not add to
		// the returned list.
		if (mapPrefererencesList == null) {
			mapPrefererencesList = Collections.emptyList();
		}

		return mapPrefererencesList;
	}

	/**
	 * Determines if the preferences associated with the given project name
	 * exist. If not then they will be created.
	 *
	 * @param tlProjectName the name of the TopLink Project for which the 
	 * associated <code>Preferences</code> will be retrieved.
	 * @param project The jdeveloper <code>Project</code> that owns the toplink
	 * <code>Preferences</code> for which a toplink project is defined
	 * @return The <code>Preferences</code> which corresponds to the given
	 * toplink project name
	 */
	@Override
	public ProjectPreferences findOrCreateTopLinkMapPreferences(String tlProjectName, Project project) {
		Assert.isLegal(!StringTools.stringIsEmpty(tlProjectName), "The TopLink Map name cannot be empty");
		ProjectPreferences tlProjPrefs = getTopLinkMapPreferences(tlProjectName, project);

		if (tlProjPrefs == null) {
			tlProjPrefs = buildTopLinkMapPreferences(project);
			// The default is set to an empty name before the value, so setToDefault in
			// openTopLinkMaps later clears the name.
			tlProjPrefs.setDefault("project-name", "");
			tlProjPrefs.setValue("project-name", tlProjectName);
		}

		return tlProjPrefs;
	}

	/**
	 * @deprecated This method is redundant to findOrCreateProjectPreferences
	 */
	@Override
	@Deprecated
	public ProjectPreferences findProjectPreferences(Project jProject) {
		return findOrCreateProjectPreferences(jProject);
	}

	@Override
	public TopLinkContext getContext(Node node) {
		Node parentNode = node;

		for (Iterator<TopLinkContext> iter = allTopLinkContexts(); iter.hasNext(); ) {
			TopLinkContext topLinkContext = (TopLinkContext) iter.next();
			NodeModel modelObject = topLinkContext.getModelObject();

			// Walks up from the given node through its parents, so a context is found for any node
			// inside its model tree; the first context whose model is an ancestor wins.
			while (parentNode != null) {
				if (modelObject == parentNode) {
					return topLinkContext;
				}

				parentNode = parentNode.getParent();
			}

			// The walk restarts from the original node for every context.
			parentNode = node;
		}

		// Unlike the other lookups, this one throws instead of returning null when nothing
		// matches.
		throw new IllegalArgumentException("No TopLinkContext could be found for: " + node);
	}

	@Override
	public TopLinkNodeContext getContext(Project project, oracle.ide.model.Node jdevNode) {
		if (jdevNode instanceof MWProjectNode) {
			return getProjectContext(project, (MWProjectNode) jdevNode);
		}
		else if (jdevNode instanceof SessionsNode) {
			return getSessionsContext(project, (SessionsNode) jdevNode);
		}
		else if (jdevNode instanceof PersistenceNode) {
			return getPersistenceConfigurationContext(project, (PersistenceNode) jdevNode);
		}
		else if (jdevNode instanceof ORMConfigurationNode) {
			return getORMConfigurationContext(project, (ORMConfigurationNode) jdevNode);
		}
		else {
			throw new IllegalArgumentException("Unknown node:" + jdevNode);
		}
	}

	@Override
	public CoordinatorManager getCoordinatorManager() {
		return coordinatorManager;
	}
	
	public TopLinkORMContext getORMConfigurationContext(MWORMConfiguration ormConfiguration) {
		Iterator<TopLinkORMContext> ctxIter = ormConfigurationContexts();
		while (ctxIter.hasNext()) {
			TopLinkORMContext ctx = (TopLinkORMContext) ctxIter.next();
			if (ctx.getModelObject() == ormConfiguration) {
				return ctx;
			}
		}
		return null;
	}
	
	@Override
	public TopLinkORMContext getORMConfigurationContext(Project project, ORMConfigurationNode ormNode) {
		Iterator<TopLinkORMContext> ctxs = ormConfigurationContexts(project);
		while (ctxs.hasNext()) {
			TopLinkORMContext ctx = ctxs.next();
			if (ctx.getNode() == ormNode) return ctx;
		}
		return null;
	}

	public TopLinkPersistenceConfigurationContext getPersistenceConfigurationContext
			(MWPersistenceConfiguration persistenceConfiguration) {
		Iterator<TopLinkPersistenceConfigurationContext> ctxIter = persistenceConfigurationContexts();
		while (ctxIter.hasNext()) {
			TopLinkPersistenceConfigurationContext ctx = (TopLinkPersistenceConfigurationContext) ctxIter.next();
			if (ctx.getModelObject() == persistenceConfiguration) {
				return ctx;
			}
		}
		return null;
	}
	
	@Override
	public TopLinkPersistenceConfigurationContext getPersistenceConfigurationContext(Project jProject, PersistenceNode persistenceXMLNode) {
		for (Iterator<TopLinkPersistenceConfigurationContext> contexts = persistenceConfigurationContexts(); contexts.hasNext(); ){
			TopLinkPersistenceConfigurationContext context = contexts.next();
			// Nodes are compared by identity and must also belong to the same jdeveloper project,
			// since one node may be reachable from several projects.
			if ((context.getNode() == persistenceXMLNode) && (context.getJDevProject() == jProject)) {
				return context;
			}
		}
		return null;
	}

	/**
	 * Returns the TopLink Persistence context for the given jdeveloper project.
	 * if one does not exist then <tt>null</tt> will be returned.
	 *
	 * @param jProject The jdeveloper project for which the persistence project
	 * context needs to be retrieved
	 * @return The persistence project context associated with the given
	 * jdeveloper project; <tt>null</tt> will be returned if one does not exist
	 */
	@Override
	public TopLinkPersistenceProjectContext getPersistenceProjectContext(Project jProject) {
		Iterator<TopLinkPersistenceProjectContext> iter = persistenceProjectContexts();

		while (iter.hasNext()) {
  			TopLinkPersistenceProjectContext ctx = (TopLinkPersistenceProjectContext) iter.next();
			// At most one persistence project context is expected per project; the first match is
			// returned.
			if (ctx.getJDevProject() == jProject) 
				return ctx;
		}

		return null;
	}

	@Override
	public ProjectContext getProjectContext(MWProject mwProject) {
		Iterator<TopLinkProjectContext> ctxIter = projectContexts();
		while (ctxIter.hasNext()) {
			ProjectContext ctx = (ProjectContext) ctxIter.next();
			if (ctx.getModelObject() == mwProject) {
				return ctx;
			}
		}
		return null;
	}

	/**
	 * Determines which <code>TopLinkProjectContext</code> manages the given
	 * <code>MWProjectNode</code>. The actual <code>Node</code> owned by the
	 * TopLinkProjectContext must be the same as logical filter "x ==
	 * mwProjectNode"
	 *
	 * @param jProject The jdeveloper <code>Project</code> that owns the given
	 * <code>MWProjectNode</code>
	 * @param mwProjectNode The <code>Node</code> to be used to confirm which
	 * <code>TopLinkProjectContext</code> is managing this node
	 * @return The context that is associated with the given
	 * <code>MWProjectNode</code>; <tt>null</tt> will be returned if the
	 * associated context was not found
	 */
	@Override
	public ProjectContext getProjectContext(Project jProject, MWProjectNode mwProjectNode) {
		Iterator<TopLinkProjectContext> ctxIter = projectContexts();

		while (ctxIter.hasNext()) {
			ProjectContext projectContext = (ProjectContext) ctxIter.next();

			if ((projectContext.getNode() == mwProjectNode) &&
			    (projectContext.getJDevProject() == jProject)) {
				return projectContext;
			}
		}

		return null;
	}

	/**
	 * Determines which <code>TopLinkProjectContext</code> manages the given
	 * <code>MWProjectNode</code> <code>URL</code>. The actual <code>Node</code>
	 * owned by the <code>TopLinkProjectContext</code> must have the same
	 * <code>URL</code> as the given one.
	 *
	 * @param mwProjectUrl The <code>URL</code> used to find within each
	 * <code>TopLinkProjectContext</code> the one which owns the same <code>URL</code>
	 * @return The context that is associated with the given
	 * <code>MWProjectNode</code>; <tt>null</tt> will be returned if the
	 * associated context was not found
	 */
	@Override
	public ProjectContext getProjectContext(URL mwProjectUrl) {
		Iterator<TopLinkProjectContext> ctxIter = projectContexts();

		while (ctxIter.hasNext()) {
			ProjectContext tlCtx = (ProjectContext) ctxIter.next();

			// Compares URLs with URL.equals, which may resolve host names; a context whose node
			// has no URL would throw here rather than be skipped.
			if (tlCtx.getNode().getURL().equals(mwProjectUrl)) {
				return tlCtx;
			}
		}

		return null;
	}

	@Override
	public ProjectPreferences getProjectPreferences(Project project) {
		return (ProjectPreferences) preferencesMap.get(project);
	}

	@Override
	public TopLinkSessionsContext getSessionsContext(MWSessions topLinkSessions) {
		Iterator<TopLinkSessionsContext> ctxIter = sessionsContexts();
		while (ctxIter.hasNext()) {
			TopLinkSessionsContext ctx = (TopLinkSessionsContext) ctxIter.next();
			if (ctx.getModelObject() == topLinkSessions) {
				return ctx;
			}
		}
		return null;
	}

	/**
	 * Determines which <code>TopLinkSessionsContext</code> manages the given
	 * <code>SessionsNode</code>. The actual <code>Node</code> owned by the
	 * TopLinkSessionsContext must be the same as logical filter "x ==
	 * SessionsNode"
	 *
	 * @param jProject The jdeveloper <code>Project</code> that owns the given
	 * <code>SessionsNode</code>
	 * @param sessionsNode The <code>Node</code> to be used to confirm which
	 * <code>TopLinkSessionsContext</code> is managing this node
	 * @return The context that is associated with the given
	 * <code>SessionsNode</code>; <tt>null</tt> will be returned if the
	 * associated context was not found
	 */
	@Override
	public TopLinkSessionsContext getSessionsContext(Project jProject, SessionsNode sessionsNode) {
		Iterator<TopLinkSessionsContext> ctxIter = sessionsContexts();

		while (ctxIter.hasNext()) {
			TopLinkSessionsContext sessionsContext = (TopLinkSessionsContext) ctxIter.next();

			if ((sessionsContext.getNode() == sessionsNode) &&
			    (sessionsContext.getJDevProject() == jProject)) {
				return sessionsContext;
			}
		}

		return null;
	}

	ProjectPreferences getSessionsPreferences(String relativeLocation, Project project) {
		for (Preferences pref : getTopLinkSessionsPreferences(project)) {
			// Locations are compared as stored, untrimmed and case-sensitive.
			if (relativeLocation.equals(pref.getString("location"))) {
				return (ProjectPreferences) pref;
			}
		}

		return null;
	}

	@Override
	public TopLinkSessionsProjectContext getSessionsProjectContext(Project jProject) {
		for (Iterator<TopLinkSessionsProjectContext> iter = sessionsProjectContexts(); iter.hasNext(); ) {
			TopLinkSessionsProjectContext context = (TopLinkSessionsProjectContext) iter.next();
			
			if (context.getJDevProject() == jProject) {
				return context;
			}
		}
		
		return null;
	}

	/**
	 * Returns the preferences that indicate where the TopLink Map files are
	 * located
	 *
	 * @param jProject The jdeveloper <code>Project</code> which is used to
	 * return the information related to the TopLink Map files
	 * @return The TopLink preferences that contain all TopLink Map files
	 * location
	 */
	synchronized List<Preferences> getTopLinkMapPreferences(Project jProject) {
		// Get the ContextPreferences for the given Project
		ProjectPreferences topLinkPreferences = getProjectPreferences(jProject);

		// Unlike findOrCreateTopLinkMapPreferences, this never creates preferences; an unopened
		// project yields an empty list.
		if (topLinkPreferences == null) {
			return Collections.emptyList();
		}

		Preferences mapChild = topLinkPreferences.getChild(TOPLINK_MAP_LIST_TAG);
		List<Preferences> mapPrefererencesList = mapChild.getList(TOPLINK_MAP_TAG);

		if (mapPrefererencesList == null) {
			mapPrefererencesList = Collections.emptyList();
		}

		return mapPrefererencesList;
	}

	ProjectPreferences getTopLinkMapPreferences(String tlProjectName, Project project) {
		for (Preferences pref : getTopLinkMapPreferences(project)) {
			if (tlProjectName.equals(pref.getString("project-name"))) {
				return (ProjectPreferences) pref;
			}
		}

		return null;
	}

	/**
	 * Returns the TopLink Sessions preferences necessary to keep track of all
	 * the <code>MWSessions</code> when they are located within a jdeveloper
	 * <code>Project</code>.
	 *
	 * @param jProject The jdeveloper <code>Project</code> used to access the
	 * preferences where the TopLink Sessions preferences are located
	 * @return The <code>List</code> of <code>Preferences</code> that represents
	 * all the TopLink Sessions information only, a possible empty list
	 */
	synchronized List<Preferences> getTopLinkSessionsPreferences(Project jProject) {
		// Get the ContextPreferences for the given Project
		ProjectPreferences topLinkPreferences = getProjectPreferences(jProject);

		if (topLinkPreferences == null) {
			return Collections.emptyList();
		}

		Preferences sessionsChild = topLinkPreferences.getChild(TOPLINK_SESSIONS_LIST_TAG);
		List<Preferences> prefererencesList = sessionsChild.getList(TOPLINK_SESSIONS_TAG);

		if (prefererencesList == null) {
			prefererencesList = Collections.emptyList();
		}

		return prefererencesList;
	}

	/**
	 * Initializes this <code>ContextManager</code> by defining the containers
	 * used to keep track of created TopLink Mapping Workbench project by the
	 * user.
	 * 
	 * @param globalPreferences The IDE-level preferences object where settings
	 * that are not per jdeveloper project are stored
	 */
	private void initialize(Preferences globalPreferences) {
		Assert.isNotNull(globalPreferences, "The IDE level preferences cannot be null");
		this.globalPreferences             = globalPreferences;
		// The node handler and coordinator receive this manager before all the lists are created,
		// so they must not call back into it from their constructors.
		this.topLinkNodeHandler            = new TopLinkNodeHandler(this);
		this.coordinatorManager            = new CoordinatorManager(this);
		this.projectContexts               = new ArrayList<TopLinkProjectContext>();
		this.sessionsContexts              = new ArrayList<TopLinkSessionsContext>();
		this.sessionsProjectContexts       = new ArrayList<TopLinkSessionsProjectContext>();
		this.contextListeners              = new ArrayList<TopLinkContextListener>();
		this.ormConfigurationContexts      = new ArrayList<TopLinkORMContext>();
		this.persistenceProjectContexts          = new ArrayList<TopLinkPersistenceProjectContext>();
		this.persistenceConfigurationContexts  = new ArrayList<TopLinkPersistenceConfigurationContext>();
		// Hashtable gives synchronized single calls on the preference cache; the context lists are
		// plain ArrayLists guarded only where a snapshot is taken.
		this.preferencesMap                = new Hashtable<Project, ProjectPreferences>();
	}

	/**
	 * Determines if the given jdeveloper <code>Node</code> is managed by the
	 * TopLink node handler.
	 *
	 * @param node The jdeveloper <code>Node</code> to check
	 * @return <tt>true</tt> if the given jdeveloper <code>Node</code> is
	 * managed; <tt>false</tt> otherwise
	 */
	@Override
	public boolean isManagedTopLinkNode(oracle.ide.model.Node node) {
		return topLinkNodeHandler.isManaged(node);
	}

	/**
	 * Determines if the given jdeveloper <code>Context</code> contains
	 * persistence configurations.
	 *
	 * @return <tt>true</tt> if TopLink is on the project's classpath and the
	 * project contains at least one persistence configuration; <tt>false</tt>
	 * otherwise
	 */
	private boolean isPersistenceProject(Context context) {
		if (isTopLinkProject(context)) {
			try {
				JDeveloperPersistenceRepository repository = new JDeveloperPersistenceRepository
					(context.getWorkspace(), context.getProject());
				// True only if at least one persistence configuration location exists; any error
				// reading the repository counts as not a persistence project.
				return repository.persistenceConfigurationLocations().hasNext();
			}
			catch (Exception e) {
				return false;
			}
		}

		return false;
	}

	/**
	 * Determines if the given jdeveloper <code>Context</code> is contains a
	 * <code>Project</code> that contains the TopLink library in its classpath.
	 *
	 * @return <tt>true</tt> if TopLink is on the project's classpath;
	 * <tt>false</tt> otherwise
	 */
	private boolean isTopLinkProject(Context context) {
		JProjectLibraries libraries = JProjectLibraries.getInstance(context.getProject());
		
		for (String libraryName : libraries.getLibraryList()) {
			// The library name must match "TopLink" exactly and is case-sensitive.
			if ("TopLink".equals(libraryName)) {
				return true;
			}
		}

		return false;
	}
	
	private Collection<Status> openORMConfigurationContexts(Context context, PersistenceProjectContext prjContext) {
		MWPersistenceProject project = prjContext.getModelObject();
		Collection<Status> statusList = new ArrayList<Status>();

		for (Iterator<MWORMConfiguration> configs = project.ormConfigurations(); configs.hasNext();) {
			try {
				MWORMConfiguration config = configs.next();
				ORMConfigurationContext ormContext = new ORMConfigurationContext(
					config,
					this,
					context,
					globalPreferences,
					findOrCreateProjectPreferences(prjContext.getJDevProject())
				);
				ormConfigurationContexts.add(ormContext);
				contextOpened(ormContext);
			}
			catch (Throwable e) {
				Status status = new BasicStatus(Status.ERROR, 0, e, "CONTEXT_MANAGER_ERROR_OPENING_PERSISTENCE");
				statusList.add(status);
			}
		}
		return statusList;
    }

    /**
     * Creates the persistence project context of the jdeveloper project and
     * opens its persistence and orm configurations.
	 *
	 * @param context The encapsulation of the jdeveloper <code>Context</code>
	 * which will have TopLink-specific data created for it
	 */
	private Collection<Status> openPersistence(Context context) {
		Project jProject = context.getProject();
		Collection<Status> statusList = new ArrayList<Status>();
		PersistenceProjectContext projectContext = null;
		
		try {
			projectContext = new PersistenceProjectContext(
				this,
				context,
				globalPreferences,
				findOrCreateProjectPreferences(jProject)
			);
			// The persistence project context is tracked before refresh, so even if refresh throws
			// it stays in the list, but listeners are never told it was opened.
			persistenceProjectContexts.add(projectContext);
			MWPersistenceProject persistenceProject = projectContext.getModelObject();
			// The refresh must run before markEntireBranchClean, or the configurations just read
			// would be reported as unsaved changes.
			persistenceProject.refresh(); // read the persistence information: persistence configurations and orm configurations
			// Marks the freshly loaded tree clean so that opening a project does not leave it
			// dirty.
			persistenceProject.markEntireBranchClean(); // the entire node tree is considered clean
    		contextOpened(projectContext);
		}
		catch (Throwable e) {
			Status status = new BasicStatus(Status.ERROR, 0, e, "CONTEXT_MANAGER_ERROR_OPENING_PERSISTENCE");
			statusList.add(status);
		}

		// Configurations are opened only when the context was constructed; a later failure in
		// refresh still lets them be opened from whatever the model holds.
		if (projectContext != null) {
			statusList.addAll(openPersistenceConfigurationContexts(context, projectContext));
			statusList.addAll(openORMConfigurationContexts(context, projectContext));
		}
		return statusList;
	}

	private Collection<Status> openPersistenceConfigurationContexts(Context context, PersistenceProjectContext prjContext) {
		MWPersistenceProject project = prjContext.getModelObject();
		Collection<Status> statusList = new ArrayList<Status>();

		for (Iterator<MWPersistenceConfiguration> configs = project.persistenceConfigurations(); configs.hasNext();) {
			try {
				MWPersistenceConfiguration config = configs.next();
				PersistenceConfigurationContext persistenceContext = new PersistenceConfigurationContext
					(config, this, context, globalPreferences, findOrCreateProjectPreferences(prjContext.getJDevProject())); 
				persistenceConfigurationContexts.add(persistenceContext);
				contextOpened(persistenceContext);
			}
			catch (Throwable e) {
				Status status = new BasicStatus(Status.ERROR, 0, e, "CONTEXT_MANAGER_ERROR_OPENING_PERSISTENCE");
				statusList.add(status);
			}
		}
		return statusList;
	}

	/**
	 * Creates a new <code>TopLinkContext</code> and adds it to the project
	 * contexts.
	 *
	 * @param context The encapsulation of the jdeveloper <code>Context</code>
	 * which will have TopLink-specific data created for it
	 */
	private ProjectContext openProject(String projectName, Context context, ProjectPreferences projectPreferences) {
		// Reopened maps always start as relational with no deployment platform; the context is
		// expected to take the real values from the map file.
		ProjectContext projectContext = new ProjectContext(
			topLinkMapProjectLocation(projectPreferences),
			projectName,
			TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT,
			null,
			this,
			context,
			globalPreferences,
			projectPreferences
		);
		projectContexts.add(projectContext);
		contextOpened(projectContext);
		return projectContext;
	}

    /**
     * Creates a <code>SessionsContext</code> for each <code>MWSessions</code>
     * of the given sessions project.
	 *
	 * @param context The encapsulation of the jdeveloper <code>Project</code>
	 * which will be used to create the <code>MWSessions</code> associated
	 * with this jdeveloper project
	 * @param sessionsProjectContext The context of the <code>MWSessionsProject</code>
	 * @return The statuses that describe what went wrong, a possible empty
	 * collection
	 */
    private Collection<Status> openSessions(Context context, SessionsProjectContext sessionsProjectContext) {
		Project jProject = context.getProject();
		MWSessionsProject sessionsProject = (MWSessionsProject) sessionsProjectContext.getModelObject();
		Collection<Status> statusList = new ArrayList<Status>();

    	for (Iterator<MWSessions> iter = sessionsProject.sessions(); iter.hasNext();) {
    		try {
	    		SessionsContext sessionsContext = new SessionsContext(
	    			iter.next(),
	    			this,
	    			context,
	    			globalPreferences,
	    			findOrCreateSessionsPreferences(jProject)
				);
	    		sessionsContexts.add(sessionsContext);
	    		contextOpened(sessionsContext);
    		}
    		catch (Throwable e) {
    			Status status = new BasicStatus(Status.ERROR, 0, e, "CONTEXT_MANAGER_ERROR_OPENING_TOPLINK_SESSIONS");
    			statusList.add(status);
    		}
    	}

    	return statusList;
	}


	@Override
	public Status openTopLinkContexts(Context context) {
		Collection<Status> status = new ArrayList<Status>();
		Project jProject = context.getProject();
		contextsOpening(context);

		// Switch on listeners
		topLinkNodeHandler.registerTopLinkNodes(jProject);

		// Open the TopLink Map first
		status.addAll(openTopLinkMaps(context));

		// Open TopLink.sessions next
		if (isTopLinkProject(context)) {
			status.addAll(openTopLinkSessions(context));
		}

		// Open persistence.xml and .orm.xml
		if (isPersistenceProject(context)) {
			status.addAll(openPersistence(context));
		}

		contextsOpened(context);

		// Every problem met while opening is gathered into one status; a failure in one map,
		// session or configuration never stops the others from opening.
		return new MultiStatus(
			0,
			"",
			status
		);
	}

	public Collection<Status> openTopLinkMaps(Context context) {

		Project jProject = context.getProject();
		Collection<Status>  statusList = new ArrayList<Status>();

		// This call creates the project preferences when they are missing, so opening maps also
		// sets up the TopLink content set for the project.
		for (Iterator<Preferences> iterMwProj = findOrCreateTopLinkMapPreferences(jProject).iterator();
			 iterMwProj.hasNext(); ) {

    		try {
				Preferences preferences = iterMwProj.next();
				String name = preferences.getString("project-name");

				// A preference entry with no project name cannot locate a map; it is reset to its
				// default instead of being opened.
				if (StringTools.stringIsEmpty(name)) {
					preferences.setToDefault("project-name");
				}
				else {
					openProject(name, context, (ProjectPreferences) preferences);
				}
    		}
    		catch (Throwable e) {
    			Status status = new BasicStatus(Status.ERROR, 0, e, "CONTEXT_MANAGER_ERROR_OPENING_TOPLINK_MAP");
    			statusList.add(status);
    		}
		}

		return statusList;
	}

	/**
	 * Creates the sessions project context of the jdeveloper project and
	 * opens its <code>MWSessions</code>.
	 *
	 * @param context The encapsulation of the jdeveloper <code>Context</code>
	 * which will have TopLink-specific data created for it
	 */
	private Collection<Status> openTopLinkSessions(Context context) {
		Project project = context.getProject();
		Collection<Status> statusList = new ArrayList<Status>();
		SessionsProjectContext projectContext = null;
		
		try {
			projectContext = new SessionsProjectContext(
				this,
				context,
				globalPreferences,
				findOrCreateProjectPreferences(project)
			);
			// Listeners hear of the sessions project context before its sessions are read and
			// before it is added to the list, so a listener that looks it up by project at this
			// point will not find it.
			contextOpened(projectContext);
			// Tracked before refresh, so a context announced as opened is disposed and found again
			// by a later refresh even if reading its sessions throws.
			sessionsProjectContexts.add(projectContext);
			MWSessionsProject sessionsProject = projectContext.getModelObject();
			sessionsProject.refresh(); // read the sessions information
			// Same order as for persistence: read the sessions first, then mark the tree clean so
			// loading counts as no modification.
			sessionsProject.markEntireBranchClean(); // the entire node tree is considered clean
		}
		catch (Throwable e) {
			Status status = new BasicStatus(Status.ERROR, 0, e, "CONTEXT_MANAGER_ERROR_OPENING_TOPLINK_SESSIONS");
			statusList.add(status);
		}

		if (projectContext != null) {
			statusList.addAll(openSessions(context, projectContext));
		}

		return statusList;
    }

    @Override
    public Iterator<TopLinkORMContext> ormConfigurationContexts() {
		return new CloneIterator<TopLinkORMContext>(ormConfigurationContexts);
	}

	@Override
	public Iterator<TopLinkORMContext> ormConfigurationContexts(final Project project) {
    	return new FilteringIterator<TopLinkORMContext>(ormConfigurationContexts()) {
			@Override
			protected boolean accept(TopLinkORMContext o) {
				return (o.getJDevProject() == project);
			}
		};
    }

	@Override
	public Iterator<TopLinkPersistenceConfigurationContext> persistenceConfigurationContexts() {
		synchronized (persistenceConfigurationContexts) {
			// Callers iterate over a snapshot, so dispose may remove entries while the loops in
			// refresh are still walking them.
			return new CloneIterator<TopLinkPersistenceConfigurationContext>(persistenceConfigurationContexts);
		}
	}

	@Override
	public Iterator<TopLinkPersistenceConfigurationContext> persistenceConfigurationContexts(final Project jProject) {
    	return new FilteringIterator<TopLinkPersistenceConfigurationContext>(persistenceConfigurationContexts()) {
			@Override
			protected boolean accept(TopLinkPersistenceConfigurationContext o) {
				return (o.getJDevProject() == jProject);
			}
		};
    }

	@Override
	public Iterator<TopLinkPersistenceProjectContext> persistenceProjectContexts() {
		synchronized (persistenceProjectContexts) {
			return new CloneIterator<TopLinkPersistenceProjectContext>(persistenceProjectContexts);
		}
	}

	@Override
	public Iterator<TopLinkProjectContext> projectContexts() {
		synchronized (projectContexts) {
			return new CloneIterator<TopLinkProjectContext>(projectContexts);
		}
	}

	@Override
	public Iterator<TopLinkProjectContext> projectContexts(final Project jProject) {
		return new FilteringIterator<TopLinkProjectContext>(projectContexts()) {
			@Override
			protected boolean accept(TopLinkProjectContext next) {
				return (next.getJDevProject() == jProject);
			}
		};
	}

	@Override
	public Iterator<TopLinkProjectContext> projectContexts(final Workspace workspace) {
		return new FilteringIterator<TopLinkProjectContext>(projectContexts()) {
			@Override
			protected boolean accept(TopLinkProjectContext next) {
				return (next.getWorkspace() == workspace);
			}
		};
	}

    

	@Override
	public void refresh(Context context) {
		Project jProject = context.getProject();

		// The default project is skipped, so it never gets TopLink contexts.
		if ((jProject != null) && !jProject.isDefault()) {

			// refresh both models if need be
			refreshPersistenceProject(context);
			refreshSessionsProject(context);
		}
	}

    private void refreshORMConfigurations(Context context, MWPersistenceProject persistenceProject) {
		Project jProject = context.getProject();

		// delete those that no longer exist
    	Iterator<TopLinkORMContext> iter = ormConfigurationContexts(jProject);
		while (iter.hasNext()) {
            TopLinkORMContext ormContext = (TopLinkORMContext) iter.next();
            // Stale contexts are disposed before new ones are added, so a configuration that was
            // replaced ends up with a fresh context rather than two.
            if (!CollectionTools.contains
                        (persistenceProject.ormConfigurations(), ormContext.getModelObject())) {
				dispose(ormContext);
			}
		}

		// add new ones
		for (Iterator<MWORMConfiguration> iter1 = persistenceProject.ormConfigurations(); iter1.hasNext();) {
			MWORMConfiguration ormConfiguration = (MWORMConfiguration) iter1.next();
            // Lookup is by model identity across all projects, so a configuration already held by
            // any context is not given a second one.
            TopLinkORMContext ormContext = getORMConfigurationContext(ormConfiguration);
			if (ormContext == null) {
            	ormContext  = new ORMConfigurationContext(ormConfiguration, this, context, globalPreferences, findOrCreateProjectPreferences(jProject));
                ormConfigurationContexts.add(ormContext);
                contextOpened(ormContext);
            }
		}
	}
		
    private void refreshPersistenceConfigurations(Context context, MWPersistenceProject persistenceProject) {
		Project jProject = context.getProject();

		// delete those that no longer exist
    	Iterator<TopLinkPersistenceConfigurationContext> iter = persistenceConfigurationContexts(jProject);
		while (iter.hasNext()) {
            TopLinkPersistenceConfigurationContext persistenceContext = (TopLinkPersistenceConfigurationContext) iter.next();
            if (!CollectionTools.contains
                        (persistenceProject.persistenceConfigurations(), persistenceContext.getModelObject())) {
				dispose(persistenceContext);
			}
		}

		// add new ones
		for (Iterator<MWPersistenceConfiguration> iter1 = persistenceProject.persistenceConfigurations(); iter1.hasNext();) {
			MWPersistenceConfiguration persistenceConfiguration = (MWPersistenceConfiguration) iter1.next();
            TopLinkPersistenceConfigurationContext persistenceContext = getPersistenceConfigurationContext(persistenceConfiguration);
			if (persistenceContext == null) {
            	persistenceContext  = new PersistenceConfigurationContext(persistenceConfiguration, this, context, globalPreferences, findOrCreateProjectPreferences(jProject));
                persistenceConfigurationContexts.add(persistenceContext);
                contextOpened(persistenceContext);
            }
		}
	}

	/**
	 * Updates the <code>TopLinkContext</code>s related to the
	 * <code>MWPersistenceProject</code> of the given jdeveloper
	 * <code>Context</code>.
	 *
	 * @param context The encapsulation of the jdeveloper <code>Context</code>
	 * which may have a <code>MWPersistenceProject</code> associated with it
	 */
	private void refreshPersistenceProject(Context context) {
		Project jProject = context.getProject();

		// Attempt to obtain the context that represents a MWPersistenceProject
		// and if one does not exist for a persistence project then it will be
		// created
		TopLinkPersistenceProjectContext persistenceProjectContext = getPersistenceProjectContext(jProject);

		if ((persistenceProjectContext == null) && isPersistenceProject(context)) {
			persistenceProjectContext = buildPersistenceProjectContext(context);
		}

		if (persistenceProjectContext != null) {
			MWPersistenceProject	persistenceProject = persistenceProjectContext.getModelObject();

			persistenceProject.refresh();
			refreshORMConfigurations(context, persistenceProject);
			refreshPersistenceConfigurations(context, persistenceProject);
		}
	}

	/**
	 * Updates the <code>List</code> of <code>TopLinkSessionsContext</code>s
	 * associated with the given jdeveloper <code>Context</code>.
	 *
	 * @param context The encapsulation of the jdeveloper <code>Context</code>
	 * which will have a <code>MWSessionsProject</code> associated with it
	 */
    public void refreshSessionsProject(Context context) {
		Project jProject = context.getProject();
      TopLinkSessionsProjectContext sessionsProjectContext = getSessionsProjectContext(jProject);

		// Obtain the sessionsProjectContext and if there is one, then there are
		// sessions - create the sessionsContext objects if necessary.
		if ((sessionsProjectContext == null) && isTopLinkProject(context)) {
		  sessionsProjectContext  = buildSessionsProjectContext(context);
		}

		if (sessionsProjectContext != null) {
			MWSessionsProject sessionsProject = sessionsProjectContext.getModelObject();
			sessionsProject.refresh();

			// delete those that no longer exist
			Iterator<TopLinkSessionsContext> iter = sessionsContexts(jProject);
			while (iter.hasNext()) {
				TopLinkSessionsContext sessionsContext = (TopLinkSessionsContext) iter.next();

				// Membership is checked against a fresh sessions iterator for each context, so the
				// cost grows with the product of the two counts.
				if (!CollectionTools.contains(sessionsProject.sessions(), sessionsContext.getModelObject())) {
					dispose(sessionsContext);
				}
			}

			// add new ones
			for (Iterator<MWSessions> iter1 = sessionsProject.sessions(); iter1.hasNext(); ) {
				MWSessions sessions = (MWSessions) iter1.next();
				TopLinkSessionsContext sessionsContext = getSessionsContext(sessions);

				if (sessionsContext == null) {
					sessionsContext = new SessionsContext(
						sessions,
						this,
						context,
						globalPreferences,
						findOrCreateProjectPreferences(jProject)
					);

					sessionsContexts.add(sessionsContext);
					contextOpened(sessionsContext);
				}
			}
		}
	}

	@Override
	public void remove(TopLinkContext context) {
		// The persistence check must come first in case a context implements both interfaces; the
		// other context types keep their preferences.
		if (context instanceof TopLinkPersistenceProjectContext) {
			removeTopLinkPersistencePreferences((PersistenceProjectContext) context);
		}
		else if (context instanceof TopLinkProjectContext) {
			removeTopLinkMapPreferences((ProjectContext) context);
		}
	}

	@Override
	public void removeTopLinkContextListener(TopLinkContextListener listener) {
		Assert.isNotNull(listener,
			"The listener cannot be null");

		// Removing a listener that is not registered fails the assertion instead of being ignored.
		Assert.isLegal(contextListeners.contains(listener),
			"The listener is already unregistered or never was registered");

		contextListeners.remove(listener);
	}

	private void removeTopLinkMapPreferences(ProjectContext context) {
		ProjectPreferences topLinkPreferences = findOrCreateProjectPreferences(context.getJDevProject());
		ProjectPreferences mapsChild = topLinkPreferences.getChild(TOPLINK_MAP_LIST_TAG);

		// Only an entry that exists is removed, so removing a context twice is harmless.
		if (mapsChild.contains(TOPLINK_MAP_TAG)) {
			mapsChild.removeChild(TOPLINK_MAP_TAG, context.getProjectPreferences());
		}
	}

	private void removeTopLinkPersistencePreferences(PersistenceProjectContext context) {
		ProjectPreferences topLinkPreferences = findOrCreateProjectPreferences(context.getJDevProject());
		ProjectPreferences mapsChild = topLinkPreferences.getChild(TOPLINK_MAP_LIST_TAG);

		if (mapsChild.contains(TOPLINK_PERSISTENCE_TAG)) {
			mapsChild.removeChild(TOPLINK_PERSISTENCE_TAG, context.getProjectPreferences());
		}
	}

	@Override
	public Iterator<TopLinkSessionsContext> sessionsContexts() {
		synchronized (sessionsContexts) {
			return new CloneIterator<TopLinkSessionsContext>(sessionsContexts);
		}
	}

	@Override
	public Iterator<TopLinkSessionsContext> sessionsContexts(final Project jProject) {
		return new FilteringIterator<TopLinkSessionsContext>(sessionsContexts())
		{
			@Override
			protected boolean accept(TopLinkSessionsContext next) {
				return (next.getJDevProject() == jProject);
			}
		};
	}

	/**
	 * Returns the <code>Iterator</code> of <code>SessionsNode</code>.
	 *
	 * @param project The jdeveloper <code>Project</code> which is used to
	 * return the information related to the <code>SessionsNode</code>s
	 * @return The <code>Iterator</code> of <code>SessionsNode</code> that
	 * contains all <code>MWSessions</code> node
	 */
	public Iterator<SessionsNode> sessionsNodes(Project project) {
		Collection<Status> statusList = new ArrayList<Status>();
		// Errors met while resolving locations are collected into a local list and discarded.
		Iterator<URL> urls = buildTopLinkSessionsLocations(project, statusList).keySet().iterator();
		return new TransformationIterator<SessionsNode, URL>(urls) {

			@Override
			protected SessionsNode transform(URL next) {
				try {
					// Canonicalizing first lets NodeFactory return the existing node for a URL
					// spelled differently.
					next =  URLFileSystem.canonicalize(next);
					return (SessionsNode) NodeFactory.findOrCreate(SessionsNode.class, next);
				}
				catch (Exception e) {
					FeedbackManager.reportException(e);
					// A URL that cannot become a node yields null in the iteration instead of
					// stopping it.
					return null;
				}
			}
		};
	}

	/**
	 * Returns the contexts of all the <code>MWSessionsProject</code>s.
	 *
	 * @return A copy of the <code>TopLinkSessionsProjectContext</code>s
	 */
    public Iterator<TopLinkSessionsProjectContext> sessionsProjectContexts() {
		synchronized (sessionsProjectContexts) {
			return new CloneIterator<TopLinkSessionsProjectContext>(sessionsProjectContexts);
		}
	}

	/**
	 * Returns the <code>TopLinkNodeContext</code>s that manage the given
	 * jdeveloper <code>Node</code>.
	 *
	 * @return The <code>TopLinkContext</code>s who manages the given jdeveloper
	 * <code>Node</code>
	 */
	@Override
	public Iterator<TopLinkNodeContext> topLinkContexts(oracle.ide.model.Node node) {
		if (node instanceof SessionsNode) {
			return new FilteringIterator<TopLinkNodeContext>(sessionsContexts()) {
				@Override
				protected boolean accept(TopLinkNodeContext context) {
					return (context.getNode() == node);
				}
			};
		}
		else if (node instanceof MWProjectNode) {
			return new FilteringIterator<TopLinkNodeContext>(projectContexts()) {
				@Override
				protected boolean accept(TopLinkNodeContext context) {
					return (context.getNode() == node);
				}
			};
		}
		else if (node instanceof PersistenceNode) {
			return new FilteringIterator<TopLinkNodeContext>(persistenceConfigurationContexts()) {
				@Override
				protected boolean accept(TopLinkNodeContext context) {
					return (context.getNode() == node);
				}
			};
		}
		else if (node instanceof ORMConfigurationNode) {
			return new FilteringIterator<TopLinkNodeContext>(ormConfigurationContexts()) {
				@Override
				protected boolean accept(TopLinkNodeContext context) {
					return (context.getNode() == node);
				}
			};
		}
		
		// Node types other than the four handled ones have no contexts, giving an empty iterator.
		return NullIterator.instance();
	}

	@Override
	public Iterator<TopLinkContext> topLinkContexts(Project jProject) {
		TopLinkPersistenceProjectContext jpaProjectContext = getPersistenceProjectContext(jProject);
        TopLinkSessionsProjectContext sessionsProjectContext = getSessionsProjectContext(jProject);
		Iterator<TopLinkContext> persistenceProjectIter;
		
		if (jpaProjectContext == null) {
			persistenceProjectIter = NullIterator.instance();
		}
		else {
			persistenceProjectIter = new SingleElementIterator<TopLinkContext>(jpaProjectContext);
		}

        Iterator<TopLinkContext> sessionsProjectIter;
        
        if (sessionsProjectContext == null) 
            sessionsProjectIter = NullIterator.instance();
        
        else 
            sessionsProjectIter = new SingleElementIterator<TopLinkContext>(sessionsProjectContext);              

		// Each part is filtered by identity with the given project; the sessions contexts come
		// first, so disposeAll closes them before their project contexts.
		return new CompositeIterator<TopLinkContext>(
			sessionsContexts(jProject),
			projectContexts(jProject),
			persistenceProjectIter,
            sessionsProjectIter,
            persistenceConfigurationContexts(jProject),
            ormConfigurationContexts(jProject)
		);
	}

	/**
	 * Returns the names of the TopLink Maps of the given jdeveloper
	 * <code>Project</code>; empty names are skipped.
	 *
	 * @return The names of the TopLink Maps
	 */
	public Iterator<String> topLinkMapNames(Project project) {
		Collection<String> names = new ArrayList<String>();

		for (Iterator<Preferences> iter = getTopLinkMapPreferences(project).iterator(); iter.hasNext(); ) {
			Preferences preferences = iter.next();
			String name = preferences.getString("project-name");

			if (!StringTools.stringIsEmpty(name)) {
				names.add(name);
			}
		}

		return names.iterator();
	}

	/**
	 * Returns the <code>Iterator</code> of <code>MWProjectNode</code>.
	 *
	 * @param project The jdeveloper <code>Project</code> which is used to
	 * return the information related to the TopLink Map <code>Node</code>s
	 * @return The <code>Iterator</code> of <code>MWProjectNode</code> that
	 * contains all TopLink Map node
	 */
	public Iterator<MWProjectNode> topLinkMapNodes(Project project) {
		Collection<Status> statusList = new ArrayList<Status>();
		Iterator<URL> urls = buildTopLinkMapLocations(project, statusList).keySet().iterator();
		return new TransformationIterator<MWProjectNode, URL>(urls) {

			@Override
			protected MWProjectNode transform(URL next) {
				try {
					next =  URLFileSystem.canonicalize(next);
					return (MWProjectNode) NodeFactory.findOrCreate(MWProjectNode.class, next);
				}
				catch (Exception e) {
					FeedbackManager.reportException(e);
					return null;
				}
			}
		};
	}

	/**
	 * Returns the location of the TopLink Map file
	 *
	 * @param preferences The <code>ProjectPreferences</code> used to return
	 * the location of the TopLink Map
	 * @return The TopLink Map location
	 */
	private URL topLinkMapProjectLocation(ProjectPreferences preferences) {
		URL projectLocation = (preferences.getContentSet()).getURLPath().getFirstEntry();
		File location = new File(projectLocation.getFile());
		// "project-path" is resolved against the first content set root, e.g. root ".../toplink/"
		// and path "Emp/Emp.mwp" give ".../toplink/Emp/Emp.mwp".
		File mwProjectLocation = new File(location, preferences.getString("project-path"));
		return URLFactory.newFileURL(mwProjectLocation);
	}
}
