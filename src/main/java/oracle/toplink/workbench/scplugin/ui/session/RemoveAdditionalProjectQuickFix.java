/*
 * Quick fix that removes one additional project from a database session, picked by the position
 * passed as the quick fix argument.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RemoveAdditionalProjectQuickFix
		extends AbstractApplicationQuickFix<MWDatabaseSession> {
	
	RemoveAdditionalProjectQuickFix(
			WorkbenchContext context, QuickFix parent) {
		super(context, parent);
	}
	
	@Override
	protected Object[] descriptionArguments() {
		// The argument is a zero-based index and is shown one-based, so index 0 reads as 1; a null
		// argument throws NullPointerException on unboxing.
		int index = (Integer) this.quickFixArgument();
		return new Object[] {index + 1};
	}
	
	@Override
	protected String descriptionKey() {
		return "REMOVE_ADDITIONAL_PROJECT_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "REMOVE_ADDITIONAL_PROJECT_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		// The unshifted argument is the index used for removal.
		Integer index = (Integer) this.quickFixArgument();
		this.source().removeAdditionalProject(index);
	}
	
}
