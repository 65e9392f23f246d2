/*
 * Supplies the English text for automap problem messages keyed by problem code, used when no
 * locale-specific bundle applies.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.util.ListResourceBundle;

/**
 * English ResourceBundle used for the automap problems.
 */
@SuppressWarnings("nls")
public final class AutomapProblemsBundle extends ListResourceBundle
{
	@Override
	protected Object[][] getContents() {
		Object[][] contents = {
			{ "5001", "At least one descriptor must be selected." }
	
		};
		return contents;
	}
}
