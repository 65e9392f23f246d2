/*
 * Quick fix that clears the project reference of a single project entry.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RemoveProjectUsedMoreThanOnceQuickFix
		extends AbstractApplicationQuickFix<MWProject> {
	
	RemoveProjectUsedMoreThanOnceQuickFix(
			WorkbenchContext context, QuickFix parent) {
		super(context, parent);
	}
	
	@Override
	protected Object[] descriptionArguments() {
		// The description shows the project value as read before the fix clears it.
		return new Object[] {this.source().getProject()};
	}
	
	@Override
	protected String descriptionKey() {
		return "REMOVE_PROJECT_USED_MORE_THAN_ONCE_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "REMOVE_PROJECT_USED_MORE_THAN_ONCE_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		// Sets the reference to null instead of removing the entry from its session.
		this.source().setProject(null);
	}
	
}
