/*
 * Quick fix that removes sequences sharing a name, keeping only the first one that sequences()
 * returns. The arguments also feed the description, with the duplicated name first.
 */
package oracle.toplink.workbench.scplugin.ui.session;

import java.util.Iterator;

import oracle.toplink.workbench.framework.app.AbstractApplicationQuickFix;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSequence;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSequencing;
import oracle.toplink.workbench.utility.node.QuickFix;

final class RemoveDuplicateSequenceQuickFix
		extends AbstractApplicationQuickFix<MWSequencing> {
	
	RemoveDuplicateSequenceQuickFix(
			WorkbenchContext context, QuickFix parent) {
		super(context, parent);
	}
	
	@Override
	protected Object[] descriptionArguments() {
		return this.quickFixArguments();
	}
	
	@Override
	protected String descriptionKey() {
		return "REMOVE_DUPLICATE_SEQUENCE_QUICK_FIX_DESCRIPTION";
	}
	
	@Override
	protected String displayStringKey() {
		return "REMOVE_DUPLICATE_SEQUENCE_QUICK_FIX_TEXT";
	}
	
	@Override
	public void fix() {
		// A null name fails at the equals call below.
		String name = (String) this.quickFixArguments()[0];
		boolean firstSequenceFound = false;
		for (Iterator<MWSequence> i = this.source().sequences(); i.hasNext(); ) {
			MWSequence sequence = i.next();
			if (name.equals(sequence.getName())) {
				// With sequences S1, S2, S1 and name S1, the first S1 is kept and the second is
				// removed, while S2 is never touched.
				if (!firstSequenceFound) {
					firstSequenceFound = true;
					continue;
				}
				this.source().removeSequence(sequence);
			}
		}
	}
	
}
