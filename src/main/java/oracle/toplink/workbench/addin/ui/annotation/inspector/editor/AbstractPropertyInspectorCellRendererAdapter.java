package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Font;

import oracle.toplink.workbench.uitools.cell.AbstractCellRendererAdapter;

/**
 * The default implementation of the {@link PropertyInspectorCellRendererAdapter}.
 *
 * @param <T> The property's type
 */
abstract class AbstractPropertyInspectorCellRendererAdapter<T> extends AbstractCellRendererAdapter<T>
                                                            implements PropertyInspectorCellRendererAdapter<T>
{
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Font buildFont(Font defaultFont) {
		// Keeps the table's font unchanged; subclasses override this to style particular values.
		return defaultFont;
	}
}
