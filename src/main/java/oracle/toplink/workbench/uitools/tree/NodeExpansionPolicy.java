package oracle.toplink.workbench.uitools.tree;

/**
 * Chooses, leaf by leaf, which leaves smartExpand makes visible by expanding their parent.
 */
public interface NodeExpansionPolicy {

    /**
     * Determines whether the given node's path should be expanded so that it can
     * be seen within the {@link CustomTree}.
     *
     * @param treeNode A leaf node that might need to be expanded
     * @return <code>true</code> if all the nodes from the given node up to the
     * top of the sub tree should be expanded, thus making the leaf node visible;
     * <code>false</code> otherwise
     */
    boolean shouldExpand(CustomTreeNode<?> treeNode);
}
