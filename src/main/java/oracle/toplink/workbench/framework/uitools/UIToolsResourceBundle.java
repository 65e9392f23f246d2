package oracle.toplink.workbench.framework.uitools;

import java.util.ListResourceBundle;

/**
 * English base bundle of the framework's UI tools; the parent of
 * <code>UIToolsResourceBundle_ja</code>, with the same keys.
 */
public class UIToolsResourceBundle extends ListResourceBundle
{
	/**
	 * Returns the same array on every call, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Must hold key/value pairs of two elements each.
	 */
	static private Object[][] contents =
	{
		{ "WPTG", "UIToolsResourceBundle" }
	};
}
