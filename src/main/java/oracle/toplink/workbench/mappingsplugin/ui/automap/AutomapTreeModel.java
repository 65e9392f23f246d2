package oracle.toplink.workbench.mappingsplugin.ui.automap;

import javax.swing.tree.TreePath;

import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.app.TreeNodeValueModel;
import oracle.toplink.workbench.uitools.app.swing.TreeModelAdapter;
import oracle.toplink.workbench.uitools.tree.CustomTreeModel;

/**
 * Tree model for the automap views; the root is always an AutomapRootNode and structure changes
 * are announced by firing a structure change from a node's path.
 */
final class AutomapTreeModel extends TreeModelAdapter implements CustomTreeModel {

   /**
    * Creates a <code>CustomTreeModel</code> based on a <code>AutomapRootNode</code>.
    * 
    * @param rootNode The top of the tree
    */
   AutomapTreeModel(AutomapRootNode rootNode) {
      super(rootNode);
   }

   /**
    * Returns the root node of the tree.
    * 
    * @return The root of the tree; <code>null</code> if the tree is empty
    */
   @Override
   public AutomapNode<? extends StateObject> getRoot() {
      // The cast is unchecked; callers can rely on it because the constructor only accepts an
      // AutomapRootNode.
      return (AutomapNode<? extends StateObject>) super.getRoot();
   }

   /* (non-Javadoc)
    * @see oracle.toplink.workbench.uitools.tree.CustomTreeModel#reload()
    */
   @Override
   public void reload() {
      // Reloads the whole tree by firing a structure change from the root.
      this.reload(getRoot());
   }

   /* (non-Javadoc)
    * @see oracle.toplink.workbench.uitools.tree.CustomTreeModel#reload(oracle.toplink.workbench.uitools.app.TreeNodeValueModel)
    */
   @Override
   public void reload(TreeNodeValueModel<?> node) {
      // A null node is ignored, so reloading an empty tree fires no event.
      if (node != null) {
         fireTreeStructureChanged(node.path());
      }
   }

   /* (non-Javadoc)
    * @see javax.swing.tree.TreeModel#valueForPathChanged(javax.swing.tree.TreePath, java.lang.Object)
    */
   @Override
   public void valueForPathChanged(TreePath path,
                                   Object newNameValue) {
      // This method intentionally left empty.
   }
}
