package oracle.toplink.workbench.scplugin.ui.sessions;

import java.awt.Component;
import java.awt.Dimension;

import oracle.toplink.workbench.addin.model.stateobject.sessions.SessionStateObject;
import oracle.toplink.workbench.addin.ui.sessions.SessionPane;
import oracle.toplink.workbench.addin.ui.sessions.SessionResourceBundle;
import oracle.toplink.workbench.addin.ui.utility.UtilityResourceBundle;
import oracle.toplink.workbench.addin.wizard.sessions.TopLinkSessionsWizardProblemsResourceBundle;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractValidatingDialog;

/**
 * Dialog for creating a session, with its content supplied by SessionPane.
 */
final class NewSessionDialog extends AbstractValidatingDialog<SessionStateObject> {

	private SessionPane pane;

	/**
	 * Creates a new <code>NewSessionDialog</code>.
	 * 
	 * @param context The context that provides access to services such as the
	 * <code>ResourceRepository</code>
	 * @param stateObject The <code>SessionStateObject</code> used to manage information
	 * about the session
	 */
	NewSessionDialog(WorkbenchContext context, SessionStateObject stateObject) {
		super(context, stateObject);
	}

	@Override
	protected SessionPane buildMainPane() {
		// The pane is kept so initialFocusComponent can ask it for a focus target. This method
		// must therefore run before initialFocusComponent.
		pane = new SessionPane(this);
		return pane;
	}

	@Override
	protected WorkbenchContext expandWorkbenchContext(WorkbenchContext context) {
		context = super.expandWorkbenchContext(context);
		// Each call extends the resource repository with one more bundle, so keys from the
		// utility, session and wizard-problem bundles all resolve in this dialog.
		context = context.buildExpandedResourceRepositoryContext(UtilityResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(SessionResourceBundle.class);
		context = context.buildExpandedResourceRepositoryContext(TopLinkSessionsWizardProblemsResourceBundle.class);
		return context;
	}

	@Override
	protected String helpTopicId() {
		return "dialog.sessionCreation"; 
	}

	@Override
	protected Component initialFocusComponent() {
		// When the name cannot be edited, focus skips the first focusable component and goes to
		// the next one.
		int index = subject().isNameEditable() ? 0 : 1;
		return pane.focusableComponent(index);
	}

	@Override
	protected void initialize() {
		super.initialize();
		setTitle(this.resourceRepository().getString("NEW_SESSION_DIALOG_TITLE")); 
		setDescription("NEW_SESSION_DIALOG_DESCRIPTION"); 
		setDescriptionIcon("session.large");			 
		setDescriptionTitle("NEW_SESSION_DIALOG_DESCRIPTION_TITLE"); 
	}

	@Override
	protected Dimension initialSize() {
		Dimension size = super.initialSize();
		// Widens by 40% with a minimum of 450. For example, 300 gives 420 and is raised to 450,
		// while 400 gives 560.
		size.width = Math.max((int) (size.width * 1.4), 450);
		return size;
	}
}
