package oracle.toplink.workbench.mappingsplugin.ui.automap;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * This node represents a descriptor valued state object within a
 * descriptor package node.
 *
 * @param <T> The {@link DescriptorStateObject} type the sub-node represents
 */
public abstract class DescriptorNode<T extends DescriptorStateObject>
       extends AutomapNode<T> {

   /**
    * Creates a new <code>DescriptorNode</code>.
    *
    * @param parentNode The parent node
    * @param stateObject The state object this node is wrapping
    * @param automapNodeBuilder The <code>AutomapNodeBuilder</code> used to
    * create sub-nodes specific to the automap view
    * @param workbenchContextHolder The provider of <code>WorkbenchContext</code>
    * @param componentFactory The factory to customize the look of components
    */
   public DescriptorNode(DescriptorPackageNode     parentNode,
                         T                         stateObject,
                         AutomapNodeBuilder        automapNodeBuilder,
                         WorkbenchContextHolder    workbenchContextHolder,
                         ComponentFactory          componentFactory) {

      super(
         parentNode,
         stateObject,
         automapNodeBuilder,
         workbenchContextHolder,
         componentFactory
      );
   }

   /* (non-Javadoc)
    * @see oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode#getParent()
    */
   @Override
   public DescriptorPackageNode getParent() {
      // The cast holds because the constructor only accepts a DescriptorPackageNode as parent.
      return (DescriptorPackageNode) super.getParent();
   }
}
