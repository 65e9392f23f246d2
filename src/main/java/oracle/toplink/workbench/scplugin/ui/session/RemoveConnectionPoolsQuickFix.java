/*
 * Quick fix on a database login that removes every connection pool of the server session that owns
 * the login.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.mappingsmodel.sessions.MWServerSession;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RemoveConnectionPoolsQuickFix
		extends AbstractApplicationQuickFix<MWDatabaseLogin> {
	
	RemoveConnectionPoolsQuickFix(
			WorkbenchContext context, QuickFix parent) {
		super(context, parent);
	}
	
	@Override
	protected String descriptionKey() {
		return "REMOVE_CONNECTION_POOLS_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "REMOVE_CONNECTION_POOLS_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		// The login's parent is cast to MWServerSession, so this works only for logins held by a
		// server session; any other parent throws ClassCastException.
		MWServerSession session = (MWServerSession) this.source().getParent();
		session.removeAllConnectionPools();
	}
	
}
