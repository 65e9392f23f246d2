/*
 * Validates a collection mapping by adding its map-key problems after those of
 * MWMappableMappingValidator. The only map-key check is that a non-default map key sits on a
 * property whose type is assignable to java.util.Map.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.mappings;

import java.util.List;
import java.util.Map;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.utility.node.Problem;

abstract class MWCollectionMappingValidator<T extends MWCollectionMapping>
		extends MWMappableMappingValidator<T> {

	MWCollectionMappingValidator(T mappableMapping) {
		super(mappableMapping);
	}

	@Override
	public void addProblemsTo(List<Problem> newProblems) {
		super.addProblemsTo(newProblems);
		this.addMapKeyProblemsTo(newProblems);
	}


	// ********** map key validation **********

	private void addMapKeyProblemsTo(List<Problem> newProblems) {
		this.addMapKeyHierarchyProblemsTo(newProblems);
	}

	private void addMapKeyHierarchyProblemsTo(List<Problem> newProblems) {
		MWCollectionMapping mapping = (MWCollectionMapping) this.getModelObject();
		// Only map keys coming from a non-defaults source are checked; a missing map key or one
		// resolved from defaults adds no problem.
		if (mapping.getMapKeyMapping() == null || 
				(mapping.getMapKeyMappingProperty().getMetadataSource().getMetadataType() == JPAMetadataType.DEFAULTS)) {
			return;
		}
		// Problem 2240 is added when the mapped property's type is not assignable to
		// java.util.Map.
		if (!this.findPropertyType().isAssignableTo(
			((MWCollectionMapping) this.getModelObject()).getRepository().typeFor(Map.class))) {
			newProblems.add(this.buildProblem("2240"));
		}
	}

}
