/*
 * Validates a column mapping's column in two checks run in order: first that a column is resolved
 * at all, then that a resolved column is not transient. Problems are appended to the caller's list
 * and identified by problem codes.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.AbstractJPAValidator;
import oracle.toplink.workbench.utility.node.Problem;

abstract class MWColumnMappingValidator<T extends MWColumnMapping>
	extends AbstractJPAValidator<T>
{
	MWColumnMappingValidator(T columnMapping) {
		super(columnMapping);
	}
		
	@Override
	public void addProblemsTo(List<Problem> newProblems) {
		// Adds only the column problems; no superclass checks are called from here.
		this.addColumnProblemsTo(newProblems);
	}
	
	// ********** column problems **********
	
	private void addColumnProblemsTo(List<Problem> newProblems) {
		this.addColumnSpecificationProblemsTo(newProblems);
		this.addColumnExistenceProblemsTo(newProblems);
	}

	// ********** column specification problems **********

	private void addColumnSpecificationProblemsTo(List<Problem> newProblems) {
		// Problem 2320 is added when getColumn resolves to null from every source.
		if ( ! this.columnIsSpecified()) {
			newProblems.add(this.buildProblem("2320"));
		}
	}
	
	/**
	 * Final so that subclasses can reuse the same "column present" test in their own checks.
	 */
	protected final boolean columnIsSpecified() {
		return ((MWColumnMapping) this.getModelObject()).getColumn() != null;
	}
	
	// ********** column existence problems **********
	
	private void addColumnExistenceProblemsTo(List<Problem> newProblems) {
		MWColumn column = ((MWColumnMapping) this.getModelObject()).getColumn();
		// With no column only 2320 is reported, because the existence check needs a column to
		// inspect.
		if (column == null) {
			return;
		}
		column.getParent();
		// Problem 2213 carries the column name when the resolved column is transient.
		if (column.isTransient()) {
			newProblems.add(this.buildProblem("2213", column.getName()));
		}
	}

}
