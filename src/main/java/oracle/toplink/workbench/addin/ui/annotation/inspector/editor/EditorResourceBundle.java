package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.util.ListResourceBundle;

/**
 * English base bundle of the property editors; the parent of
 * <code>EditorResourceBundle_ja</code>, with the same keys.
 */
public class EditorResourceBundle extends ListResourceBundle
{
	/**
	 * Must hold key/value pairs of two elements each.
	 */
	private static Object[][] contents = {
		{ "WPTG", "EditorResourceBundle" }
	};

	/**
	 * ResourceBundle.getBundle creates this class by name, which needs a public no-argument
	 * constructor.
	 */
	public EditorResourceBundle()
	{
		super();
	}

	@Override
	public Object[][] getContents()
	{
		return contents;
	}
}
