/*
 * Abstract root of the mapping preferences. It forwards the parent policy and descriptor name to
 * the metadata descriptor and contributes the "name" key that every subclass here inherits.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesDescriptor;
import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public abstract class MWMappingPreferences extends MWMetadataPreferencesDescriptor {

	public static final String NAME = "name";

	protected MWMappingPreferences(MWMetadataPreferencesPolicy parent, String name) {
		super(parent, name);
	}

	@Override
	protected void addPropertyNames(Set<String> propertyNames) {
		propertyNames.add(NAME);
	}
}
