package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.uitools.tree.CustomTreeNode;
import oracle.toplink.workbench.uitools.tree.NodeExpansionPolicy;

/**
 * The default implementation of a {@link NodeExpansionPolicy} expands a node
 * if its path has fewer than five elements or if the node is editable.
 */
public final class DefaultNodeExpansionPolicy implements NodeExpansionPolicy {

   /* (non-Javadoc)
    * @see oracle.toplink.workbench.uitools.tree.NodeExpansionPolicy#shouldExpand(oracle.toplink.workbench.uitools.tree.CustomTreeNode)
    */
   public boolean shouldExpand(CustomTreeNode<?> treeNode) {
      // Expands nodes whose path holds fewer than five elements, that is, the root and three
      // levels below it, plus any editable node at any depth.
      return treeNode.path().length < 5 || treeNode.isEditable(null);
   }
}
