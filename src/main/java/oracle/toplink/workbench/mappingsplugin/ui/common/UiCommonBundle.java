package oracle.toplink.workbench.mappingsplugin.ui.common;

import java.util.ListResourceBundle;

/**
 * The strings shared by the panes of the mappings and sessions plug-ins, such
 * as those of the {@link PropertyPane}.
 */
@SuppressWarnings("nls")
public final class UiCommonBundle extends ListResourceBundle {

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Object[][] getContents() {
		// PropertyPane reads these keys; a subclass that overrides addButtonKey() or
		// removeButtonKey() needs its own entries.
		return new Object[][] {
			// PropertyPane
			{ "PROPERTY_PANE_ADD_BUTTON",    "Add Property" },
			{ "PROPERTY_PANE_NAME_COLUMN",   "Name" },
			{ "PROPERTY_PANE_REMOVE_BUTTON", "Remove Property" },
			{ "PROPERTY_PANE_VALUE_COLUMN",  "Value" },
		};
	}
}
