/*
 * Expansion policy for the summary tree that asks every node to expand, so the whole summary opens
 * fully.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.uitools.tree.CustomTreeNode;
import oracle.toplink.workbench.uitools.tree.NodeExpansionPolicy;

final class SummaryNodeExpansionPolicy implements NodeExpansionPolicy
{
    /**
     * Creates a new <code>SummaryNodeExpansionPolicy</code>.
     */
    public SummaryNodeExpansionPolicy()
    {
        super();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.tree.NodeExpansionPolicy#shouldExpand(oracle.toplink.workbench.uitools.tree.CustomTreeNode)
     */
    public boolean shouldExpand(CustomTreeNode<?> treeNode)
    {
        // Returns true for any node, leaves included, without looking at it.
        return true;
    }
}
