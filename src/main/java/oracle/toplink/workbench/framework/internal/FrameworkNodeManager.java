package oracle.toplink.workbench.framework.internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.framework.Application;
import oracle.toplink.workbench.framework.NodeManager;
import oracle.toplink.workbench.framework.Plugin;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.uitools.app.AbstractTreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.PluggableValidator;
import oracle.toplink.workbench.utility.node.SynchronousValidator;

/**
 * Keeps the project nodes of the application under an invisible root node,
 * the parent of every project node. The model of a project node added here
 * (a document's model: a map, a sessions.xml, a persistence.xml, an orm.xml)
 * is validated at once and then after each of its changes, so its nodes show
 * its problems.
 */
public final class FrameworkNodeManager
	implements NodeManager
{
	private final Application application;
	private final RootNode rootNode;

	public FrameworkNodeManager(Application application) {
		super();
		this.application = application;
		this.rootNode = new RootNode();
	}

	/**
	 * Validation starts before the node joins the tree, so the tree shows the model's problems
	 * from the first time it shows the node.
	 */
	public void addProjectNode(ApplicationNode<? extends NodeModel> projectNode) {
		this.startValidating(projectNode.getValue());
		this.rootNode.projectNodes.addItem(projectNode);
	}

	/**
	 * Give the specified model a validator that validates its branch after
	 * each change, unless it has one already, and validate it.
	 */
	private void startValidating(NodeModel model) {
		// A validator the model already has is kept; only a model still on NULL_VALIDATOR gets a
		// new one, so adding the same model twice does not replace it.
		if (model.getValidator() == Node.NULL_VALIDATOR) {
			model.setValidator(new PluggableValidator(new SynchronousValidator(model)));
		}
		// Runs on every add, even when the model already had a validator.
		model.validateBranch();
	}

	/**
	 * The model keeps its validator after the node is removed.
	 */
	public void removeProjectNode(ApplicationNode<? extends NodeModel> projectNode) {
		this.rootNode.projectNodes.removeItem(projectNode);
	}

	public TreeNodeValueModel<? extends NodeModel> getRootNode() {
		return this.rootNode;
	}

	/**
	 * Return the project nodes of the specified plugin; all of them if the
	 * plugin is null.
	 */
	@SuppressWarnings("unchecked")
	public ApplicationNode<? extends NodeModel>[] projectNodesFor(Plugin plugin) {
		List<ApplicationNode<? extends NodeModel>> nodes = new ArrayList<ApplicationNode<? extends NodeModel>>();
		// The result follows the order of the root's list.
		for (Iterator<ApplicationNode<? extends NodeModel>> iter = this.rootNode.projectNodes.getValue(); iter.hasNext(); ) {
			ApplicationNode<? extends NodeModel> node = iter.next();
			// Plugins are compared by identity.
			if ((plugin == null) || (node.plugin() == plugin)) {
				nodes.add(node);
			}
		}
		// A new array on each call; empty when no node matches.
		return nodes.toArray(new ApplicationNode[nodes.size()]);
	}

	@Override
	public String toString() {
		return "FrameworkNodeManager(" + this.application + ")";
	}

	/**
	 * The root of the project nodes; it is not shown. Its value is a model
	 * without a parent, whose display string the project nodes may follow.
	 */
	private static class RootNode extends AbstractTreeNodeValueModel<NodeModel> {
		final SimpleListValueModel<ApplicationNode<? extends NodeModel>> projectNodes;
		private final NodeModel value;

		RootNode() {
			super();
			this.projectNodes = new SimpleListValueModel<ApplicationNode<? extends NodeModel>>();
			// The model is built once and never replaced, so the root's value never changes.
			this.value = new AbstractNodeModel() {
				@Override
				protected void checkParent(Node parentNode) {
					// the root model has no parent
				}
				@Override
				public String displayString() {
					return "root";
				}
			};
		}

		public NodeModel getValue() {
			return this.value;
		}

		public TreeNodeValueModel<?> getParent() {
			// Null marks this node as the top of the tree.
			return null;
		}

		public ListValueModel<? extends TreeNodeValueModel<?>> getChildrenModel() {
			return this.projectNodes;
		}

		/**
		 * The value never changes, so there is nothing to listen to.
		 */
		@Override
		protected void engageValue() {
			// no value
		}

		@Override
		protected void disengageValue() {
			// no value
		}

		@Override
		public String toString() {
			return "root";
		}
	}

}
