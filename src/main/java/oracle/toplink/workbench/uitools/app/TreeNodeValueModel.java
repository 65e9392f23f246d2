package oracle.toplink.workbench.uitools.app;

/**
 * A node of a tree: it holds a value, knows its parent and holds its
 * children in a list value model, so a tree model can follow the changes of
 * the nodes.
 *
 * @param <T> The type of the value held by the node
 */
public interface TreeNodeValueModel<T>
	extends PropertyValueModel<T>
{
	/**
	 * Returns the parent of this node, <code>null</code> for the root.
	 */
	TreeNodeValueModel<?> getParent();

	/**
	 * Returns the model holding the children of this node.
	 */
	ListValueModel<? extends TreeNodeValueModel<?>> getChildrenModel();

	/**
	 * Returns the child at the given index.
	 */
	TreeNodeValueModel<?> getChild(int index);

	/**
	 * Returns the number of children.
	 */
	int childrenSize();

	/**
	 * Returns whether this node has no children.
	 */
	boolean isLeaf();

	/**
	 * Returns the nodes from the root down to this node.
	 */
	TreeNodeValueModel<?>[] path();
}
