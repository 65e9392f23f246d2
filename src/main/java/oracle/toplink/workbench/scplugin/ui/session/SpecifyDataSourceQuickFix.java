/*
 * A quick fix that asks the user for a data source name in a new-name dialog and stores it on the
 * database login that is the fix's source. fix builds and shows the dialog. The callback built by
 * buildPostExecution applies the entered name only if the dialog was confirmed.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseLogin;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.QuickFix;

final class SpecifyDataSourceQuickFix
	extends AbstractApplicationQuickFix<MWDatabaseLogin>
{
	// ********** construction **********

	SpecifyDataSourceQuickFix(WorkbenchContext context, QuickFix quickFix) {
		super(context, quickFix);
	}


	private PostExecution<DefaultNewNameDialog> buildPostExecution() {
		return new PostExecution<DefaultNewNameDialog>() {
			public void execute(DefaultNewNameDialog dialog) {
				// If the dialog was not confirmed, the login's data source stays unchanged. A
				// confirmed name is stored exactly as returned by getNewName.
				if (dialog.wasConfirmed()) {
					source().setDatasource(dialog.getNewName());
				}
			}
		};
	}

	/**
	 * @see oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix#descriptionKey()
	 */
	@Override
	protected String descriptionKey() {
		return "SPECIFY_DATA_SOURCE_QUICK_FIX_DESCRIPTION";
	}

	/**
	 * @see oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix#displayStringKey()
	 */
	@Override
	protected String displayStringKey() {
		return "SPECIFY_DATA_SOURCE_QUICK_FIX_TEXT";
	}

	/**
	 * @see oracle.toplink.workbench.framework.app.ApplicationQuickFix#fix()
	 */
	public void fix() {
		// The dialog is configured entirely with resource keys. The data source is changed only by
		// the post-execution callback, not in this method.
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		builder.setDescription("SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_DESCRIPTION");
		builder.setDescriptionTitle("SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE");
		builder.setTitle("SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_TITLE");
		builder.setTextFieldDescription("SPECIFY_DATA_SOURCE_QUICK_FIX_DIALOG_LABEL");
		DefaultNewNameDialog dialog = builder.buildDialog(this.workbenchContext());
		dialog.showDialog(this.buildPostExecution());
	}
}
