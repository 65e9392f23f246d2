package oracle.toplink.workbench.framework.app;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * The selection of the navigator tree, seen as application nodes. It also
 * keeps a stack of expansion states, so a change that rebuilds part of the
 * tree (e.g. a rename) can restore what was expanded.
 */
public interface NavigatorSelectionModel {

	/**
	 * Listeners receive the Swing tree selection events.
	 */
	void addTreeSelectionListener(TreeSelectionListener listener);

	void removeTreeSelectionListener(TreeSelectionListener listener);

	/**
	 * Expand the specified node in the navigator.
	 */
	void expandNode(ApplicationNode<? extends NodeModel> node);

	/**
	 * The selection seen as application nodes; getSelectionPaths() gives the same selection as
	 * tree paths.
	 */
	ApplicationNode<? extends NodeModel>[] getSelectedNodes();

	/**
	 * Return the project nodes of the selected nodes, one for each.
	 */
	ApplicationNode<? extends NodeModel>[] getSelectedProjectNodes();

	TreePath[] getSelectionPaths();

	void setSelectionPaths(TreePath[] paths);

	/**
	 * Select only the specified node.
	 */
	void setSelectedNode(ApplicationNode<? extends NodeModel> node);

	/**
	 * Save the current expansion state of the navigator on a stack.
	 */
	void pushExpansionState();

	/**
	 * Restore the expansion state last saved and remove it from the stack.
	 */
	void popAndRestoreExpansionState();

	/**
	 * Restore the expansion state last saved, the specified old node having
	 * been replaced by the morphed node, and remove it from the stack.
	 */
	void popAndRestoreExpansionState(ApplicationNode<? extends NodeModel> oldNode, ApplicationNode<? extends NodeModel> morphedNode);

}
