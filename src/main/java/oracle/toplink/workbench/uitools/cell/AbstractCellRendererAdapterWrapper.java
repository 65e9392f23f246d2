package oracle.toplink.workbench.uitools.cell;

import javax.swing.Icon;

/**
 * Renders a value by transforming it ({@link #transform(Object)}) and
 * handing the result to another <code>CellRendererAdapter</code>, e.g. a
 * tree node rendered as the model object it holds.
 *
 * @param <S> The type of the values rendered
 * @param <T> The type of the values the wrapped adapter renders
 */
public abstract class AbstractCellRendererAdapterWrapper<S, T>
	implements CellRendererAdapter<S>
{
	/** The adapter rendering the transformed values. */
	protected final CellRendererAdapter<T> cellRendererAdapter;

	protected AbstractCellRendererAdapterWrapper(CellRendererAdapter<T> cellRendererAdapter) {
		super();
		// Not checked for null, and every build method delegates to it.
		this.cellRendererAdapter = cellRendererAdapter;
	}

	/**
	 * Transforms the rendered value into the value the wrapped adapter
	 * renders.
	 */
	protected abstract T transform(S value);

	/**
	 * Each build method calls transform on its own, so rendering one value with all four methods
	 * transforms it four times.
	 */
	public String buildText(S value) {
		return this.cellRendererAdapter.buildText(this.transform(value));
	}

	public Icon buildIcon(S value) {
		return this.cellRendererAdapter.buildIcon(this.transform(value));
	}

	public String buildToolTipText(S value) {
		return this.cellRendererAdapter.buildToolTipText(this.transform(value));
	}

	public String buildAccessibleName(S value) {
		return this.cellRendererAdapter.buildAccessibleName(this.transform(value));
	}
}
