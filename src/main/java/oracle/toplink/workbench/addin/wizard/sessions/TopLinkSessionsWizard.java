package oracle.toplink.workbench.addin.wizard.sessions;

import java.awt.Dimension;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkSessionsContext;
import oracle.toplink.workbench.addin.command.NewSessionsCommand;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionsFactory;
import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionsStateObject;
import oracle.toplink.workbench.addin.ui.sessions.SessionResourceBundle;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.context.ApplicationContextWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * This dialog is used to create a new {@link MWSessions}.
 *
 * @see MWSessions
 */
public final class   TopLinkSessionsWizard
	extends AbstractTopLinkDialog<SessionsStateObject>
{

	/**
	 * Holds the newly created TopLinkSessionsContext
	 */
	private PropertyValueModel<TopLinkSessionsContext> contextHolder;

	/**
	 * Keeps track of whether the dialog was launched from the WorkbenchGallery (which decides
	 * whether a progress monitor is attached and whether the holder is cleared once done)
	 */
	private boolean launchedByGallery;

	/**
	 * Keeps track of whether the new TopLinkSessions must be associated with a TopLink project.
	 */
	private boolean projectContextRequired;


	/**
	 * Creates a <code>TopLinkSessionsWizard</code> that was launched from the WorkbenchGallery.
	 * When the creation completes, the newly created {@link TopLinkSessionsContext} will be nullified.
	 */
	public TopLinkSessionsWizard()
	{
		this(
			TopLinkAddin.getAddin().getContextManager(),
			new SimplePropertyValueModel(),
			false);

		// Set after this(...) returns; initialize(Context) reads this flag later, so it must be
		// set before the dialog is initialized.
		this.launchedByGallery = true;
	}

	/**
	 * Creates a <code>TopLinkSessionsWizard</code>.
	 *
	 * @param contextManager Gives access to the {@link TopLinkSessionsContext}s
	 * @param holder Holds the newly created TopLinkSessionsContext after the creation was completed
	 * successfully
	 * @param projectContextRequired Flag used to indicate whether the new TopLinkSessionsContext
	 * must be associated to a TopLinkProjectContext; <code>true</code> if a project must be selected
	 * and <code>false</code> if no/any project can be selected
	 */
	public TopLinkSessionsWizard(
		TopLinkContextManager                       contextManager,
		PropertyValueModel<TopLinkSessionsContext> holder,
		boolean                                     projectContextRequired)
	{
		super(contextManager);
		this.initialize(holder, projectContextRequired);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see NewSessionsCommand
	 */
	@Override
	protected Command buildCommand()
	{
		// The command writes the new TopLinkSessionsContext into contextHolder, which
		// handleCreationComplete reads afterwards.
		Command command = new NewSessionsCommand(this.subject(), this.contextHolder);
		command.addCommandChangeListener(buildCommandChangeListener());
		return command;
	}

	/**
	 * Return a listener that is notified once the sessions have been created.
	 *
	 * @see #handleCreationComplete()
	 */
	private CommandChangeListener buildCommandChangeListener()
	{
		return new CommandChangeAdapter()
		{
			@Override
			public void done(CommandChangeEvent event)
			{
				// Only a successful run opens the editor or clears the holder; a failed or
				// cancelled command leaves the holder as the command left it.
				if (event.getStatus().isOK())
				{
					handleCreationComplete();
				}
			}

		};
	}

	@Override
	protected AbstractTopLinkDialogPane<SessionsStateObject> buildPane()
	{
		return new TopLinkSessionsWizardPane(this, this.getDialogResizerHandler());
	}

	/**
	 * Build the state object that holds onto the settings for the new TopLinkSessionsContext.
	 * The {@link TopLinkSessionsWizardPane} and the {@link NewSessionsCommand} interact with the state
	 * object.
	 *
	 * @param applicationContext The current application's context
	 * @return A state object holding onto the TopLink Sessions creation settings and allows the
	 * command to do its work
	 */
	@Override
	protected SessionsStateObject buildStateObject(Context applicationContext)
	{
		SessionsFactory factory = new SessionsFactory(
				this.contextManager(),
				applicationContext,
				this.preferences(),
				DeploymentPlatform.ECLIPSELINK,
				this.projectContextRequired);
		return factory.getSessionsStateObject();
	}

	@Override
	protected String descriptionIconKey()
	{
		return "sessions.large";
	}

	@Override
	protected String descriptionKey()
	{
		return TopLinkSessionsWizardMessages.TopLinkSessionsWizard_Description;
	}

	@Override
	protected String descriptionTitleKey()
	{
		return TopLinkSessionsWizardMessages.TopLinkSessionsWizard_DescriptionTitle;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext)
	{
		// Each expansion adds a resource bundle for lookups; the sessions wizard bundle supplies
		// the keys used by TopLinkSessionsWizardMessages and the platform combo.
		workbenchContext = super.expandWorkbenchContext(workbenchContext);

		workbenchContext = workbenchContext
			.buildExpandedResourceRepositoryContext(
				SessionResourceBundle.class);

		workbenchContext = workbenchContext
			.buildExpandedResourceRepositoryContext(
				TopLinkSessionsWizardResourceBundle.class);

		workbenchContext = workbenchContext
			.buildExpandedResourceRepositoryContext(
				TopLinkSessionsWizardProblemsResourceBundle.class);

		// Preferences are redirected to the "oracle.toplink.workbench.scplugin" node so this
		// wizard reads and writes that node's settings.
		workbenchContext = new ApplicationContextWorkbenchContext(
			workbenchContext,
			workbenchContext.getApplicationContext()
				.buildRedirectedPreferencesContext("oracle.toplink.workbench.scplugin")
		);

		return workbenchContext;
	}

	@Override
	protected String galleryDescriptionKey()
	{
		return TopLinkSessionsWizardMessages.TopLinkSessionsWizard_Gallery_Description;
	}

	@Override
	protected String galleryDisplayStringKey()
	{
		return TopLinkSessionsWizardMessages.TopLinkSessionsWizard_Gallery_DisplayString;
	}

	/**
	 * The creation of the TopLink Sessions has finished successfully.
	 * <ul>
	 * <li>If the Sessions editor is determined to open automatically, open it
	 * <li>If the dialog was launched by the WorkbenchGallery, nullify the value in the holder
	 * </ul>
	 */
	private void handleCreationComplete()
	{
		// Assumes the holder was filled by the command and that the new sessions contain at least
		// one session; next() on an empty iterator would throw.
		if (this.shouldOpenEditor())
		{
			TopLinkSessionsContext sessionsContext = this.contextHolder.getValue();
			MWSessions sessions = sessionsContext.getModelObject();
			this.startEditing(sessionsContext, (NodeModel) sessions.sessions().next());
		}

		// Cleared only for gallery launches, where the holder was created privately; a
		// caller-supplied holder keeps the new context so the caller can read it.
		if (this.launchedByGallery)
		{
			// Set the holder's value to null so it will not treat this new Sessions as the
			// system selection
			this.contextHolder.setValue(null);
		}
	}

	@Override
	protected String iconKey()
	{
		return "sessions";
	}

	/**
	 * {@inheritDoc}
	 *
	 * @param context The current application context
	 */
	@Override
	protected void initialize(Context context)
	{
		super.initialize(context);

		if (this.launchedByGallery)
		{
			this.attachProgressMonitorDialog();
		}
	}

	/**
	 * Store the holder that will be populated with the created TopLinkSessionsContext and determine
	 * whether a project must be selected.
	 *
	 * @param holder Holds onto the newly created TopLinkSessionsContext
	 * @param projectContextRequired Flag used to indicate whether a project must be selected
	 */
	private void initialize(PropertyValueModel<TopLinkSessionsContext> holder, boolean projectContextRequired)
	{
		// A null holder is rejected up front since the command and handleCreationComplete both
		// dereference it.
		Assert.isNotNull(
			holder,
			"The holder that will receive the newly created TopLinkSessionsContext cannot be null");

		this.contextHolder = holder;
		this.projectContextRequired = projectContextRequired;
	}

	/**
	 * @see AbstractTopLinkDialog#isDialogResizable()
	 */
	@Override
	protected boolean   isDialogResizable()
	{
		return false;
	}

	@Override
	protected Dimension initialSize() {
		Dimension size = super.initialSize();
		// Only the width is raised, to at least 450 pixels; a wider computed size is kept and the
		// height is untouched.
		size.width = Math.max(450, size.width);
		return size;
	}

	/**
	 * {@inheritDoc}
	 * <br>The context must have a project that is not the default project
	 * @param context The current application context
	 * @return <code>true</code> if the New TopLink Sessions action is to be available
	 */
	@Override
	public boolean isAvailable(Context context)
	{
		// Requires a non-default project, matching the gallery text that a project must be
		// selected in the Application Navigator.
		return context != null
			&& context.getProject() != null
			&& !context.getProject().isDefault();
	}

	@Override
	protected String    titleKey()
	{
		return TopLinkSessionsWizardMessages.TopLinkSessionsWizard_Title;
	}
}
