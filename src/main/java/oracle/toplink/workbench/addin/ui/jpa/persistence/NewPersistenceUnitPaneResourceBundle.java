/*
 * Supplies the base-locale English text for all 14 keys declared in NewPersistenceUnitPaneMessages
 * as key/value pairs that ListResourceBundle turns into lookups; the standard ResourceBundle
 * lookup falls back to this bundle when a locale-specific one, such as the _ja bundle, lacks a
 * key.
 */
package oracle.toplink.workbench.addin.ui.jpa.persistence;

import java.util.ListResourceBundle;

/**
 * The English resources used by <code>NewPersistenceUnitPane</code>.
 *
 * @see NewPersistenceUnitPane
 */
public final class NewPersistenceUnitPaneResourceBundle extends ListResourceBundle {

	/**
	 * A new array is built on each call, and every key and value in it must be non-null for
	 * ListResourceBundle to build its lookup.
	 */
	@Override
	protected Object[][] getContents() {
		// Each label places & before one letter (D, J, N, T, S) and the Japanese bundle marks the
		// same letters, while the choice and group box texts carry none; the database default text
		// pairs with the "Auto" constant that the pane drops from its list.
		Object[][] contents =
		{
			// Database Platform
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_DatabasePlatform_Choice_Default, "Default (Auto)"        },
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_DatabasePlatform_Label,           "&Database Platform:"   },

			// JTA Datasource Name
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_JTADatasourceName_Label,          "&JTA Datasource Name:" },

			// Name
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_Name_Label,                       "&Name:"           },

			// Non-JTA Datasource name
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_NonJTADatasourceName_Label,       "Non-J&TA Datasource Name:" },

			// Server Platform
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Label,             "&Server Platform:"     },
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_Default,    "Default (WebLogic 10)" },
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_None,       "None"   },
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_OC4J_10_1_3, "OC4J" },
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_SunAS9, "SunAS 9" },
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_WebLogic_9, "WebLogic 9" },
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_WebLogic_10, "WebLogic 10" },
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_WebSphere_6_1, "WebSphere 6.1" },

			// TopLink group box
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_TopLink_GroupBox, "TopLink" }
		};
		return contents;
	}
}
