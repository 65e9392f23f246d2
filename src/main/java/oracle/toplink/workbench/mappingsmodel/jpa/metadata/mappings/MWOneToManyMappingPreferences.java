/*
 * Describes one-to-many preferences under "one-to-many-mapping", adding join-columns to the
 * collection-mapping keys.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWOneToManyMappingPreferences extends MWCollectionMappingPreferences {

	public static final String DESCRIPTOR_NAME = "one-to-many-mapping";
	
	public static final String JOIN_COLUMNS = "join-columns";
	
	public MWOneToManyMappingPreferences(MWMetadataPreferencesPolicy parent) {
		super(parent, DESCRIPTOR_NAME);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		// The collection, mappable and relation keys are added first through the super chain,
		// which ends at "name".
		super.addPropertyNames(propertyNames);
		propertyNames.add(JOIN_COLUMNS);
	}
}
