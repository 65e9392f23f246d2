/*
 * Supplies Japanese-locale resources as a ListResourceBundle whose table holds one key-text pair.
 */
package oracle.toplink.workbench.framework.uitools;

import java.util.ListResourceBundle;

public class UIToolsResourceBundle_ja extends ListResourceBundle
{
	public Object[][] getContents() {
		return contents;
	}
	
	/**
	 * Each row pairs a resource key with its text for bundle lookups.
	 */
	static private Object[][] contents =
	{
		{ "WPTG", "STUB-TRANSLATION/Japanese: UIToolsResourceBundle_ja" }
	};
}
