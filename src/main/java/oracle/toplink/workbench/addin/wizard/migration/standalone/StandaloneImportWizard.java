/*
 * Puts the standalone import wizard together: its shared state, its three pages and the command
 * that runs when it finishes. buildStateObject creates the StandaloneImportStateObject that every
 * page and the final command work on. buildWizardPanels chains the pages source/target, then
 * offline database, then classpath. The first page skips straight to classpath for EIS and OX
 * projects. expandWorkbenchContext stacks four resource bundles so the message keys used by the
 * pages can be resolved.
 */
package oracle.toplink.workbench.addin.wizard.migration.standalone;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.ImportStandaloneProjectCommand;
import oracle.toplink.workbench.addin.model.stateobject.migration.StandaloneImportStateObject;
import oracle.toplink.workbench.addin.ui.database.DatabaseResourceBundle;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard;
import oracle.toplink.workbench.addin.wizard.AbstractWizardStep;
import oracle.toplink.workbench.addin.wizard.migration.MigrationProblemsResourceBundle;
import oracle.toplink.workbench.addin.wizard.migration.MigrationWizardResourceBundle;
import oracle.toplink.workbench.addin.wizard.migration.MigrationWizardTools;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.command.Command;

final class StandaloneImportWizard 
	extends AbstractTopLinkWizard<StandaloneImportStateObject>
{
	// ********** construction **********
	
	/**
	 * Creates a new <code>StandaloneImportWizard</code>.
	 */
	StandaloneImportWizard() {
		super();
	}
	
	private StandaloneImportClasspathPane buildClasspathPane() {
		return new StandaloneImportClasspathPane(this);
	}
	
	@Override
	protected Command buildCommand() {
		// The command receives the same state object the pages filled in, so it runs with the
		// user's choices.
		return new ImportStandaloneProjectCommand(subject());
	}
	
	private OfflineDatabaseSelectionPane buildOfflineDatabasePane() {
		return new OfflineDatabaseSelectionPane(this);
	}
	
	private SourceAndTargetPane buildSourceTargetPane() {
		return new SourceAndTargetPane(this);
	}
	
	@Override
	protected StandaloneImportStateObject buildStateObject(Context ideContext) {
		// The logger is built from this wizard's resource repository and handed to the state
		// object together with the context manager and the IDE context.
		return new StandaloneImportStateObject(contextManager(), ideContext, MigrationWizardTools.buildLogger(resourceRepository()));
	}

	@Override
	protected void buildWizardPanels(Context ideContext) {
		
		// Build the source and destination pane
		AbstractWizardStep sourceAndTargetStep = buildStep(
			buildSourceTargetPane(),
			SourceAndTargetPane.class.getName(),
			OfflineDatabaseSelectionPane.class.getName()
		);
		
		// Marks this step as the page the wizard opens on.
		sourceAndTargetStep.setStartStep(true);

		// These keys are compared with SourceAndTargetPane.getExitTransition. For example, an OX
		// project goes from the first page straight to the classpath page and never shows the
		// offline database page.
		sourceAndTargetStep.addExitTransition(
			TopLinkProjectContext.ProjectType.EIS_PROJECT, 
			StandaloneImportClasspathPane.class.getName()
		);
		
		sourceAndTargetStep.addExitTransition(
			TopLinkProjectContext.ProjectType.OX_PROJECT, 
			StandaloneImportClasspathPane.class.getName()
		);
		
		addStep(sourceAndTargetStep);
		
		// Build the offline database selection step
		AbstractWizardStep offlineDatabaseSelectionStep = buildStep(
			buildOfflineDatabasePane(),
			OfflineDatabaseSelectionPane.class.getName(),
			StandaloneImportClasspathPane.class.getName()
		);
		// The offline database page always leads on to the classpath page.
		addStep(offlineDatabaseSelectionStep);
		
		// Build the classpath selection step
		AbstractWizardStep classpathSelectionStep = buildStep(
			buildClasspathPane(),
			StandaloneImportClasspathPane.class.getName(),
			null
		);
		// The classpath step is given no follow-up name, unlike the other two steps.
		addStep(classpathSelectionStep);
	}
	
	@Override
	protected String descriptionKey() {
		return StandaloneImportWizardMessages.WorkbenchImportWizard_Description;
	}
	
	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		
		// Each buildExpandedResourceRepositoryContext result replaces the variable; if one
		// assignment were dropped, that bundle's keys would not be reachable through the returned
		// context.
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
			= workbenchContext.buildExpandedResourceRepositoryContext(StandaloneImportWizardResourceBundle.class);	
		workbenchContext 
			= workbenchContext.buildExpandedResourceRepositoryContext(DatabaseResourceBundle.class);
		
		return workbenchContext;
	}
	
	@Override
	protected String galleryDisplayStringKey() {
		return StandaloneImportWizardMessages.WorkbenchImportWizard_GalleryDisplayString;
	}
	
	@Override
	protected String iconKey() {
		return "project";
	}

	@Override
	protected void initialize(Context context) {
		super.initialize(context);
		attachProgressMonitorDialog();
	}
	
	@Override
	public boolean isAvailable(Context context) {
		// The context argument is ignored, so the wizard is offered in every context.
		return true;
	}
	
	@Override
	protected String titleKey() {
		return StandaloneImportWizardMessages.WorkbenchImportWizard_Title;
	}
}
