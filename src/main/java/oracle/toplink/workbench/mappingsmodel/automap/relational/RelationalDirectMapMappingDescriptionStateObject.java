/*
 * Specializes the direct-container automap logic for a direct map: the mapping type is DIRECT_MAP,
 * the reference's source table is expected to hold two columns beyond the reference's column
 * pairs, and the mapping built is a direct map mapping added to the descriptor.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapMapping;

public final class RelationalDirectMapMappingDescriptionStateObject
	extends RelationalDirectContainerMappingDescriptionStateObject
{

	/**
	 * @see RelationalDirectContainerMappingDescriptionStateObject#RelationalDirectContainerMappingDescriptionStateObject(MappingStateObject,
	 *      RelationalMappingType)
	 */
	RelationalDirectMapMappingDescriptionStateObject(MappingStateObject stateObject) {
		super(stateObject, RelationalMappingType.DIRECT_MAP);
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectContainerMappingDescriptionStateObject#automapNonPrimaryKeyColumnsSize()
	 */
	@Override
	protected int automapNonPrimaryKeyColumnsSize() {
		// Two non-key columns are sought, so a source table of 4 columns with a 2-pair reference
		// gives 4 - 2 = 2 and findReasonableReference stops at it.
		return 2;
	}


	// ********** build mapping **********

	/**
	 * @see RelationalDirectContainerMappingDescriptionStateObject#buildMapping()
	 */
	@Override
	protected MWRelationalDirectMapMapping buildMapping() {
		return (MWRelationalDirectMapMapping) getDescriptor().addDirectMapMapping(this.getAttribute());
	}

}
