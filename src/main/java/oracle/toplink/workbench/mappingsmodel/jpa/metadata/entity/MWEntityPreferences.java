/*
 * Describes an entity descriptor's preferences by extending the mapped-superclass preferences
 * under the name "entity". addPropertyNames first lets the superclass add its names, then adds
 * twelve entity keys, so the set ends up holding both groups.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWEntityPreferences extends MWMappedSupeclassPreferences {

	public static final String DESCRIPTOR_NAME = "entity";

	public static final String ENTITY_NAME = "entity-name";
	
	public static final String TABLE = "table";
	
	public static final String SECONDARY_TABLES = "secondary-tables";
	
	public static final String PRIMARY_KEY_JOIN_COLUMNS = "primary-key-join-columns";
	
	public static final String INHERITANCE_STRATEGY = "inheritance-strategy";
	
	public static final String DISCRIMINATOR_VALUE = "discriminator-value";
	
	public static final String DISCRIMINATOR_COLUMN = "discriminator-column";
	
	public static final String SEQUENCE_GENERATORS = "sequence-generators";
	
	public static final String TABLE_GENERATORS = "table-generators";
	
	public static final String QUERIES = "queries";
	
	public static final String ATTRIBUTE_MAPPING_OVERRIDES = "attribute-mapping-overrides";
	
	public static final String ASSOCIATION_MAPPING_OVERRIDES = "association-mapping-overrides";

	public MWEntityPreferences(MWMetadataPreferencesPolicy parent) {
		// Goes through the superclass's name-taking constructor, so the descriptor is named
		// "entity" rather than "mapped-super-class". This DESCRIPTOR_NAME hides the inherited
		// constant of the same name.
		super(parent, DESCRIPTOR_NAME);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		// Called first so that the id-class and listener keys of the mapped superclass are in the
		// set before the entity keys are added.
		super.addPropertyNames(propertyNames);
		propertyNames.add(ENTITY_NAME);
		propertyNames.add(TABLE);
		propertyNames.add(SECONDARY_TABLES); 
		propertyNames.add(PRIMARY_KEY_JOIN_COLUMNS); 
		propertyNames.add(INHERITANCE_STRATEGY);
		propertyNames.add(DISCRIMINATOR_VALUE);
		propertyNames.add(DISCRIMINATOR_COLUMN);
		propertyNames.add(SEQUENCE_GENERATORS);
		propertyNames.add(TABLE_GENERATORS);
		propertyNames.add(QUERIES); 
		propertyNames.add(ATTRIBUTE_MAPPING_OVERRIDES);
		propertyNames.add(ASSOCIATION_MAPPING_OVERRIDES); 
	}
}
