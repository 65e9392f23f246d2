package oracle.toplink.workbench.uitools.cell;

import javax.swing.Icon;

/**
 * A <code>CellRendererAdapter</code> with the common answers: the value's
 * string (empty for <code>null</code>), no icon, no tool tip, and the text
 * as accessible name.
 *
 * @param <T> The type of the values rendered
 */
public abstract class AbstractCellRendererAdapter<T>
	implements CellRendererAdapter<T>
{
	protected AbstractCellRendererAdapter() {
		super();
	}

	public String buildText(T value) {
		return (value == null) ? "" : value.toString();
	}

	public Icon buildIcon(T value) {
		return null;
	}

	public String buildToolTipText(T value) {
		return null;
	}

	/**
	 * Defaults to the shown text, so overriding buildText also changes the accessible name.
	 */
	public String buildAccessibleName(T value) {
		return this.buildText(value);
	}
}
