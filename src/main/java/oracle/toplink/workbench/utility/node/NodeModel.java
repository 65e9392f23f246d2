package oracle.toplink.workbench.utility.node;

/**
 * A node that is a model object of the application (a project, a
 * descriptor, a state object of a wizard...), as opposed to a node of the
 * user interface.
 */
public interface NodeModel extends Node {

	/**
	 * Returns the parent of this node, <code>null</code> for a root.
	 */
	Node getParent();
}
