/*
 * Defines the dialog that creates a JAXB 1.0 mapping project. It builds a
 * Jaxb10MapCreationStateObject from the IDE context, shows a Jaxb10MapCreationPane editing it, and
 * builds a MigrateJaxbCommand over that same state object, with a JaxbExceptionHandler for errors.
 * Most of the other members only return resource keys for the title, description, gallery entry
 * and icon. The dialog is offered only for a real project that is not the default one and none of
 * whose TopLink contexts report isEjb2XProject.
 */
package oracle.toplink.workbench.addin.wizard.jaxb;

import java.awt.Dimension;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.MigrateJaxbCommand;
import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb10MapCreationStateObject;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialog;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkDialogPane;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.command.Command;

public final class Jaxb10MapCreationWizard extends AbstractTopLinkDialog<Jaxb10MapCreationStateObject> {

	@Override
	protected Command buildCommand() {
		// The command receives the state object the pane edits, along with two resource keys for
		// the content model and its task.
		return new MigrateJaxbCommand("JAXB_10_CONTENT_MODEL_NAME", "JAXB_10_CONTENT_MODEL_TASK_NAME", subject());
	}

	@Override
	protected AbstractTopLinkDialogPane<Jaxb10MapCreationStateObject> buildPane() {
		return new Jaxb10MapCreationPane(this);
	}
	
	@Override
	protected ExceptionHandler buildExceptionHandler() {
		return new JaxbExceptionHandler(workbenchContext());
	}

	@Override
	protected Jaxb10MapCreationStateObject buildStateObject(Context context) {
		return new Jaxb10MapCreationStateObject(contextManager(), context);
	}

	@Override
	protected String descriptionKey() {
		return "JAXB10_MAP_CREATION_WIZARD_DESCRIPTION";
	}

	@Override
	protected String descriptionTitleKey() {
		return "JAXB10_MAP_CREATION_WIZARD_DESCRIPTION_TITLE";
	}

    @Override
    protected WorkbenchContext expandWorkbenchContext(WorkbenchContext workbenchContext) {
        workbenchContext = super.expandWorkbenchContext(workbenchContext);
        // Each call wraps the context returned by the previous one, adding the JAXB wizard's
        // problem bundle and then its UI bundle on top of the inherited repositories.
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JaxbWizardProblemsResourceBundle.class);
        workbenchContext = workbenchContext.buildExpandedResourceRepositoryContext(JaxbWizardResourceBundle.class);
        return workbenchContext;
    }

	@Override
	protected String galleryDescriptionKey() {
		return "JAXB10_MAP_CREATION_WIZARD_GALLERY_DESCRIPTION";
	}

	@Override
	protected String galleryDisplayStringKey() {
		return "JAXB10_MAP_CREATION_WIZARD_GALLERY_DISPLAY_STRING";
	}

	/**
	 * Walks the TopLink project contexts the manager holds for this IDE project and stops at the
	 * first whose model reports isEjb2XProject; with no contexts it returns false.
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
	    // The progress monitor is attached only after the inherited initialization has run.
	    attachProgressMonitorDialog();
	}
	
	@Override
	protected Dimension initialSize() {
		
		Dimension size = super.initialSize();
		// Only the width grows: a base width of 500 becomes 900. The compound assignment truncates
		// the double product back to an int; the height is left unchanged.
		size.width *= 1.8;
		
		return size;
	}

	@Override
	public boolean isAvailable(Context context) {
		// The checks short-circuit in order, so the project is never dereferenced when the context
		// or project is null, and the context scan runs only for a project that is not the default
		// one.
		return (context != null) &&
		       (context.getProject() != null) &&
		       !context.getProject().isDefault() &&
		       !hasEjbProjects(context.getProject());
	}

	@Override
	protected String titleKey() {
		return "JAXB10_MAP_CREATION_WIZARD_TITLE";
	}
}
