/*
 * Quick fix that resets a server platform setting to ServerPlatformType.NONE, working through the
 * platform's parent rather than the platform itself.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerPlatform;
import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RemoveServerPlatformQuickFix
		extends AbstractApplicationQuickFix<MWServerPlatform> {
	
	RemoveServerPlatformQuickFix(
			WorkbenchContext context, QuickFix parent) {
		super(context, parent);
	}
	
	@Override
	protected String descriptionKey() {
		return "REMOVE_SERVER_PLATFORM_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "REMOVE_SERVER_PLATFORM_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		// The change is made on the parent, which holds the platform type, so the source platform
		// must have a parent when the fix runs.
		this.source().getParent().setServerPlatform(ServerPlatformType.NONE);
	}
	
}
