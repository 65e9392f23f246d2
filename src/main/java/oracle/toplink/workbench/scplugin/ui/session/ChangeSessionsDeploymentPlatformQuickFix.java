/*
 * Quick fix that makes the sessions configuration take its deployment platform from the mapping
 * project, the reverse of the TopLink map quick fix.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.utility.node.QuickFix;

final class ChangeSessionsDeploymentPlatformQuickFix extends AbstractApplicationQuickFix<MWProject> {

	ChangeSessionsDeploymentPlatformQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}

	@Override
	protected String descriptionKey() {
		return "CHANGE_SESSIONS_DEPLOYMENT_PLATFORM_QUICK_FIX_DESCRIPTION";
	}

	@Override
	protected String displayStringKey() {
		return "CHANGE_SESSIONS_DEPLOYMENT_PLATFORM_QUICK_FIX_TEXT";
	}

	public void fix() {
		// The fully qualified name is needed because the imported MWProject is the sessions one;
		// the root looks up the mapping project that the session project refers to.
		oracle.toplink.workbench.mappingsmodel.project.MWProject mwProject = source().getRoot().getTopLinkMap(source().getProject());
		source().getSessions().setDeploymentPlatform(mwProject.getDeploymentPlatform());
	}
}
