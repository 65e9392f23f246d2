package oracle.toplink.workbench.uitools.tree;

import java.beans.PropertyChangeListener;

import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.RowMapper;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;

/**
 * A custom selection model used by {@link CustomTree} so that complex sub-selection
 * are possible.
 *
 * @see TreeSelectionModel
 */
public final class CustomTreeSelectionModel<T extends CustomTreeNode<?>> implements TreeSelectionModel {

    /**
     * The actual selection model.
     */
    private TreeSelectionModel delegate;

    /**
     * The index of the sub selection index that should be selected on the currently
     * selected node.
     */
    private int subSelectedIndex;

    /**
     * The {@link CustomTree} this object is a selection model for.
     */
    private CustomTree tree;

    /**
     * Creates a new <code>CustomTreeSelectionModel</code>.
     *
     * @param tree The {@link CustomTree} this object is a selection model for
     */
    public CustomTreeSelectionModel(CustomTree tree) {
        // The tree's current selection model becomes the delegate, so this object must be created
        // before it is installed on the tree; otherwise every forwarded call would come back to
        // this object.
        initialize(tree);
    }

    /**
     * {@inheritDoc}
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        delegate.addPropertyChangeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void addSelectionPath(TreePath pathToAdd) {
        // The sub-selection is reset before the delegate changes the selection, so listeners
        // notified by the delegate already see index 0 for the new row. The same order is kept in
        // every method that changes the selection.
        setSubSelectedIndex(0);
        delegate.addSelectionPath(pathToAdd);
    }

    /**
     * {@inheritDoc}
     */
    public void addSelectionPaths(TreePath[] pathsToAdd) {
        setSubSelectedIndex(0);
        delegate.addSelectionPaths(pathsToAdd);
    }

