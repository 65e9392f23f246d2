/*
 * Default-locale ListResourceBundle that maps the single show-problems-view checkbox key to its
 * English label; each call returns a new array.
 */
package oracle.toplink.workbench.addin.ui.preference;

import java.util.ListResourceBundle;

public class TopLinkPreferencesResourceBundle extends ListResourceBundle {
	@Override
	public Object[][] getContents() {
		Object[][] contents = new Object[][] {
			{
				TopLinkPreferencesMessages.TopLinkPreferencesPage_ShowProblemsViewCheckBox, 
				"&Show TopLink Problems View Automatically"
			}
		};
		return contents;
	}
}
