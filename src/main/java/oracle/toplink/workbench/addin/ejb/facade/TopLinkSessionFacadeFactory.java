/*
 * Connects TopLink sessions to the IDE's session facade wizard: it decides when the wizard is
 * available, which session to preselect and which pages and panels to show, and it creates the
 * TopLinkSessionFacadeBuilder. A TopLinkSessionStateObject is created lazily in the wizard
 * namespace under the builder's TOPLINK_SESSIONS_STATE_OBJECT key, and the chooser panels and the
 * builder share it. primeNamespaceWithSessionInfo fills it with a default sessions context and
 * session and reports whether the user must choose, so it has to run before the builder reads the
 * state. A database session counts only if one of its projects is design-time or a TopLink
 * deployment descriptor, and a sessions context counts only if it holds such a session.
 */
package oracle.toplink.workbench.addin.ejb.facade;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.DependencyConfiguration;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.panels.Traversable;
import oracle.ide.util.Namespace;
import oracle.jdeveloper.ejb.SessionFacadeFactory;
import oracle.jdeveloper.ejb.cmp.CmpProperties;
import oracle.jdeveloper.library.ProjectLibrary;
import oracle.jdevimpl.ejb.facade.SessionFacadeBuilder;
import oracle.jdevimpl.ejb.panels.SessionFacadePanel;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.addin.ejb.facade.ui.CompositeSessionEditorPanel;
import oracle.toplink.workbench.addin.ejb.facade.ui.SessionChooserPanel;
import oracle.toplink.workbench.addin.ui.sessions.SessionResourceBundle;
import oracle.toplink.workbench.framework.context.ApplicationContext;
import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * Session Facade Factory
 */
public final class TopLinkSessionFacadeFactory extends SessionFacadeFactory {

    // ********** instance variables **********

    /** TopLink context manager. */
    private TopLinkContextManager contextManager;

    /** Application context. */
    private ApplicationContext applicationContext;

    // ********** constants **********

    /** Help key for Session Facade pages. */
    public static final String TOPLINK_SESSION_BEAN_HELP_KEY = "f1_tl_sessionfacade30options_html";

    // ********** initialization **********

    public TopLinkSessionFacadeFactory(ApplicationContext applicationContext, TopLinkContextManager contextManager) {
        super();
        // Initialization expands the application context with three resource bundles, so the page
        // title keys looked up through resourceRepository can resolve.
        this.initialize(applicationContext, contextManager);
    }

    /**
     * Adds the session chooser page in front of the standard pages only when priming says a choice
     * is needed; it also makes sure the state object exists.
     */
    protected void addPrependedWizardPages(List wizardPageList, Namespace namespace) {
        if (this.primeNamespaceWithSessionInfo(namespace)) {
            // Retrieve the state object from the namespace, creating it if needed.
            TopLinkSessionStateObject stateObject = this.retrieveStateObject(namespace);

            // Pass the subject holder and application context to the session chooser page.
            Class<?>[] argTypes = new Class[]{PropertyValueModel.class, ApplicationContext.class};
            // argTypes and args must match position by position: a holder wrapping the shared
            // state object, then the expanded application context.
            Object[] args = new Object[]{buildSubjectHolder(stateObject), this.applicationContext};
            this.addWizardPage(wizardPageList, SessionChooserPanel.class, argTypes, args, resourceRepository().getString("TOPLINK_SESSIONS_FACADE_FACTORY_WIZARD_PAGE_TITLE"), TOPLINK_SESSION_BEAN_HELP_KEY);
        }
    }

