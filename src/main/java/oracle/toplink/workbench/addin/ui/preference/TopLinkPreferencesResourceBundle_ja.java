/*
 * Japanese-locale variant, found through ResourceBundle lookup for ja locales, that maps the same
 * checkbox key to a Japanese label written as Unicode escapes.
 */
package oracle.toplink.workbench.addin.ui.preference;

import java.util.ListResourceBundle;

public class TopLinkPreferencesResourceBundle_ja extends ListResourceBundle {
	@Override
	public Object[][] getContents() {
		Object[][] contents = new Object[][] {
			{
				TopLinkPreferencesMessages.TopLinkPreferencesPage_ShowProblemsViewCheckBox, 
				"TopLink\u306e\u554f\u984c\u306e\u30d3\u30e5\u30fc\u3092\u81ea\u52d5\u8868\u793a(&S)"
			}
		};
		return contents;
	}
}
