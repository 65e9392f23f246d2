/*
 * Describes one-to-one preferences under "one-to-one-mapping". On top of the mappable relation
 * keys, it adds join-columns, optional and primary-key-join-columns.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWOneToOneMappingPreferences extends MWMappableMappingPreferences {

	public static final String DESCRIPTOR_NAME = "one-to-one-mapping";
	
	/**
	 * Same string as the entity preferences' PRIMARY_KEY_JOIN_COLUMNS, although the two classes
	 * declare it separately.
	 */
	public static final String PRIMARY_KEY_JOIN_COLUMNS = "primary-key-join-columns";
	
	public static final String JOIN_COLUMNS = "join-columns";
	
	public static final String OPTIONAL = "optional";

	public MWOneToOneMappingPreferences(MWMetadataPreferencesPolicy parent) {
		super(parent, DESCRIPTOR_NAME);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		super.addPropertyNames(propertyNames);
		propertyNames.add(JOIN_COLUMNS);
		propertyNames.add(OPTIONAL);
		propertyNames.add(PRIMARY_KEY_JOIN_COLUMNS);
	}
}
