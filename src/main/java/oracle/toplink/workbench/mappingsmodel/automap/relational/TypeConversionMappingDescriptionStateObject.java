/*
 * Direct mapping state for the type-conversion type: it builds the ordinary relational direct
 * mapping through the superclass, then sets that mapping's converter to type conversion before
 * returning it.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapping;

public final class TypeConversionMappingDescriptionStateObject
	extends RelationalDirectMappingDescriptionStateObject
{
	TypeConversionMappingDescriptionStateObject(MappingStateObject mappingState) {
		super(mappingState, RelationalMappingType.TYPE_CONVERSION);
	}

	@Override
	protected MWRelationalDirectMapping buildMapping() {
		MWRelationalDirectMapping mapping = super.buildMapping();
		mapping.setTypeConversionConverter();
		return mapping;
	}
				

}
