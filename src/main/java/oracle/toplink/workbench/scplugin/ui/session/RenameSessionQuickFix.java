/*
 * Lets the user rename one session, the quick fix's source. The new-name dialog checks against
 * every session name held by the source's parent. On confirmation the callback renames the session
 * while saving and then restoring the navigator's expansion state around the change.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RenameSessionQuickFix
	extends AbstractApplicationQuickFix<MWSession> {

	RenameSessionQuickFix(WorkbenchContext context, QuickFix quickFix) {
		super(context, quickFix);
	}

	private PostExecution<DefaultNewNameDialog> buildPostExecution() {
		return new PostExecution<DefaultNewNameDialog>() {
			public void execute(DefaultNewNameDialog dialog) {
				if (dialog.wasConfirmed()) {
					// The push must come before setName and the pop after it. Whatever the rename
					// does to the navigator's nodes, the expansion recorded beforehand is then put
					// back. Moving setName outside the pair would leave the saved state unused.
					final NavigatorSelectionModel selectionModel = navigatorSelectionModel();
					selectionModel.pushExpansionState();
					source().setName(dialog.getNewName());
					selectionModel.popAndRestoreExpansionState();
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
		return "RENAME_SESSION_QUICK_FIX_DESCRIPTION";
	}

	@Override
	protected String displayStringKey() {
		return "RENAME_SESSION_QUICK_FIX_TEXT";
	}

	public void fix() {
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		// Names are taken from the parent once, when fix runs, so they reflect the sessions
		// present at that moment.
		builder.setExistingNames(source().getParent().sessionNames());
		builder.setDescription("RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION");
		builder.setDescriptionTitle("RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION_TITLE");
		builder.setTitle("RENAME_SESSION_QUICK_FIX_DIALOG_TITLE");
		builder.setTextFieldDescription("RENAME_SESSION_QUICK_FIX_DIALOG_LABEL");
		builder.setHelpTopicId("dialog.renameSession");

		DefaultNewNameDialog dialog = builder.buildDialog(workbenchContext());
		dialog.showDialog(buildPostExecution());
	}
}
