/*
 * Validates sequence models: a sequence that is not default sequencing must have a non-empty name,
 * or problem 0850 is added with a quick fix.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;
import oracle.toplink.workbench.utility.string.StringTools;

abstract class MWAbstractSequenceValidator<T extends MWSequence>
	extends MWAbstractValidator<T>
{
	// ********** constructors **********

	MWAbstractSequenceValidator() {
		super();
	}


	// ********** validation **********

	public void validate(T model, List<Problem> problems) {
		this.validateName(model, problems);
	}

	private void validateName(T model, List<Problem> problems) {
		// Default sequencing needs no name, so the name check is skipped for it.
		if ( ! model.isDefaultSequencing()) {
			if (StringTools.stringIsEmpty(model.getName())) {
				problems.add(this.buildProblem(model, "0850", this.buildNoNameQuickFix(model)));  //$NON-NLS-1$
			}
		}
	}


	// ********** quick-fixes **********

	private QuickFix buildNoNameQuickFix(MWSequence model) {
		return this.buildQuickFix(model, "sequence.no-name");  //$NON-NLS-1$
	}
}
