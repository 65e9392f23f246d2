package oracle.toplink.workbench.addin.wizard.pojogeneration;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.PojoCreationCommand;
import oracle.toplink.workbench.addin.mappingcreation.ModelSourceGenerationHelper;
import oracle.toplink.workbench.addin.model.stateobject.mappings.DatabaseConnectionsNotifier;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.addin.ui.DefaultModelSourceGenerationHelper;
import oracle.toplink.workbench.addin.ui.database.DatabaseResourceBundle;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizard;
import oracle.toplink.workbench.addin.wizard.AbstractWizardStep;
import oracle.toplink.workbench.addin.wizard.mapcreation.TopLinkMapWizardProblemsResourceBundle;
import oracle.toplink.workbench.addin.wizard.mapcreation.TopLinkMapWizardResourceBundle;
import oracle.toplink.workbench.framework.context.ApplicationContextWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;

/**
 * Wizard that generates POJO classes and TopLink descriptors from database tables, across seven
 * panes ending in a summary.
 */
public final class PojoCreationFromTablesWizard extends AbstractTopLinkWizard<PojoCreationFromTablesStateObject>
{
	/**
	 * Handles the database connections of the state object's connection manager.
	 */
	private DatabaseConnectionsNotifier databaseConnectionHandler;
	
	/**
	 * Creates a new <code>PojoCreationFromTablesWizard</code>.
	 */
	public PojoCreationFromTablesWizard() {
		super();
	}

	@Override
	protected Command buildCommand() 
	{
		// This holder starts empty. The command fills it with the project context it uses, so the
		// completion listener can read it afterwards.
		PropertyValueModel<TopLinkProjectContext> projectContextHolder = 
			new SimplePropertyValueModel<TopLinkProjectContext>();

			Command command = buildCommand(projectContextHolder);
			// The listener has to share the same holder instance the command writes to, otherwise
			// it would read an empty value.
			command.addCommandChangeListener(buildCommandChangeListener(projectContextHolder));
		return command;
	}

	/**
	 * Creates the <code>Command</code> to execute upon finishing the wizard
	 * 
	 * @param projectContextHolder Holder of the <code>TopLinkProjectContext</code> provided by the <code>PojoCreationCommand</code>
	 * when creating the new descriptors but must be captured and used by some of the panes
	 */
	private PojoCreationCommand buildCommand(PropertyValueModel<TopLinkProjectContext> projectContextHolder) {
		return new PojoCreationCommand(
			subject(), 
			buildSourceCodeGeneratorHelper(), 
			buildLogHandler(), 
			projectContextHolder
		);
	}
	
	/**
	 * Creates the listener responsible for handling the successful execution of a command.
	 * 
	 * @param projectContextHolder Holder of the <code>TopLinkProjectContext</code> provided by the <code>PojoCreationCommand</code>
	 * when creating the new descriptors but must be captured and used by some of the panes
	 * @return The new <code>CommandChangeListener</code>
	 */
	private CommandChangeListener buildCommandChangeListener(final ValueModel<TopLinkProjectContext> projectContextHolder) {
		return new CommandChangeAdapter() {	
			public void done(CommandChangeEvent event) {
				// The editor is opened only when the command succeeds; a failed or cancelled run
				// leaves the editor untouched.
				if (event.getStatus().isOK()) {
					handleCommandComplete(projectContextHolder.getValue());
				}
			}
		};
	}
	
	/**
	 * Creates the second pane of the wizard that lets the user select the source of the
	 * database objects.
	 * 
	 * @return A new <code>PojoDbObjectSourcePane</code>
	 */
	private PojoDbObjectSourcePane buildDataSourceTypePane() {
		return new PojoDbObjectSourcePane(this);
	}
	
	/**
	 * Creates the fourth pane of the wizard that lets the user enter the default package for the
	 * generated POJO classes.
	 * 
	 * @return A new <code>PojoDefaultPackageWizardPane</code>
	 */
	private PojoDefaultPackageWizardPane buildDefaultPackagePane() {
		return new PojoDefaultPackageWizardPane(this);
	}
	