    protected Traversable buildEditorPanel(Namespace namespace) {

        // With a single sessions context holding a single session, the standard facade panel is enough.
        Project jProject = CmpProperties.getProject(namespace);
        // Priming runs here for its effect on the state object; its return value is ignored
        // because the test below picks the panel.
        this.primeNamespaceWithSessionInfo(namespace);

        Iterator<TopLinkSessionsContext> sessionContextsIterator = this.sessionsContextsWithDesignTimeProjects(jProject);
        List<TopLinkSessionsContext> sessionsContexts = CollectionTools.list(sessionContextsIterator);
        // Exactly one eligible context whose model reports exactly one session gives the standard
        // SessionFacadePanel; sessionsSize is asked of the model, not of the design-time filter.
        if (sessionsContexts.size() == 1) {
            TopLinkSessionsContext context = sessionsContexts.get(0);
            MWSessions sessions = context.getModelObject();
            if (sessions.sessionsSize() == 1) {
                return new SessionFacadePanel();
            }
        }

        // Retrieve and/or create new TL state object - this will be shared.
        TopLinkSessionStateObject stateObject = this.retrieveStateObject(namespace);

        // Otherwise offer a panel for choosing the session.
        return new CompositeSessionEditorPanel(buildSubjectHolder(stateObject), applicationContext);
    }

    /**
     * Creates the state object for the wizard's project and registers it under the builder's key,
     * so later retrieveStateObject calls and the builder's lookups find this same instance.
     */
    private TopLinkSessionStateObject buildStateObject(Namespace namespace) {
        // Build state holder object.
        Project jProject = CmpProperties.getProject(namespace);
        TopLinkSessionStateObject stateObject = new TopLinkSessionStateObject(this.contextManager, jProject);

        // Store the state object in the namespace for the panels to pick up.
        namespace.put(TopLinkSessionFacadeBuilder.TOPLINK_SESSIONS_STATE_OBJECT, stateObject);
        return stateObject;
    }

    /**
     * Each call makes a new holder, but every holder wraps the one shared state object.
     */
    private PropertyValueModel<TopLinkSessionStateObject> buildSubjectHolder(TopLinkSessionStateObject stateObject) {
        // Create value subjectHolder for panel population and subsequent navigation control.
        return new SimplePropertyValueModel<>(stateObject);
    }

    /**
     * Create a new repository pre-populated with the required property files.
     */
    private ApplicationContext expandApplicationContext(ApplicationContext applicationContext) {
        // Each call returns a new context whose resource repository adds one bundle, so chaining
        // the results collects all three.
        applicationContext = applicationContext.buildExpandedResourceRepositoryContext(SessionFacadeResourceBundle.class);
        applicationContext = applicationContext.buildExpandedResourceRepositoryContext(SessionFacadeProblemsResourceBundle.class);
        applicationContext = applicationContext.buildExpandedResourceRepositoryContext(SessionResourceBundle.class);
        return applicationContext;
    }

    protected String getFacadePageHelpId() {
        return TOPLINK_SESSION_BEAN_HELP_KEY;
    }

    protected String getFacadePageTitle() {
        return resourceRepository().getString("TOPLINK_SESSIONS_FACADE_FACTORY_FACADE_PAGE_TITLE");
    }

    private void initialize(ApplicationContext applicationContext, TopLinkContextManager contextManager) {
        this.applicationContext = this.expandApplicationContext(applicationContext);
        this.contextManager = contextManager;
    }

    /**
     * The builder shares this factory's context manager and expanded application context; the
     * given project decides only whether the builder is enabled.
     */
    public SessionFacadeBuilder newSessionFacadeBuilder(Project jProject) {
        // Create a new session facade builder for the TopLink model context.
        return new TopLinkSessionFacadeBuilder(this.contextManager, this.applicationContext, jProject);
    }

