package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapping;

/**
 * Describes a direct mapping that stores its value in serialized form.
 */
public final class SerializedMappingDescriptionStateObject
	extends RelationalDirectMappingDescriptionStateObject
{

	SerializedMappingDescriptionStateObject(MappingStateObject mappingState) {
		super(mappingState, RelationalMappingType.SERIALIZED);
	}

	@Override
	protected MWRelationalDirectMapping buildMapping() {
		// Builds the plain direct mapping first, then switches its converter to the
		// serialized-object converter before returning it.
		MWRelationalDirectMapping mapping = super.buildMapping();
		mapping.setSerializedObjectConverter();
		return mapping;
	}
}
