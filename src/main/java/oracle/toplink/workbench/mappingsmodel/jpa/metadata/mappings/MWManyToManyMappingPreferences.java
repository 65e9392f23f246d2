/*
 * Describes many-to-many mapping preferences under the name "many-to-many-mapping". It defines no
 * keys of its own.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWManyToManyMappingPreferences extends MWCollectionMappingPreferences {

	public static final String DESCRIPTOR_NAME = "many-to-many-mapping";

	public MWManyToManyMappingPreferences(MWMetadataPreferencesPolicy parent) {
		super(parent, DESCRIPTOR_NAME);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		super.addPropertyNames(propertyNames);
	}
}
