package oracle.toplink.workbench.uitools.tree;

import java.util.EventObject;

import oracle.toplink.workbench.uitools.Displayable;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;

/**
 * This {@link TreeNodeValueModel} is used by <code>CustomTree</code> to render and
 * edit a tree node.
 *
 * @see TreeNodeValueModel
 *
 * @see CustomTree
 * @see CustomTreeModel
 * @see CustomTreeCellEditor
 * @see CustomTreeCellRenderer
 */
public interface CustomTreeNode<T>
	extends TreeNodeValueModel<T>, Displayable<CustomTreeNode<T>> {
	/**
	 * Returns the child node at the given index.
	 *
	 * @param index The index of the child node
	 * @return The child node at the given index
	 */
	CustomTreeNode<?> getChild(int index);

	/**
	 * Returns the editor used to edit the specified node.
	 *
	 * @return A cell editor that will be used to edit a particular kind of node
	 */
    CustomTreeCellEditor getEditor();

	/**
	 * Returns the project node of this node.
	 */
	CustomTreeNode<?> getProjectNode();

	/**
	 * Returns the renderer used to render the specified node.
	 *
	 * @return A cell renderer that will be used to draw a particular kind of
	 * node
	 */
	CustomTreeCellRenderer getRenderer();

	/**
	 * Determines whether this node can be edited for the specified event.
	 *
	 * @param event The event, such as a double-click, that will trigger the
	 * cell to be edited
	 */
    boolean isEditable(EventObject event);
}
