/*
 * Enumerates three mapping type keys, each wrapping a string key. value() turns a key back into
 * its constant, and equals(String) compares a constant with a raw key.
 */
package oracle.toplink.workbench.mappingsmodel.automap;

/**
 * The mapping type keys, each wrapping its string value.
 */
public enum MappingType {
	OBJECT_TYPE("mapping.objectType"),//$NON-NLS-1$
	SERIALIZED("mapping.serialized"),//$NON-NLS-1$
	UNMAPPED("mapping.unmapped");//$NON-NLS-1$

	private String mappingType;

	MappingType(String mappingType) {
		this.mappingType = mappingType;

	}

	/**
	 * Any unknown or null string falls through every check and throws IllegalArgumentException.
	 */
	public static MappingType value(String mappingType) {
		if (MappingType.OBJECT_TYPE.mappingType.equals(mappingType)) {
			return MappingType.OBJECT_TYPE;
		}
		if (MappingType.SERIALIZED.mappingType.equals(mappingType)) {
			return MappingType.SERIALIZED;
		}
		if (MappingType.UNMAPPED.mappingType.equals(mappingType)) {
			return MappingType.UNMAPPED;
		}
		throw new IllegalArgumentException("No enum const MappingType for mapping type: " + mappingType); //$NON-NLS-1$
	}

	/**
	 * An overload, not an override: UNMAPPED.equals("mapping.unmapped") is true, while passing an
	 * enum constant selects Object.equals.
	 */
	public boolean equals(String mappingType) {
		return this.mappingType.equals(mappingType);
	}

	@Override
	public String toString() {
		return this.mappingType;
	}
}
