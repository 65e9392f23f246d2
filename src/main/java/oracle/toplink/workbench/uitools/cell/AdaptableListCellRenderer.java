package oracle.toplink.workbench.uitools.cell;

import javax.swing.Icon;

/**
 * A list cell renderer that asks a <code>CellRendererAdapter</code> how to
 * show each value.
 *
 * @param <T> The type of the values rendered
 */
public class AdaptableListCellRenderer<T>
	extends SimpleListCellRenderer<T>
{
	private final CellRendererAdapter<T> adapter;

	public AdaptableListCellRenderer(CellRendererAdapter<T> adapter) {
		this(adapter, true);
	}

	/**
	 * Passing false turns off HTML in the text. The one-argument constructor keeps HTML on.
	 */
	public AdaptableListCellRenderer(CellRendererAdapter<T> adapter, boolean html) {
		super(html);
		this.adapter = adapter;
	}

	@Override
	protected String buildText(T value) {
		return this.adapter.buildText(value);
	}

	@Override
	protected Icon buildIcon(T value) {
		return this.adapter.buildIcon(value);
	}

	@Override
	protected String buildToolTipText(T value) {
		return this.adapter.buildToolTipText(value);
	}

	@Override
	protected String buildAccessibleName(T value) {
		return this.adapter.buildAccessibleName(value);
	}
}