    /**
     * {@inheritDoc}
     */
    public void addTreeSelectionListener(TreeSelectionListener listener) {
        delegate.addTreeSelectionListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void clearSelection() {
        setSubSelectedIndex(0);
        delegate.clearSelection();
    }

    /**
     * Collapse all tree nodes of the tree rooted at the given node.
     *
     * @param treeNode The root of the tree that needs to be collapsed
     */
    public void collapse(TreeNodeValueModel<?> treeNode) {
        // Children are visited from last to first and collapsed before their parent.
        // JTree.isExpanded reports false for any path under a collapsed ancestor, so collapsing
        // the parent first would make the checks below skip the descendants.
        for (int index = treeNode.childrenSize(); --index >= 0; ) {
            TreeNodeValueModel<?> childNode = treeNode.getChild(index);

            // Collapse the child
            if (!childNode.isLeaf()) {
                collapse(childNode);
            }
        }

        // Path to be collapsed
        TreePath path = new TreePath(treeNode.path());

        // A path of length 1 or 2 is the root or one of its direct children and is never
        // collapsed. For example, [root, a] stays expanded, while [root, a, b] is collapsed.
        if (treeNode.path().length > 2 && tree.isExpanded(path)) {
            tree.collapsePath(path);
        }
    }

    /**
     * Expands all tree nodes of the tree rooted at the given node.
     *
     * @param treeNode The root of the tree that needs to be expanded
     */
    public void expandAll(TreeNodeValueModel<?> treeNode) {

        // Expand the root
        expandNode(treeNode);

        // Expand the descendants
        for (int index = treeNode.childrenSize(); --index >= 0; ) {
            // Expansion goes top-down: each node is expanded before its children are visited.
            TreeNodeValueModel<?> childNode = treeNode.getChild(index);
            expandAll(childNode);
        }
    }

    /**
     * Expands the given node in the tree, which means all its direct child nodes
     * are visible.
     *
     * @param treeNode The root of the sub tree that should be expanded
     */
    void expandNode(TreeNodeValueModel<?> treeNode) {

        // Can the node be expanded
        TreePath path = new TreePath(treeNode.path());

        // Leaves cannot be expanded. Expanded paths are skipped so no redundant expansion event is
        // fired.
        if (!treeNode.isLeaf() && !tree.isExpanded(path)) {
            tree.expandPath(path);
        }
    }

    /**
     * {@inheritDoc}
     */
    public TreePath getLeadSelectionPath() {
        return delegate.getLeadSelectionPath();
    }

    /**
     * {@inheritDoc}
     */
    public int getLeadSelectionRow() {
        return delegate.getLeadSelectionRow();
    }

    /**
     * {@inheritDoc}
     */
    public int getMaxSelectionRow() {
        return delegate.getMaxSelectionRow();
    }

    /**
     * {@inheritDoc}
     */
    public int getMinSelectionRow() {
        return delegate.getMinSelectionRow();
    }

    /**
     * {@inheritDoc}
     */
    public RowMapper getRowMapper() {
        return delegate.getRowMapper();
    }

    /**
     * {@inheritDoc}
     */
    public int getSelectionCount() {
        return delegate.getSelectionCount();
    }

    /**
     * {@inheritDoc}
     */
    public int getSelectionMode() {
        return delegate.getSelectionMode();
    }

    /**
     * {@inheritDoc}
     */
    public TreePath getSelectionPath() {
        return delegate.getSelectionPath();
    }

    /**
     * {@inheritDoc}
     */
    public TreePath[] getSelectionPaths() {
        return delegate.getSelectionPaths();
    }

    /**
     * {@inheritDoc}
     */
    public int[] getSelectionRows() {
        return delegate.getSelectionRows();
    }

    /**
     * Returns the sub index that is lead selected on the currently selected tree node.
     *
     * @return The sub-selected index
     */
    public int getSubSelectedIndex() {
        return subSelectedIndex;
    }

    /**
     * Set the <code>CustomTree</code> this object is a selection model for.
     *
     * @param tree The tree this object is a selection model for
     */
    private void initialize(CustomTree tree) {
        this.tree              = tree;
        this.delegate          = tree.getSelectionModel();
        // Set directly rather than through setSubSelectedIndex, so no accessible notification is
        // sent while the tree is still being wired. -1 means no sub-selection.
        this.subSelectedIndex  = -1;
        // Forces single selection on the delegate. setSelectionMode can still change it
        // afterwards.
        this.delegate.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isPathSelected(TreePath path) {
        return delegate.isPathSelected(path);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isRowSelected(int row) {
        return delegate.isRowSelected(row);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSelectionEmpty() {
        return delegate.isSelectionEmpty();
    }

    /**
     * {@inheritDoc}
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        delegate.removePropertyChangeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeSelectionPath(TreePath pathToRemove) {
        setSubSelectedIndex(0);
        delegate.removeSelectionPath(pathToRemove);
    }

    /**
     * {@inheritDoc}
     */
    public void removeSelectionPaths(TreePath[] pathsToRemove) {
        setSubSelectedIndex(0);
        delegate.removeSelectionPaths(pathsToRemove);
    }

    /**
     * {@inheritDoc}
     */
    public void removeTreeSelectionListener(TreeSelectionListener listener) {
        delegate.removeTreeSelectionListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void resetRowSelection() {
        setSubSelectedIndex(0);
        delegate.resetRowSelection();
    }

    /**
     * {@inheritDoc}
     */
    public void setRowMapper(RowMapper newMapper) {
        delegate.setRowMapper(newMapper);
    }

    /**
     * Selects the given {@link CustomTreeNode}.
     *
     * @param treeNode The node to select
     */
    public void setSelectedNode(T treeNode) {

        // Unlike the add and remove methods, this keeps the current sub-selected index and always
        // forwards to the delegate, even when the path is already selected.
        TreePath path = new TreePath(treeNode.path());

        // Select the new tree node
        delegate.setSelectionPath(path);
    }

    /**
     * {@inheritDoc}
     */
    public void setSelectionMode(int mode) {
        delegate.setSelectionMode(mode);
    }

    /**
     * {@inheritDoc}
     */
    public void setSelectionPath(TreePath path) {
        // Reselecting the row that is already selected returns early, so the delegate fires no
        // selection event and the sub-selected index is kept.
        TreePath selectedPath = getSelectionPath();

        // With no current selection the call is always forwarded, including for a null path.
        if ((selectedPath != null) && selectedPath.equals(path)) {
            return;
        }

        setSubSelectedIndex(0);
        this.delegate.setSelectionPath(path);
    }

    /**
     * {@inheritDoc}
     */
    public void setSelectionPaths(TreePath[] paths) {
        delegate.setSelectionPaths(paths);
    }

    /**
     * Sets the sub index that should be lead selected on the currently selected tree node.
     *
     * @param subSelectedIndex The sub index that needs to be lead selected, this
     * must be comprise between the children nodes (descendants one level down)
     * that can be selected
     */
    void setSubSelectedIndex(int subSelectedIndex) {

        // Update the sub index
        this.subSelectedIndex = subSelectedIndex;

        // Notify the accessible tree of the new selection
        if (subSelectedIndex != -1) {
            // -1 means nothing is sub-selected, so the accessible tree is told only about real
            // sub-selections.
            tree.updateAccessibleSelection();
        }
    }

    /**
     * Expands the given {@link CustomTreeNode} so that it's possible to see what
     * has been assigned to it.
     *
     * @param treeNode The {@link CustomTreeNode} object to expand
     * @param nodeExpansionPolicy The policy that is used to define if a tree node
     * should be expanded or not in one of the sub trees (identified by the given
     * {@link CustomTreeNode}
     */
    public void smartExpand(CustomTreeNode<?> treeNode, NodeExpansionPolicy nodeExpansionPolicy) {

        // Does this node need to be expanded?
        boolean leaf = treeNode.isLeaf();

        // A leaf accepted by the policy is made visible by expanding its parent. A rejected leaf
        // changes nothing, and only non-leaf nodes are traversed.
        if (leaf && nodeExpansionPolicy.shouldExpand(treeNode)) {
            expandNode(treeNode.getParent());
        }
        else if (!leaf) {
            // Traverse the children
            for (int index = treeNode.childrenSize(); --index >= 0; ) {
                CustomTreeNode<?> childNode = treeNode.getChild(index);
                smartExpand(childNode, nodeExpansionPolicy);
            }
        }
    }
}
