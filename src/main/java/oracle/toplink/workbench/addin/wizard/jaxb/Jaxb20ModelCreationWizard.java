/*
 * Defines the dialog that creates a JAXB 2.0 content model. It builds a
 * Jaxb20ModelCreationStateObject from the IDE context, shows a Jaxb20ContentCreationPane editing
 * it, and builds a MigrateJaxbCommand over that state object, with JAXB-specific exception
 * handling. The remaining members supply resource keys, the icon and the initial size. The dialog
 * is available only for a real, non-default project that has no TopLink context whose model
 * reports isEjb2XProject.
 */
package oracle.toplink.workbench.addin.wizard.jaxb;

import java.awt.Dimension;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.MigrateJaxbCommand;
import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb20ModelCreationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.command.Command;

public final class Jaxb20ModelCreationWizard extends AbstractTopLinkDialog<Jaxb20ModelCreationStateObject> {

	/**
	 * Creates a new Jaxb20ModelCreationWizard.
	 */
	public Jaxb20ModelCreationWizard() {
		super();
	}

	/**
	 * Creates a new Jaxb20ModelCreationWizard.
	 *
	 * @param contextManager The manager that simplifies interacting with the WorkbenchContext
	 */
	public Jaxb20ModelCreationWizard(TopLinkContextManager contextManager) {
		// Hands the given context manager to the base dialog; contextManager() later supplies the
		// state object and the project contexts that availability scans.
		super(contextManager);
	}

	@Override
	protected Command buildCommand() {
		// The command gets the JAXB 2.0 content-model keys and the state object the pane edits.
		return new MigrateJaxbCommand("JAXB_20_CONTENT_MODEL_NAME", "JAXB_20_CONTENT_MODEL_TASK_NAME", subject());
	}

	@Override
	protected AbstractTopLinkDialogPane<Jaxb20ModelCreationStateObject> buildPane() {
		return new Jaxb20ContentCreationPane(this);
	}
	
	@Override
	protected ExceptionHandler buildExceptionHandler() {
		return new JaxbExceptionHandler(workbenchContext());
	}

	@Override
	protected Jaxb20ModelCreationStateObject buildStateObject(Context context) {
		return new Jaxb20ModelCreationStateObject(contextManager(), context);
	}

	@Override
	protected String descriptionKey() {
		return "JAXB20_MODEL_CREATION_WIZARD_DESCRIPTION";
	}

	@Override
	protected String descriptionTitleKey() {
		return "JAXB20_MODEL_CREATION_WIZARD_DESCRIPTION_TITLE";
	}

    @Override
    protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
        workbenchContext = super.expandWorkbenchContext(workbenchContext);
        // The problem bundle is layered first and the UI bundle on top, each wrapping the context
        // returned before it, so this dialog's keys resolve.
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JaxbWizardProblemsResourceBundle.class);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JaxbWizardResourceBundle.class);
        return workbenchContext;
    }

	@Override
	protected String galleryDescriptionKey() {
		return "JAXB20_MODEL_CREATION_WIZARD_GALLERY_DESCRIPTION";
	}

	@Override
	protected String galleryDisplayStringKey() {
		return "JAXB20_MODEL_CREATION_WIZARD_GALLERY_DISPLAY_STRING";
	}

	/**
	 * Returns true on the first TopLink project context for the IDE project whose model reports
	 * isEjb2XProject; returns false when there are none or none match.
	 */
	private boolean hasEjbProjects(Project project) {
		
		Iterator<TopLinkProjectContext> iter = this.contextManager().projectContexts(project);
		
		while (iter.hasNext()) {
			TopLinkProjectContext projectContext = iter.next();
			
			if (projectContext.getModelObject().isEjb2XProject()) {
				return true;
			}
		}
		
		return false;
	}

	@Override
	protected String iconKey() {
		return "project.ox";
	}

	@Override
	protected void initialize(Context context) {
	    super.initialize(context);
	    // The progress monitor is attached once the base initialization is done.
	    attachProgressMonitorDialog();
	}
	
	@Override
	protected Dimension initialSize() {
		
		Dimension size = super.initialSize();
		// The width is doubled, so 500 becomes 1000, and truncated back to an int; the height is
		// kept.
		size.width *= 2.0;
		
		return size;
	}

	@Override
	public boolean isAvailable(Context context) {
		// Each check guards the next: a null context or project ends the test early, and
		// hasEjbProjects runs only for a non-default project.
		return (context != null) &&
		       (context.getProject() != null) &&
		       !context.getProject().isDefault() &&
		       !hasEjbProjects(context.getProject());
	}

	@Override
	protected String titleKey() {
		return "JAXB20_MODEL_CREATION_WIZARD_TITLE";
	}
}
