/*
 * Collects validation problems for a table generator by running six checks in a fixed order, each
 * appending to the caller's list. The initial value and allocation size checks each report a
 * problem when the generator has no table but its value is not the default.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.utility.node.Problem;

public final class MWTableGeneratorValidator extends AbstractJPAValidator<MWTableGenerator>
{
	// ********** constructor **********

	public MWTableGeneratorValidator(MWTableGenerator parent) {
		super(parent);
	}

	// ********** specific problems **********

	@Override
	public void addProblemsTo(List<Problem> currentProblems) {
		// This order is the order in which problems land in the list; each check only appends, and
		// none stops the checks after it.
		addTableNotValidProblem(currentProblems);
		addPrimaryKeyColumnNotValidProblem(currentProblems);
		addValueColumnNotValidProblem(currentProblems);
		addUniqueColumnNotValidProblem(currentProblems);
		addInitialValueProblem(currentProblems);
		addAllocationSizeProblem(currentProblems);
	}
	
	private void addTableNotValidProblem(List<Problem> currentProblems) {
		
	}
	
	private void addPrimaryKeyColumnNotValidProblem(List<Problem> currentProblems) {
		
	}

	private void addValueColumnNotValidProblem(List<Problem> currentProblems) {
		
	}
	
	private void addUniqueColumnNotValidProblem(List<Problem> currentProblems) {
		
	}
	
	private void addInitialValueProblem(List<Problem> currentProblems) {
		MWTableGenerator tableGenerator = this.getModelObject();
		// Both conditions must hold: if a table is set, or if the initial value is the default,
		// nothing is reported.
		if (tableGenerator.getTable() == null 
				&& !tableGenerator.isDefaultInitialValue()) {
			currentProblems.add(buildProblem("2391"));
		}
	}

	private void addAllocationSizeProblem(List<Problem> currentProblems) {
		MWTableGenerator tableGenerator = this.getModelObject();
		// Same shape as the initial value check, but it tests the allocation size and uses its own
		// problem key.
		if (tableGenerator.getTable() == null 
				&& !tableGenerator.isDefaultAllocationSize()) {
			currentProblems.add(buildProblem("2390"));
		}
	}
	
	
}
