package oracle.toplink.workbench.uitools.tree;

import javax.swing.JComponent;
import javax.swing.JTree;

/**
 * This extension of <code>CustomTreeCell</code> provides access to getting
 * the editor component.
 *
 * @see CustomTreeCell
 */
public interface CustomTreeCellEditor
	extends CustomTreeCell {

	/**
	 * Notifies this cell editor that it's no longer being used.
	 */
	void dispose();

	/**
	 * Returns a shared Swing component that will be used to edit the values
	 * held by the cell.
	 */
	JComponent getComponent();

	/**
	 * Shows the mnemonic of the shared editor component.
	 */
	void showMnemonics();

	/**
	 * Notifies the receiver that it must setup itself in order to have its
	 * component to be shown.
	 *
	 * @see #getComponent()
	 */
	void startEditing(JTree tree, Object value, int row);
}
