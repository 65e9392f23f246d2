/*
 * Abstract base for relationship mapping preferences. It adds fetch-type, cascade, join-table and
 * target-entity after the inherited name key, and is shared by many-to-one and the mappable
 * subclasses.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public abstract class MWRelationMappingPreferences extends MWMappingPreferences {

	/**
	 * Stored as "fetch-type", whereas the basic mapping uses "fetch" for its fetch key.
	 */
	public static final String FETCH_TYPE = "fetch-type";
	
	public static final String CASCADE = "cascade";
	
	public static final String JOIN_TABLE = "join-table";
	
	public static final String TARGET_ENTITY = "target-entity";

	public MWRelationMappingPreferences(MWMetadataPreferencesPolicy parent, String name) {
		super(parent, name);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		super.addPropertyNames(propertyNames);
		propertyNames.add(FETCH_TYPE);
		propertyNames.add(CASCADE);
		propertyNames.add(JOIN_TABLE);
		propertyNames.add(TARGET_ENTITY);
	}
}