    /**
     * Primes the namespace's state object with a default sessions context and session.
     * Returns whether the user should be prompted to choose a session.
     */
    private boolean primeNamespaceWithSessionInfo(Namespace namespace) {

        // The project is needed to find its sessions contexts.
        Project jProject = CmpProperties.getProject(namespace);

        // Get the state object from the namespace.
        TopLinkSessionStateObject stateObject = this.retrieveStateObject(namespace);

        Iterator<TopLinkSessionsContext> sessionContextsIterator = this.sessionsContextsWithDesignTimeProjects(jProject);
        List<TopLinkSessionsContext> sessionsContexts = CollectionTools.list(sessionContextsIterator);
        boolean shouldPromptForSession = false;
        // Traced cases: one eligible context with three sessions presets the context and its first
        // eligible session and returns true; one context with one session presets the same and
        // returns false; no contexts presets nothing and returns true; two contexts presets the
        // first context and its first eligible session and returns true.
        if (sessionsContexts.size() == 1) {
            TopLinkSessionsContext sessionsContext = sessionsContexts.iterator().next();

            // Prompt if the single context holds more than one session.
            MWSessions topLinkSession = sessionsContext.getModelObject();
            int numberOfSessions = topLinkSession.sessionsSize();
            if (numberOfSessions > 1) {
                // Prompt
                shouldPromptForSession = true;
            }
            // The sessions context is stored before the session so the state holds a matching
            // pair.
            stateObject.setSessionsContext(sessionsContext);
            // Set the first session with design time projects
            Iterator<MWDatabaseSession> sessions = this.sessionsWithDesignTimeProjects(sessionsContext);
            if (sessions.hasNext()) {
                stateObject.setSession(sessions.next());
            } else {
                stateObject.setSession(null);
            }

        } else {
            shouldPromptForSession = true;
            if (sessionsContexts.size() > 1) {
                // Set first context found and then drop into prompt with uncompleted info.
                TopLinkSessionsContext sessionsContext = sessionsContexts.get(0);
                stateObject.setSessionsContext(sessionsContext);
                Iterator<MWDatabaseSession> sessions = this.sessionsWithDesignTimeProjects(sessionsContext);
                if (sessions.hasNext()) {
                    stateObject.setSession(sessions.next());
                } else {
                    stateObject.setSession(null);
                }
            }
        }
        return shouldPromptForSession;

    }

    private ResourceRepository resourceRepository() {
        return this.applicationContext.getResourceRepository();
    }

    /**
     * Lazily creates the state object on first access, so every caller working with the same
     * namespace shares one instance.
     */
    private TopLinkSessionStateObject retrieveStateObject(Namespace namespace) {
        TopLinkSessionStateObject stateObject = (TopLinkSessionStateObject) namespace.get(TopLinkSessionFacadeBuilder.TOPLINK_SESSIONS_STATE_OBJECT);
        if (stateObject == null) {
            stateObject = this.buildStateObject(namespace);
        }
        return stateObject;
    }

    /**
     * Lazily keeps only the contexts, from the project and its library projects, that hold at
     * least one eligible database session.
     */
    private Iterator<TopLinkSessionsContext> sessionsContextsWithDesignTimeProjects(Project project) {
        return new FilteringIterator<TopLinkSessionsContext>(this.collectSessionContexts(project)) {
            @Override
            protected boolean accept(TopLinkSessionsContext sessionsContext) {
                return TopLinkSessionFacadeFactory.this.sessionsWithDesignTimeProjects(sessionsContext).hasNext();
            }
        };
    }

    /**
     * Only database sessions are considered; a session passes if any of its projects meets the
     * same rule as the builder's designTimeProjects, where a design-time project passes without
     * the descriptor check because && binds tighter than ||.
     */
    private Iterator<MWDatabaseSession> sessionsWithDesignTimeProjects(TopLinkSessionsContext sessionsContext) {
        return new FilteringIterator<MWDatabaseSession>(sessionsContext.getModelObject().databaseSessions()) {
            @Override
            protected boolean accept(MWDatabaseSession session) {
                return (filterSessionsWithDesignTimeProjects(session)).hasNext();
            }

            private Iterator<MWProject> filterSessionsWithDesignTimeProjects(final MWDatabaseSession session) {
                return new FilteringIterator<MWProject>(session.allProjects()) {
                    @Override
                    protected boolean accept(MWProject project) {
                        return ((project.getType() == ProjectType.DESIGN_TIME) || (!StringTools.stringIsEmpty(project.getProject())) && (session.getRoot().isTopLinkDeploymentDescriptor(project.getProject())));
                    }
                };
            }
        };
    }

