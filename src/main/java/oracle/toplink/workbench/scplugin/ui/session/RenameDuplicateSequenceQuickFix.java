/*
 * Resolves a duplicated sequence name within the source sequencing. The duplicated name is the
 * quick fix's first argument. fix keeps the first sequence with that name and opens one new-name
 * dialog for each later match, in the order the source iterates its sequences. Each dialog holds a
 * callback bound to its own sequence, which is renamed only when that dialog is confirmed.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.Iterator;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSequencing;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RenameDuplicateSequenceQuickFix
	extends AbstractApplicationQuickFix<MWSequencing> {

	RenameDuplicateSequenceQuickFix(WorkbenchContext context, QuickFix quickFix) {
		super(context, quickFix);
	}

	/**
	 * Capturing the sequence ties each dialog's result to a single sequence, even when fix opens
	 * several dialogs in one pass.
	 */
	private PostExecution<DefaultNewNameDialog> buildPostExecution(final MWSequence sequence) {
		return new PostExecution<DefaultNewNameDialog>() {
			public void execute(DefaultNewNameDialog dialog) {
				if (dialog.wasConfirmed()) {
					sequence.setName(dialog.getNewName());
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
		return "RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DESCRIPTION";
	}

	@Override
	protected String displayStringKey() {
		return "RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_TEXT";
	}

	public void fix() {
		// The cast assumes the first quick fix argument is the duplicated name as a String. With
		// no arguments, indexing throws.
		String name = (String) quickFixArguments()[0];

		// The first sequence with the duplicated name keeps it, every later one is renamed
		boolean firstSequenceFound = false;

		@SuppressWarnings("unchecked")
		Iterator<MWSequence> iter = source().sequences();

		while (iter.hasNext()) {
			MWSequence sequence = iter.next();

			// Example: sequences S1, S2, S1 with name S1: the first S1 is kept and only the second
			// S1 is offered for renaming. A sequence whose name is null never matches, because
			// equals is called on the argument.
			if (name.equals(sequence.getName())) {
				if (!firstSequenceFound) {
					firstSequenceFound = true;
				}
				else {
					renameSequence(sequence);
				}
			}
		}
	}

	private void renameSequence(MWSequence sequence) {
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		// Existing names come from the whole sequencing and still include the duplicate. The
		// original name is preset but flagged as not legal, so the name the user starts from
		// counts as a clash.
		builder.setExistingNames(source().sequenceNames());
		builder.setOriginalName(sequence.getName());
		builder.setOriginalNameIsLegal(false);
		builder.setDescription("RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION");
		builder.setDescriptionTitle("RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", sequence.getName());
		builder.setTitle("RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_TITLE");
		builder.setTextFieldDescription("RENAME_DUPLICATE_SEQUENCE_QUICK_FIX_DIALOG_LABEL");
		builder.setHelpTopicId("dialog.nameSequence");

		DefaultNewNameDialog dialog = builder.buildDialog(workbenchContext());
		dialog.showDialog(buildPostExecution(sequence));
	}
}
