package oracle.toplink.workbench.framework.internal;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Stack;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.toplink.workbench.framework.HelpManager;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.DoubleClickMouseListener;
import oracle.toplink.workbench.uitools.app.swing.TreeModelAdapter;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * Shows the project nodes of the node manager in a tree. The selection model
 * is shared by all the navigator views of a workspace.
 */
public final class NavigatorView {

	private final WorkbenchContext workbenchContext;
	private final SelectionModel selectionModel;
	private final ViewSite viewSite;
	private final DisplayStringDecorator<ApplicationNode<? extends NodeModel>> displayStringDecorator;
	private final NavigatorTree tree;
	private final JScrollPane component;
	private final List<DoubleClickMouseListener> doubleClickListeners;

	public NavigatorView(WorkbenchContext workbenchContext, SelectionModel selectionModel, ViewSite viewSite, DisplayStringDecorator<ApplicationNode<? extends NodeModel>> displayStringDecorator) {
		super();
		this.workbenchContext = workbenchContext;
		this.selectionModel = selectionModel;
		this.viewSite = viewSite;
		this.displayStringDecorator = displayStringDecorator;
		this.tree = new NavigatorTree();
		this.doubleClickListeners = new ArrayList<DoubleClickMouseListener>();
		this.tree.addMouseListener(this.buildDoubleClickForwarder());
		this.component = new JScrollPane(this.tree);
		this.selectionModel.addTree(this.tree);
	}

	public JComponent component() {
		return this.component;
	}

	public JComponent focusableComponent() {
		return this.tree;
	}

	public String helpTopicID() {
		return HelpManager.DEFAULT_EXPLORER_TOPIC_ID;
	}

	public ViewSite getViewSite() {
		return this.viewSite;
	}

	/**
	 * Tell the specified listener when the user double-clicks in the tree.
	 */
	public void addDoubleClickListener(DoubleClickMouseListener listener) {
		this.doubleClickListeners.add(listener);
	}

	public void removeDoubleClickListener(DoubleClickMouseListener listener) {
		this.doubleClickListeners.remove(listener);
	}

