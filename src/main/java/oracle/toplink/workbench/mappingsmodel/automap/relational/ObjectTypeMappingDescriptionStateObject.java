package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapping;

/**
 * State object for object type mapping descriptions.
 * The direct mapping it builds is given an object type converter.
 */
public final class ObjectTypeMappingDescriptionStateObject extends RelationalDirectMappingDescriptionStateObject {


	// ********** constructors **********

	ObjectTypeMappingDescriptionStateObject(MappingStateObject mappingState) {
		super(mappingState, RelationalMappingType.OBJECT_TYPE);
	}

	@Override
	protected MWRelationalDirectMapping buildMapping() {
		MWRelationalDirectMapping mapping = super.buildMapping();
		// The converter is set after the base direct mapping is built, so the mapping this type
		// returns always carries it.
		mapping.setObjectTypeConverter();
		return mapping;
	}

}
