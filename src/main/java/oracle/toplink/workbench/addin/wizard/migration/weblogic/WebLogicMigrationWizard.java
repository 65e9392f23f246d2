package oracle.toplink.workbench.addin.wizard.migration.weblogic;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.TopLinkAddinHelpConstants;
import oracle.toplink.workbench.addin.command.MigrateWebLogicCommand;
import oracle.toplink.workbench.addin.model.stateobject.migration.WebLogicMigrationStateObject;
import oracle.toplink.workbench.addin.ui.database.DatabaseResourceBundle;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard;
import oracle.toplink.workbench.addin.wizard.AbstractWizardStep;
import oracle.toplink.workbench.addin.wizard.migration.MigrationProblemsResourceBundle;
import oracle.toplink.workbench.addin.wizard.migration.MigrationWizardPane;
import oracle.toplink.workbench.addin.wizard.migration.MigrationWizardResourceBundle;
import oracle.toplink.workbench.addin.wizard.migration.MigrationWizardTools;
import oracle.toplink.workbench.addin.wizard.migration.ProjectLocationWizardPane;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.command.Command;

/**
 * Two-page gallery wizard that migrates the CMP entity beans of a WebLogic application: the project
 * to migrate into, then the deployment descriptor and input paths. Finish runs the migration
 * command on the wizard's state object.
 */
public final class WebLogicMigrationWizard
	extends AbstractTopLinkWizard<WebLogicMigrationStateObject>
{
	// ********** construction **********

	/**
	 * Creates a new <code>WebLogicMigrationWizard</code>, the New Gallery's entry point.
	 */
	public WebLogicMigrationWizard() {
		super();
	}

	@Override
	protected Command buildCommand() {
		return new MigrateWebLogicCommand(subject());
	}

	@Override
	protected WebLogicMigrationStateObject buildStateObject(Context ideContext) {
		// As for the standalone import, the logger resolves its messages through the bundles
		// added in expandWorkbenchContext.
		return new WebLogicMigrationStateObject(contextManager(), ideContext, MigrationWizardTools.buildLogger(resourceRepository()));
	}

	@Override
	protected void buildWizardPanels(Context ideContext) {

		// The project the migrated content goes into
		AbstractWizardStep projectLocationStep = buildStep(
			new ProjectLocationWizardPane<WebLogicMigrationStateObject>(this),
			ProjectLocationWizardPane.class.getName(),
			MigrationWizardPane.class.getName()
		);
		projectLocationStep.setStartStep(true);
		addStep(projectLocationStep);

		// The deployment descriptor and the input paths, always last
		AbstractWizardStep migrationStep = buildStep(
			new MigrationWizardPane<WebLogicMigrationStateObject>(this, TopLinkAddinHelpConstants.Migration_WebLogic),
			MigrationWizardPane.class.getName(),
			null
		);
		addStep(migrationStep);
	}

	@Override
	protected String descriptionKey() {
		return WebLogicMigrationWizardMessages.WebLogicMigrationWizard_Description;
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
		workbenchContext
			= workbenchContext.buildExpandedResourceRepositoryContext(WebLogicMigrationWizardResourceBundle.class);
		workbenchContext
			= workbenchContext.buildExpandedResourceRepositoryContext(DatabaseResourceBundle.class);

		return workbenchContext;
	}

	@Override
	protected String galleryDisplayStringKey() {
		return WebLogicMigrationWizardMessages.WebLogicMigrationWizard_GalleryDisplayString;
	}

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

	@Override
	protected String titleKey() {
		return WebLogicMigrationWizardMessages.WebLogicMigrationWizard_Title;
	}
}
