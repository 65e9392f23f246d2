package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.ListResourceBundle;

/**
 * Foundation problems messages for Automaticall Map On-the-fly. Must be
 * in the default locale.
 */
public final class RelationalAutomapProblemsBundle extends ListResourceBundle {

	/**
	 * Key "5002" must match the _ja bundle. This base bundle serves all other locales.
	 */
	protected Object[][] getContents() {
		
		return new Object[][] {
			{ "5002",
			  "The primary table must be specified for {0}."
			}
		};
	}
}
