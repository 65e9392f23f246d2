/*
 * Lets the user rename one sequence, the quick fix's source. fix builds a new-name dialog that
 * checks against the names held by the sequence's parent. It shows the dialog with a callback that
 * sets the source's name only when the dialog was confirmed.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSequence;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RenameSequenceQuickFix
	extends AbstractApplicationQuickFix<MWSequence> {

	RenameSequenceQuickFix(WorkbenchContext context, QuickFix quickFix) {
		super(context, quickFix);
	}

	/**
	 * source() is read when the callback runs rather than captured. The rename always lands on
	 * this quick fix's source sequence.
	 */
	private PostExecution<DefaultNewNameDialog> buildPostExecution() {
		return new PostExecution<DefaultNewNameDialog>() {
			public void execute(DefaultNewNameDialog dialog) {
				if (dialog.wasConfirmed()) {
					source().setName(dialog.getNewName());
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
		return "RENAME_SEQUENCE_QUICK_FIX_DESCRIPTION";
	}

	@Override
	protected String displayStringKey() {
		return "RENAME_SEQUENCE_QUICK_FIX_TEXT";
	}

	public void fix() {
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		// The existing names are those of all sequences under the same parent, including the
		// source's own current name. No original name is preset here, so the text field is not
		// seeded from the sequence.
		builder.setExistingNames(source().getParent().sequenceNames());
		builder.setDescription("RENAME_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION");
		builder.setDescriptionTitle("RENAME_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE");
		builder.setTitle("RENAME_SEQUENCE_QUICK_FIX_DIALOG_TITLE");
		builder.setTextFieldDescription("RENAME_SEQUENCE_QUICK_FIX_DIALOG_LABEL");
		builder.setHelpTopicId("dialog.renameSequence");

		DefaultNewNameDialog dialog = builder.buildDialog(workbenchContext());
		dialog.showDialog(buildPostExecution());
	}
}
