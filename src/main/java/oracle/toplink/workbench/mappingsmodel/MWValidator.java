/*
 * Validators add a persistence node's problems to a given list;
 * MWAbstractPersistenceModel.addProblemsTo calls validate after the superclass adds its problems.
 */
package oracle.toplink.workbench.mappingsmodel;

import java.util.List;

import oracle.toplink.workbench.utility.node.Problem;

interface MWValidator<S extends MWAbstractPersistenceModel> 
{
	/** Validator that reports no problems. */
	MWValidator<MWAbstractPersistenceModel> NULL_VALIDATOR = new MWValidator<MWAbstractPersistenceModel>() {
		// Leaves the list unchanged; buildValidator returns this validator by default.
		public void validate(MWAbstractPersistenceModel node, List<Problem> newProblems) {
			// no-op
		}
	};

	public void validate(S framework, List<Problem> newProblems);
}
