/*
 * Automap state for a direct-to-field mapping, tagged DIRECT_TO_FIELD. The superclass builds the
 * mapping, and this class only narrows its return type to MWDirectToFieldMapping with a cast.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;

public final class DirectToFieldMappingDescriptionStateObject
		extends RelationalDirectMappingDescriptionStateObject {


	// ********** constructor/initialization *********

	DirectToFieldMappingDescriptionStateObject(MappingStateObject mappingState) {
		super(mappingState, RelationalMappingType.DIRECT_TO_FIELD);
	}


	// ********** MappingDescriptionStateObject implementation **********

	@Override
	protected MWDirectToFieldMapping buildMapping() {
		return (MWDirectToFieldMapping) super.buildMapping();
	}
}
