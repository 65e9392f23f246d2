/*
 * Describes many-to-one preferences under "many-to-one-mapping". It extends the relation
 * preferences directly, so it has no mapped-by key.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWManyToOneMappingPreferences extends MWRelationMappingPreferences {

	public static final String DESCRIPTOR_NAME = "many-to-one-mapping";
	
	public static final String JOIN_COLUMNS = "join-columns";
	
	public static final String OPTIONAL = "optional";

	public MWManyToOneMappingPreferences(MWMetadataPreferencesPolicy parent) {
		super(parent, DESCRIPTOR_NAME);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		// After the relation keys, adds join-columns and optional, the same strings that the
		// one-to-one preferences use.
		super.addPropertyNames(propertyNames);
		propertyNames.add(JOIN_COLUMNS);
		propertyNames.add(OPTIONAL);
	}
}
