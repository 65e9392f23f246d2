/*
 * Describes basic-mapping preferences by building on the version-mapping preferences under the
 * name "basic-mapping".
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWBasicMappingPreferences extends MWVersionMappingPreferences {

	public static final String DESCRIPTOR_NAME = "basic-mapping";
	
	public static final String ENUMERATED_TYPE = "enumerated-type";
	
	public static final String LOB = "lob";
	
	public static final String FETCH_TYPE = "fetch";
	
	public static final String OPTIONAL = "optional";

	public MWBasicMappingPreferences(MWMetadataPreferencesPolicy parent) {
		// Uses the version class's name-taking constructor, so the name is "basic-mapping" and not
		// "version-mapping".
		super(parent, DESCRIPTOR_NAME);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		// Brings in name, column-definition and temporal-type first. Fetch is stored under
		// "fetch", which differs from the relation mappings' "fetch-type".
		super.addPropertyNames(propertyNames);
		propertyNames.add(ENUMERATED_TYPE);
		propertyNames.add(FETCH_TYPE);
		propertyNames.add(LOB);
		propertyNames.add(OPTIONAL);
	}
}
