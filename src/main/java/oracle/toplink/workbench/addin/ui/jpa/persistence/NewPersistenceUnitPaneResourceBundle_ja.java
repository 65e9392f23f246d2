/*
 * Japanese text for the same 14 keys, chosen by the standard ResourceBundle lookup through the _ja
 * suffix when the requested locale's language is Japanese; any key missing here falls back to the
 * base bundle.
 */
package oracle.toplink.workbench.addin.ui.jpa.persistence;

import java.util.ListResourceBundle;

/**
 * The Japanese resources used by <code>NewPersistenceUnitPane</code>.
 *
 * @see NewPersistenceUnitPane
 */
public final class NewPersistenceUnitPaneResourceBundle_ja extends ListResourceBundle {

	@Override
	protected Object[][] getContents() {
		// Non-ASCII text is written as Unicode escape sequences so the source stays ASCII. Each
		// label marks its mnemonic as (&X) with the same letter as the English label, and the five
		// version-named server choices and the group box title are identical to the English text.
		Object[][] contents =
		{
			// Database Platform
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_DatabasePlatform_Choice_Default, "\u30C7\u30D5\u30A9\u30EB\u30C8(\u81EA\u52D5)"              },
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_DatabasePlatform_Label,           "\u30C7\u30FC\u30BF\u30D9\u30FC\u30B9\u30FB\u30D7\u30E9\u30C3\u30C8\u30D5\u30A9\u30FC\u30E0(&D):" },

			// JTA Datasource Name
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_JTADatasourceName_Label,          "JTA\u30C7\u30FC\u30BF\u30BD\u30FC\u30B9\u540D(&J):"                },

			// Name
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_Name_Label,                       "\u540D\u524D(&N):"                                     },

			// Non-JTA Datasource Name
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_NonJTADatasourceName_Label,       "\u975EJTA\u30C7\u30FC\u30BF\u30BD\u30FC\u30B9\u540D(&T):"       },

			// Server Platform
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Label,             "\u30B5\u30FC\u30D0\u30FC\u30FB\u30D7\u30E9\u30C3\u30C8\u30D5\u30A9\u30FC\u30E0(&S):" },
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_Default,    "\u30C7\u30D5\u30A9\u30EB\u30C8(WebLogic 10)"          },
			{ NewPersistenceUnitPaneMessages.NewPersistenceUnitPane_ServerPlatform_Choice_None,       "\u306A\u3057"                                  },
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
