package oracle.toplink.workbench.uitools.tree;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

/**
 * Moves the sub-selection to the previous focusable component of the
 * selected cell, and to the previous row (its last component) when the first
 * one is passed.
 */
final class BackwardNavigationAction extends NavigationAction {

    BackwardNavigationAction(JTree tree, Action action) {
        super(tree, action);
    }

    @Override
    protected boolean navigate(int selectedIndex) {

        // The row must be a visible row whose node is a CustomTreeNode.
        CustomTreeNode<?> treeNode      = (CustomTreeNode<?>) tree.getPathForRow(selectedIndex).getLastPathComponent();
        CustomTreeCellRenderer renderer = retrieveRenderer(treeNode);
        boolean callSuperMethod         = true;

        if (renderer != null) {
            callSuperMethod = updateSubSelectedIndex(selectedIndex, treeNode, renderer);
            renderer.setValue(null);
        }

        // True when the selection leaves the row, and also when the node has no renderer.
        return callSuperMethod;
    }

    @Override
    protected boolean updateSubSelectedIndex(int selectedIndex, CustomTreeNode<?> treeNode, CustomTreeCellRenderer renderer) {

        CustomTreeSelectionModel<?> model = navigationSelectionModel();
        int subSelectedIndex              = model.getSubSelectedIndex();

        boolean callSuperMethod = true;

        // A sub-selection of 2 becomes 1 on the same row. The row selection does not change.
        if (subSelectedIndex > 0) {
            // Stays on the row, one component back
            updateSubSelectedIndex(treeNode, subSelectedIndex - 1);
            callSuperMethod = false;
        }
        else {
            // Select the previous row, on its last component
            TreePath path = (selectedIndex > 0) ? tree.getPathForRow(selectedIndex - 1) : null;

            if (path != null) {
                CustomTreeNode<?> previousNode      = (CustomTreeNode<?>) path.getLastPathComponent();
                CustomTreeCellRenderer previousRenderer = retrieveRenderer(previousNode);
                int lastIndex = 0;

                if (previousRenderer != null) {
                    // A previous row with 3 selectable components gets index 2. With no renderer,
                    // or with no components, it gets 0.
                    lastIndex = Math.max(previousRenderer.getSelectionCount() - 1, 0);
                    previousRenderer.setValue(null);
                }

                // Set before the row changes, so that the previous row is entered on its last
                // component.
                model.setSubSelectedIndex(lastIndex);
            }
            else {
                // On the first row nothing happens
                callSuperMethod = false;
            }
        }

        return callSuperMethod;
    }
}
