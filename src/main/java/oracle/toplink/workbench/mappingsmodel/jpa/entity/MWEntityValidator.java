package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * Adds table existence checks for entities on top of the mapped superclass checks.
 */
final class MWEntityValidator
	extends MWMappedSuperclassValidator
{
	MWEntityValidator(MWEntity entity)
	{
		super(entity);
	}

	@Override
	public void addProblemsTo(List<Problem> problems)
	{
		super.addProblemsTo(problems);
		addPrimaryTableDoesntExistProblem(problems);
		addSecondaryTableDoesntExistProblem(problems);
	}

	private MWEntity getEntity() {
		return (MWEntity) getModelObject();
	}

	// problem 2086: the primary table does not exist
	private void addPrimaryTableDoesntExistProblem(List<Problem> problems) {
		MWRelation primaryTable = getEntity().getPrimaryTable();

		// An entity with no primary table set gets no problem here.
		if (primaryTable == null) {
			return;
		}

        // A transient relation is reported as a table that does not exist, named by its name.
        if (primaryTable.isTransient()) {
        	problems.add(buildProblem("2086", primaryTable.getName()));
        }
    }

	// problem 2090: a secondary table does not exist
	private void addSecondaryTableDoesntExistProblem(List<Problem> problems) {
		Iterator<MWSecondaryTableDefinition> tableIter = getEntity().secondaryTableDefinitions();
		while (tableIter.hasNext()) {
			MWRelation table = tableIter.next().getTable();
			// Secondary table definitions with no table chosen are skipped; each missing table
			// gets its own problem.
			if ((table != null) && table.isTransient()) {
				problems.add(buildProblem("2090", table.getName()));
			}
		}
	}

	// TODO validate primary key join column(s) exist
	private void addPrimaryKeyJoinColumnsDontExist(List<Problem> problems) {
		// how do primary key joins work with a table per class inheritance strategy?
	}
}
