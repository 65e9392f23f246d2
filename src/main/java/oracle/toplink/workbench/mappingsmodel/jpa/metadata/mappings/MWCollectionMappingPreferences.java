/*
 * Abstract base for collection-valued relation mapping preferences. It extends the mappable
 * preferences and adds map-key and order-by keys after all the inherited ones.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public abstract class MWCollectionMappingPreferences extends MWMappableMappingPreferences {

	public static final String MAP_KEY_MAPPING = "map-key-mapping";
	
	public static final String ORDER_BY_MAPPING = "order-by-mapping";

	public MWCollectionMappingPreferences(MWMetadataPreferencesPolicy parent, String name) {
		super(parent, name);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		// Chains through the mappable and relation preferences, so name, fetch-type, cascade,
		// join-table, target-entity and mapped-by are also present.
		super.addPropertyNames(propertyNames);
		propertyNames.add(MAP_KEY_MAPPING);
		propertyNames.add(ORDER_BY_MAPPING);
	}
}
