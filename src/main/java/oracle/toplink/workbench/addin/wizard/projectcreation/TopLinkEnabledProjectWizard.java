/*
 * Builds the dialog that gathers settings for a new TopLink-enabled project in the current
 * workspace, then runs the command that creates the project. The base dialog calls the initialize
 * overrides, buildStateObject, buildPane and buildCommand. buildStateObject hands the state
 * object's map-creation connection manager to the notifier that initialize creates, so the
 * notifier must exist before a state object is built. buildCommand gives one empty value holder to
 * both the command and a completion listener. When the command finishes with an OK status, the
 * listener reads the project context from that holder and may open an editor on it.
 */
package oracle.toplink.workbench.addin.wizard.projectcreation;

import java.awt.Dimension;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.TopLinkEnabledProjectCommand;
import oracle.toplink.workbench.addin.model.stateobject.mappings.DatabaseConnectionsNotifier;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkEnabledProjectStateObject;
import oracle.toplink.workbench.addin.ui.database.DatabaseResourceBundle;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.addin.wizard.mapcreation.TopLinkMapWizardProblemsResourceBundle;
import oracle.toplink.workbench.addin.wizard.mapcreation.TopLinkMapWizardResourceBundle;
import oracle.toplink.workbench.framework.context.ApplicationContextWorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;

public final class TopLinkEnabledProjectWizard
	extends AbstractTopLinkDialog<TopLinkEnabledProjectStateObject> {

	/**
	 * Set in the two-argument initialize, linked to a connection manager in buildStateObject and
	 * released in dispose. It stays null until initialize runs, and both later uses dereference
	 * it.
	 */
	private DatabaseConnectionsNotifier databaseConnectionHandler;


	// ********** construction/initialization **********

	public TopLinkEnabledProjectWizard() {
		super();
	}

	@Override
	protected void initialize(final WorkbenchContext context, final TopLinkContextManager contextManager) {
		super.initialize(context, contextManager);
		this.databaseConnectionHandler = new DatabaseConnectionsNotifier();
	}

	@Override
	protected void initialize(final Context context) {
		super.initialize(context);
		attachProgressMonitorDialog();
	}


	// ********** abstract state by category **********

	@Override
	protected AbstractTopLinkDialogPane<TopLinkEnabledProjectStateObject> buildPane() {
		return new TopLinkEnabledProjectWizardPane(this);
	}


	// ********** abstract methods **********

	@Override
	protected Command buildCommand() {
		// The holder starts empty. The command and the listener receive the same instance, so the
		// listener sees whatever the command has left in it by the time done fires.
		final PropertyValueModel<TopLinkProjectContext> projectContextHolder = new SimplePropertyValueModel<TopLinkProjectContext>();
		final TopLinkEnabledProjectCommand command = new TopLinkEnabledProjectCommand(this.subject(), projectContextHolder);
		command.addCommandChangeListener(buildCommandChangeListener(projectContextHolder));
		return command;
	}

	private CommandChangeListener buildCommandChangeListener(final PropertyValueModel<TopLinkProjectContext> projectContextHolder) {
		return new CommandChangeAdapter() {
			@Override
			public void done(final CommandChangeEvent event) {
				// Only an OK status leads to handleCreationComplete. Any other status leaves the
				// editor closed.
				if (event.getStatus().isOK()) {
					handleCreationComplete(projectContextHolder);
				}
			}
		};
	}

	@Override
	protected TopLinkEnabledProjectStateObject buildStateObject(final Context context) {
		// The new Context keeps only the workspace of the incoming context and passes null as the
		// second argument.
		final Context projectContext = new Context(context.getWorkspace(), null);
		// The default EIS platform name comes from the preferences. The trailing false is passed
		// to the state object as-is.
		final TopLinkEnabledProjectStateObject stateObject = new TopLinkEnabledProjectStateObject(this.contextManager(), projectContext, this.defaultEisPlatformName(), false);
		// hook up the map creation state object's connection manager to the one we listen for changes in
		final MWDatabaseConnectionManager connectionManager = stateObject.getMapCreationStateObject().getConnectionManager();
		this.databaseConnectionHandler.setConnectionManager(stateObject.getWorkspace(), connectionManager);
		return stateObject;
	}

	private String defaultEisPlatformName() {
		return this.preferences().getString("eis platform");
	}

	@Override
	protected String descriptionIconKey() {
		return "project.large";
	}

	@Override
	protected String descriptionKey() {
		return TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Description;
	}

	@Override
	protected String descriptionTitleKey() {
		return TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_DescriptionTitle;
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(final WorkbenchContext context) {
		WorkbenchContext expandedContext = super.expandWorkbenchContext(context);
		// Each call returns a new context that adds one more bundle to the resource lookup.
		// Together the four bundles cover this wizard's keys, the embedded map-location pane's
		// keys, its problem messages and the database strings.
		expandedContext = expandedContext.buildExpandedResourceRepositoryContext(TopLinkEnabledProjectWizardResourceBundle.class);
		expandedContext = expandedContext.buildExpandedResourceRepositoryContext(TopLinkMapWizardResourceBundle.class);
		expandedContext = expandedContext.buildExpandedResourceRepositoryContext(TopLinkMapWizardProblemsResourceBundle.class);
		expandedContext = expandedContext.buildExpandedResourceRepositoryContext(DatabaseResourceBundle.class);
		// define the preferences to have the project's preferences context
		expandedContext = new ApplicationContextWorkbenchContext(expandedContext, 
			expandedContext.getApplicationContext().buildRedirectedPreferencesContext("oracle.toplink.workbench.mappingsplugin")
		);
		return expandedContext;
	}

	@Override
	protected String galleryDescriptionKey() {
		return TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Gallery_Description;
	}

	@Override
	public boolean isAvailable(final Context context) {
		// The gallery entry is enabled only when there is a workspace to add the project to. A
		// null context, or one without a workspace, disables it, which matches the gallery
		// description text.
		return (context != null)
				&& (context.getWorkspace() != null);
	}

	@Override
	protected String galleryDisplayStringKey() {
		return TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Gallery_DisplayString;
	}

	@Override
	protected String iconKey() {
		return "project";
	}

	@Override
	protected Dimension initialSize() {
		final Dimension size = super.initialSize();
		// The width is raised to at least 550 and a wider inherited width is kept. For example,
		// 480 becomes 550, while 600 stays 600.
		size.width = Math.max(550, size.width);
		return size;
	}

	@Override
	protected boolean isDialogResizable() {
		return false;
	}

	@Override
	protected String titleKey() {
		return TopLinkEnabledProjectWizardMessages.TopLinkEnabledProjectWizard_Title;
	}


	// ********** internal methods **********

	private void handleCreationComplete(final PropertyValueModel<TopLinkProjectContext> contextHolder) {
		// A successful run opens an editor only when shouldOpenEditor allows it. The value passed
		// is whatever the command placed in the holder.
		if (this.shouldOpenEditor()) {
			this.openEditor(contextHolder.getValue());
		}
	}

	@Override
	protected void dispose() {
		// The notifier is released before the base dialog's own cleanup runs.
		this.databaseConnectionHandler.dispose();
		super.dispose();
	}
}
