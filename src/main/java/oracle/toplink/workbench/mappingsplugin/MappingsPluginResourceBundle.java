package oracle.toplink.workbench.mappingsplugin;

import java.util.ListResourceBundle;

/**
 * The strings of the mappings plug-in's own nodes and actions.
 */
@SuppressWarnings("nls")
public final class MappingsPluginResourceBundle extends ListResourceBundle {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object[][] getContents() {
		// These keys must match the ones passed by AutomapAction, ProjectPane and DescriptorPane;
		// a key renamed on one side only leaves the other with no string.
		return new Object[][] {
			// AutomapAction
			{ "AUTOMAP_ACTION_TEXT",    "&Automap..." },
			{ "AUTOMAP_ACTION_TOOLTIP", "Map the descriptors of this project automatically" },
			// ProjectPane
			{ "PROJECT_PANE_DEPLOYMENT_XML_DIRECTORY_LABEL", "&Deployment XML Directory:" },
			// DescriptorPane
			{ "DESCRIPTOR_PANE_ACTIVE_CHECK_BOX", "&Active" },
		};
	}
}
