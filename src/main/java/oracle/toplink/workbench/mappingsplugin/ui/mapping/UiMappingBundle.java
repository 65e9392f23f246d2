package oracle.toplink.workbench.mappingsplugin.ui.mapping;

import java.util.ListResourceBundle;

/**
 * The strings of the pages of the mappings of a TopLink map's descriptors.
 */
@SuppressWarnings("nls")
public final class UiMappingBundle extends ListResourceBundle {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object[][] getContents() {
		// These keys are resolved through the resource repository that MappingNode expands with
		// this bundle.
		return new Object[][] {
			// UnmappedMappingPropertiesPage
			{ "UNMAPPED_MAPPING_PROPERTIES_PAGE_GROUP_BOX",     "Map As" },
			{ "UNMAPPED_MAPPING_PROPERTIES_PAGE_MAP_AS_BUTTON", "Map the Attribute as the Selected Type of Mapping" },
		};
	}
}
