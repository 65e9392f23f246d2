package oracle.toplink.workbench.addin.wizard.mapcreation;

import java.awt.Dimension;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.NewTopLinkMapCommand;
import oracle.toplink.workbench.addin.model.stateobject.mappings.DatabaseConnectionsNotifier;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.addin.ui.database.DatabaseResourceBundle;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.context.ApplicationContextWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;

/**
 * This self-contained dialog is used to create a new TopLink Map and the TopLink Project
 * that will be associated with it.
 */
@SuppressWarnings("nls")
public final class TopLinkMapWizard extends AbstractTopLinkDialog<TopLinkMapCreationStateObject> 
{	
	/**
	 * This holder contains the {@link TopLinkProjectContext} of the TopLink Map once it
	 * has been created.
	 */
	private PropertyValueModel<TopLinkProjectContext> contextHolder;
	
	/**
	 * This notifier is given the connection manager of the state object's workspace.
	 */
	private DatabaseConnectionsNotifier databaseConnectionHandler;
	
	/**
	 * The persistence runtime used for deploying the TopLink project, can be <code>null</code>.
	 */
	private DeploymentPlatform deploymentPlatform;
	
	/**
	 * Determines whether the state object may be created with incomplete information;
	 * set to <em>true</em> during initialization.
	 */
	private boolean incompleteInformationAllowed;
	
	/**
	 * Keep an indication if the creation of this dialog was started from within Gallery
	 * instead of as an independent dialog.
	 */
	private boolean launchedByGallery;
	
	/**
	 * This indicates what kinds of {@link TopLinkProjectContext} can be created.
	 */
	private TopLinkProjectContext.ProjectType[] supportedProjectTypes;
	
	/**
	 * Create a new {@link TopLinkMapWizard} that will create a new TopLink Map.
	 * 
	 * @see #TopLinkMapWizard(WorkbenchContext, TopLinkContextManager, PropertyValueModel, TopLinkProjectContext.ProjectType...)
	 */
	public TopLinkMapWizard() 
	{
		// The no-argument form is the one the gallery uses; it offers every project type and an
		// empty holder, then flags the gallery launch so the holder is cleared after creation and
		// a progress monitor is attached.
		this(TopLinkAddin.getAddin().buildWorkbenchContext(), TopLinkAddin.getAddin().getContextManager(), new SimplePropertyValueModel(), TopLinkProjectContext.ProjectType.values());
		this.launchedByGallery = true;
	}

	/**
	 * Creates a new <code>TopLinkMapWizard</code>.
	 * 
	 * @param workbenchContext The context that holds the information about the WorkbenchManager,
	 * MWRepository, etc. strategies, repositories and such
	 * @param contextManager The manager of all the TopLink workspaces and
	 * associated {@link TopLinkProjectContext TopLinkProjectContexts}.
	 * @param contextHolder The holder used to store the {@link TopLinkProjectContext}
	 * after an object has been created
	 * @param deploymentPlatform Defines the persistence runtime
	 * @param supportedProjectTypes Indicates what kind of {@link TopLinkProjectContext}
	 * can be created
	 */
	public TopLinkMapWizard(WorkbenchContext workbenchContext,
								   TopLinkContextManager contextManager,
								   PropertyValueModel<TopLinkProjectContext> contextHolder,
								   DeploymentPlatform deploymentPlatform,
								   TopLinkProjectContext.ProjectType... supportedProjectTypes)
	{
		super(workbenchContext, contextManager);
		// A null array is refused here, but an empty one passes and leaves the single-type checks
		// in buildStateObject and descriptionKey false.
		Assert.isNotNull(supportedProjectTypes, "The list of supported ProjectTypes must be specified");
		Assert.isNotNull(contextHolder, "The context holder cannot be null");
		this.contextHolder = contextHolder;
		this.deploymentPlatform = deploymentPlatform;
		this.supportedProjectTypes = supportedProjectTypes;
	}

