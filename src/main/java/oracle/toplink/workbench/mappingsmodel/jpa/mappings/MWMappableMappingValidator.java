/*
 * Checks the mappedBy reference of a mappable mapping after the relationship-mapping checks of the
 * superclass have run. Two checks read the mappedBy mapping from the model object and do nothing
 * when it is null. One reports a referenced mapping that is not a relationship mapping. The other
 * reports a relationship mapping whose target entity class cannot be assigned to the class of the
 * entity that declares this mapping. Each problem carries the declaring entity's name.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.List;

import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * MWMappableMappingValidator is a class to assist in validation concerning mapped
 * by mappings.
 */
class MWMappableMappingValidator<T extends MWMappableMapping> extends MWRelationshipMappingValidator<T> {
	
	MWMappableMappingValidator(T mapping) {
		super(mapping);
	}

	@Override
	public void addProblemsTo(List<Problem> problems) {
		// Superclass problems are added first, so mappedBy problems always follow them in the
		// list.
		super.addProblemsTo(problems);
		addMappedByProblemsTo(problems);
	}
	
	private void addMappedByProblemsTo(List<Problem> problems) {
		// These two checks never both fire for one mapping, because one needs a non-relationship
		// mapping and the other a relationship mapping.
		addMappedByNotRelationshipMappingProblemTo(problems);
		addMappedByTypeMismatchProblemsTo(problems);
	}

	private void addMappedByExistenceProblemsTo(List<Problem> problems) {
		MWMapping mappedByMapping = this.getModelObject().getMappedByMapping();
		if (mappedByMapping == null) {
			problems.add(
				buildProblem(
					"2230",
					this.getModelObject().getParent().getName()
				)
			);
		}
	}

	private void addMappedByNotRelationshipMappingProblemTo(List<Problem> problems) {
		MWMapping mappedByMapping = this.getModelObject().getMappedByMapping();
		if (mappedByMapping != null) {
			if (!(mappedByMapping instanceof MWRelationshipMapping)) {
				problems.add(
					buildProblem(
							"2232",
							this.getModelObject().getParent().getName()
					)
				);
			}
		}
	}

	private void addMappedByTypeMismatchProblemsTo(List<Problem> problems) {
		MWMapping mappedByMapping = 
			this.getModelObject().getMappedByMapping();
		
		if (mappedByMapping != null) {
			if (mappedByMapping instanceof MWRelationshipMapping) {
				MWRelationshipMapping relationshipMapping = (MWRelationshipMapping)mappedByMapping;

				MWEntity targetEntity = relationshipMapping.getTargetEntity();
				// A referenced mapping with no target entity has nothing to compare, so no
				// mismatch is reported.
				if (targetEntity == null) return;
				
				MWClass mappedByTargetClass = targetEntity.getMappedClass();
				MWClass myEntityClass = getModelObject().getParent().getMappedClass();
				
				// Example: this mapping's entity maps Order, and the referenced mapping targets
				// Item. Item is not assignable to Order, so "2231" is added. A target that is
				// Order or a subclass of Order passes.
				if (! mappedByTargetClass.isAssignableTo(myEntityClass)) {
					problems.add(
						buildProblem(
								"2231",
								this.getModelObject().getParent().getName()
						)
					);
				}
			}
		}
	}
}
