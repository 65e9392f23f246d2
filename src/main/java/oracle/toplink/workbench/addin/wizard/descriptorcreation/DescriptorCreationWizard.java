/*
 * Drives the dialog that creates TopLink descriptors for chosen classes. It builds a
 * DescriptorCreationStateObject from the IDE context and shows a DescriptorSelectionWizardPane
 * over it. Its command is a GenerateTopLinkDescriptorsCommand. The command and a change listener
 * share one project-context holder. When the command reports an OK status, the listener passes the
 * holder's value to handleCommandComplete, which opens an editor if shouldOpenEditor allows. The
 * other overrides supply resource keys, icons, an exception handler and a workbench context that
 * can resolve this package's keys.
 */
package oracle.toplink.workbench.addin.wizard.descriptorcreation;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.GenerateTopLinkDescriptorsCommand;
import oracle.toplink.workbench.addin.model.stateobject.mappings.DescriptorCreationStateObject;
import oracle.toplink.workbench.addin.utility.RefreshTypeExceptionHandler;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.addin.wizard.mapcreation.TopLinkMapWizardProblemsResourceBundle;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;

public final class DescriptorCreationWizard extends AbstractTopLinkDialog<DescriptorCreationStateObject>
{
	// ********** overrides **********

	@Override
	protected Command buildCommand() {
		// The holder starts empty and is handed to both the command and the listener, so the
		// listener reads whatever project context the holder has at the moment the done event
		// fires.
		PropertyValueModel<TopLinkProjectContext> projectContextHolder = new SimplePropertyValueModel<TopLinkProjectContext>();
		Command command = new GenerateTopLinkDescriptorsCommand(this.subject(), projectContextHolder);
		// The listener is registered before the command is returned, so it is in place before any
		// caller gets the command.
		command.addCommandChangeListener(this.buildCommandChangeListener(projectContextHolder));
		return command;
	}
	
	private CommandChangeListener buildCommandChangeListener(final ValueModel<TopLinkProjectContext> projectContextHolder) {
		return new CommandChangeAdapter() {
			@Override
			public void done(CommandChangeEvent event) {
				// Any status other than OK is ignored, so the editor can open only after a
				// successful run.
				if (event.getStatus().isOK()) {
					DescriptorCreationWizard.this.handleCommandComplete(projectContextHolder.getValue());
				}
			}
		};
	}

	@Override
	protected ExceptionHandler buildExceptionHandler() {
		return new RefreshTypeExceptionHandler(this.workbenchContext());
	}

	@Override
	protected AbstractTopLinkDialogPane<DescriptorCreationStateObject> buildPane() {
		return new DescriptorSelectionWizardPane(this);
	}

	@Override
	protected DescriptorCreationStateObject buildStateObject(Context context) {
		// The state object combines the dialog's context manager with the project and workspace of
		// the context the dialog was invoked from.
		return new DescriptorCreationStateObject(this.contextManager(), context.getProject(), context.getWorkspace());
	}

	@Override
	protected String descriptionIconKey() {
		return "java.tile";
	}

	@Override
	protected String descriptionKey() {
		return DescriptorCreationWizardMessages.DescriptorCreationWizard_Description;
	}

	@Override
	protected String descriptionTitleKey() {
		return DescriptorCreationWizardMessages.DescriptorCreationWizard_DescriptionTitle;
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
		// Each step's returned context feeds the next. The superclass expansion comes first, then
		// the map-wizard problems bundle, then this package's bundle, and the last result is what
		// the dialog uses.
		workbenchContext = super.expandWorkbenchContext(workbenchContext);
	 	workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(TopLinkMapWizardProblemsResourceBundle.class);
	 	workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(DescriptorCreationWizardResourceBundle.class);
	 	return workbenchContext;
	}
	
	@Override
	protected String galleryDescriptionKey() {
		return DescriptorCreationWizardMessages.DescriptorCreationWizard_Gallery_Description;
	}

	@Override
	protected String galleryDisplayStringKey() {
		return DescriptorCreationWizardMessages.DescriptorCreationWizard_Gallery_DisplayString;
	}

	private void handleCommandComplete(TopLinkProjectContext projectContext) {
		// The project context comes straight from the command's holder. Whether an editor opens is
		// left to shouldOpenEditor.
		if (this.shouldOpenEditor()) {
			this.openEditor(projectContext);
		}
	}

	@Override
	protected String iconKey() {
		return "descriptor.relational";
	}

	@Override
	protected void initialize(Context context) {
		super.initialize(context);
		// Runs after super.initialize, once the base setup is done.
		this.attachProgressMonitorDialog();
	}

	@Override
	public boolean isAvailable(Context context) {
		// For example, a null context, a context with no project, or a context whose project
		// reports isDefault all give false. Only a real, non-default project makes the wizard
		// available.
		return (context != null) &&
				(context.getProject() != null) &&
				! context.getProject().isDefault();
	}

	@Override
	protected boolean isProgressPaneRequired() {
		// Always true, which matches the progress monitor dialog attached in initialize.
		return true;
	}

	@Override
	protected String titleKey() {
		return DescriptorCreationWizardMessages.DescriptorCreationWizard_Title;
	}

}