	/**
	 * Creates a new <code>TopLinkMapWizard</code>.
	 * 
	 * @param workbenchContext The context that holds the information about the WorkbenchManager,
	 * MWRepository, etc. strategies, repositories and such
	 * @param contextManager The manager of all the TopLink workspaces and
	 * associated {@link TopLinkProjectContext TopLinkProjectContexts}.
	 * @param contextHolder The holder used to store the {@link TopLinkProjectContext}
	 * after an object has been created
	 * @param supportedProjectTypes Indicates what kind of {@link TopLinkProjectContext}
	 * can be created
	 */
	public TopLinkMapWizard(WorkbenchContext workbenchContext,
								   TopLinkContextManager contextManager,
								   PropertyValueModel<TopLinkProjectContext> contextHolder,
								   TopLinkProjectContext.ProjectType... supportedProjectTypes)
	{
		// Passing null leaves the deployment platform unset, and deploymentPlatform() hands that
		// null straight to the state object.
		this(workbenchContext, contextManager, contextHolder, null, supportedProjectTypes);
	}
	
	@Override
	protected Command buildCommand() 
	{
		// The command stores the created project context in the holder, which
		// handleCreationComplete then reads to open the editor.
		Command command = new NewTopLinkMapCommand(subject(), this.contextHolder);
		command.addCommandChangeListener(buildCommandChangeListener());
		return command;
	}
	
	private CommandChangeListener buildCommandChangeListener() 
	{
		return new CommandChangeAdapter() 
		{
			@Override
			public void done(CommandChangeEvent event) 
			{
				// Only a successful run opens the editor or resets the holder; a failed or
				// cancelled command leaves the holder as the command left it.
				if (event.getStatus().isOK())
				{
					handleCreationComplete();
				}
			}
		};
	}
	
	@Override
	protected AbstractTopLinkDialogPane<TopLinkMapCreationStateObject> buildPane()
	{
		// The pane receives the same supported types, so its choices match the ones the state
		// object is limited to.
		return new TopLinkMapLocationWizardPane(this, true, true, this.supportedProjectTypes);
	}
	
	@Override
	protected TopLinkMapCreationStateObject buildStateObject(Context context) 
	{
		// incompleteInformationAllowed is read here, so setIncompleteInformationAllowed has effect
		// only if it is called before the state object is built.
		TopLinkMapCreationStateObject stateObject = new TopLinkMapCreationStateObject(contextManager(), context, deploymentPlatform(), defaultEisPlatformName(), true, this.incompleteInformationAllowed);
		// With exactly one supported type the map type is fixed up front; with several it is left
		// for the pane to set.
		if (this.supportedProjectTypes.length == 1)
		{
			stateObject.setTopLinkMapType(this.supportedProjectTypes[0]);
		}
		// databaseConnectionHandler is created in the two-argument initialize, which must
		// therefore run before this method or this line fails on null.
		this.databaseConnectionHandler.setConnectionManager(stateObject.getContext().getWorkspace(), stateObject.getConnectionManager());
		return stateObject;
	}

	/**
	 * The default EIS platform is loaded from the Workbench's preferences.
	 * 
	 * @return The default EIS platform
	 */
	private String defaultEisPlatformName() 
	{
		// The preference is read through the preferences context redirected in
		// expandWorkbenchContext.
		return this.preferences().getString("eis platform"); //$NON-NLS-1$
	}
	
	/**
	 * Returns the platform that defines the runtime used for deploying a TopLink project,
	 * as given at construction.
	 * 
	 * @return The used deployment platform, which can be <code>null</code>
	 */
	protected DeploymentPlatform deploymentPlatform() 
	{
		return this.deploymentPlatform;
	}
	
	@Override
	protected String descriptionIconKey() 
	{
		return "project.relational.large";
	}
	
	@Override
	protected String descriptionKey() 
	{
		// The relational-only description applies only when relational is the single supported
		// type; any other set, including all types, gets the general text.
		if ((this.supportedProjectTypes.length == 1) &&
			(this.supportedProjectTypes[0] == TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT))
		{
			return "TOPLINK_MAP_WIZARD_DESCRIPTION_RELATIONAL";
		}
		
		return "TOPLINK_MAP_WIZARD_DESCRIPTION";
	}
	
