/*
 * Quick fix on a session that resets its server platform type to ServerPlatformType.NONE; its
 * description and display text come from the two resource keys returned below.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.utility.node.QuickFix;

final class EISXMLLoginServerPlatformSpecifiedQuickFix
		extends AbstractApplicationQuickFix<MWSession> {
	
	EISXMLLoginServerPlatformSpecifiedQuickFix(
			WorkbenchContext context, QuickFix parent) {
		super(context, parent);
	}
	
	@Override
	protected String descriptionKey() {
		return "EIS_XML_LOGIN_SERVER_PLATFORM_SPECIFIED_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "EIS_XML_LOGIN_SERVER_PLATFORM_SPECIFIED_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		// The session itself is changed, so after the fix its server platform type reads NONE.
		this.source().setServerPlatform(ServerPlatformType.NONE);
	}
	
}
