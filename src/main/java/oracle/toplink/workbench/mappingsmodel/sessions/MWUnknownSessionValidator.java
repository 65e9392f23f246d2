/*
 * Validates unknown sessions as a singleton. Each validate call checks the name and then always
 * adds a type problem with a quick fix that asks for a session type.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;

final class MWUnknownSessionValidator
	extends MWSessionValidator<MWUnknownSession>
{
	private static final MWValidator<MWUnknownSession> INSTANCE = new MWUnknownSessionValidator();


	private MWUnknownSessionValidator() {
		super();
	}


	static MWValidator<MWUnknownSession> instance() {
		return INSTANCE;
	}


	public void validate(MWUnknownSession model, List<Problem> problems) {
		// super.validate is not called, so only the name and type checks run, the name first.
		this.validateName(model, problems);
		this.validateType(model, problems);
	}


	// ***** type
	
	private void validateType(MWUnknownSession model, List<Problem> problems) {
		// Added unconditionally, so every unknown session reports this problem.
		problems.add(this.buildProblem(model, "0841", this.buildQuickFix(model, "session.unknown-type")));
	}

}
