/*
 * Quick fix for a session that switches its clustering to a remote command manager through one
 * model call; it opens no dialog and takes effect as soon as fix runs.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.utility.node.QuickFix;

final class CacheSynchronizationManagerQuickFix extends AbstractApplicationQuickFix<MWSession> {	
	
	CacheSynchronizationManagerQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}

	@Override
	protected String descriptionKey() {
		return "CACHE_SYNCHRONIZATION_MANAGER_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "CACHE_SYNCHRONIZATION_MANAGER_QUICK_FIX_TEXT";
	}
	
	public void fix() {
		source().setClusteringAsRemoteCommandManager();
	}
}
