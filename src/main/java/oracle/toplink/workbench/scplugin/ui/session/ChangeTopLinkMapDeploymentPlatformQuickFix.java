/*
 * Quick fix that sets the mapping project's deployment platform to the one from the sessions
 * configuration, the reverse of the sessions deployment platform quick fix.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.utility.node.QuickFix;

final class ChangeTopLinkMapDeploymentPlatformQuickFix extends AbstractApplicationQuickFix<MWProject> {
	
	ChangeTopLinkMapDeploymentPlatformQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}

	@Override
	protected String descriptionKey() {
		return "CHANGE_TOPLINK_MAP_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "CHANGE_TOPLINK_MAP_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT";
	}
	
	public void fix() {
		// Looks up, through the root, the mapping project named by the session project; the fully
		// qualified name sets it apart from the imported sessions MWProject.
		oracle.toplink.workbench.mappingsmodel.project.MWProject mwProject = source().getRoot().getTopLinkMap(source().getProject());
		mwProject.setDeploymentPlatform(source().getSessions().getDeploymentPlatform());
	}
}