	private MouseListener buildDoubleClickForwarder() {
		return new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent event) {
				if (event.getClickCount() == 2) {
					for (DoubleClickMouseListener listener : new ArrayList<DoubleClickMouseListener>(NavigatorView.this.doubleClickListeners)) {
						listener.mouseDoubleClicked(event);
					}
				}
			}
		};
	}

	/**
	 * The view is no longer the selected one; stop any edition in the tree.
	 */
	public void deactivated() {
		if (this.tree.isEditing()) {
			this.tree.stopEditing();
		}
	}

	/**
	 * The view is closed: release the tree from the shared selection model
	 * and the nodes.
	 */
	public void close() {
		this.selectionModel.removeTree(this.tree);
		this.tree.setSelectionModel(new DefaultTreeSelectionModel());
		this.tree.setModel(null);
	}


	/**
	 * The tree of the navigator: its root (the node manager's root) is hidden
	 * and its nodes are shown with their decorated text and icon.
	 */
	private class NavigatorTree extends JTree {
		private static final long serialVersionUID = 1L;

		NavigatorTree() {
			super(new TreeModelAdapter(NavigatorView.this.workbenchContext.getNodeManager().getRootNode()));
			this.setRootVisible(false);
			this.setShowsRootHandles(true);
			this.setSelectionModel(NavigatorView.this.selectionModel);
			this.setCellRenderer(new NodeRenderer());
		}
	}

	private class NodeRenderer extends DefaultTreeCellRenderer {
		private static final long serialVersionUID = 1L;

		@Override
		public Component getTreeCellRendererComponent(JTree jTree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean focused) {
			super.getTreeCellRendererComponent(jTree, value, selected, expanded, leaf, row, focused);
			if (value instanceof ApplicationNode<?>) {
				ApplicationNode<? extends NodeModel> node = (ApplicationNode<? extends NodeModel>) value;
				this.setText(NavigatorView.this.displayStringDecorator.buildText(node));
				this.setIcon(node.icon());
				this.getAccessibleContext().setAccessibleName(node.accessibleName());
			}
			return this;
		}
	}


	/**
	 * The selection of the navigator trees of a workspace, seen as
	 * application nodes. It saves and restores the expansion state of the
	 * trees on a stack.
	 */
	public static final class SelectionModel
		extends DefaultTreeSelectionModel
		implements NavigatorSelectionModel
	{
		private static final long serialVersionUID = 1L;

		private final List<JTree> trees;
		private final Stack<List<TreePath>> expansionStates;

		public SelectionModel() {
			super();
			this.trees = new ArrayList<JTree>();
			this.expansionStates = new Stack<List<TreePath>>();
			this.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		}

		void addTree(JTree tree) {
			this.trees.add(tree);
		}

		void removeTree(JTree tree) {
			this.trees.remove(tree);
		}

		private static TreePath pathTo(ApplicationNode<? extends NodeModel> node) {
			return new TreePath(node.path());
		}

		public void expandNode(ApplicationNode<? extends NodeModel> node) {
			TreePath path = pathTo(node);
			for (JTree tree : this.trees) {
				tree.expandPath(path);
			}
		}

		@SuppressWarnings("unchecked")
		public ApplicationNode<? extends NodeModel>[] getSelectedNodes() {
			List<ApplicationNode<? extends NodeModel>> nodes = new ArrayList<ApplicationNode<? extends NodeModel>>();
			TreePath[] paths = this.getSelectionPaths();
			if (paths != null) {
				for (TreePath path : paths) {
					Object node = path.getLastPathComponent();
					if (node instanceof ApplicationNode<?>) {
						nodes.add((ApplicationNode<? extends NodeModel>) node);
					}
				}
			}
			return nodes.toArray(new ApplicationNode[nodes.size()]);
		}

		@SuppressWarnings("unchecked")
		public ApplicationNode<? extends NodeModel>[] getSelectedProjectNodes() {
			ApplicationNode<? extends NodeModel>[] nodes = this.getSelectedNodes();
			ApplicationNode<? extends NodeModel>[] projectNodes = new ApplicationNode[nodes.length];
			for (int i = 0; i < nodes.length; i++) {
				projectNodes[i] = nodes[i].getProjectRoot();
			}
			return projectNodes;
		}

		public void setSelectedNode(ApplicationNode<? extends NodeModel> node) {
			TreePath path = pathTo(node);
			this.setSelectionPath(path);
			for (JTree tree : this.trees) {
				tree.scrollPathToVisible(path);
			}
		}

		/**
		 * Save the expanded paths of the trees.
		 */
		public void pushExpansionState() {
			List<TreePath> expandedPaths = new ArrayList<TreePath>();
			for (JTree tree : this.trees) {
				Object root = tree.getModel().getRoot();
				if (root != null) {
					Enumeration<TreePath> paths = tree.getExpandedDescendants(new TreePath(root));
					if (paths != null) {
						expandedPaths.addAll(Collections.list(paths));
					}
				}
			}
			this.expansionStates.push(expandedPaths);
		}

		public void popAndRestoreExpansionState() {
			this.restore(this.expansionStates.pop(), null, null);
		}

		public void popAndRestoreExpansionState(ApplicationNode<? extends NodeModel> oldNode, ApplicationNode<? extends NodeModel> morphedNode) {
			this.restore(this.expansionStates.pop(), oldNode, morphedNode);
		}

		/**
		 * Expand again the saved paths, the old node being replaced by the
		 * morphed node in them.
		 */
		private void restore(List<TreePath> expandedPaths, Object oldNode, Object morphedNode) {
			for (TreePath path : expandedPaths) {
				Object[] nodes = path.getPath();
				for (int i = 0; i < nodes.length; i++) {
					if ((oldNode != null) && (nodes[i] == oldNode)) {
						nodes[i] = morphedNode;
					}
				}
				TreePath restoredPath = new TreePath(nodes);
				for (JTree tree : this.trees) {
					tree.expandPath(restoredPath);
				}
			}
		}
	}

}
