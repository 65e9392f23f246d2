package oracle.toplink.workbench.uitools.cell;

import javax.swing.Icon;

/**
 * Tells a cell renderer how to show a value: its text, icon, tool tip and
 * accessible name.
 *
 * @param <T> The type of the values rendered
 */
public interface CellRendererAdapter<T> {

	/**
	 * Returns the text shown for the given value.
	 */
	String buildText(T value);

	/**
	 * Returns the icon shown for the given value, <code>null</code> for none.
	 */
	Icon buildIcon(T value);

	/**
	 * Returns the tool tip of the given value, <code>null</code> for none.
	 */
	String buildToolTipText(T value);

	/**
	 * Returns the accessible name of the given value.
	 */
	String buildAccessibleName(T value);
}
