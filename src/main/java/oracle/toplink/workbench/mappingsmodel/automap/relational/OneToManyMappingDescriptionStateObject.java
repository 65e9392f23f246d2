/*
 * Automap state for a one-to-many mapping. The collection base does the choosing, and this class
 * supplies the candidate references, which are the target-side references only, and builds the
 * mapping by adding a one-to-many mapping for the attribute to the owning descriptor.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToManyMapping;

public final class OneToManyMappingDescriptionStateObject extends CollectionMappingDescriptionStateObject {


	// ********** constructors/initialization **********
	OneToManyMappingDescriptionStateObject(MappingStateObject stateObject) {
		super(stateObject, RelationalMappingType.ONE_TO_MANY);
	}


	// ********** CollectionMappingDescriptionStateObject implementation **********

	@Override
	protected Set<MWConcreteReference> buildCandidateReferences() {
		// No source-side references are offered, unlike the one-to-one state, which unions both
		// sides.
		return this.buildCandidateTargetReferences();
	}

	@Override
	protected MWOneToManyMapping buildMapping() {
		return this.getDescriptor().addOneToManyMapping(this.getAttribute());
	}


	// ********** public API **********

	@Override
	public MWOneToManyMapping getModelObject() {
		return (MWOneToManyMapping) super.getModelObject();
	}

}
