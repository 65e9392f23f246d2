/*
 * Validates unknown logins as a stateless singleton: each validate call adds exactly one problem,
 * with a quick fix that asks the user to choose a login type.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.node.QuickFix;

final class MWUnknownLoginValidator
	extends MWLoginValidator<MWUnknownLogin>
{
	/**
	 * Created once when the class loads; the private constructor keeps instance() as the only way
	 * to obtain it.
	 */
	private static final MWValidator<MWUnknownLogin> INSTANCE = new MWUnknownLoginValidator();


	private MWUnknownLoginValidator() {
		super();
	}


	static MWValidator<MWUnknownLogin> instance() {
		return INSTANCE;
	}


	private QuickFix buildSelectLoginTypeQuickFix(MWUnknownLogin model) {
		return this.buildQuickFix(model, "login.unknown-type");
	}


	public void validate(MWUnknownLogin model, List<Problem> problems) {
		this.validateType(model, problems);
	}


	// ***** type
	
	private void validateType(MWUnknownLogin model, List<Problem> problems) {
		// Added without any check, so every unknown login yields this problem on each validation.
		problems.add(this.buildProblem(model, "0840", this.buildSelectLoginTypeQuickFix(model)));
	}

}
