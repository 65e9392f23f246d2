package oracle.toplink.workbench.addin.wizard.persistence;

import java.util.ListResourceBundle;

/**
 * Japanese resources for the persistence wizards, found by the ResourceBundle lookup through the
 * "_ja" suffix on the base bundle name. The keys must match the base bundle exactly; a key missing
 * here falls back to the parent bundle's text.
 */
public final class PersistenceWizardResourceBundle_ja extends ListResourceBundle {
	@Override
	protected Object[][] getContents() {
		// Each row is a key and its text. The English comment after a row gives the base wording
		// the Japanese text has to keep in step with.
		Object contents[][] = new Object[][] {

		
		{ "PERSISTENCE_CONFIGURATION_LOCATION_PANE_LOCATION_LABEL", "\u5834\u6240(&L):" },//Location:

		{ "PERSISTENCE_CONFIGURATION_WIZARD_DESCRIPTION", "\u65B0\u898F\u306E\u6C38\u7D9A\u6027\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002\u6C38\u7D9A\u6027\u30E6\u30CB\u30C3\u30C8\u304C\u3001\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u30FB\u30DE\u30CD\u30FC\u30B8\u30E3\u306E\u53D6\u5F97\u6642\u306B\u5FC5\u8981\u306A\u69D8\u3005\u306A\u8A73\u7D30\u3092\u69CB\u6210\u3057\u307E\u3059\u3002" }, //Creates a new persistence descriptor. Configures a persistence unit including the details required for an Entity Manager factory.
		{ "PERSISTENCE_CONFIGURATION_WIZARD_DESCRIPTION_TITLE", "\u65B0\u898F\u306E\u6C38\u7D9A\u6027\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF\u306E\u4F5C\u6210" }, //Create New Persistence Descriptor
		{ "PERSISTENCE_CONFIGURATION_WIZARD_GALLERY_DESCRIPTION", "\u300C\u65B0\u898F\u306E\u6C38\u7D9A\u6027\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF\u300D\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u958B\u304D\u307E\u3059\u3002\u5404\u69CB\u6210\u30D5\u30A1\u30A4\u30EB\u306B\u306F\u3001\u8907\u6570\u306E\u69CB\u6210\u30E6\u30CB\u30C3\u30C8\u3092\u542B\u3081\u308B\u3053\u3068\u304C\u3067\u304D\u307E\u3059\u3002{0}{0}\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002\u5404META-INF\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306B\u3001\u5358\u4E00\u306E\u6C38\u7D9A\u6027\u69CB\u6210\u30D5\u30A1\u30A4\u30EB\u3092\u542B\u3081\u308B\u3053\u3068\u304C\u3067\u304D\u307E\u3059\u3002" },//Opens the New Persistence Descriptor wizard. Configuration files can include multiple configuration units.\n\nOpening this option requires that you have selected a project in the Application Navigator. Each META-INF directory can only contain a single persistence configuration file.
		{ "PERSISTENCE_CONFIGURATION_WIZARD_GALLERY_DISPLAY_STRING", "JPA\u6C38\u7D9A\u6027\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF(persistence.xml)" }, //JPA Persistence Descriptor (persistence.xml)
		{ "PERSISTENCE_CONFIGURATION_WIZARD_TITLE", "\u65B0\u898F\u306EJPA\u6C38\u7D9A\u6027\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF" }, //New JPA Persistence Descriptor

		{ "PERSISTENCE_UNIT_PANE_PERSISTENCE_CONFIGURATION_LABEL", "JPA\u6C38\u7D9A\u6027\u30C7\u30A3\u30B9\u30AF\u30EA\u30D7\u30BF(&P):" }, //JPA &Persistence Descriptor:
		{ "PERSISTENCE_UNIT_PANE_PERSISTENCE_CONFIGURATION_NEW_BUTTON", "\u65B0\u898F(&E)..." }, //Ne&w..

		{ "PERSISTENCE_UNIT_WIZARD_DESCRIPTION", "\u6C38\u7D9A\u6027\u69CB\u6210\u306E\u30C7\u30D5\u30A9\u30EB\u30C8\u306E\u6C38\u7D9A\u6027\u30E6\u30CB\u30C3\u30C8\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002\u6C38\u7D9A\u6027\u30E6\u30CB\u30C3\u30C8\u304C\u3001\u30A8\u30F3\u30C6\u30A3\u30C6\u30A3\u30FB\u30DE\u30CD\u30FC\u30B8\u30E3\u306E\u53D6\u5F97\u6642\u306B\u5FC5\u8981\u306A\u69D8\u3005\u306A\u8A73\u7D30\u3092\u69CB\u6210\u3057\u307E\u3059\u3002" }, //Creates the default persistence unit of the persistence configuration.Persistence units configure the various details required for an Entity Manager factory.
		{ "PERSISTENCE_UNIT_WIZARD_DESCRIPTION_TITLE", "\u65B0\u898F\u306E\u6C38\u7D9A\u6027\u30E6\u30CB\u30C3\u30C8\u306E\u4F5C\u6210" }, //Create New Persistence Unit
		{ "PERSISTENCE_UNIT_WIZARD_GALLERY_DESCRIPTION", "\u300C\u65B0\u898F\u306E\u6C38\u7D9A\u6027\u30E6\u30CB\u30C3\u30C8\u300D\u30C0\u30A4\u30A2\u30ED\u30B0\u3092\u958B\u304D\u3001\u65B0\u3057\u3044\u6C38\u7D9A\u6027\u30E6\u30CB\u30C3\u30C8\u3092\u4F5C\u6210\u3057\u307E\u3059\u3002\u5404\u69CB\u6210\u30D5\u30A1\u30A4\u30EB\u306B\u306F\u3001\u8907\u6570\u306E\u69CB\u6210\u30E6\u30CB\u30C3\u30C8\u3092\u542B\u3081\u308B\u3053\u3068\u304C\u3067\u304D\u307E\u3059\u3002{0}{0}\u3053\u306E\u30AA\u30D7\u30B7\u30E7\u30F3\u3092\u6709\u52B9\u306B\u3059\u308B\u306B\u306F\u3001\u30A2\u30D7\u30EA\u30B1\u30FC\u30B7\u30E7\u30F3\u30FB\u30CA\u30D3\u30B2\u30FC\u30BF\u3067\u30D7\u30ED\u30B8\u30A7\u30AF\u30C8\u3092\u9078\u629E\u3059\u308B\u5FC5\u8981\u304C\u3042\u308A\u307E\u3059\u3002\u5404META-INF\u30C7\u30A3\u30EC\u30AF\u30C8\u30EA\u306B\u3001\u5358\u4E00\u306E\u6C38\u7D9A\u6027\u69CB\u6210\u30D5\u30A1\u30A4\u30EB\u3092\u542B\u3081\u308B\u3053\u3068\u304C\u3067\u304D\u307E\u3059\u3002" },//Opens the New Persistence Unit wizard to create a new persistence unit. Configuration files can include multiple configuration units.\n\nOpening this option requires that you have selected a project in the Application Navigator. Each META-INF directory can only contain a single persistence configuration file.
		{ "PERSISTENCE_UNIT_WIZARD_GALLERY_DISPLAY_STRING", "JPA\u6C38\u7D9A\u6027\u30E6\u30CB\u30C3\u30C8" }, //JPA Persistence Unit
		{ "PERSISTENCE_UNIT_WIZARD_TITLE", "\u65B0\u898F\u306E\u6C38\u7D9A\u6027\u30E6\u30CB\u30C3\u30C8" }, //New Persistence Unit
	};
	// ListResourceBundle calls this once and caches the table, so building a new array here on
	// each call costs nothing after the first load.
	return contents;
	}
}
