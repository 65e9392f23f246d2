/*
 * Supplies the Japanese text for the same problem code as the English bundle; ResourceBundle picks
 * it for Japanese locales.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.ListResourceBundle;

/**
 * Japanese ResourceBundle used for the automap problems.
 */
@SuppressWarnings("nls")
public final class AutomapProblemsBundle_ja extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() {
		Object[][] contents = {
			{ "5001", "少なくとも1つのデスクリプタを選択する必要があります。" }
	
		};
		return contents;
	}
}
