/*
 * Validates a one-to-many mapping by running the inherited collection-mapping checks and then
 * adding one problem, code "2254" with the mapping's name, when the mapping has join-table column
 * pairs and its own join column pairs at the same time. initialize creates a join column pair
 * helper and stores it in a private field, which only the private getter and setter touch.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.JoinColumnPairValidationHelper;
import oracle.toplink.workbench.utility.node.Problem;

final class MWOneToManyMappingValidator
	extends MWCollectionMappingValidator<MWOneToManyMapping>
{
	private JoinColumnPairValidationHelper joinColumnValidationHelper;


	MWOneToManyMappingValidator(MWOneToManyMapping mapping) {
		super(mapping);
	}

	@Override
	protected void initialize(MWOneToManyMapping modelObject) {
		super.initialize(modelObject);
		this.setJoinColumnValidationHelper(new JoinColumnPairValidationHelper());
	}

	@Override
	public void addProblemsTo(List<Problem> problems) {
		// The superclass checks run first, so their problems come before the collision problem in
		// the list.
		super.addProblemsTo(problems);
		this.addJoinSpecificationCollisionProblemsTo(problems);
	}

	private void addJoinSpecificationCollisionProblemsTo(List<Problem> problems) 
	{
		Iterator<MWJoinTableColumnPair> joinTableDefinitionPairs = getModelObject().getJoinTableDefinition().joinColumnPairs();
		Iterator<MWRelationshipMappingJoinColumnPair> mappingPairs = getModelObject().joinColumnPairs();
		
		// Only whether each source has at least one pair is tested. One join-table pair and one
		// mapping pair give one problem, and so do five of each. Either side empty gives none.
		if (joinTableDefinitionPairs.hasNext() && mappingPairs.hasNext())
			problems.add(buildProblem("2254", getModelObject().getName()));
	}
	
	private JoinColumnPairValidationHelper getJoinColumnValidationHelper() {
		return this.joinColumnValidationHelper;
	}
	private void setJoinColumnValidationHelper(JoinColumnPairValidationHelper joinColumnValidationHelper) {
		this.joinColumnValidationHelper = joinColumnValidationHelper;
	}
}
