package oracle.toplink.workbench.uitools.swing;

import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.accessibility.AccessibleContext;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.javatools.ui.ExpansionTreeTip;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * <p>
 * An enhanced {@link javax.swing.JTree JTree} that automatically expands its
 * parent nodes up to a given depth, selects the parent nodes of removed
 * selected nodes, and determines per path whether in-place editing is allowed.
 */

public class Tree extends JTree {
	/**
	 * Determines whether all the tree's parent nodes will be automatically
	 * expanded, the default is <code>true</code>.
	 * 
	 * @see #getDeepestPathToExpand()
	 * @see #areNodesAutomaticallyExpanded()
	 * @see #setExpandNodesAutomatically(boolean)
	 */
	private boolean automaticallyExpandNodes;

	/**
	 * Determines whether the parent nodes of removed selected nodes will be
	 * automatically selected, the default is <code>true</code>.
	 */
	private boolean automaticallySelectParentNodes;

	/**
	 * The {@link CellRendererAdapter} that handles the decoration of the
	 * tree's nodes.
	 */
	private CellRendererAdapter<?> cellRendererAdapter;

	/**
	 * The deepest tree path to automatically expand
	 * (<code>{@link TreePath#getPathCount()}</code>. The value should be
	 * greater than <code>0</code>.
	 * <p>
	 * The default value is <code>2</code>
	 */
	private int deepestPathToExpand;

	/**
	 * Whether the tree can be edited in general (or else all nodes of the tree
	 * are taken into account when determining if the tree is editable, which is
	 * automatically delegated to {@link JTree#setEditable(boolean)}.
	 */
	private boolean editable;

	/**
	 * The handler used to determine which node is editable, using the tree's
	 * editable state if the <code><i>NULL_HANDLER</i></code> is defined.
	 * 
	 * @see #setEditableHandler(TreeEditableHandler)
	 */
	private TreeEditableHandler editableHandler;

	/**
	 * A listener that's added to the tree's model and is used to
	 * {@link #automaticallyExpandNodes automatically expand all the tree's nodes}.
	 */
	private TreeModelListener modelListener;

	/**
	 * The PopupMenuHandler responsible for managing the context-sensitive popup
	 * menu.
	 */
	private PopupMenuHandler popupMenuHandler;

	/**
	 * The real default cell renderer installed by the look and feel.
	 * 
	 * @see #setRendererAdapter(CellRendererAdapter)
	 */
	private javax.swing.tree.TreeCellRenderer realCellRenderer;

	/**
	 * This UI component's globally-unique identifier.
	 */
	public static final String ID = "tree";

	/**
	 * Creates a non-connected <code>Tree</code> instance.
	 */
	public Tree() {
		this(null);
	}

	/**
	 * Creates a <code>Tree</code> instance that is automatically connected to
	 * the given {@link TreeModel tree model}.
	 * 
	 * @param treeModel The {@link TreeModel tree model} this <code>Tree</code>
	 *            will automatically connect to
	 */
	public Tree(final TreeModel treeModel) {
		// Because we need to add the model listener, we cannot directly specify
		// the model at this point in time since the listener is created in the
		// initialize() method, which is invoked after the model is set using
		// this constructor. So set it later on after the super constructor has
		// executed
		super((TreeModel) null);
		// The listener must exist before setModel runs, because setModel moves it onto the new
		// model; passing the model to the super constructor would reach the overridden setModel
		// while modelListener is still null.
		initialize(treeModel);
	}

	/**
	 * Determines whether the tree's parent nodes (up to
	 * {@link #getDeepestPathToExpand()}) will be expanded automatically when
	 * the model is set or nodes are inserted.
	 * 
	 * @return <code>true</code> if the tree's parent nodes will be
	 *         automatically expanded; <code>false</code> otherwise
	 */
	public boolean areNodesAutomaticallyExpanded() {
		return automaticallyExpandNodes;
	}

	/**
	 * Determines whether the parent nodes of selected nodes will be selected
	 * automatically when those selected nodes are removed.
	 * 
	 * @return <code>true</code> if the parent nodes will be automatically
	 *         selected; <code>false</code> otherwise
	 */
	public final boolean areParentNodesSelectedAutomatically() {
		return automaticallySelectParentNodes;
	}

