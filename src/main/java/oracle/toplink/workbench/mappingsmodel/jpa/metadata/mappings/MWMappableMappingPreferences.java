/*
 * Abstract relation preferences that add a mapped-by key on top of the relation keys. The
 * one-to-one and collection preferences extend it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public abstract class MWMappableMappingPreferences extends MWRelationMappingPreferences {

	public static final String MAPPED_BY = "mapped-by";

	public MWMappableMappingPreferences(MWMetadataPreferencesPolicy parent, String name) {
		super(parent, name);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		// Relation keys come first, then mapped-by.
		super.addPropertyNames(propertyNames);
		propertyNames.add(MAPPED_BY);
	}
}
