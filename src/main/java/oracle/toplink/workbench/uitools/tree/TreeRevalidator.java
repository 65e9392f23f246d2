package oracle.toplink.workbench.uitools.tree;

import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JTree;
import javax.swing.tree.TreePath;

import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;

/**
 * This listener takes care of revalidating the cells when the size
 * of the {@link JTree} changes.
 *
 */
final class TreeRevalidator extends ComponentAdapter {

    /**
     * {@inheritDoc}
     */
    @Override
    public void componentResized(ComponentEvent e) {

        // This listener must be registered on a JTree, otherwise this cast throws.
        JTree tree = (JTree) e.getComponent();

        // Check if the dimension has changed
        if (!isRevalidationRequired(tree)) {
            return;
        }

        // Keep the editor opened at the same cell
        boolean editing = tree.isEditing();
        // Captured before stopEditing, because stopping the edit clears the editing path.
        TreePath path   = tree.getEditingPath();

        if (editing) {
            // Editing is stopped so the editor's cached size can be dropped, then restarted at the
            // same path.
            tree.stopEditing();
        }

        // The tree's model must be a CustomTreeModel, because reload is needed after uncaching.
        CustomTreeModel model = (CustomTreeModel) tree.getModel();

        revalidateLeaf(tree, model, model.getRoot());

        if (editing) {
            tree.startEditingAtPath(path);
        }
    }

    /**
     * Determines whether recalculating the preferred size of all the cell renderers
     * would be required by checking the cached dimension with the actual size,
     * if both don't match, it means the visible area of the <code>JTree</code> has changed.
     *
     * @param tree The tree that has been resized
     * @return <code>true</code> if the visible area has changed, thus recalculating the
     * preferred size of the cell renderers would be required; <code>false</code>
     * otherwise
     */
    private boolean isRevalidationRequired(JTree tree) {

        // The "dimension" property holds the last visible rectangle and is overwritten on every
        // resize. The first resize finds null and always revalidates.
        Rectangle cacheSize = (Rectangle) tree.getClientProperty("dimension");
        Rectangle actualSize = tree.getVisibleRect();

        tree.putClientProperty("dimension", actualSize);

        return (cacheSize == null) || !cacheSize.equals(actualSize);
    }

    /**
     * Traverses the given tree's sub branches and forces the leaf nodes to update
     * their cached size. This call is required in order for the tree to report
     * a correct preferred size as the nodes are lazily initialized.
     *
     * @param tree The tree to update the leaf nodes height from
     * @param model The model of the tree, used to reload the updated leaf nodes
     * @param node The root node of the branch that needs to have its leaf nodes'
     * height updated
     */
    private void revalidateLeaf(JTree tree, CustomTreeModel model, TreeNodeValueModel<?> node) {

        // Only leaves whose parent is expanded, meaning visible leaves, are uncached. A root that
        // is itself a leaf has no parent and is skipped.
        if (node.isLeaf() && (node.getParent() != null)) {
            TreePath path = new TreePath(node.getParent().path());

            if (tree.isExpanded(path)) {
                CustomTreeNode<?> treeNode        = (CustomTreeNode<?>) node;
                // The tree's renderer and editor must be a CustomCellRenderer and a
                // CustomCellEditor.
                CustomCellRenderer cellRenderer = (CustomCellRenderer) tree.getCellRenderer();
                CustomCellEditor  cellEditor   = (CustomCellEditor) tree.getCellEditor();

                CustomTreeCell treeCell = cellRenderer.getCellRenderer(treeNode);

                // Drops the cached size so it is recomputed for the new visible width.
                treeCell.uncacheSize();

                if (cellEditor.hasCellEditor(treeNode)) {
                    treeCell = cellEditor.getCellEditor((CustomTreeNode<?>) node);
                    treeCell.uncacheSize();
                }

                // Firing a structure change for the leaf makes the tree ask again for its row
                // size.
                model.reload(node);
            }
        }
        else {
            for (int index = node.childrenSize(); --index >= 0; ) {
                revalidateLeaf(tree, model, node.getChild(index));
            }
        }
    }
}