	/**
	 * Builds the {@link AccessibleContext} for this component.
	 * 
	 * @return The newly built {@link AccessibleContext} for this component
	 */

	protected AccessibleTree buildAccessibleContext() {
		return new AccessibleTree();
	}

	/**
	 * Creates a cell renderer which wraps the real renderer and lets the given
	 * adapter decorate the tree's nodes.
	 * 
	 * @param cellRendererAdapter The {@link CellRendererAdapter} that handles
	 *            the decoration of the nodes prior to be displayed
	 * @return The newly built cell renderer which uses the given
	 *         {@link CellRendererAdapter adapter}
	 */

	private javax.swing.tree.TreeCellRenderer buildCellRenderer(final CellRendererAdapter<?> cellRendererAdapter) {
		return new TreeCellRenderer(this.realCellRenderer, cellRendererAdapter);
	}

	/**
	 * Creates a {@link TreeModelListener} responsible to automatically expand
	 * inserted parent nodes and to handle removed nodes.
	 * 
	 * @return A new {@link TreeModelListener}
	 */

	private TreeModelListener buildTreeModelListener() {
		return new TreeModelListener() {
			
			@Override
			public void treeNodesChanged(TreeModelEvent e) {
				// Do nothing when tree nodes have changed
			}

			@Override
			public void treeNodesInserted(TreeModelEvent e) {
				// Only the parent path of the insertion is checked, so a parent that just received
				// its first child can be expanded if it lies within the depth limit.
				expandNode(Tree.this.getModel(), e.getTreePath());
			}

			@Override
			public void treeNodesRemoved(TreeModelEvent e) {
				// Ensure the parent components get selected since the child
				// component has now been removed
				nodesRemoved(e);
			}

			@Override
			public void treeStructureChanged(TreeModelEvent e) {
				// Do nothing when the tree structure changed
			}
		};
	}

	/**
	 * Recursively expands all the nodes starting at the given parent node path. The
	 * expansion and navigation is done using the given <code>treeModel</code>.
	 * 
	 * @param treeModel The <code>TreeModel</code> responsible for the children
	 *            creation
	 * @param parentPath The parent <code>TreePath</code> to expand
	 */
	protected void expandAllNodes(TreeModel treeModel,
								  TreePath parentPath) {

		if (areNodesAutomaticallyExpanded()) {
			// Expand the parent path
			expandNode(treeModel, parentPath);

			Object parent = parentPath.getLastPathComponent();
			int childrenSize = treeModel.getChildCount(parent);

			// Expand every individual child
			while (--childrenSize >= 0) {
				Object child = treeModel.getChild(parent, childrenSize);
				// An anonymous TreePath subclass is built for each child; the resulting path is
				// used only for the expansion calls in this method.
				TreePath path = new TreePath(parentPath, child) {
				};
				expandAllNodes(treeModel, path);
			}
		}
	}

	/**
	 * Expands the given parent path if it should be expanded based on the current
	 * tree settings.
	 * 
	 * @param treeModel The TreeModel used to retrieve both the parent and its
	 *            children
	 * @param parentPath The parent <code>TreePath</code> to expand
	 */
	protected void expandNode(TreeModel treeModel,
							  TreePath parentPath) {
		if (shouldExpandNode(treeModel, parentPath)) {
			// Calls JTree's version directly, bypassing this class's collapse guard; only
			// expansion (true) is requested here anyway.
			super.setExpandedState(parentPath, true);
		}
	}

	/**
	 * Returns the cached {@link AccessibleContext} of this component.
	 * 
	 * @return The <code>AccessibleContext</code> to holds this component's state
	 */

	@Override
	public final AccessibleContext getAccessibleContext() {
		// Built lazily once and then cached; subclasses supply their own context through
		// buildAccessibleContext.
		if (this.accessibleContext == null) {
			this.accessibleContext = buildAccessibleContext();
		}
		return this.accessibleContext;
	}

