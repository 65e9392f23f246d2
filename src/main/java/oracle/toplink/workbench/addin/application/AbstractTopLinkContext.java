package oracle.toplink.workbench.addin.application;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.toplink.workbench.addin.listener.coordinator.CoordinatorManager;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.preferences.Preferences;
import oracle.toplink.workbench.utility.preferences.PreferencesWrapper;

/**
 * Convenience superclass for container of all the non-model resources (besides
 * <code>JDeveloper</code>'s) and miscellaneous information needed to
 * present the model to the end user in the IDE.
 */
abstract class AbstractTopLinkContext implements TopLinkContext {

	/**
	 * The provider of this context. This is a reference to the object that created
	 * this context.
	 */
	private TopLinkContextManager contextManager;

	/**
	 * The JDeveloper <code>Project</code> which contains the ORM deployment
	 * descriptor.
	 */
	private Project jdevProject;

	/**
	 * The root node of the model representing the "domain" model for the ORM
	 * deployment descriptor.
	 */
	private NodeModel modelObject;

	/**
	 * The preferences to use for this context, which are based on the global
	 * TopLink Workbench user preferences and the project preferences.
	 */
	private PreferencesWrapper preferences;

	/**
	 * The JDeveloper workspace that contains this ORM file.
	 */
	private Workspace workspace;

	/**
	 * Creates a new <code>AbstractTopLinkContext</code>.
	 *
	 * @param contextManager The manager of all the contexts
	 * @param context The context containing all the required JDeveloper resources
	 * @param globalPreferences All the preferences configured by the user
	 * @param projectPreferences The project preferences
	 */
	AbstractTopLinkContext(TopLinkContextManager contextManager,
	                       Context context,
	                       Preferences globalPreferences,
	                       ProjectPreferences projectPreferences) {

		super();
		// initialize is overridable and runs from this constructor, so subclass overrides execute
		// before the subclass's own field initializers and constructor body; they must rely only
		// on state set by this class.
		initialize(contextManager, context, globalPreferences, projectPreferences);
	}

	public Context buildContext() {
		// Built fresh on each call from the current workspace and project, so a later
		// setJDevProject is reflected; after dispose both are null.
		return new Context(workspace, jdevProject);
	}

	/**
	 * Creates the <code>PreferencesWrapper</code> which wraps the global
	 * preferences relative to this context and the project preferences.
	 *
	 * @param globalPreferences The global preferences as configured by the user
	 * @param projectPreferences The project preferences
	 * @return The wrapper
	 */
	private PreferencesWrapper buildPreferencesWrapper(Preferences globalPreferences,
	                                                   ProjectPreferences projectPreferences) {

		// Each context type reads its own child node of the global preferences, named by
		// preferenceName(), so that method must not depend on subclass state set after
		// construction.
		Preferences contextGlobalPreferences = globalPreferences.getChild(preferenceName());
		return new PreferencesWrapper(contextGlobalPreferences, projectPreferences);
	}

	public int compareTo(TopLinkContext topLinkContext) {
		// Ordering is delegated entirely to the model objects; a context whose model object is
		// still null will throw here.
		return getModelObject().compareTo(topLinkContext.getModelObject());
	}

	/**
	 * After this call every getter returns null and getProjectPreferences throws, so callers must
	 * not use a disposed context.
	 */
	public void dispose() {
		// Set all objects to null to minimize memory leaks

		contextManager = null;
		jdevProject    = null;
		modelObject    = null;
		preferences    = null;
		workspace      = null;
	}

	/**
	 * Retrieves the <code>CoordinatorManager</code> that manages the
	 * <code>Coordinator</code> objects responsible for responding to model
	 * change events.
	 *
	 * @return The manager of the <code>Coordinator</code> objects
	 */
	final CoordinatorManager getCoordinatorManager() {
		// Assumes the owner is the ContextManager implementation; any other TopLinkContextManager
		// makes this cast fail.
		return ((ContextManager) contextManager).getCoordinatorManager();
	}

