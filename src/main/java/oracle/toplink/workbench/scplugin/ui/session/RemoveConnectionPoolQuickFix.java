/*
 * Quick fix that removes connection pools sharing a name, keeping only the first pool with that
 * name in the order connectionPools() returns them.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.Iterator;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPools;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RemoveConnectionPoolQuickFix
		extends AbstractApplicationQuickFix<MWConnectionPools> {
	
	RemoveConnectionPoolQuickFix(
			WorkbenchContext context, QuickFix parent) {
		super(context, parent);
	}
	
	@Override
	protected String descriptionKey() {
		return "REMOVE_CONNECTION_POOL_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "REMOVE_CONNECTION_POOL_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		// The first quick fix argument is the duplicated pool name; a null name fails at the
		// equals call.
		String name = (String) this.quickFixArguments()[0];
		boolean firstSessionFound = false;
		for (Iterator<MWConnectionPool> i = this.source().connectionPools(); i.hasNext(); ) {
			MWConnectionPool connectionPool = i.next();
			if (name.equals(connectionPool.getName())) {
				// The first match is skipped, so for pools A, B, A, A and name A, the first A
				// stays, the other two are removed and B is untouched.
				if (!firstSessionFound) {
					firstSessionFound = true;
					continue;
				}
				this.source().removeConnectionPool(connectionPool);
			}
		}
	}
	
}
