/*
 * Quick fix for an EIS login whose platform does not suit the deployment platform; fix hands the
 * whole change to the login's updatePlatformClass and opens no dialog.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWEISLogin;
import oracle.toplink.workbench.utility.node.QuickFix;

final class ChangeEISPlatformWrongDeploymentPlatformQuickFix extends AbstractApplicationQuickFix<MWEISLogin> {

	public ChangeEISPlatformWrongDeploymentPlatformQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}
	
	@Override
	protected String descriptionKey() {
		return "CHANGE_EIS_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "CHANGE_EIS_PLATFORM_WRONG_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT";
	}
	
	public void fix() {
		source().updatePlatformClass();
	}
}
