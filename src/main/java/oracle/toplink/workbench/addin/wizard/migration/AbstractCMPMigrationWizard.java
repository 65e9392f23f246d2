package oracle.toplink.workbench.addin.wizard.migration;

import java.util.ResourceBundle;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.model.stateobject.migration.AbstractCMPMigrationStateObject;
import oracle.toplink.workbench.addin.ui.database.DatabaseResourceBundle;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard;
import oracle.toplink.workbench.addin.wizard.AbstractWizardStep;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.Logger;

/**
 * Two-page gallery wizard that migrates the CMP entity beans of an application server's
 * application: the project to migrate into, then the deployment descriptor and input paths. Finish
 * runs the subclass's migration command on the wizard's state object. A subclass names its server's
 * state object, command, help topic, texts and the bundle holding them.
 */
public abstract class AbstractCMPMigrationWizard<T extends AbstractCMPMigrationStateObject>
	extends AbstractTopLinkWizard<T>
{
	/**
	 * Creates a new <code>AbstractCMPMigrationWizard</code>.
	 */
	protected AbstractCMPMigrationWizard() {
		super();
	}

	/**
	 * As for the standalone import, the logger given to the state object resolves its messages
	 * through the bundles added in expandWorkbenchContext.
	 */
	protected final Logger buildLogger() {
		// The logger needs the migration bundles to be in the repository already, which is why the
		// subclasses call this from buildStateObject.
		return MigrationWizardTools.buildLogger(resourceRepository());
	}

	@Override
	protected void buildWizardPanels(Context ideContext) {

		// The project the migrated content goes into
		AbstractWizardStep projectLocationStep = buildStep(
			new ProjectLocationWizardPane<T>(this),
			ProjectLocationWizardPane.class.getName(),
			MigrationWizardPane.class.getName()
		);
		// Only the first step is marked as the start step.
		projectLocationStep.setStartStep(true);
		addStep(projectLocationStep);

		// The deployment descriptor and the input paths, always last
		AbstractWizardStep migrationStep = buildStep(
			new MigrationWizardPane<T>(this, helpTopicId()),
			MigrationWizardPane.class.getName(),
			null
		);
		// The migration page is the last step; Finish runs the command that the subclass builds.
		addStep(migrationStep);
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {

		// Each expansion returns a new context, so the result is reassigned every time.
		workbenchContext = super.expandWorkbenchContext(workbenchContext);

		/*
		 * This wizard uses the migration resources, its own resources, and the
		 * database resources.
		 */
		workbenchContext
			= workbenchContext.buildExpandedResourceRepositoryContext(MigrationWizardResourceBundle.class);
		workbenchContext
			= workbenchContext.buildExpandedResourceRepositoryContext(MigrationProblemsResourceBundle.class);
		// This runs during construction, so an override must return a constant and must not read
		// instance fields, which are still unset at that point.
		workbenchContext
			= workbenchContext.buildExpandedResourceRepositoryContext(resourceBundleClass());
		workbenchContext
			= workbenchContext.buildExpandedResourceRepositoryContext(DatabaseResourceBundle.class);

		return workbenchContext;
	}

	/**
	 * Returns the help topic of the migration page.
	 */
	protected abstract String helpTopicId();

	@Override
	protected String iconKey() {
		return "project";
	}

	@Override
	protected void initialize(Context context) {
		super.initialize(context);
		// The migration runs on a background thread after Finish: show its progress.
		attachProgressMonitorDialog();
	}

	/**
	 * Returns the bundle of this wizard's own texts. It is asked for while the constructor runs,
	 * before the subclass's fields are set.
	 */
	protected abstract Class<? extends ResourceBundle> resourceBundleClass();
}
