/*
 * Describes the embeddable descriptor's preferences. The public constructor fixes the name
 * "embeddable", and addPropertyNames contributes one property key to the given set.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.entity;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesDescriptor;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWEmbeddablePreferences extends MWMetadataPreferencesDescriptor {

	public static final String DESCRIPTOR_NAME = "embeddable";
	
	public static final String ATTRIBUTE_MAPPINGS = "attribute-mappings";

	public MWEmbeddablePreferences(MWMetadataPreferencesPolicy parent) {
		this(parent, DESCRIPTOR_NAME);
	}

	/**
	 * Package-private so that subclasses in this package can pass their own descriptor name
	 * instead of "embeddable".
	 */
	MWEmbeddablePreferences(MWMetadataPreferencesPolicy parent, String name) {
		super(parent, name);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		propertyNames.add(ATTRIBUTE_MAPPINGS);
	}
}
