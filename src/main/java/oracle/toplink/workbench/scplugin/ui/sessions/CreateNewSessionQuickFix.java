package oracle.toplink.workbench.scplugin.ui.sessions;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 * This <code>QuickFix</code> creates a new named session.
 */
final class CreateNewSessionQuickFix extends AbstractApplicationQuickFix<MWSessions> {

	/**
	 * Creates a new <code>CreateNewSessionQuickFix</code>.
	 *
	 * @param workbenchContext The workbench context of this <code>QuickFix</code>
	 * @param quickFix The wrapped <code>QuickFix</code> object
	 */
	CreateNewSessionQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}

	/**
	 * {@inheritDoc}
	 */
	protected String descriptionKey() {
		return "CREATE_NEW_SESSION_QUICK_FIX_DESCRIPTION";
	}

	/**
	 * {@inheritDoc}
	 */
	protected String displayStringKey() {
		return "CREATE_NEW_SESSION_QUICK_FIX_TEXT";
	}

	/**
	 * {@inheritDoc}
	 */
	public void fix() {

		// The quick fix creates a plain session that no broker manages and leaves the navigator
		// selection where it is.
		NewSessionAction action = new NewSessionAction(workbenchContext());
		action.setManageByBroker(false);
		action.setSelectNode(false);
		action.run();
	}
}