	/**
	 * Returns the popup menu to invoke when the user right-clicks on the
	 * component. By default, use the actual object popupMenu.
	 * 
	 * @return JPopupMenu used for the context menu or <code>null</code> if no
	 *         popup menu defined
	 */
	@Override
	public JPopupMenu getComponentPopupMenu() {
		if (popupMenuHandler != null) {
			JPopupMenu popupMenu = popupMenuHandler.getComponentPopupMenu(this);

			if (popupMenu != null) {
				return popupMenu;
			}
		}
		// Falls back to JComponent's popup when no handler is registered or the handler returns
		// null.
		return super.getComponentPopupMenu();
	}

	/**
	 * Returns the deepest tree path to automatically expand
	 * (<code>{@link TreePath#getPathCount()}</code>.
	 * 
	 * @return Deepest tree path to automatically expand
	 * @see #areNodesAutomaticallyExpanded()
	 * @see #setExpandNodesAutomatically(boolean)
	 */
	public final int getDeepestPathToExpand() {
		return deepestPathToExpand;
	}

	/**
	 * Returns this <code>Tree</code>'s maximum size, which is the same as its
	 * preferred size.
	 * 
	 * @return this <code>Tree</code>'s maximum size
	 */

	@Override
	public Dimension getMaximumSize() {
		return getPreferredSize();
	}

