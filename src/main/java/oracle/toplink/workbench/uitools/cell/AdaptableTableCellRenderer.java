package oracle.toplink.workbench.uitools.cell;

import javax.swing.Icon;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer that asks a <code>CellRendererAdapter</code> how to
 * show each value.
 *
 * @param <T> The type of the values rendered
 */
public class AdaptableTableCellRenderer<T>
	extends SimpleTableCellRenderer<T>
{
	/** Tells how to show the values. */
	@SuppressWarnings("rawtypes")
	protected final CellRendererAdapter adapter;

	/**
	 * The adapter's value type is not checked against T. The raw field lets the calls compile, so
	 * a mismatched value fails only when the adapter uses it.
	 */
	public AdaptableTableCellRenderer(TableCellRenderer delegate, CellRendererAdapter<?> adapter) {
		super(delegate);
		this.adapter = adapter;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected String buildText(T value) {
		return this.adapter.buildText(value);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected Icon buildIcon(T value) {
		return this.adapter.buildIcon(value);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected String buildToolTipText(T value) {
		return this.adapter.buildToolTipText(value);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected String buildAccessibleName(T value) {
		return this.adapter.buildAccessibleName(value);
	}
}
