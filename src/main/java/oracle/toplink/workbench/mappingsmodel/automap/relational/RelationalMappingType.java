package oracle.toplink.workbench.mappingsmodel.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.MappingType;

/**
 * Enumerated mapping type for relational mapping types.
 */
public enum RelationalMappingType {
	/**
	 * Enumerated mapping type for mappings that use aggregation.
	 */
	AGGREGATE("mapping.aggregate"),

	/**
	 * Enumerated mapping type for mappings that use a direct collection.
	 */
	DIRECT_COLLECTION("mapping.directCollection"),

	/**
	 * Enumerated mapping type for mappings that use a direct map.
	 */
	DIRECT_MAP("mapping.directMap"),

	/**
	 * Enumerated mapping type for direct-to-field mappings.
	 */
	DIRECT_TO_FIELD("mapping.directToField"),

	/**
	 * Enumerated mapping type for direct-to-xml-type mappings.
	 */
	DIRECT_TO_XML_TYPE("mapping.directToXmlType"),

	/**
	 * Enumerated mapping type for mappings that use many-to-many relationships.
	 */
	MANY_TO_MANY("mapping.manyToMany"),

	/**
	 * Enumerated mapping type for mappings that use an object type.
	 */
	OBJECT_TYPE(MappingType.OBJECT_TYPE),

	/**
	 * Enumerated mapping type for mappings that use one-to-many relationships.
	 */
	ONE_TO_MANY("mapping.oneToMany"),

	/**
	 * Enumerated mapping type for mappings that use one-to-one relationships.
	 */
	ONE_TO_ONE("mapping.oneToOne"),

	/**
	 * Enumerated mapping type for mappings that use serialized field transformations.
	 */
	SERIALIZED(MappingType.SERIALIZED),

	/**
	 * Enumerated mapping type for mappings that use transformations.
	 */
	TRANSFORMATION("mapping.transformation"),

	/**
	 * Enumerated mapping type for mappings that use data type conversions.
	 */
	TYPE_CONVERSION("mapping.typeConversion"),

	/**
	 * Enumerated mapping type for unmapped attributes (not a real mapping).
	 */
	UNMAPPED(MappingType.UNMAPPED),

	/**
	 * Enumerated mapping type for mappings that use variable one-to-one relationships.
	 */
	VARIABLE_ONE_TO_ONE("mapping.variableOneToOne");

	/** The mapping type's name. */
	private String mappingType;

	/**
	 * Construct a relational mapping type enum constant based on the
	 * corresponding <code>MappingType</code>.
	 * 
	 * @param mappingType The <code>MappingType</code> that corresponds to this
	 * relational mapping type.
	 */
	RelationalMappingType(MappingType mappingType) {
		// Constants built from a MappingType share that type's string name, so value() and
		// equals() compare by that name.
		this.mappingType = mappingType.toString();
	}

	/**
	 * Construct a relational mapping type enum constant based on the specified
	 * mapping type name.
	 * 
	 * @param mappingType The name that corresponds to this relational mapping
	 * type enum constant.
	 */
	RelationalMappingType(String mappingType) {
		this.mappingType = mappingType;
	}

	/**
	 * Return an array of <code>String</code> representations of each enum
	 * constant.
	 */
	public static String[] stringValues() {
		// Strings come back in declaration order, one per constant, as given by toString.
		RelationalMappingType[] types = RelationalMappingType.values();
		String[] values = new String[types.length];
		int index = 0;

		for (RelationalMappingType type : types) {
			values[index++] = type.toString();
		}

		return values;
	}

	/**
	 * Return the enum constant based on the <code>String</code> that returns
	 * from calling <code>RelationalMappingType.toString()</code>.
	 * 
	 * @param mappingType The string equivalent for one of the relational
	 * mapping type enum constants.
	 * @return The enum constant
	 */
	public static RelationalMappingType value(String mappingType) {
		// Matching is on the mapping type name, not the constant name, so valueOf would not work
		// for these strings; a null argument falls through to the exception.
		if (AGGREGATE.mappingType.equals(mappingType)) {
			return AGGREGATE;
		}
		if (DIRECT_COLLECTION.mappingType.equals(mappingType)) {
			return DIRECT_COLLECTION;
		}
		if (DIRECT_MAP.mappingType.equals(mappingType)) {
			return DIRECT_MAP;
		}
		if (DIRECT_TO_FIELD.mappingType.equals(mappingType)) {
			return DIRECT_TO_FIELD;
		}
		if (DIRECT_TO_XML_TYPE.mappingType.equals(mappingType)) {
			return DIRECT_TO_XML_TYPE;
		}
		if (MANY_TO_MANY.mappingType.equals(mappingType)) {
			return MANY_TO_MANY;
		}
		if (OBJECT_TYPE.mappingType.equals(mappingType)) {
			return OBJECT_TYPE;
		}
		if (ONE_TO_MANY.mappingType.equals(mappingType)) {
			return ONE_TO_MANY;
		}
		if (ONE_TO_ONE.mappingType.equals(mappingType)) {
			return ONE_TO_ONE;
		}
		if (SERIALIZED.mappingType.equals(mappingType)) {
			return SERIALIZED;
		}
		if (TRANSFORMATION.mappingType.equals(mappingType)) {
			return TRANSFORMATION;
		}
		if (TYPE_CONVERSION.mappingType.equals(mappingType)) {
			return TYPE_CONVERSION;
		}
		if (UNMAPPED.mappingType.equals(mappingType)) {
			return UNMAPPED;
		}
		if (VARIABLE_ONE_TO_ONE.mappingType.equals(mappingType)) {
			return VARIABLE_ONE_TO_ONE;
		}

		// Unknown names, including null, fail here instead of returning null.
		throw new IllegalArgumentException("No enum const RelationalMappingType for mapping type: " + mappingType);
	}

	/**
	 * Determine whether the specified string is equal to the string returned by
	 * calling <code>RelationalMappingType.toString()</code>.
	 * 
	 * @param mappingType The string equivalent for one of the relational
	 * mapping type enum constants.
	 * @return <code>true</code> if the specified string is the same as the
	 * string representation of this enum constant; <code>false</code>
	 * otherwise
	 */
	public boolean equals(String mappingType) {
		// An overload of equals taking a String, not an override of Object.equals; a null argument
		// yields false.
		return this.mappingType.equals(mappingType);
	}

	/**
	 * Return the mapping type name of this enum constant.
	 * 
	 * @return The mapping type name of the enum constant.
	 */
	@Override
	public String toString() {
		return mappingType;
	}

}
