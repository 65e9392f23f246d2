/*
 * Validates a many-to-many mapping by running the inherited collection-mapping checks and then a
 * join-table-definition check. A join column validation helper is created in initialize and
 * reached through a private getter. The join column method walks every pair of the join table
 * definition and hands each one to the helper for existence and location checks.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.validation.JoinColumnPairValidationHelper;
import oracle.toplink.workbench.utility.node.Problem;

@SuppressWarnings("nls")
final class MWManyToManyMappingValidator extends MWCollectionMappingValidator<MWManyToManyMapping> {
	
	/**
	 * Set in initialize rather than at its declaration, so it is null until initialize has run.
	 */
	private JoinColumnPairValidationHelper joinColumnValidationHelper;
	
	
	public MWManyToManyMappingValidator(MWManyToManyMapping mapping) {
		super(mapping);
	}

	@Override
	protected void initialize(MWManyToManyMapping modelObject) {
		// The superclass is initialized first, and only then is the helper created.
		super.initialize(modelObject);
		this.setJoinColumnValidationHelper(new JoinColumnPairValidationHelper());
	}

	@Override
	public void addProblemsTo(List<Problem> problems){
		// The inherited collection problems come first in the list.
		super.addProblemsTo(problems);
		this.addJoinTableDefinitionProblemsTo(problems);
	}

	private void addJoinTableDefinitionProblemsTo(List<Problem> problems) {
	}
	
	/**
	 * Each pair gets an existence check and a location check. The location check also receives the
	 * join table definition. Problems follow the order of joinColumnPairs.
	 */
	private void addJoinColumnProblemsTo(List<Problem> problems) {		
		MWJoinTableDefinition joinTableDefinition = this.getModelObject().getJoinTableDefinition();
		Iterator<MWJoinTableColumnPair> joinColumns = joinTableDefinition.joinColumnPairs();
		while(joinColumns.hasNext()) {
			MWJoinColumnPair joinColumnPair = joinColumns.next();
			this.getJoinColumnValidationHelper().
				addJoinColumnPairExistenceProblemsTo(problems, joinColumnPair, this.getModelObject());
			this.getJoinColumnValidationHelper().
				addJoinColumnPairLocationProblemsTo(problems, joinColumnPair, joinTableDefinition, this.getModelObject());
		}
	}

	// ********** utility methods **********	
	
	private JoinColumnPairValidationHelper getJoinColumnValidationHelper() {
		return this.joinColumnValidationHelper;
	}

	private void setJoinColumnValidationHelper(JoinColumnPairValidationHelper joinColumnValidationHelper) {
		this.joinColumnValidationHelper = joinColumnValidationHelper;
	}
	
}
