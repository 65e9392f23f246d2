/*
 * Quick fix that removes additional projects repeating an earlier project value, keeping the first
 * in the order additionalProjects() yields them. The quick fix arguments also serve as description
 * arguments, with the duplicated name first.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.Iterator;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.MWProject;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RemoveDuplicateAdditionalProjectQuickFix
		extends AbstractApplicationQuickFix<MWDatabaseSession> {
	
	RemoveDuplicateAdditionalProjectQuickFix(
			WorkbenchContext context, QuickFix parent) {
		super(context, parent);
	}
	
	@Override
	protected Object[] descriptionArguments() {
		return this.quickFixArguments();
	}
	
	@Override
	protected String descriptionKey() {
		return "REMOVE_DUPLICATE_ADDITIONAL_PROJECT_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "REMOVE_DUPLICATE_ADDITIONAL_PROJECT_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		String name = (String) this.quickFixArguments()[0];
		boolean firstSessionFound = false;
		// Only additional projects are scanned; the primary project is never compared here.
		for (Iterator<MWProject> i = this.source().additionalProjects(); i.hasNext(); ) {
			MWProject project = i.next();
			if (name.equals(project.getProject())) {
				// The first match is kept: with entries X, Y, X and name X, only the third entry
				// is removed.
				if (!firstSessionFound) {
					firstSessionFound = true;
					continue;
				}
				// Removal goes by the project's own index rather than by the object.
				this.source().removeAdditionalProject(project.getIndex());
			}
		}
	}
	
}
