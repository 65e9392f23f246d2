package oracle.toplink.workbench.uitools.tree;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * This action takes care of updating sub-selection for visual tree nodes that
 * contain internal components.
 *
 */
abstract class NavigationAction extends ActionDecorator {

    /**
     * The actual tree component.
     */
    protected final JTree tree;

    /**
     * Creates a new <code>NavigationAction</code>.
     *
     * @param tree The actual tree component
     * @param action The delegate action to execute once the sub-selection has
     * reached its end, if any
     */
    NavigationAction(JTree tree, Action action) {
        super(action);
        this.tree = tree;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        int rowCount = tree.getRowCount();

        // An empty tree runs neither the sub-selection logic nor the wrapped action.
        if (rowCount == 0) {
            return;
        }

        // -1 when no row is lead selected. In that case the wrapped action runs directly.
        int selectedIndex     = tree.getLeadSelectionRow();
        boolean callSuperMethod = true;

        if (selectedIndex > -1) {
            callSuperMethod = navigate(selectedIndex);
        }

        if (callSuperMethod) {
            // Runs when navigate reports that the sub-selection has reached its end, or when there
            // is no lead row.
            super.actionPerformed(e);
        }
    }

    /**
     * Updates the selection depending on the type of action.
     *
     * @param selectedIndex The index of the selected row
     * @return <code>true</code> if the sub-selection index values are already
     * at their end point; <code>false</code> otherwise
     */
    protected abstract boolean navigate(int selectedIndex);

    /**
     * Returns the model responsible of handling the selection that
     * follows expected navigation.
     *
     * @return The selection model used by the tree for handling navigation
     */
    protected final CustomTreeSelectionModel<?> navigationSelectionModel() {
        // The tree's selection model must be a CustomTreeSelectionModel, otherwise this cast
        // throws.
        return (CustomTreeSelectionModel<?>) tree.getSelectionModel();
    }

    /**
     * Retrieves the {@link CustomTreeCellRenderer} responsible to render the tree cell or
     * <code>null</code> if the given node has none.
     *
     * @param treeNode The tree node for which the corresponding cell renderer needs
     * to be retrieved
     * @return The renderer responsible to render the tree cell if its supports the
     * navigation, <code>null</code> otherwise
     */
    protected final CustomTreeCellRenderer retrieveRenderer(CustomTreeNode<?> treeNode) {

        CustomTreeCellRenderer renderer = treeNode.getRenderer();

        if (renderer != null) {
            // The shared renderer is configured with this node's value so its selection count
            // applies to this node. Callers must reset it with setValue(null) afterwards.
            renderer.setValue(treeNode.getValue());
        }

        return renderer;
    }

    /**
     * Updates the sub-selected index on the selected node at the given index.
     *
     * @param treeNode The tree node whose cell needs to be repainted
     * @param subSelectedIndex The new sub-selected index
     */
    protected final void updateSubSelectedIndex(CustomTreeNode<?> treeNode, int subSelectedIndex) {

        // An unchanged index returns early, so there is no accessible notification and no repaint.
        // Otherwise only the bounds of this node's row are repainted.
        if (subSelectedIndex == navigationSelectionModel().getSubSelectedIndex()) {
            return;
        }

        // Update the sub index
        navigationSelectionModel().setSubSelectedIndex(subSelectedIndex);

        // Find the bounds of the panel
        Rectangle bounds = tree.getPathBounds(new TreePath(treeNode.path()));

        // Repaint the panel
        tree.repaint(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    /**
     * Updates the selection depending on the type of action.
     *
     * @param selectedIndex The index of the selected row
     * @param treeNode The tree node that contains an internal component
     * @param retrieveRenderer The cell renderer that owns the internal component
     * @return <code>true</code> if the sub-selection index values are already
     * at their end point; <code>false</code> otherwise
     */
    protected abstract boolean updateSubSelectedIndex(int selectedIndex, CustomTreeNode<?> treeNode, CustomTreeCellRenderer retrieveRenderer);
}
