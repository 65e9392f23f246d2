/*
 * Validates unknown sequences as a singleton. Each validate call runs the common sequence checks
 * and then always adds one problem, with a quick fix that asks for a sequence type.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;

final class MWUnknownSequenceValidator
	extends MWAbstractSequenceValidator<MWUnknownSequence>
{
	private static final MWValidator<MWUnknownSequence> INSTANCE = new MWUnknownSequenceValidator();


	private MWUnknownSequenceValidator() {
		super();
	}


	static MWValidator<MWUnknownSequence> instance() {
		return INSTANCE;
	}


	private QuickFix buildSelectSequenceTypeQuickFix(MWUnknownSequence model) {
		return this.buildQuickFix(model, "sequence.unknown-type");
	}


	public void validate(MWUnknownSequence model, List<Problem> problems) {
		// The base checks run first, so any problems they add come before the type problem in the
		// list.
		super.validate(model, problems);
		this.validateType(model, problems);
	}


	// ***** type

	private void validateType(MWUnknownSequence model, List<Problem> problems) {
		// Unconditional: every unknown sequence yields this problem, paired with the quick fix
		// built above.
		problems.add(this.buildProblem(model, "0849", this.buildSelectSequenceTypeQuickFix(model)));
	}

}
