/*
 * Supplies the two direct-collection specifics of the direct-container automap logic: the
 * DIRECT_COLLECTION mapping type, passed up as its name string, and a direct collection mapping
 * added to the descriptor for the attribute.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectContainerMapping;

public final class RelationalDirectCollectionMappingDescriptionStateObject
	extends RelationalDirectContainerMappingDescriptionStateObject
{
	/**
	 * Construct the description state object that corresponds to the specified
	 * mapping state object.
	 */
	RelationalDirectCollectionMappingDescriptionStateObject(MappingStateObject stateObject) {
		super(stateObject, RelationalMappingType.DIRECT_COLLECTION);
	}

	/**
	 * @see RelationalDirectContainerMappingDescriptionStateObject#automapNonPrimaryKeyColumnsSize()
	 */
	@Override
	protected int automapNonPrimaryKeyColumnsSize() {
		// One column beyond the reference's column pairs is expected, so a source table of 3
		// columns with a 2-pair reference gives 3 - 2 = 1 and is picked at once over earlier
		// candidates.
		return 1;
	}


	// ********** build mapping **********

	/**
	 * @see RelationalDirectContainerMappingDescriptionStateObject#buildMapping()
	 */
	@Override
	protected MWRelationalDirectContainerMapping buildMapping() {
		return (MWRelationalDirectContainerMapping) getDescriptor().addDirectCollectionMapping(this.getAttribute());
	}

}