	public final Project getJDevProject() {
		return jdevProject;
	}

	public NodeModel getModelObject() {
		return modelObject;
	}

	public TopLinkContextManager getOwner() {
		return contextManager;
	}

	public Preferences getPreferences() {
		return preferences;
	}

	/**
	 * Returns the preferences relating to the project that owns this context's file.
	 *
	 * @return The preference related to the project that contains this context's file
	 */
	ProjectPreferences getProjectPreferences() {
		// The wrapper's inner preferences are the project preferences passed in during
		// initialization, which is why this cast holds.
		return (ProjectPreferences) preferences.getPreferences();
	}

	public final Workspace getWorkspace() {
		return workspace;
	}

	/**
	 * All the objects that are necessary the initialize this class.
	 *
	 * @param contextManager The manager of all the contexts
	 * @param context The context containing all the required JDeveloper resources
	 * @param globalPreferences All the preferences configured by the user
	 * @param projectPreferences The project preferences
	 */
	protected void initialize(TopLinkContextManager contextManager,
	                          Context context,
	                          Preferences globalPreferences,
	                          ProjectPreferences projectPreferences) {

		// Null checks happen here rather than in the constructor so that subclass overrides
		// calling super.initialize get the same guarantees.
		Assert.isNotNull(context, "The JDeveloper Context cannot be null");
		Assert.isNotNull(contextManager, "The TopLinkContextManager cannot be null");

		this.contextManager = contextManager;
		this.jdevProject    = context.getProject();
		this.workspace      = context.getWorkspace();

		// Runs last because buildPreferencesWrapper calls the subclass's preferenceName.
		initializePreferences(globalPreferences, projectPreferences);
	}

	/**
	 * Ensures the required JDeveloper libraries for TopLink development are available.
	 */
	void initializeLibraries() {

		JProjectLibraries libraries = JProjectLibraries.getInstance(getJDevProject());
		// Library names must match the names JDeveloper registers them under.
		libraries.addLibrary("TopLink");
		libraries.addLibrary("Oracle XML Parser v2");
	}

	/**
	 * Initializes the <code>PreferencesWrapper</code> used by this context.
	 *
	 * @param globalPreferences All the global preferences configured by the user
	 * @param projectPreferences All the preferences per project
	 */
	private void initializePreferences(Preferences globalPreferences,
	                                   ProjectPreferences projectPreferences) {

		Assert.isNotNull(globalPreferences, "The global Preferences project cannot be null");
		Assert.isNotNull(projectPreferences, "The project Preferences cannot be null");

		this.preferences = buildPreferencesWrapper(globalPreferences, projectPreferences);
	}

	/**
	 * Changes the project owning the file.
	 *
	 * @param jProject The new owner of this file
	 */
	protected void setJDevProject(Project jProject) {
		// buildContext picks up the new project on its next call; the workspace stays unchanged.
		this.jdevProject = jProject;
	}

	/**
	 * Changes the model object.
	 *
	 * @param modelObject The intersection point between the JDeveloper implementation and
	 * the <code>TopLink Workbench</code> model
	 */
	protected void setModelObject(NodeModel modelObject) {
		this.modelObject = modelObject;
	}

	public final String toString() {
		StringBuilder sb = new StringBuilder();
		// The final toString fixes the class-name prefix; subclasses only append through
		// toString(StringBuilder).
		sb.append(ClassTools.toStringClassNameForObject(this));
		toString(sb);
		return sb.toString();
	}

	/**
	 * Returns the text used to describe this context.
	 *
	 * @param buffer The buffer used to help produce the result
	 */
	protected void toString(StringBuilder buffer) {
		// The model object can be null until a subclass sets it, so the description is then just
		// the class name.
		if (modelObject != null) {
			buffer.append(modelObject.toString());
		}
	}
}
