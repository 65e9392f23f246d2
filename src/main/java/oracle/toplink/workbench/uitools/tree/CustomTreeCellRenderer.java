package oracle.toplink.workbench.uitools.tree;

import javax.swing.tree.TreeCellRenderer;

/**
 * This extension of <code>TreeCellRenderer</code> defines a few extra
 * methods.
 *
 * @see CustomTreeCell
 * @see CustomTreeCellEditor
 *
 * @see TreeCellRenderer
 */
public interface CustomTreeCellRenderer
	extends TreeCellRenderer, CustomTreeCell {

	/**
	 * Returns the number of components that represents the selection within
	 * this renderer.
	 */
	int getSelectionCount();

	/**
	 * Notifies this cell renderer of the cell's <code>Object</code> value.
	 */
	void setValue(Object value);
}