	/**
	 * Returns this <code>Tree</code>'s minimum size, which is the same as its
	 * preferred size.
	 * 
	 * @return this <code>Tree</code>'s minimum size
	 */

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	/**
	 * This method returns the value <code>(0,0)</code> which tells the
	 * containing viewport that we are not a fancy scroller.
	 * 
	 * @return The preferred display area of this <code>Tree</code>, which is
	 *         <code>(0,0)</code>
	 */

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		// We want to default to an empty viewport, so we return {0, 0} then
		// the containing JScrollPane JViewport does the right thing
		return new Dimension(0, 0);
	}

	/**
	 * Returns this component's preferred size.
	 * 
	 * @return The preferred size, or <code>(0, 0)</code> if it would only
	 *         consist of the insets
	 */

	@Override
	public Dimension getPreferredSize() {
		Dimension size = super.getPreferredSize();
		Insets insets = getInsets();
		// Force the JTree to collapse properly by not letting its preferred size
		// be set only by its insets
		if ((size.width == insets.left + insets.right) &&
				(size.height == insets.top + insets.bottom)) {
			// When the tree has no rows, its preferred size equals only its insets; reporting 0x0
			// instead lets it collapse fully in layouts. Minimum and maximum sizes follow from
			// this value as well.
			size.height = 0;
			size.width = 0;
		}
		return size;
	}

	/**
	 * Initializes the state of this UI component.
	 * 
	 * @param treeModel The TreeModel this <code>Tree</code>
	 * 	will automatically connect to
	 */

	protected void initialize(final TreeModel treeModel) {

		// Built first so that setModel below can register it; every other default is also set
		// before setModel, because setModel immediately expands nodes using
		// automaticallyExpandNodes and deepestPathToExpand.
		this.modelListener = buildTreeModelListener();
		this.editableHandler = TreeEditableHandler.NULL_HANDLER;
		this.automaticallyExpandNodes = true;
		this.automaticallySelectParentNodes = true;
		this.deepestPathToExpand = 2;

		// A row height of 0 lets each row take its renderer's preferred height, and a visible row
		// count of 0 makes the preferred viewport size depend on content only.
		setRowHeight(0);
		setVisibleRowCount(0);
		setRootVisible(false);
		
		// 	Connect the model to the tree
		setModel(treeModel);
		// Install the expansion tool tip on this tree
		new ExpansionTreeTip(this);
	}

	/**
	 * Determines whether the given path, which should point to a node or leaf, is
	 * editable in-place by using a represented {@link javax.swing.tree.TreeCellEditor
	 * tree cell editor}.
	 * 
	 * @param treePath The path pointing to the tree node or leaf to be checked for
	 *            editability
	 * @return <code>true</code> if the node or leaf pointed by the given tree
	 *         path is editable; <code>false</code> otherwise
	 */

	@Override
	public boolean isPathEditable(TreePath treePath) {
		// Each path's editability is decided entirely by the handler, which by default follows the
		// tree's isEditable state.
		return editableHandler.isEditable(this, treePath);
	}

	/**
	 * Selects the parent paths of the removed selected nodes once none of the
	 * previously selected paths remain.
	 * 
	 * @param event The {@link TreeModelEvent event} holding the removed sub-tree
	 */
	protected void nodesRemoved(TreeModelEvent event) {

		if (!areParentNodesSelectedAutomatically()) {
			return;
		}

		TreePath[] selectedPaths = getSelectionPaths();

		Object[] children = event.getChildren();

		// An event without children gives nothing to match against the selection.
		if (children.length == 0) {
			return;
		}

		if ((selectedPaths == null) || (selectedPaths.length == 0)) {
			TreePath treePath = event.getTreePath();

			if ((treePath.getPathCount() > 1) || this.isRootVisible()) {
				setSelectionPath(treePath);
			}
		}
		else {
			Collection<TreePath> treePaths =
					CollectionTools.newCollection(selectedPaths);

			Collection<TreePath> newTreePaths =
					new ArrayList<TreePath>(selectedPaths.length);

			for (Iterator<TreePath> iterator = treePaths.iterator(); iterator.hasNext();) {
				TreePath treePath = iterator.next();
				Object last = treePath.getLastPathComponent();

				// A selected path whose last node was removed is replaced by its parent path.
				// Descendants of removed nodes that are still selected are not matched, because
				// only the last component is compared.
				if (CollectionTools.contains(children, last)) {
					newTreePaths.add(treePath.getParentPath());
					iterator.remove();
				}
			}

			// The selection moves to the parents only when every selected path was removed; if any
			// unrelated selection remains, JTree's own handling of the selection is left alone.
			if (treePaths.isEmpty()) {
				TreePath[] paths = CollectionTools.array(TreePath.class, newTreePaths);

				try {
					setSelectionPaths(paths);
				}
				catch (NullPointerException e) {
					// Just ignore this exception that would only happen
					// if one of the TreePath is null
				}
			}
		}
	}

	/**
	 * Registers the given {@link ContextMenuBuilder} that provides the
	 * {@link JPopupMenu menu} shown as this component's context menu.
	 * 
	 * @param contextMenuInvoker The {@link ContextMenuBuilder builder} of the
	 *            pop-up menu for this component
	 */
	public final void registerPopupMenuHolder(final ContextMenuBuilder<? extends JComponent> contextMenuInvoker) {

		if (popupMenuHandler == null) {
			popupMenuHandler = new PopupMenuHandler();
		}
		popupMenuHandler.registerPopupMenuHolder(this, contextMenuInvoker);
	}

	/**
	 * Ensures that all editing is stopped before this <code>Tree</code> is
	 * removed from the containment hierarchy.
	 */

	@Override
	public void removeNotify() {
		if (isEditing()) {
			stopEditing();
		}
		super.removeNotify();
	}

	/**
	 * Retrieves the number of children the root node holds.
	 * 
	 * @return The number of immediate children the root <code>TreeNode</code>
	 * 	possesses
	 */
	private int rootNodeChildCount() {
		TreeModel model = getModel();

		if ((model != null) && (model.getRoot() != null)) {
			return model.getChildCount(model.getRoot());
		}

		return 0;
	}

	/**
	 * Sets how deep the tree path to the <code>N</code>-th parent
	 * <code>TreeNode</code> will be automatically expanded, which can be used
	 * when populating a <code>Tree</code>.
	 * <p>
	 * This setting is used only when the tree's parent nodes are
	 * {@link #areNodesAutomaticallyExpanded() expanded automatically}.
	 * 
	 * @param deepestPathToExpand How deep the tree path to the <code>N</code>-th
	 *            parent <code>TreeNode</code> will be automatically expanded
	 * @see #areNodesAutomaticallyExpanded()
	 * @see #setExpandNodesAutomatically(boolean)
	 */
	public final void setDeepestPathToExpand(int deepestPathToExpand) {
		// The check accepts 0 even though its message asks for more than 0; with 0, no path
		// qualifies, because every path count is at least 1.
		Assert.isLegal(deepestPathToExpand >= 0, "The deepest path to expand has to be a positive number and greater than 0");
		this.deepestPathToExpand = deepestPathToExpand;
	}

	/**
	 * Sets whether this <code>Tree</code> is editable, remembering the value so
	 * it can be restored when the tree is enabled again.
	 * 
	 * @param editable <code>true</code> if the tree can be edited under some
	 *            circumstances; <code>false</code> if it cannot be edited
	 *            regardless of the underlying tree model
	 */

	@Override
	public void setEditable(boolean editable) {
		// The requested value is kept separately so that setEnabled can restore it after the tree
		// was disabled.
		this.editable = editable;
		super.setEditable(editable);
	}

	/**
	 * Sets which {@link TreeEditableHandler} will determine if a particular tree
	 * path is editable.
	 * <p>
	 * By default, if none is defined, the <code>editableHandler</code> will be
	 * <code><i>NULL_HANDLER</i></code>, which will use the tree's
	 * <code>isEditable()</code> state.
	 * 
	 * @param editableHandler The {@link TreeEditableHandler} handling the state of
	 *            the node at the given path
	 */
	public final void setEditableHandler(final TreeEditableHandler editableHandler) {
		// A null handler is replaced by NULL_HANDLER, so isPathEditable never receives null from
		// here.
		if (editableHandler == null) {
			this.editableHandler = TreeEditableHandler.NULL_HANDLER;
		}
		else {
			this.editableHandler = editableHandler;
		}
	}

	/**
	 * Enables or disables the tree; it is only editable while enabled.
	 * 
	 * @param enabled <code>true</code> indicates the component should be
	 *            enabled for user selection; <code>false</code> indicates the
	 *            component should be disabled for user selection
	 */

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// Must be explicitly set
		super.setEditable(enabled && this.editable);
	}

	/**
	 * Sets the expanded state of this path. If <code>state</code> is true, all
	 * parents of <code>path</code> are marked as expanded if they are not
	 * already so. If <code>state</code> is false, all children of
	 * <code>path</code> are marked as collapsed if they are not already so.
	 * <p>
	 * Collapsing the top-level nodes is ignored when the root handles are not
	 * shown, since the user could not expand them again.
	 * 
	 * @param path The <code>TreePath</code> indicating the node to set the
	 *            expanded state on
	 * @param state If <code>true</code>, all parents of <code>path</code> are
	 *            marked as expanded; otherwise, all children of
	 *            <code>path</code> are marked as collapsed
	 */

	@Override
	protected void setExpandedState(TreePath path,
									boolean state) {
		// Collapsing is refused only for top-level paths that the user could not expand again.
		// With hidden root handles and a hidden root, a path count of 2 (root plus one child) is
		// kept expanded. With a visible root, only the root itself (count 1) is protected.
		// Expanding always passes through.
		if (state || getShowsRootHandles() || (path == null) ||
				(path.getPathCount() > 2) ||
				isRootVisible() && (path.getPathCount() > 1)) {
			super.setExpandedState(path, state);
		}
	}

	/**
	 * Sets whether all the tree's parent nodes will be automatically expanded.
	 * 
	 * @param shouldExpandAutomatically <code>true</code> if all the tree's parent
	 *            nodes should be automatically expanded after that call,
	 *            <code>false</code> otherwise
	 */
	public final void setExpandNodesAutomatically(boolean shouldExpandAutomatically) {
		this.automaticallyExpandNodes = shouldExpandAutomatically;
	}

	/**
	 * Sets the model for the <code>Tree</code>.
	 * <p>
	 * Moves the TreeModelListener from the old model to the new one and
	 * expands the new model's nodes.
	 * 
	 * @param newModel The <code>TreeModel</code> that is to provide the data
	 *            used to draw this tree
	 */

	@Override
	public void setModel(TreeModel newModel) {
		TreeModel oldModel = getModel();

		// Setting the same model again is ignored, so the listener is never registered twice on
		// one model.
		if (oldModel == newModel) {
			return;
		}
		if (oldModel != null) {
			oldModel.removeTreeModelListener(modelListener);
		}
		if (newModel != null) {
			newModel.addTreeModelListener(modelListener);
		}

		super.setModel(newModel);

		// Expansion on a new model runs only when the root has at least one child; a null model or
		// a null root gives a count of 0.
		if ((newModel != null) && (rootNodeChildCount() > 0)) {
			TreePath treePath = new TreePath(newModel.getRoot());
			expandAllNodes(newModel, treePath);
		}
	}

	/**
	 * Sets whether the parent nodes of removed selected nodes will be
	 * automatically selected.
	 * 
	 * @param automaticallySelectParentNodes <code>true</code> if the parent
	 *            nodes will be automatically selected, <code>false</code>
	 *            otherwise
	 */
	public final void setParentNodesSelectedAutomatically(boolean automaticallySelectParentNodes) {
		this.automaticallySelectParentNodes = automaticallySelectParentNodes;
	}

	/**
	 * Sets the {@link CellRendererAdapter adapter} in charge of the
	 * <code>Tree</code> elements's rendering.
	 * 
	 * @param cellRendererAdapter The {@link CellRendererAdapter adapter} in
	 *            charge of the <code>Tree</code> elements's rendering, or
	 *            <code>null</code> to restore the default renderer
	 */
	public final void setRendererAdapter(CellRendererAdapter<?> cellRendererAdapter) {
		if (this.cellRendererAdapter != cellRendererAdapter) {
			this.cellRendererAdapter = cellRendererAdapter;

			if (cellRendererAdapter != null) {
				setCellRenderer(buildCellRenderer(cellRendererAdapter));
			}
			else {
				// Reset the default the JTree renderer
				setCellRenderer(realCellRenderer);
			}
		}
	}

	/**
	 * Determines if the given <code>TreePath</code> should be expanded based on
	 * the current tree expand settings.
	 * 
	 * @param treeModel The <code>TreeModel</code> responsible for the parent's
	 *            children creation
	 * @param parentPath The parent <code>TreePath</code> being checked
	 * @return <code>true</code> if the given <code>TreePath</code> should be
	 *         expanded after that call; <code>false</code> otherwise
	 */
	private boolean shouldExpandNode(TreeModel treeModel,
									 TreePath parentPath) {

		// Depth is measured by path count, including the root. With the default of 2, the root
		// (count 1) and its children (count 2) are expanded, and grandchildren (count 3) are not.
		// Leaves and already expanded paths are skipped so that setExpandedState is not called
		// again.
		return areNodesAutomaticallyExpanded() &&
				!isExpanded(parentPath) &&
				!treeModel.isLeaf(parentPath.getLastPathComponent()) &&
				(parentPath.getPathCount() <= getDeepestPathToExpand());
	}

	/**
	 * Unregisters the {@link ContextMenuBuilder context menu handler} from this
	 * component, it can be later re-registered by calling
	 * {@link #registerPopupMenuHolder(ContextMenuBuilder) registerPopupMenuHolder}.
	 */
	public final void unregisterPopupMenuHolder() {
		if (popupMenuHandler != null) {
			popupMenuHandler.unregisterPopupMenuHolder(this);
		}
	}

	/**
	 * This method is invoked when its <code>LookAndFeel</code> has changed.
	 */

	@Override
	public void updateUI() {

		// The wrapping renderer is removed before the look and feel update, so that
		// getCellRenderer afterwards returns the look and feel's own renderer rather than the
		// wrapper.
		if (cellRendererAdapter != null) {
			setCellRenderer(null);
		}

		super.updateUI();
		// Kept so that the adapter can wrap it, and so that it can be restored when the adapter is
		// set to null.
		realCellRenderer = getCellRenderer();

		if (cellRendererAdapter != null) {
			setCellRenderer(buildCellRenderer(cellRendererAdapter));
		}
	}

	protected class AccessibleTree extends JTree.AccessibleJTree {
		protected AccessibleTree() {
			super();
		}

		/**
		 * If the super class defines an accessible name, then use it. If the
		 * tree is inside a viewport, then use the accessible name of the
		 * enclosing container. Otherwise simply returns <code>null</code>.
		 * 
		 * @return The accessible name for this <code>JComponent</code>
		 */

		@Override
		public String getAccessibleName() {

			String name = super.getAccessibleName();

			if (name != null) {
				return name;
			}

			if (Tree.this.getParent() instanceof JViewport) {
				// The parent of the JViewport's JScrollPane
				JComponent component = (JComponent) Tree.this.getParent().getParent().getParent();
				// Maybe the parent can provide the information
				return component.getAccessibleContext().getAccessibleName();
			}

			return null;
		}
	}
}
