package oracle.toplink.workbench.uitools.tree;

import javax.swing.tree.TreeModel;

import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;

/**
 * This model is used by <code>CustomTree</code>. It uses a
 * <code>TreeNodeValueModel</code> {@link #getRoot() root node} as a starting
 * point to navigate the tree.
 *
 * @see CustomTree
 * @see TreeModel
 */
public interface CustomTreeModel
	extends TreeModel {

	/**
	 * Returns to the {@link TreeNodeValueModel} representing the <code>TreeModel</code>'s
	 * root node.
	 */
	TreeNodeValueModel<?> getRoot();

	/**
	 * Tells the {@link CustomTree} to reload itself.
	 *
	 * @see #reload(TreeNodeValueModel)
	 */
	public void reload();

	/**
	 * Tells the {@link CustomTree} to reload itself starting from the given
	 * node.
	 *
	 * @param node The node to reload
	 */
	public void reload(TreeNodeValueModel<?> node);
}
