package oracle.toplink.workbench.scplugin.ui.sessions;

import java.util.Iterator;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSessions;
import oracle.toplink.workbench.utility.node.QuickFix;

/**
 * Quick fix that removes every session after the first one sharing a duplicated name.
 */
final class RemoveSessionQuickFix extends AbstractApplicationQuickFix<MWSessions> {

	RemoveSessionQuickFix(WorkbenchContext context, QuickFix quickFix) {
		super(context, quickFix);
	}

	@Override
	protected Object[] descriptionArguments() {
		// The quick-fix arguments are passed on so the description can show the duplicated name.
		return quickFixArguments();
	}

	@Override
	protected final String descriptionKey() {
		return "REMOVE_SESSION_QUICK_FIX_DESCRIPTION";
	}

	@Override
	protected String displayStringKey() {
		return "REMOVE_SESSION_QUICK_FIX_TEXT";
	}

	public void fix() {
		String name = (String) quickFixArguments()[0];
		// The quick fix contains the name of the duplicate session.
		// The first session with that name is kept, the others are removed.
		boolean firstSessionFound = false;
		for (Iterator<MWSession> iter = source().sessions(); iter.hasNext(); ) {
			MWSession session = iter.next();
			// The match is exact and case-sensitive, so names differing only in case are all kept.
			if (name.equals(session.getName())) {
				if (! firstSessionFound) {
					firstSessionFound = true;
				}
				else {
					source().removeSession(session);
				}
			}
		}
	}
}
