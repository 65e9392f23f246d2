package oracle.toplink.workbench.framework.internal;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeModel;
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
		// NavigatorTree reads workbenchContext and selectionModel while it is built, so both must
		// be set before this line.
		this.tree = new NavigatorTree();
		this.doubleClickListeners = new ArrayList<DoubleClickMouseListener>();
		this.tree.addMouseListener(this.buildDoubleClickForwarder());
		this.tree.addMouseListener(this.buildPopupMenuListener());
		this.component = new JScrollPane(this.tree);
		// Registered with the shared model so expandNode, setSelectedNode and the saved states
		// reach this tree; close takes it out again.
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
				// Each listener receives the second click of a double click.
				if (event.getClickCount() == 2) {
					// A copy, so a listener may add or remove listeners while being told without
					// breaking the loop.
					for (DoubleClickMouseListener listener : new ArrayList<DoubleClickMouseListener>(NavigatorView.this.doubleClickListeners)) {
						listener.mouseDoubleClicked(event);
					}
				}
			}
		};
	}

	/**
	 * Show the menu of the node under the pointer when the user asks for a
	 * context menu (the node is selected first, unless it already is).
	 */
	private MouseListener buildPopupMenuListener() {
		return new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				// The popup trigger comes on the press on some platforms and on the release on
				// others, so both are checked.
				this.showPopupMenu(event);
			}
			@Override
			public void mouseReleased(MouseEvent event) {
				this.showPopupMenu(event);
			}
			private void showPopupMenu(MouseEvent event) {
				if (event.isPopupTrigger()) {
					NavigatorView.this.showPopupMenu(event.getX(), event.getY());
				}
			}
		};
	}

	void showPopupMenu(int x, int y) {
		TreePath path = this.tree.getPathForLocation(x, y);
		// Outside any row there is nothing to show a menu for.
		if (path == null) {
			return;
		}
		// A click on an unselected node makes it the only selection; a click on a selected node
		// keeps the selection it belongs to.
		if ( ! this.tree.isPathSelected(path)) {
			this.tree.setSelectionPath(path);
		}
		ApplicationNode<? extends NodeModel>[] nodes = this.selectionModel.getSelectedNodes();
		// A menu is shown only for exactly one node; several selected nodes, or none that is an
		// application node, show nothing.
		if (nodes.length != 1) {
			return;
		}
		JPopupMenu menu = new JPopupMenu();
		for (Iterator<Component> iter = nodes[0].buildMenuDescription(this.workbenchContext).components(); iter.hasNext(); ) {
			menu.add(iter.next());
		}
		// A node with an empty menu description shows no popup at all.
		if (menu.getComponentCount() > 0) {
			menu.show(this.tree, x, y);
		}
	}

	/**
	 * The view is no longer the selected one; stop any edition in the tree.
	 */
	public void deactivated() {
		// Ends the edit in progress so it does not stay open in a view the user has left.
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
		// The shared model outlives this view; a model of its own detaches the tree from it.
		this.tree.setSelectionModel(new DefaultTreeSelectionModel());
		// The tree lets go of its adapter over the node manager's root.
		this.tree.setModel(null);
	}


	/**
	 * The tree of the navigator: its root (the node manager's root) is hidden
	 * and its nodes are shown with their decorated text and icon.
	 */
	private class NavigatorTree extends JTree {
		private static final long serialVersionUID = 1L;

		NavigatorTree() {
			// Every view shows the same root, the node manager's; it is hidden, and root handles
			// let its project nodes be expanded.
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
			// The default call sets the colors and selection look; only text, icon and accessible
			// name are replaced.
			super.getTreeCellRendererComponent(jTree, value, selected, expanded, leaf, row, focused);
			// Other values keep the default rendering.
			if (value instanceof ApplicationNode<?>) {
				ApplicationNode<? extends NodeModel> node = (ApplicationNode<? extends NodeModel>) value;
				this.setText(NavigatorView.this.displayStringDecorator.buildText(node));
				this.setIcon(node.icon());
				// Screen readers get the node's accessible name, which may differ from the
				// decorated text.
				this.getAccessibleContext().setAccessibleName(node.accessibleName());
			}
			return this;
		}
	}


	/**
	 * The selection of the navigator trees of a workspace, seen as
	 * application nodes. It saves and restores the expansion state of the
	 * trees (and the selection) on a stack.
	 */
	public static final class SelectionModel
		extends DefaultTreeSelectionModel
		implements NavigatorSelectionModel
	{
		private static final long serialVersionUID = 1L;

		/**
		 * The trees of the open navigator views; the selection is shared, expansion is per tree.
		 */
		private final List<JTree> trees;
		private final Stack<List<TreePath>> expansionStates;
		/**
		 * Pushed and popped together with expansionStates, so both stacks always have the same
		 * depth.
		 */
		private final Stack<TreePath[]> selectionStates;

		public SelectionModel() {
			super();
			this.trees = new ArrayList<JTree>();
			this.expansionStates = new Stack<List<TreePath>>();
			this.selectionStates = new Stack<TreePath[]>();
			// Any set of nodes may be selected, not only a contiguous range.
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
			// Only the trees registered now are expanded.
			for (JTree tree : this.trees) {
				tree.expandPath(path);
			}
		}

		@SuppressWarnings("unchecked")
		public ApplicationNode<? extends NodeModel>[] getSelectedNodes() {
			List<ApplicationNode<? extends NodeModel>> nodes = new ArrayList<ApplicationNode<? extends NodeModel>>();
			// Null when nothing is selected.
			TreePath[] paths = this.getSelectionPaths();
			if (paths != null) {
				for (TreePath path : paths) {
					Object node = path.getLastPathComponent();
					// Paths ending on any other object are skipped, so the result may be shorter
					// than the selection.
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
			// One entry per selected node, in the same order; two selected nodes of one project
			// give its root twice.
			ApplicationNode<? extends NodeModel>[] projectNodes = new ApplicationNode[nodes.length];
			for (int i = 0; i < nodes.length; i++) {
				projectNodes[i] = nodes[i].getProjectRoot();
			}
			return projectNodes;
		}

		public void setSelectedNode(ApplicationNode<? extends NodeModel> node) {
			TreePath path = pathTo(node);
			// The selection is shared, so one call selects in every tree; scrolling is done per
			// tree.
			this.setSelectionPath(path);
			for (JTree tree : this.trees) {
				tree.scrollPathToVisible(path);
			}
		}

		/**
		 * Save the expanded paths of the trees and the selection.
		 */
		public void pushExpansionState() {
			// The expanded paths of all the trees go into one list, and restore expands each of
			// them in every tree.
			List<TreePath> expandedPaths = new ArrayList<TreePath>();
			for (JTree tree : this.trees) {
				Object root = tree.getModel().getRoot();
				if (root != null) {
					Enumeration<TreePath> paths = tree.getExpandedDescendants(new TreePath(root));
					// Null when the root itself is not expanded.
					if (paths != null) {
						expandedPaths.addAll(Collections.list(paths));
					}
				}
			}
			this.expansionStates.push(expandedPaths);
			TreePath[] selectionPaths = this.getSelectionPaths();
			// An empty array rather than null, so restore can walk it.
			this.selectionStates.push((selectionPaths == null) ? new TreePath[0] : selectionPaths);
		}

		/**
		 * Expand again the paths saved last; nothing is saved when the state was
		 * already restored (an action may restore it more than once).
		 */
		public void popAndRestoreExpansionState() {
			this.popAndRestoreExpansionState(null, null);
		}

		public void popAndRestoreExpansionState(ApplicationNode<? extends NodeModel> oldNode, ApplicationNode<? extends NodeModel> morphedNode) {
			// A pop with nothing saved does nothing.
			if ( ! this.expansionStates.isEmpty()) {
				this.restore(this.expansionStates.pop(), this.selectionStates.pop(), oldNode, morphedNode);
			}
		}

		/**
		 * Expand again the saved paths, the old node being replaced by the
		 * morphed node in them; select again the saved nodes still in the
		 * trees when the change lost the selection (a node that moved, e.g.
		 * sorted again after a rename, is removed and added again).
		 */
		private void restore(List<TreePath> expandedPaths, TreePath[] selectionPaths, Object oldNode, Object morphedNode) {
			for (TreePath path : expandedPaths) {
				TreePath restoredPath = replace(path, oldNode, morphedNode);
				for (JTree tree : this.trees) {
					tree.expandPath(restoredPath);
				}
			}
			// A selection that survived the change is kept as is; with no tree there is no model
			// to check the saved paths against.
			if ((this.getSelectionCount() > 0) || this.trees.isEmpty()) {
				return;
			}
			List<TreePath> restoredPaths = new ArrayList<TreePath>();
			for (TreePath path : selectionPaths) {
				TreePath restoredPath = replace(path, oldNode, morphedNode);
				// The first tree's model stands for all, since every tree shows the node manager's
				// root.
				if (isInTree(restoredPath, this.trees.get(0).getModel())) {
					restoredPaths.add(restoredPath);
				}
			}
			// If no saved path is still in the tree, this sets an empty selection.
			this.setSelectionPaths(restoredPaths.toArray(new TreePath[restoredPaths.size()]));
		}

		private static TreePath replace(TreePath path, Object oldNode, Object newNode) {
			Object[] nodes = path.getPath();
			for (int i = 0; i < nodes.length; i++) {
				// Nodes are matched by identity; with a null old node the path comes back
				// unchanged. E.g. [root, project, old, child] gives [root, project, morphed,
				// child].
				if ((oldNode != null) && (nodes[i] == oldNode)) {
					nodes[i] = newNode;
				}
			}
			return new TreePath(nodes);
		}

		private static boolean isInTree(TreePath path, TreeModel model) {
			Object[] nodes = path.getPath();
			// The path must start at the model's root, then each node must still be a child of the
			// one before; a removed node has index -1 and fails the check.
			if (nodes[0] != model.getRoot()) {
				return false;
			}
			for (int i = 1; i < nodes.length; i++) {
				if (model.getIndexOfChild(nodes[i - 1], nodes[i]) < 0) {
					return false;
				}
			}
			return true;
		}
	}

}
