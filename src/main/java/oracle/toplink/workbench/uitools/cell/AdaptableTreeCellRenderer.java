package oracle.toplink.workbench.uitools.cell;

import javax.swing.Icon;

/**
 * A tree cell renderer that asks a <code>CellRendererAdapter</code> how to
 * show each node.
 *
 * @param <T> The type of the nodes rendered
 */
public class AdaptableTreeCellRenderer<T>
	extends SimpleTreeCellRenderer<T>
{
	@SuppressWarnings("rawtypes")
	private final CellRendererAdapter adapter;

	/**
	 * The adapter's value type is not checked against T. A null icon from the adapter keeps the
	 * look and feel's icon.
	 */
	public AdaptableTreeCellRenderer(CellRendererAdapter<?> adapter) {
		super();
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
