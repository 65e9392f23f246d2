package oracle.toplink.workbench.uitools.tree;

import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * This interface is used to render a tree node with a selection state.
 * The tree node allows to get the selection state of it. The renderer will
 * use that information to render the node according to that state.
 *
 * @see CustomSelectableTreeCellRenderer
 */
public interface CustomSelectableTreeNode<T> extends CustomTreeNode<T> {

	/**
	 * Returns the selection state of the item represented by this node.
	 *
	 * @return A <code>TriStateBoolean</code> object holding the state of this
	 * tree node
	 */
	public TriStateBoolean getSelectionState();
}