	@Override
	protected String descriptionTitleKey() 
	{
		return "TOPLINK_MAP_WIZARD_DESCRIPTION_TITLE";
	}
	
	@Override
	protected void dispose() 
	{
		// The notifier is released before the superclass teardown, while the dialog state is still
		// in place.
		this.databaseConnectionHandler.dispose();
		super.dispose();
	}
	
	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) 
	{
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
		// Each call wraps the previous context, so the database, wizard and problems bundles are
		// all reachable from the returned context.
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(DatabaseResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(TopLinkMapWizardResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(TopLinkMapWizardProblemsResourceBundle.class);
		// Preferences are redirected to the named plugin node, which is where the "eis platform"
		// key is read from.
		workbenchContext = new ApplicationContextWorkbenchContext(workbenchContext, workbenchContext.getApplicationContext().buildRedirectedPreferencesContext("oracle.toplink.workbench.mappingsplugin"));
		return workbenchContext;
	}
	
	/**
	 * Returns the key used to retrieve the description used when this wizard can be launched
	 * thru the gallery.
	 * 
	 * @return The gallery's description key
	 */
	@Override
	protected String galleryDescriptionKey()
	{
		return "TOPLINK_MAP_WIZARD_GALLERY_DESCRIPTION";
	}

	/**
	 * Returns the key used to retrieve the text used when this wizard can be launched
	 * thru the gallery.
	 * 
	 * @return The gallery's text key
	 */
	@Override
	protected String galleryDisplayStringKey()
	{
		return "TOPLINK_MAP_WIZARD_GALLERY_DISPLAY_STRING";
	}
	
	private void handleCreationComplete() 
	{
		if (shouldOpenEditor())
		{
			// The holder was filled by the command before done() fired, so it holds the new
			// project context here.
			openEditor(this.contextHolder.getValue());
		}
		
		// When launched from the gallery, the holder is reset once the map is created
		if (this.launchedByGallery)
		{
			// A gallery launch owns its own holder, so clearing it keeps the created context from
			// lingering into a later run.
			this.contextHolder.setValue(null);
		}
	}
	
	@Override
	protected String iconKey() 
	{
		return "project.relational";
	}
	
	@Override
	protected void initialize(Context context)
	{
		super.initialize(context);
		
		if (this.launchedByGallery)
		{
			// Only gallery launches attach the progress monitor dialog; callers constructing the
			// wizard directly do not get one.
			attachProgressMonitorDialog();
		}
	}

	@Override
	protected void initialize(WorkbenchContext workbenchContext, TopLinkContextManager contextManager) 
	{
		super.initialize(workbenchContext, contextManager);
		// This runs from the superclass setup, so a later call to setIncompleteInformationAllowed
		// overrides this default.
		this.incompleteInformationAllowed = true;
		this.databaseConnectionHandler = new DatabaseConnectionsNotifier();
	}
	
	/*
	 * Make the dialog at least 550 pixels wide
	 */
	@Override
	protected Dimension initialSize() 
	{
		Dimension size = super.initialSize();
		// The width is raised to 550 pixels when smaller and kept otherwise; for example 420
		// becomes 550 and 700 stays 700.
		size.width = Math.max(550, size.width);
		return size;
	}

	/**
	 * A null context, a context with no project, or the default project all make the wizard
	 * unavailable.
	 */
	@Override
	public boolean isAvailable(Context context) 
	{
		// Only available for a project that is not the default one
		return (context != null) &&
			   (context.getProject() != null) &&
			   (! context.getProject().isDefault());
	}
	
	@Override
	protected boolean isDialogResizable() 
	{
		// The dialog cannot be resized, so initialSize fixes its final width.
		return false;
	}

	/**
	 * Sets whether the wizard may create the state object without all the required
	 * information.
	 * 
	 * @param incompleteInformationAllowed <em>true</em> if the state object can be
	 * created with incomplete information
	 */
	public void setIncompleteInformationAllowed(boolean incompleteInformationAllowed) 
	{
		this.incompleteInformationAllowed = incompleteInformationAllowed;
	}
	
	@Override
	protected String titleKey() 
	{
		return "TOPLINK_MAP_WIZARD_TITLE";
	}
}
