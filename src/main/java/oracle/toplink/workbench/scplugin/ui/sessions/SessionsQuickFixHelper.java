/*
 * Turns the quick fixes attached to a model problem into application quick fixes for the sessions
 * tree node, which calls addQuickFixes when it builds its own fix list. Each wrapper receives the
 * workbench context stored at construction, so all fixes made by one helper share that context.
 */
package oracle.toplink.workbench.scplugin.ui.sessions;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.framework.app.ApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;

final class SessionsQuickFixHelper {

	private final WorkbenchContext workbenchContext;

	SessionsQuickFixHelper(WorkbenchContext workbenchContext) {
		this.workbenchContext = workbenchContext;
	}

	/**
	 * Appends to the caller's list in the order the problem yields its fixes; only the three
	 * session ids below are wrapped and any other fix is skipped, leaving the list unchanged for
	 * it.
	 */
	void addQuickFixes(Problem problem, List<ApplicationQuickFix<?>> quickFixes) {

		Iterator<QuickFix> iter = problem.quickFixes();
		while (iter.hasNext()) {
			QuickFix quickFix = iter.next();

			if (quickFix.id() == "sessions.no-sessions") {
				quickFixes.add(buildCreateNewSessionQuickFix(quickFix));
			}
			else if (quickFix.id() == "sessions.remove-duplicate") {
				quickFixes.add(buildRemoveSessionQuickFix(quickFix));
			}
			else if (quickFix.id() == "sessions.rename-duplicate") {
				quickFixes.add(buildRenameSessionQuickFix(quickFix));
			}
		}
	}

	private CreateNewSessionQuickFix buildCreateNewSessionQuickFix(QuickFix quickFix) {
		return new CreateNewSessionQuickFix(workbenchContext, quickFix);
	}

	private RemoveSessionQuickFix buildRemoveSessionQuickFix(QuickFix quickFix) {
		return new RemoveSessionQuickFix(workbenchContext, quickFix);
	}

	private RenameSessionQuickFix buildRenameSessionQuickFix(QuickFix quickFix) {
		return new RenameSessionQuickFix(workbenchContext, quickFix);
	}
}
