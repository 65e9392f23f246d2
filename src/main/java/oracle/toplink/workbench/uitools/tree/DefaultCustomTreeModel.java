package oracle.toplink.workbench.uitools.tree;

import javax.swing.tree.TreePath;

import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.TreeModelAdapter;

/**
 * Tree model adapter that can signal a structure change either for the whole tree or for a single
 * branch.
 */
public class DefaultCustomTreeModel extends TreeModelAdapter
                                    implements CustomTreeModel {

    /**
     * Creates a new <code>DefaultCustomTreeModel</code>.
     *
     * @param rootNode The top node/root of the tree
     */
    public DefaultCustomTreeModel(TreeNodeValueModel<?> rootNode) {
        super(rootNode);
    }

    /**
     * Creates a new <code>DefaultCustomTreeModel</code>.
     *
     * @param rootNodeHolder The holder of the top node/root of the tree
     */
    public DefaultCustomTreeModel(ValueModel<? extends TreeNodeValueModel<?>> rootNodeHolder) {
        super(rootNodeHolder);
    }

    /**
     * {@inheritDoc}
     */
    public void reload() {
        // When no root is held, getRoot returns null and reload(null) does nothing.
        reload(getRoot());
    }

    /**
     * {@inheritDoc}
     */
    public void reload(TreeNodeValueModel<?> node) {
        if (node != null) {
            // Tells listeners that everything under this node's path may have changed, so the tree
            // rebuilds that branch.
            fireTreeStructureChanged(node.path());
        }
    }

    /**
     * {@inheritDoc}
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }
}
