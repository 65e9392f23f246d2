/*
 * Quick fix that renames the connection pool it was raised for, through a new-name dialog. fix
 * builds and shows the dialog and gives it the names of the pools under the same parent as
 * existing names. The callback from buildPostExecution sets the new name only if the user
 * confirms, and keeps the navigator's expansion state across the change.
 */
package oracle.toplink.workbench.scplugin.ui.pool;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWConnectionPool;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RenameConnectionPoolQuickFix extends AbstractApplicationQuickFix<MWConnectionPool> {
	RenameConnectionPoolQuickFix(WorkbenchContext workbenchContext, QuickFix quickFix) {
		super(workbenchContext, quickFix);
	}

	/**
	 * Unlike the rename action, this callback does not select the pool's node again after the
	 * rename.
	 */
	private PostExecution<DefaultNewNameDialog> buildPostExecution() {
		return new PostExecution<DefaultNewNameDialog>() {
			public void execute(DefaultNewNameDialog dialog) {
				if (dialog.wasConfirmed()) {
					NavigatorSelectionModel selectionModel = navigatorSelectionModel();
					selectionModel.pushExpansionState();
					source().setName(dialog.getNewName());
					selectionModel.popAndRestoreExpansionState();
				}
			}
		};
	}

	/**
	 * The description is filled with the arguments carried by the quick fix.
	 */
	@Override
	protected Object[] descriptionArguments() {
		return this.quickFixArguments();
	}

	@Override
	protected String descriptionKey() {
		return "RENAME_CONNECTION_POOL_QUICK_FIX_DESCRIPTION";
	}

	@Override
	protected String displayStringKey() {
		return "RENAME_CONNECTION_POOL_QUICK_FIX_TEXT";
	}

	/**
	 * No original name is given to the builder here, unlike the rename action.
	 */
	public void fix() {
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		builder.setExistingNames(source().getParent().connectionPoolNames());
		builder.setDescription("RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION");
		builder.setDescriptionTitle("RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_DESCRIPTION_TITLE");
		builder.setTitle("RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_TITLE");
		builder.setTextFieldDescription("RENAME_CONNECTION_POOL_QUICK_FIX_DIALOG_LABEL");
		builder.setHelpTopicId("dialog.namedConnectionPoolCreation");

		DefaultNewNameDialog dialog = builder.buildDialog(this.workbenchContext());
		dialog.showDialog(this.buildPostExecution());
	}
}
