/*
 * Quick fix that removes one additional project from a database session, picked by index, while
 * its description is built from the whole argument list.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RemoveDuplicatePrimaryProjectQuickFix
		extends AbstractApplicationQuickFix<MWDatabaseSession> {
	
	RemoveDuplicatePrimaryProjectQuickFix(
			WorkbenchContext context, QuickFix parent) {
		super(context, parent);
	}
	
	@Override
	protected Object[] descriptionArguments() {
		return this.quickFixArguments();
	}
	
	@Override
	protected String descriptionKey() {
		return "REMOVE_DUPLICATE_PRIMARY_PROJECT_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "REMOVE_DUPLICATE_PRIMARY_PROJECT_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		// The second argument is the index of the additional project to remove; the first is not
		// read here.
		Integer index = (Integer) this.quickFixArguments()[1];
		this.source().removeAdditionalProject(index);
	}
	
}