    /**
     * Gathers the sessions contexts of the project and of each project-library dependency into a
     * finished list, in getAllVisibleProjects order.
     */
    private Iterator<TopLinkSessionsContext> collectSessionContexts(Project project) {
        Collection<TopLinkSessionsContext> contexts = new ArrayList<>();

        for (Iterator<Project> projectDependencies = this.getAllVisibleProjects(project); projectDependencies.hasNext(); ) {
            Project projectDependency = projectDependencies.next();
            CollectionTools.addAll(contexts, this.contextManager.sessionsContexts(projectDependency));
        }
        return contexts.iterator();
    }

    /**
     * Returns the given project first, then the project behind each ProjectLibrary dependency;
     * other dependency kinds are ignored.
     */
    private Iterator<Project> getAllVisibleProjects(Project project) {
        Collection<Project> projectDependencies = new ArrayList<>();
        projectDependencies.add(project);

        DependencyConfiguration dependencyConfiguration = DependencyConfiguration.getInstance(project);
        List<?> dependencies = dependencyConfiguration.getAllDependenciesList();
        Object dependency;

        for (Iterator<?> i = dependencies.iterator(); i.hasNext(); ) {
            dependency = i.next();
            if (dependency instanceof ProjectLibrary) {
                ProjectLibrary projectLibrary = (ProjectLibrary) dependency;
                projectDependencies.add(projectLibrary.getProject());
            }
        }
        return projectDependencies.iterator();
    }

    @Override
    public boolean isEnabled(Context context) {

        // The base factory's check runs first; if it fails, no TopLink lookup happens.
        if (!super.isEnabled(context)) {
            return false;
        }

        Workspace activeWS = context.getWorkspace();

        // Gather the projects associated with the workspace.
        List<?> projects = (this.associatedProjects(activeWS));
        // Scans each project associated with the workspace and returns true on the first sessions
        // context that holds an eligible database session; projects without contexts are skipped.
        Iterator<?> projIter = projects.iterator();
        while (projIter.hasNext()) {
            Project project = (Project) projIter.next();

            // Gather relevant context objects.
            Iterator<TopLinkSessionsContext> sessionsContexts = this.collectSessionContexts(project);
            if (!sessionsContexts.hasNext()) {
                continue;
            }

            // Look for a session with design time projects.
            for (Iterator<TopLinkSessionsContext> iter = sessionsContexts; iter.hasNext(); ) {
                TopLinkSessionsContext sessionsContext = iter.next();
                if (this.sessionsWithDesignTimeProjects(sessionsContext).hasNext()) {
                    // Yes, there is at least one suitable session.
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds one wrapper for each eligible database session in every sessions context of each
     * project associated with the active IDE workspace; unlike isEnabled, only each project's own
     * contexts are searched, not those of library dependencies.
     */
    public List<?> getEntityContainerWrappers() {

        List<SessionsEntityContainerWrapper> containers = new ArrayList<>();

        // Search the projects associated with the active workspace.
        List<?> associatedProjects = this.associatedProjects(Ide.getActiveWorkspace());

        // Iterate over each project, iterating over each toplink context.
        Iterator<?> prjIter = associatedProjects.iterator();
        while (prjIter.hasNext()) {
            Project project = (Project) prjIter.next();
            Iterator<TopLinkSessionsContext> ctxs = this.contextManager.sessionsContexts(project);
            while (ctxs.hasNext()) {
                TopLinkSessionsContext ctx = ctxs.next();
                for (Iterator<MWDatabaseSession> sessions = this.sessionsWithDesignTimeProjects(ctx); sessions.hasNext(); ) {
                    MWSession session = sessions.next();
                    // These wrappers are what the builder's getEntities casts a selected provider
                    // wrapper to, in order to read its session and sessions context.
                    containers.add(new SessionsEntityContainerWrapper(ctx, session));
                }
            }
        }

        return containers;
    }

}
