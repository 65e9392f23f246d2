/*
 * Describes transient-mapping preferences under the name "transient-mapping". It does not override
 * addPropertyNames, so it carries only the inherited "name" key.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.metadata.mappings;

import oracle.toplink.workbench.mappingsmodel.jpa.metadata.MWMetadataPreferencesPolicy;

public class MWTransientMappingPreferences extends MWMappingPreferences {

	public static final String DESCRIPTOR_NAME = "transient-mapping";
	
	public MWTransientMappingPreferences(MWMetadataPreferencesPolicy parent) {
		super(parent, DESCRIPTOR_NAME);
	}
}
