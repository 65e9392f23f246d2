/*
 * Describes version-mapping preferences, adding column-definition and temporal-type to the "name"
 * key. It is the parent of the basic-mapping preferences.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWVersionMappingPreferences extends MWMappingPreferences {

	public static final String DESCRIPTOR_NAME = "version-mapping";
	
	public static final String COLUMN_DEFINITION = "column-definition";
	
	public static final String TEMPORAL_TYPE = "temporal-type";

	public MWVersionMappingPreferences(MWMetadataPreferencesPolicy parent) {
		super(parent, DESCRIPTOR_NAME);
	}

	/**
	 * Lets the basic preferences in this package supply their own name instead of
	 * "version-mapping".
	 */
	MWVersionMappingPreferences(MWMetadataPreferencesPolicy parent, String name) {
		super(parent, name);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		super.addPropertyNames(propertyNames);
		propertyNames.add(COLUMN_DEFINITION);
		propertyNames.add(TEMPORAL_TYPE);
	}
}
