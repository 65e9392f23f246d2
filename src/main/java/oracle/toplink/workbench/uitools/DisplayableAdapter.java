package oracle.toplink.workbench.uitools;

import javax.swing.Icon;

/**
 * Used to associate an icon with and provide the display string for an
 * object in a UI.
 * <code>DisplayableAdapter</code>s can be used by the following
 * display-related components:
 * <ul>
 * <li>component renderers (tree cells, list cells, table cells, etc.)
 * <li>combo box editors
 * </ul>
 */
public interface DisplayableAdapter<T> {

	/**
	 * Return a special adapter that can *almost* be used to
	 * display any object, where the object returned by the
	 * adapter API will be the "display string" and the
	 * object's <code>toString()</code> method will be used to
	 * populate the display in the UI. The instance also has
	 * no icon.
	 */
	public static DisplayableAdapter<? extends Object> DEFAULT_INSTANCE =
		new DisplayableAdapter<Object>() {
			public String displayString(Object object) {
				// String.valueOf turns a null object into the text "null" rather than throwing, so
				// this adapter never fails on null input.
				return String.valueOf(object);
			}
			public Icon icon(Object object) {
				// No icon is supplied for any object, so renderers using this adapter show text
				// only.
				return null;
			}
			@Override
			public String toString() {
				return "null DisplayableAdapter";  //$NON-NLS-1$
			}
		};


	/**
	 * Return a string that provides a nice representation of the
	 * specified object.
	 */
	public String displayString(T object);

	/**
	 * Return an icon that provides a nice representation of the
	 * specified object.
	 */
	public Icon icon(T object);

}
