/*
 * Supplies the English display text for each resource key declared in JPAEntityCommonMessages, as
 * key and text pairs served through the standard ListResourceBundle lookup.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.entity.common;

import java.util.ListResourceBundle;

/**
 * The English <code>ResourceBundle</code> containing all the strings
 * displayed by the JPA Entity plug-in.
 */
public final class JPAEntityCommonResourceBundle
	extends ListResourceBundle {

	@Override
	@SuppressWarnings("nls")
	protected Object[][] getContents() {
		// Each row pairs a key constant with its text. Any key the panes ask for must appear here,
		// since this is the base bundle that localized bundles fall back to.
		Object[][] contents = {
			{ JPAEntityCommonMessages.AccessTypePane_Default_RadioButton,           "Default (Field)" },
			{ JPAEntityCommonMessages.AccessTypePane_Field_RadioButton,             "Field" },
			{ JPAEntityCommonMessages.AccessTypePane_GroupBox,                      "Access Type" },
			{ JPAEntityCommonMessages.AccessTypePane_Property_RadioButton,          "Property" },

			{ JPAEntityCommonMessages.DeclaringORMConfigurationPane_Label,          "Declaring JPA Mappings:" },

			{ JPAEntityCommonMessages.DescriptionPane_Description_GroupBox,         "Description" },

			{ JPAEntityCommonMessages.MetadataCompletePane_MetadataComplete_CheckBox, "Metadata Complete (Ignore Annotations)" },
		};

		return contents;
	}
}
