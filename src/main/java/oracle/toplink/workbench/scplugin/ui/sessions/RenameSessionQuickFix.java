package oracle.toplink.workbench.scplugin.ui.sessions;

import java.util.Iterator;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.DefaultNewNameDialog;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.uitools.PostExecution;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 * Quick fix that asks for a new name for every session after the first one sharing a duplicated
 * name.
 */
final class RenameSessionQuickFix extends AbstractApplicationQuickFix<MWSessions> {

	RenameSessionQuickFix(WorkbenchContext context, QuickFix quickFix) {
		super(context, quickFix);
	}

	private PostExecution<DefaultNewNameDialog> buildPostExecution(final MWSession session) {
		return new PostExecution<DefaultNewNameDialog>() {
			public void execute(DefaultNewNameDialog dialog) {
				// Cancelling the dialog leaves the session with its duplicated name.
				if (dialog.wasConfirmed()) {
					session.setName(dialog.getNewName());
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
		String name = (String) quickFixArguments()[0];
		// The quick fix contains the name of the duplicate session.
		// The first session with that name is kept, the others are renamed.
		boolean firstSessionFound = false;
		for (Iterator<MWSession> iter = source().sessions(); iter.hasNext(); ) {
			MWSession session = iter.next();
			if (name.equals(session.getName())) {
				if (! firstSessionFound) {
					firstSessionFound = true;
				}
				else {
					// One rename dialog is opened for each extra duplicate. Three sessions with
					// the same name produce two dialogs.
					renameSession(session);
				}
			}
		}
	}

	private void renameSession(MWSession session) {
		DefaultNewNameDialog.Builder builder = new DefaultNewNameDialog.Builder();
		// Existing session names are passed to the dialog so the new name can be checked against
		// them.
		builder.setExistingNames(source().sessionNames());
		builder.setOriginalName(session.getName());
		// The current name duplicates another session, so it is marked illegal and the user has to
		// enter a different one.
		builder.setOriginalNameIsLegal(false);
		builder.setDescription("RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION"); 
		// The duplicated name is passed as an argument so the description title can show it.
		builder.setDescriptionTitle("RENAME_SESSION_QUICK_FIX_DIALOG_DESCRIPTION_TITLE", new Object[] { session.getName() }); 
		builder.setTitle("RENAME_SESSION_QUICK_FIX_DIALOG_TITLE"); 
		builder.setTextFieldDescription("RENAME_SESSION_QUICK_FIX_DIALOG_LABEL"); 
		builder.setHelpTopicId("dialog.renameSession");
		DefaultNewNameDialog dialog = builder.buildDialog(workbenchContext());
		dialog.showDialog(buildPostExecution(session));
	}

}