	/**
	 * Creates the final pane of the wizard that will display a summary of the table import and
	 * the detailed progress of the command execution.
	 * 
	 * @return A new <code>PojoSummaryWizardPane</code>
	 */
	private PojoSummaryWizardPane buildFinishPane() {
		// Unlike the other panes, this one is built from the subject and workbench context
		// holders, not from the wizard itself.
		return new PojoSummaryWizardPane(this.subjectHolder(), workbenchContextHolder());
	}
	
	/**
	 * Creates the fifth pane of the wizard that lets the user selection what kind of POJO class should
	 * be generated based on the selected table from the database.
	 * 
	 * @return A new <code>PojoObjectDetailsWizardPane</code>
	 */
	private PojoObjectDetailsWizardPane buildObjectDetailsPane() {
		return new PojoObjectDetailsWizardPane(this);
	}
	
	/**
	 * Creates the sixth pane of the wizard that lets the user selection the relationships to be
	 * generated.
	 * 
	 * @return A new <code>PojoRelationshipSelectionWizardPane</code>
	 */
	private PojoRelationshipSelectionWizardPane buildRelationshipsPane() {
		return new PojoRelationshipSelectionWizardPane(this);
	}

	/**
	 * Creates the helper that will modify the source of the generated classes.
	 * 
	 * @return A new <code>ModelSourceGenerationHelper</code>
	 */
	private ModelSourceGenerationHelper buildSourceCodeGeneratorHelper() {
		return new DefaultModelSourceGenerationHelper(workbenchContext());
	}
	
	@Override
	protected PojoCreationFromTablesStateObject buildStateObject(Context dataContext)
	{
		PojoCreationFromTablesStateObject stateObject = 
			new PojoCreationFromTablesStateObject(contextManager(), dataContext);
		
			// databaseConnectionHandler is created in initialize(WorkbenchContext, ...). That
			// initialize has to run before this method, or this line throws a
			// NullPointerException.
			databaseConnectionHandler.setConnectionManager(
			stateObject.getContext().getWorkspace(),
			stateObject.getConnectionManager()
		);
		return stateObject;
	}
	
	/**
	 * Creates the third pane of the wizard that lets the user selections what tables should be imported.
	 * 
	 * @return A new <code>PojoTableImportWizardPane</code>
	 */
	private PojoTableImportWizardPane buildTableSelectionPane() {
		return new PojoTableImportWizardPane(this);
	}
	
	/**
	 * Creates the first pane of the wizard that lets the user select the TopLink project that
	 * the generated descriptors need to be added to.
	 * 
	 * @return A new <code>PojoConnectionWizardPane</code>
	 */
	private PojoConnectionWizardPane buildTopLinkMapPane() {
		return new PojoConnectionWizardPane(this);
	}
	
	/**
	 * Each step names its own pane id and the id of the next step. The ids are class names, so the
	 * chain runs connection, source, tables, package, details, relationships, summary.
	 */
	@Override
	protected void buildWizardPanels(Context dataContext) 
	{
		// Begin with a pane that lets the user select the TopLink project to save the generated
		// entities and shows the database connection
		AbstractWizardStep databaseConnectionStep = buildStep(
			buildTopLinkMapPane(),
			PojoConnectionWizardPane.class.getName(), 
			PojoDbObjectSourcePane.class.getName());
		
		// Only the first step is marked as the start step, which fits with its pane refusing to go
		// back.
		databaseConnectionStep.setStartStep(true);
		addStep(databaseConnectionStep);
		
		// Selecting the source of the database objects
		AbstractWizardStep dataSourceTypeStep = buildStep(
			buildDataSourceTypePane(), 
			PojoDbObjectSourcePane.class.getName(), 
			PojoTableImportWizardPane.class.getName()
		);
		addStep(dataSourceTypeStep);
		
		// Choosing the tables or views to be imported
		AbstractWizardStep tableSelectionStep = buildStep(
			buildTableSelectionPane(), 
			PojoTableImportWizardPane.class.getName(), 
			PojoDefaultPackageWizardPane.class.getName()
		);
		
		addStep(tableSelectionStep);
		
		// Next, select the default package for the POJO classes
		AbstractWizardStep defaultPackageStep = buildStep(
			buildDefaultPackagePane(),
			PojoDefaultPackageWizardPane.class.getName(),
			PojoObjectDetailsWizardPane.class.getName()
		);
		
		addStep(defaultPackageStep);

		// Prompt the user for specific information about each imported table/view
		AbstractWizardStep objectDetailsStep = buildStep(
			buildObjectDetailsPane(),
			PojoObjectDetailsWizardPane.class.getName(),
			PojoRelationshipSelectionWizardPane.class.getName()
		);

		addStep(objectDetailsStep);

		// Prompt the user to select which relationships to generate
		AbstractWizardStep relationshipSelectionStep = buildStep(
			buildRelationshipsPane(),
			PojoRelationshipSelectionWizardPane.class.getName(),
			PojoSummaryWizardPane.class.getName()
		);

		addStep(relationshipSelectionStep);
		
		// Finish with the summary pane
		AbstractWizardStep finishStep = buildStep(
			buildFinishPane(), 
			resourceRepository().getString("POJO_SUMMARY_WIZARD_PANE_TITLE"), 
			PojoSummaryWizardPane.class.getName(), 
			null
		);
		addStep(finishStep);
	}

