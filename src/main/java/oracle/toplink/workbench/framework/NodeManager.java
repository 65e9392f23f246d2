package oracle.toplink.workbench.framework;

import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Owns the list of project nodes shown under the application's root node and lets callers find
 * them by plugin.
 */
public interface NodeManager {

	// ********** project nodes **********

	/**
	 * Return the project nodes corresponding to the specified plugin.
	 */
	ApplicationNode<? extends NodeModel>[] projectNodesFor(Plugin plugin);

	/**
	 * Return the application's root node.
	 */
	TreeNodeValueModel<? extends NodeModel> getRootNode();

	/**
	 * Add the specified project node to the node manager's project list.
	 */
	void addProjectNode(ApplicationNode<? extends NodeModel> projectNode);

	/**
	 * Remove the specified project node from the node manager's project list.
	 */
	void removeProjectNode(ApplicationNode<? extends NodeModel> projectNode);

}
