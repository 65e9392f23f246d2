/*
 * Quick fix that removes one event listener from a session event manager, picked by the position
 * given as the quick fix argument.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessionEventManager;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RemoveEventListenerQuickFix 
		extends AbstractApplicationQuickFix<MWSessionEventManager> {
	
	RemoveEventListenerQuickFix(
			WorkbenchContext context, QuickFix parent) {
		super(context, parent);
	}
	
	@Override
	protected String descriptionKey() {
		return "REMOVE_EVENT_LISTENER_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "REMOVE_EVENT_LISTENER_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		// Removal goes by index, not by listener name, so the index must still match the listener
		// list when the fix runs.
		this.source().removeEventListener(this.index());
	}
	
	/**
	 * Unboxes the Integer argument; a null argument throws NullPointerException.
	 */
	private int index() {
		return (Integer) this.quickFixArgument();
	}
	
}
