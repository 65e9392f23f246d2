/*
 * Holds the English UI strings for the automap feature: tooltips for the tree's expand, collapse
 * and smart-expand actions, the wizard's title, command names and error messages, and labels for
 * tree cell editors.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.ListResourceBundle;

/**
 * English ResourceBundle used for the automap feature.
 */
@SuppressWarnings("nls")
public final class AutomapResourceBundle extends ListResourceBundle
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object[][] getContents() {
		// Keys are matched by exact name, and a key absent from a locale-specific bundle falls
		// back to the text here, since ResourceBundle searches this base bundle as the parent.
		Object[][] contents = {
			{ "ABSTRACT_VIEW_EXPAND_ALL_ACTION_TOOLTIP",             "Expand all the nodes" },
			{ "ABSTRACT_VIEW_COLLAPSE_ALL_ACTION_TOOLTIP",           "Collapse all the nodes" },
			{ "ABSTRACT_VIEW_SMART_EXPAND_ACTION_TOOLTIP",           "Expand only unmapped nodes" },

			{ "AUTOMAP_WIZARD_COMMAND_ERROR",                         "An unexpected problem was encountered during the automap operation." },
			{ "AUTOMAP_WIZARD_COMMAND_NAME",                          "Automapping Descriptors..." },
			{ "AUTOMAP_WIZARD_TITLE",                                 "Automap Wizard" },
			{ "AUTOMAP_WIZARD_PANE_COMMAND_NAME",                     "Automapping" },
			{ "AUTOMAP_WIZARD_PANE_COMMAND_ERROR",                    "An internal error occured during the automap process. Refer to the Feedback Manager to report the problem back to Oracle." },

			{ "MAP_AS_TREE_CELL_MAP_AS_CHOOSER", "&Map As:" },

			{ "REFERENCE_DESCRIPTOR_TREE_CELL_REFERENCE_DESCRIPTOR_LABEL", "&Reference Descriptor:" },
		};
		return contents;
	}
}
