package oracle.toplink.workbench.addin.application;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.mappings.spi.JDeveloperSPIManager;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionsProject;
import oracle.toplink.workbench.mappingsmodel.sessions.TopLinkContextHelper;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * <code>SessionProjectContext</code> controls transitioning of the underlying
 * {@link MWSessionsProject} with a particular {@link Context}, or more
 * appropriately, it changes the {@link Context} from one TopLink
 * <code>Context</code> to another. This object builds the
 * {@link TopLinkContextHelper} of the Sessions Project.
 */
final class SessionsProjectContext extends AbstractTopLinkContext implements TopLinkSessionsProjectContext {

    /**
     * Creates a new <code>SessionsProjectContext</code> that controls the transitioning
     * of a Sessions Project model object.
     *
     * @param contextManager The owner of this context
     * @param context The context that contains everything known to JDeveloper
     * that holds onto this model object
     * @param globalPreferences The Global TopLink preferences
     * @param projectPreferences The TopLink preferences specific to the project
     * associated with this context
     */
    SessionsProjectContext(TopLinkContextManager contextManager,
                           Context context,
                           Preferences globalPreferences,
                           ProjectPreferences projectPreferences) {

        // The superclass constructor is expected to call initialize, which creates the model
        // object and registers with the coordinator manager.
        super(contextManager, context, globalPreferences, projectPreferences);
    }

    /**
     * Creates the <code>JDeveloperSPIManager</code> specific to this project context.
     *
     * @param context The current <code>Context</code>
     * @return The newly created {@link JDeveloperSPIManager} specific to this project context
     */
    private JDeveloperSPIManager buildSPIManager(Context context) {
        // The SPI manager is bound to the workspace and project of the given context, not of later
        // contexts.
        return new JDeveloperSPIManager(context.getWorkspace(), context.getProject());
    }

    /**
     * Creates a new <code>SessionsContextHelper</code> specific to this context.
     *
     * @return A new <code>SessionsContextHelper</code>
     */
    private TopLinkContextHelper buildTopLinkContextHelper() {
        // Each call creates a new helper, so every sessions project owns its own default encryptor
        // holder.
        return new SessionsContextHelper(this);
    }

    /**
     * Creates the <code>SessionsProject</code> that represents the root node.
     *
     * @param context The JDeveloper <code>Context</code>
     * @return A new <code>SessionsProject</code>
     */
    private MWSessionsProject buildTopLinkSessionsProject(Context context) {
        return new MWSessionsProject(buildSPIManager(context), buildTopLinkContextHelper());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void dispose() {
        // Releasing from the coordinator manager must happen before super.dispose, which may clear
        // the state buildContext needs; it mirrors the register call in initialize.
        getCoordinatorManager().release(buildContext(), this);
        super.dispose();
    }

    /**
     * Returns the <code>Sessions Project</code> for this context.
     *
     * @return The <code>Sessions Project</code> for this context
     */
    @Override
    public MWSessionsProject getModelObject() {
        return (MWSessionsProject) super.getModelObject();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize(TopLinkContextManager contextManager,
                              Context context,
                              Preferences globalPreferences,
                              ProjectPreferences projectPreferences) {

        // The superclass must be initialised first so buildContext and getCoordinatorManager work
        // in the steps below.
        super.initialize(contextManager, context, globalPreferences, projectPreferences);

        // Create the root or parent of the model
        MWSessionsProject sessionsProject = buildTopLinkSessionsProject(context);
        setModelObject(sessionsProject);
        // Registration comes after setModelObject so coordinators see a context that already has
        // its model.
        getCoordinatorManager().register(buildContext(), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String preferenceName() {
        // Key of this context's preferences under the TopLink page; changing it detaches
        // previously stored preferences.
        return "sessions-project";
    }
}
