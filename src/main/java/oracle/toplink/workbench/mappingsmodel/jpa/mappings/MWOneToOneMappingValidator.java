/*
 * Validator for a one-to-one mapping. initialize creates a join column pair helper and stores it
 * in a private field. addProblemsTo is overridden with an empty body, so it adds nothing to the
 * list and skips the superclass checks. The private collision check adds problem "2254" with the
 * mapping's name when at least two of three sources have entries: join-table pairs, the mapping's
 * join column pairs and its primary-key joins.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.JoinColumnPairValidationHelper;
import oracle.toplink.workbench.utility.node.Problem;

final class MWOneToOneMappingValidator
	extends MWMappableMappingValidator<MWOneToOneMapping>
{
	private JoinColumnPairValidationHelper joinColumnValidationHelper;


	MWOneToOneMappingValidator(MWOneToOneMapping mapping) {
		super(mapping);
	}

	@Override
	protected void initialize(MWOneToOneMapping modelObject) {
		super.initialize(modelObject);
		this.setJoinColumnValidationHelper(new JoinColumnPairValidationHelper());
	}

	// ********** add problems **********

	@Override
	public void addProblemsTo(List<Problem> problems) {
	}
	
	private JoinColumnPairValidationHelper getJoinColumnValidationHelper() {
		return this.joinColumnValidationHelper;
	}
	private void setJoinColumnValidationHelper(JoinColumnPairValidationHelper joinColumnValidationHelper) {
		this.joinColumnValidationHelper = joinColumnValidationHelper;
	}
	

	private void addJoinSpecificationCollisionProblemsTo(List<Problem> problems) 
	{
		Iterator<MWJoinTableColumnPair> joinTableDefinitionPairs = getModelObject().getJoinTableDefinition().joinColumnPairs();
		Iterator<MWRelationshipMappingJoinColumnPair> mappingPairs = getModelObject().joinColumnPairs();
		Iterator<MWOneToOneMappingPKColumnJoin> pkJoinColumnPairs = getModelObject().primaryKeyJoins();
		
		// Each clause tests one pair of sources for being non-empty. With no join-table pairs, one
		// join column pair and one primary-key join, only the third clause holds. If all three
		// sources are non-empty, a single problem is still added.
		if ((joinTableDefinitionPairs.hasNext() && mappingPairs.hasNext())
			|| (joinTableDefinitionPairs.hasNext() && pkJoinColumnPairs.hasNext())
			|| (mappingPairs.hasNext() && pkJoinColumnPairs.hasNext()))
			problems.add(buildProblem("2254", getModelObject().getName()));
	}
}
