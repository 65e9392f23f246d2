package oracle.toplink.workbench.framework.uitools;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * Forwards every value that reaches the build methods to the wrapped adapter unchanged. The
 * superclass is given the resources and the value that stands for no selection.
 */
public class NoneSelectedCellRendererAdapterWrapper<T> extends NoneSelectedCellRendererAdapter<T> {

	private CellRendererAdapter<T> cellRendererAdapter;

	/**
	 * Creates a new <code>NoneSelectedCellRendererAdapterWrapper</code>.
	 * 
	 * @param resources The repository of resources
	 * @param cellRendererAdapter The wrapped adapter
	 */
	public NoneSelectedCellRendererAdapterWrapper(ResourceRepository resources, CellRendererAdapter<T> cellRendererAdapter) {
		// No explicit none value is given, so null is passed to the superclass.
		this(resources, cellRendererAdapter, null);
	}

	/**
	 * Creates a new <code>NoneSelectedCellRendererAdapterWrapper</code>.
	 * 
	 * @param resources The repository of resources
	 * @param cellRendererAdapter The wrapped adapter
	 * @param nullValue The value representing no selection
	 */
	public NoneSelectedCellRendererAdapterWrapper(ResourceRepository resources,
	                                              CellRendererAdapter<T> cellRendererAdapter,
	                                              Object nullValue) {
		super(resources, nullValue);
		this.cellRendererAdapter = cellRendererAdapter;
	}

	@Override
	protected String buildNonNullValueAccessibleName(T value) {
		// The wrapped adapter must not be null; every build method calls it without a check.
		return cellRendererAdapter.buildAccessibleName(value);
	}

	@Override
	protected Icon buildNonNullValueIcon(T value) {
		return cellRendererAdapter.buildIcon(value);
	}

	@Override
	protected String buildNonNullValueText(T value) {
		return cellRendererAdapter.buildText(value);
	}

	@Override
	protected String buildNonNullValueToolTipText(T value) {
		return cellRendererAdapter.buildToolTipText(value);
	}
}
