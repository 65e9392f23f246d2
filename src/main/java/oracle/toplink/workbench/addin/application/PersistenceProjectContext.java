package oracle.toplink.workbench.addin.application;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.mappings.spi.JDeveloperSPIManager;
import oracle.toplink.workbench.addin.preference.ProjectPreferences;
import oracle.toplink.workbench.mappingsmodel.jpa.MWPersistenceProject;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.utility.preferences.Preferences;

/**
 * <code>TopLink Workbench</code> requires a set of objects to be available to perform
 * its work. An implementation of <code>TopLinkContext</code> is considered a
 * container for all these objects.
 */
final class PersistenceProjectContext extends AbstractTopLinkContext
                                      implements TopLinkPersistenceProjectContext {

	/**
	 * Creates a new <code>PersistenceProjectContext</code>.
	 *
	 * @param contextManager The manager of all the contexts
	 * @param context The context containing all the required JDeveloper resources
	 * @param globalPreferences All the preferences configured by the user
	 * @param projectPreferences The project preferences
	 */
	PersistenceProjectContext(TopLinkContextManager contextManager,
	                          Context context,
	                          Preferences globalPreferences,
	                          ProjectPreferences projectPreferences) {

		super(contextManager, context, globalPreferences, projectPreferences);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void dispose() {
		// Releases with a context rebuilt from the current project and workspace, so if the
		// project was changed after registration the key may differ; this must run before
		// super.dispose nulls those fields.
		getCoordinatorManager().release(buildContext(), this);
		super.dispose();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public MWPersistenceProject getModelObject() {
		return (MWPersistenceProject) super.getModelObject();
	}

	/**
	 * {@inheritDoc}
	 * <p>
	 * In addition, the persistence project is created and this context is
	 * registered with the <code>CoordinatorManager</code>.
	 */
	@Override
	protected void initialize(TopLinkContextManager contextManager,
	                          Context context,
	                          Preferences globalPreferences,
	                          ProjectPreferences projectPreferences) {

		// Runs from the superclass constructor, so this class must not rely on any of its own
		// fields here.
		super.initialize(contextManager, context, globalPreferences, projectPreferences);

		// The SPI manager is built from the JDeveloper context, not from the stored fields, though
		// both hold the same workspace and project.
		SPIManager spiManager = new JDeveloperSPIManager(context.getWorkspace(), context.getProject());
		MWPersistenceProject persistence = new MWPersistenceProject(spiManager);
		setModelObject(persistence);

		// Registration comes after setModelObject so that coordinators see a populated context.
		getCoordinatorManager().register(buildContext(), this);
	}

	public String preferenceName() {
		return "persistence-project";
	}
}
