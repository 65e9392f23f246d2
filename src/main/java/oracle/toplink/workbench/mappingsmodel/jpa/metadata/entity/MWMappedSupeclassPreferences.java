/*
 * Describes mapped-superclass preferences and is the parent of the entity preferences. Its public
 * constructor uses the name "mapped-super-class". The package-private constructor lets a subclass
 * supply another name, which is passed unchanged to the embeddable constructor.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWMappedSupeclassPreferences extends MWEmbeddablePreferences {

	public static final String DESCRIPTOR_NAME = "mapped-super-class";
	
	public static final String ID_CLASS = "id-class";
	
	public static final String EXCLUDE_SUPERCLASS_LISTENERS = "exclude-superclass-listeners";
	
	public static final String EXCLUDE_DEFAULT_LISTENERS = "exclude-default-listeners";
	
	public static final String ENTITY_LISTENERS = "entity-listeners";
	
	public static final String LISTENER_METHODS = "listener-methods";

	public MWMappedSupeclassPreferences(MWMetadataPreferencesPolicy parent) {
		this(parent, DESCRIPTOR_NAME);
	}

	MWMappedSupeclassPreferences(MWMetadataPreferencesPolicy parent, String name) {
		super(parent, name);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		// Adds five keys; subclasses such as the entity preferences get these by calling super.
		propertyNames.add(ID_CLASS);
		propertyNames.add(EXCLUDE_SUPERCLASS_LISTENERS);
		propertyNames.add(EXCLUDE_DEFAULT_LISTENERS);
		propertyNames.add(ENTITY_LISTENERS);
		propertyNames.add(LISTENER_METHODS);
	}
}