	@Override
	protected String descriptionKey() {
		return "POJO_CREATION_FROM_TABLES_WIZARD_DESCRIPTION";
	}

	/**
	 * Disposes the database connection handler before disposing the wizard.
	 */
	@Override
	protected void dispose() {
		// The connection handler is released before the superclass dispose tears down the wizard.
		databaseConnectionHandler.dispose();
		super.dispose();
	}
	
	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext currentContext)
	{
		// Each expansion adds one resource bundle to the lookup for this wizard's keys, including
		// the pane titles. Dropping a bundle makes its keys fail to resolve.
		WorkbenchContext context = super.expandWorkbenchContext(currentContext);	
		context = context.buildExpandedResourceRepositoryContext(
			TopLinkMapWizardResourceBundle.class,
			new PojoWizardIconResourceFileNameMap()
		);
		context = context.buildExpandedResourceRepositoryContext(TopLinkMapWizardProblemsResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(DatabaseResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(PojoWizardResourceBundle.class);
		// Preferences are redirected to the mappings plugin node, so this wizard reads and writes
		// the same settings as that plugin.
		context = new ApplicationContextWorkbenchContext(
			context,
			context.getApplicationContext().buildRedirectedPreferencesContext("oracle.toplink.workbench.mappingsplugin")
		);
		return context;	
	}
	
	@Override
	protected String galleryDisplayStringKey() {
		return "POJO_CREATION_FROM_TABLES_WIZARD_GALLERY_DISPLAY_STRING";
	}

	/**
	 * Once the commanded has been executed and the new descriptors have been added to the TopLink
	 * project, the editor will be opened.
	 * 
	 * @param projectContext The selected <code>TopLinkProjectContext</code> that the descriptors were added to
	 */
	private void handleCommandComplete(TopLinkProjectContext projectContext)
	{
		openEditor(projectContext);
	}
	
	@Override
	protected String iconKey() {
		return "descriptor.relational";
	}
	
	@Override
	protected void initialize(Context dataContext) {
		super.initialize(dataContext);
		// Attached after the superclass initialization, so the progress dialog is set up once the
		// wizard has been initialized.
		attachProgressMonitorDialog();
	}
	
	@Override
	protected void initialize(WorkbenchContext context, TopLinkContextManager contextMngr) {
		super.initialize(context, contextMngr);
		databaseConnectionHandler = new DatabaseConnectionsNotifier();
	}
	
	/**
	 * Overridden in order to only enable the gallery wizard if a project is selected.
	 * 
	 * @param dataContext The current active context
	 * @return If the active context is correct for this wizard then return <code>true</code> to make the
	 * wizard enabled in the New Gallery.
	 */
	@Override
	public boolean isAvailable(Context dataContext) {
		// Disabled in the New Gallery when there is no context, no project, or only the default
		// project.
		return (dataContext != null && dataContext.getProject() != null && ! dataContext.getProject().isDefault());
	}
	
	@Override
	protected String titleKey() {
		return "POJO_CREATION_FROM_TABLES_WIZARD_TITLE";
	}
}
