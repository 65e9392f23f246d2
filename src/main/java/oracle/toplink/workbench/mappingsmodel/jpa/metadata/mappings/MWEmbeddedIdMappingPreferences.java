/*
 * Describes embedded-id mapping preferences under the name "embedded-id-mapping". It holds the
 * inherited name key plus one attribute-overrides key.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWEmbeddedIdMappingPreferences extends MWMappingPreferences {

	public static final String DESCRIPTOR_NAME = "embedded-id-mapping";
	
	public static final String ATTRIBUTE_OVERRIDES = "attribute-overrides";

	public MWEmbeddedIdMappingPreferences(MWMetadataPreferencesPolicy parent) {
		super(parent, DESCRIPTOR_NAME);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		// Adds the shared "name" key from the mapping base before its own key.
		super.addPropertyNames(propertyNames);
		propertyNames.add(ATTRIBUTE_OVERRIDES);
	}
}
