/*
 * Describes id-mapping preferences under the name "id-mapping". After the base adds "name",
 * addPropertyNames adds six id keys, among them the generated value and both generator kinds.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWIdMappingPreferences extends MWMappingPreferences {

	public static final String DESCRIPTOR_NAME = "id-mapping";
	
	public static final String COLUMN_DEFINITION = "column-definition";
	
	public static final String GENERATED_VALUE = "generated-value";
	
	public static final String TABLE_GENERATOR = "table-generator";
	
	public static final String SEQUENCE_GENERATOR = "sequence-generator";
	
	public static final String TEMPORAL_TYPE = "temporal-type";
	
	public static final String ID_GENERATOR_NAME = "id-generator-name";

	public MWIdMappingPreferences(MWMetadataPreferencesPolicy parent) {
		super(parent, DESCRIPTOR_NAME);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		// Column-definition and temporal-type have the same string values as the version-mapping
		// keys, so both classes store these under the same names.
		super.addPropertyNames(propertyNames);
		propertyNames.add(COLUMN_DEFINITION);
		propertyNames.add(GENERATED_VALUE);
		propertyNames.add(ID_GENERATOR_NAME);
		propertyNames.add(TABLE_GENERATOR);
		propertyNames.add(SEQUENCE_GENERATOR);
		propertyNames.add(TEMPORAL_TYPE);
	}
}
