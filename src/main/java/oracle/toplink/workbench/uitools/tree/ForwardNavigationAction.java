/*
 * Moves the sub-selection forward through the internal parts of the lead-selected row before
 * letting the wrapped action move to the next row. navigate takes the lead row, and when its node
 * has a renderer, updateSubSelectedIndex either steps to the next part or lets the row change.
 */
package oracle.toplink.workbench.uitools.tree;

import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

final class ForwardNavigationAction extends NavigationAction {

    /**
     * Creates a new <code>ForwardNavigationAction</code>.
     *
     * @param tree The actual tree component
     */
    ForwardNavigationAction(JTree tree, Action action) {
        super(tree, action);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean navigate(int selectedIndex) {

        CustomTreeNode<?> treeNode         = (CustomTreeNode<?>) tree.getPathForRow(selectedIndex).getLastPathComponent();
        CustomTreeCellRenderer renderer = retrieveRenderer(treeNode);
        boolean callSuperMethod         = true;

        if (renderer != null) {
            callSuperMethod = updateSubSelectedIndex(selectedIndex, treeNode, renderer);
            // Clears the value that retrieveRenderer set on the renderer.
            renderer.setValue(null);
        }

        return callSuperMethod;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean updateSubSelectedIndex(int selectedIndex, CustomTreeNode<?> treeNode, CustomTreeCellRenderer renderer) {

        CustomTreeSelectionModel<?> model = navigationSelectionModel();
        int subSelectedIndex           = model.getSubSelectedIndex();

        boolean callSuperMethod = true;

        // With a selection count of 3, index 1 becomes 2 and the row stays; at 2 the check fails
        // and the next row is examined.
        if (subSelectedIndex + 1 < renderer.getSelectionCount()) {
            subSelectedIndex++;
            updateSubSelectedIndex(treeNode, subSelectedIndex);
            callSuperMethod = false;
        }
        else {
            // Select the next row
            TreePath path = tree.getPathForRow(selectedIndex + 1);

            if (path != null) {
                // Reset so the next row starts at its first part.
                model.setSubSelectedIndex(0);
            }
            else {
                // On the last row the wrapped action is not run, so nothing moves.
                callSuperMethod = false;
            }
        }

        return callSuperMethod;
    }
}
