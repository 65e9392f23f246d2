/*
 * Resolves a duplicated connection pool name. The duplicated name comes from the quick fix's first
 * argument. fix walks the source's pools in iteration order and leaves the first pool with that
 * name alone. Each later pool with that name gets its own new-name dialog. Each dialog carries a
 * callback bound to its pool, and the description text reuses the same quick fix arguments.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.Iterator;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPools;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RenameConnectionPoolQuickFix
	extends AbstractApplicationQuickFix<MWConnectionPools> {

	RenameConnectionPoolQuickFix(WorkbenchContext context, QuickFix quickFix) {
		super(context, quickFix);
	}

	/**
	 * The callback captures one pool, so each dialog opened by fix renames only the pool it was
	 * built for. A cancelled dialog leaves that pool's name unchanged.
	 */
	private PostExecution<DefaultNewNameDialog> buildPostExecution(final MWConnectionPool connectionPool) {
		return new PostExecution<DefaultNewNameDialog>() {
			public void execute(DefaultNewNameDialog dialog) {
				if (dialog.wasConfirmed()) {
					connectionPool.setName(dialog.getNewName());
				}
			}
		};
	}

	@Override
	protected Object[] descriptionArguments() {
		return quickFixArguments();
	}

	@Override
	protected String descriptionKey() {
		return "RENAME_CONNECTION_POOL_QUICK_FIX_DESCRIPTION";
	}

	@Override
	protected String displayStringKey() {
		return "RENAME_CONNECTION_POOL_QUICK_FIX_TEXT";
	}

	public void fix() {
		// The first argument must be the duplicated name as a String. An empty argument array or a
		// non-String value makes this line throw.
		String name = (String) quickFixArguments()[0];

		// The first pool with the duplicated name keeps it, every later one is renamed
		boolean firstConnectionPoolFound = false;

		@SuppressWarnings("unchecked")
		Iterator<MWConnectionPool> iter = source().connectionPools();

		while (iter.hasNext()) {
			MWConnectionPool connectionPool = iter.next();

			// The name is the receiver of equals, so a pool with a null name simply fails to
			// match. Example: pools A, B, A, A with name A: the first A only sets the flag, and
			// the second and third A each open a dialog.
			if (name.equals(connectionPool.getName())) {
				if (!firstConnectionPoolFound) {
					firstConnectionPoolFound = true;
				}
				else {
					renameConnectionPool(connectionPool);
				}
			}
		}
	}

	private void renameConnectionPool(MWConnectionPool connectionPool) {
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		// The existing names are read from the source when the dialog is built. The current name
		// is marked not legal because it is the duplicate being resolved, so the dialog starts
		// from it while treating it as taken.
		builder.setExistingNames(source().connectionPoolNames());
		builder.setOriginalName(connectionPool.getName());
		builder.setOriginalNameIsLegal(false);
		builder.setDescription("RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION");
		builder.setDescriptionTitle("RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", connectionPool.getName());
		builder.setTitle("RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_TITLE");
		builder.setTextFieldDescription("RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_LABEL");
		builder.setHelpTopicId("dialog.namedConnectionPoolCreation");

		DefaultNewNameDialog dialog = builder.buildDialog(workbenchContext());
		dialog.showDialog(buildPostExecution(connectionPool));
	}
}
