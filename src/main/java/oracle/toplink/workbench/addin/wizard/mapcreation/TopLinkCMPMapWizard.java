package oracle.toplink.workbench.addin.wizard.mapcreation;

import java.awt.Dimension;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.NewTopLinkMapCommand;
import oracle.toplink.workbench.addin.model.stateobject.mappings.DatabaseConnectionsNotifier;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.addin.ui.database.DatabaseResourceBundle;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.project.MWProjectEjbPolicy;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;

/**
 * This self-contained dialog, launched from the gallery, creates the EJB 2 CMP TopLink Map of
 * the selected project: a relational map whose EJB persistence type is EJB 2.x CMP. A project
 * may have only one such map.
 */
public final class TopLinkCMPMapWizard extends AbstractTopLinkDialog<TopLinkMapCreationStateObject>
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
	 * Creates a new <code>TopLinkCMPMapWizard</code>, the New Gallery's entry point.
	 */
	public TopLinkCMPMapWizard()
	{
		// The gallery creates the dialog with no arguments, so the workbench context and the
		// context manager come from the add-in's shared instance.
		super(TopLinkAddin.getAddin().buildWorkbenchContext(), TopLinkAddin.getAddin().getContextManager());
		// This holder stays empty until the command has created the map; the done listener reads
		// it afterwards.
		this.contextHolder = new SimplePropertyValueModel<TopLinkProjectContext>();
	}

	@Override
	protected Command buildCommand()
	{
		// The command fills contextHolder with the new map's project context. The EJB 2.x CMP
		// property is what makes the created map an EJB map.
		Command command = new NewTopLinkMapCommand(subject(), this.contextHolder, MWProjectEjbPolicy.EJB_2_X_CMP_PROPERTY);
		command.addCommandChangeListener(new CommandChangeAdapter()
		{
			@Override
			public void done(CommandChangeEvent event)
			{
				// The editor opens only when the command succeeds; on any other status nothing
				// opens.
				if (event.getStatus().isOK())
				{
					openEditor(TopLinkCMPMapWizard.this.contextHolder.getValue());
				}
			}
		});
		return command;
	}

	/**
	 * The map's name and its deployment platform are fixed for an EJB map, only its database is
	 * asked for.
	 */
	@Override
	protected AbstractTopLinkDialogPane<TopLinkMapCreationStateObject> buildPane()
	{
		return new TopLinkMapLocationWizardPane(this, false, true, TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
	}

	@Override
	protected TopLinkMapCreationStateObject buildStateObject(Context context)
	{
		// The deployment platform is fixed here rather than chosen, because the pane does not ask
		// for it.
		TopLinkMapCreationStateObject stateObject = new TopLinkMapCreationStateObject(contextManager(), context, DeploymentPlatform.ORACLE_TOPLINK, null, true, true);
		// This needs databaseConnectionHandler, which initialize(WorkbenchContext,
		// TopLinkContextManager) creates; building the state object before that would throw a
		// NullPointerException.
		this.databaseConnectionHandler.setConnectionManager(stateObject.getContext().getWorkspace(), stateObject.getConnectionManager());
		return stateObject;
	}

	@Override
	protected String descriptionIconKey()
	{
		return "project.ejb.large";
	}

	@Override
	protected String descriptionKey()
	{
		return TopLinkMapWizardMessages.TopLinkCMPMapWizard_Description;
	}

	@Override
	protected String descriptionTitleKey()
	{
		return TopLinkMapWizardMessages.TopLinkCMPMapWizard_DescriptionTitle;
	}

	@Override
	protected void dispose()
	{
		this.databaseConnectionHandler.dispose();
		super.dispose();
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext)
	{
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
		// Each call returns a new context, so the result is reassigned every time. The database
		// texts are added first, then the wizard's texts, then its problem messages.
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(DatabaseResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(TopLinkMapWizardResourceBundle.class);
		workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(TopLinkMapWizardProblemsResourceBundle.class);
		return workbenchContext;
	}

	@Override
	protected String galleryDescriptionKey()
	{
		return TopLinkMapWizardMessages.TopLinkCMPMapWizard_Gallery_Description;
	}

	@Override
	protected String galleryDisplayStringKey()
	{
		return TopLinkMapWizardMessages.TopLinkCMPMapWizard_Gallery_DisplayString;
	}

	/**
	 * Returns true as soon as a TopLink map of the given project is an EJB 2.x map.
	 */
	private boolean hasEjbProjects(Project project)
	{
		// Every map of the project is checked, so the entry leaves the gallery as soon as any one
		// of them is an EJB 2.x map.
		Iterator<TopLinkProjectContext> iter = contextManager().projectContexts(project);

		while (iter.hasNext())
		{
			if (iter.next().getModelObject().isEjb2XProject())
			{
				return true;
			}
		}

		return false;
	}

	@Override
	protected String iconKey()
	{
		return "project.ejb";
	}

	@Override
	protected void initialize(Context context)
	{
		super.initialize(context);
		// Shows the progress of the command while it runs.
		attachProgressMonitorDialog();
	}

	@Override
	protected void initialize(WorkbenchContext workbenchContext, TopLinkContextManager contextManager)
	{
		super.initialize(workbenchContext, contextManager);
		// buildStateObject depends on this notifier, so it has to exist before the state object is
		// built.
		this.databaseConnectionHandler = new DatabaseConnectionsNotifier();
	}

	/*
	 * Make the dialog at least 550 pixels wide
	 */
	@Override
	protected Dimension initialSize()
	{
		Dimension size = super.initialSize();
		// The width is the larger of 550 and the computed width; for example, 480 becomes 550 and
		// 620 stays 620. The dialog cannot be resized, so this is the width the user gets.
		size.width = Math.max(550, size.width);
		return size;
	}

	/**
	 * Only available for a project that is not the default one and has no EJB 2.x map yet.
	 */
	@Override
	public boolean isAvailable(Context context)
	{
		// The null checks come first, so a missing context or project makes the entry unavailable
		// instead of throwing.
		return (context != null) &&
			   (context.getProject() != null) &&
			   !context.getProject().isDefault() &&
			   !hasEjbProjects(context.getProject());
	}

	@Override
	protected boolean isDialogResizable()
	{
		return false;
	}

	@Override
	protected String titleKey()
	{
		return TopLinkMapWizardMessages.TopLinkCMPMapWizard_Title;
	}
}
