package oracle.toplink.workbench.mappingsplugin.ui.automap;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.swing.Tree;
import oracle.toplink.workbench.uitools.tree.CustomTreeSelectionModel;
import oracle.toplink.workbench.uitools.tree.NodeExpansionPolicy;

/**
 * This pane contains an editable tree representation of the automap items.
 */
public final class AutomapView
       extends AbstractSubjectPane<AutomapRootStateObject> {

   /**
    * The policy used when smart-expanding the tree.
    */
   private NodeExpansionPolicy nodeExpansionPolicy;

   /**
    * Used to programmatically select a particular {@link StateObject}'s
    * corresponding node and start an inline edit.
    */
   private NodeSelector nodeSelector;

   /**
    * The policy used to traverse the state object hierarchy.
    */
   private TraversalPolicy traversalPolicy;

   /**
    * Creates a new <code>AutomapView</code> with the given subject which
    * represents the root node in the tree.
    *
    * @param parent The parent container of this view pane
    * @param automapNodeBuilder The <code>AutomapNodeBuilder</code> used to
    * create pane-specific nodes
    * @param nodeExpansionPolicy The policy used to determine if a node should
    * expand only itself when being expanded or all its descendant nodes
    * @param traversalPolicy The policy used to traverse the state object
    * hierarchy
    */
   public AutomapView(AutomapWizardPane         parent,
                      AutomapNodeBuilder        automapNodeBuilder,
                      NodeExpansionPolicy       nodeExpansionPolicy,
                      TraversalPolicy           traversalPolicy) {

      super(parent);

      this.nodeExpansionPolicy = nodeExpansionPolicy;
      this.traversalPolicy     = traversalPolicy;
      this.nodeSelector        = buildNodeSelector();
      // Layout is built here rather than in initializeLayout() because it needs the node builder,
      // which is not available when the superclass constructor runs.
      this.initializeLayout2(automapNodeBuilder);
   }

   /**
    * Creates an <code>AncestorListener</code> which is responsible for
    * toggling off the editing mode of the tree when this view becomes hidden
    * by another view within the same parent view.
    *
    * @return A new <code>AncestorListener</code>
    */
   private AncestorListener buildAncestorListener() {
      return new AncestorListener() {
         public void ancestorAdded(AncestorEvent event) {
            // This method intentionally left empty.
         }

         public void ancestorMoved(AncestorEvent event) {
            // This method intentionally left empty.
         }

         // Stops any inline edit when the view leaves its ancestor, so no cell editor stays active
         // on a hidden page.
         public void ancestorRemoved(AncestorEvent event) {

            JTree tree = getTree();

            if (tree.isEditing()) {
               tree.stopEditing();
            }
         }
      };
   }

   /**
    * Collapses the tree starting from the root node through the custom selection model.
    */
   private Action buildCollapseAllAction() {

      Action action = new AbstractAction() {

         public void actionPerformed(ActionEvent e) {

            JTree                     tree          = getTree();
            CustomTreeSelectionModel  selectionModel = (CustomTreeSelectionModel) tree.getSelectionModel();
            AutomapNode<?>            node = (AutomapNode<?>) tree.getModel().getRoot();

            selectionModel.collapse(node);
         }
      };

      action.putValue(Action.SHORT_DESCRIPTION, resourceRepository().getString("ABSTRACT_VIEW_COLLAPSE_ALL_ACTION_TOOLTIP"));
      action.putValue(Action.SMALL_ICON,        resourceRepository().getIcon("tree.collapseAll"));

      return action;
   }

   /**
    * Expands every descendant of the root through the custom selection model.
    */
   private Action buildExpandAllAction() {

      Action action = new AbstractAction() {

         public void actionPerformed(ActionEvent e) {

            JTree                     tree          = getTree();
            CustomTreeSelectionModel  selectionModel = (CustomTreeSelectionModel) tree.getSelectionModel();
            AutomapNode<?>            node = (AutomapNode<?>) tree.getModel().getRoot();

            selectionModel.expandAll(node);
         }
      };

      action.putValue(Action.SHORT_DESCRIPTION, resourceRepository().getString("ABSTRACT_VIEW_EXPAND_ALL_ACTION_TOOLTIP"));
      action.putValue(Action.SMALL_ICON,        resourceRepository().getIcon("tree.expandAll"));

      return action;
   }

   /**
    * A key listener is used to catch when the user presses the shortcut to
    * display the context menu.
    *
    * @return The listener to process the invocation of the shortcut
    */
   private KeyListener buildKeyListener() {

      return new KeyAdapter() {

         @Override
         public void keyPressed(KeyEvent e) {
            displayPopupMenu(e);
         }
      };
   }

   /**
    * A mouse listener is used to catch when the user presses the right-mouse
    * button used to invoked the context menu.
    *
    * @return The listener to process the invocation of the shortcut
    */
   private MouseAdapter buildMouseListener() {

      return new MouseAdapter() {

         @Override
         public void mousePressed(MouseEvent e) {
            displayPopupMenu(e);
         }

         @Override
         public void mouseReleased(MouseEvent e) {
            displayPopupMenu(e);
         }
      };
   }

   /**
    * Creates the <code>NodeSelector</code>, which is responsible for selecting
    * highlighting a node corresponding to a particular <code>StateObject</code>.
    *
    * @return A newly created <code>NodeSelector</code>
    */
   private NodeSelector buildNodeSelector() {

      return new NodeSelector() {

         // Selects the node for the given state object, scrolls it into view and starts an inline
         // edit; the node is looked up from the model's root, which must be an AutomapRootNode.
         public void selectNode(StateObject          stateObject,
                                NodeSelectorHelper   helper) {
            
            // Select the node
            JTree tree = getTree();
            AutomapRootNode rootNode =
               (AutomapRootNode) tree.getModel().getRoot();
            AutomapNode<? extends StateObject> node =
            rootNode.getDescandantNode(stateObject);
            
            // Convert through the helper from StateObject to node type
            // for position/state dependent display
            node = helper.nodeFor(node);

            TreePath path = new TreePath(node.path());

            tree.setSelectionPath(path);
            tree.scrollPathToVisible(path);

            // Edit the field if is editable
            tree.startEditingAtPath(path);
         }
      };
   }

   private AutomapRootNode buildRootNode(AutomapNodeBuilder automapNodeBuilder) {

      return new AutomapRootNode(
         subject(),
         automapNodeBuilder,
         workbenchContextHolder(),
         componentFactory()
      );
   }

   /**
    * Expands from the root, letting the expansion policy decide which descendants open.
    */
   private Action buildSmartExpandAction() {

      Action action = new AbstractAction() {

         public void actionPerformed(ActionEvent e) {

            JTree                     tree          = getTree();
            CustomTreeSelectionModel  selectionModel = (CustomTreeSelectionModel) tree.getSelectionModel();
            AutomapNode<?>            node = (AutomapNode<?>) tree.getModel().getRoot();

            selectionModel.smartExpand(node, nodeExpansionPolicy);
         }
      };

      action.putValue(Action.SHORT_DESCRIPTION, resourceRepository().getString("ABSTRACT_VIEW_SMART_EXPAND_ACTION_TOOLTIP"));
      action.putValue(Action.SMALL_ICON,        resourceRepository().getIcon("tree.smartExpandAll"));

      return action;
   }

   private TreeModel buildTreeModel(AutomapNodeBuilder automapNodeBuilder) {
      return new AutomapTreeModel(buildRootNode(automapNodeBuilder));
   }

   /**
    * Shift+F10 opens the context menu at the current mouse pointer, converted from screen to tree
    * coordinates, for the selected path; nothing happens without a selection.
    */
   private void displayPopupMenu(KeyEvent e) {

      if (!e.isConsumed() &&
           e.isShiftDown() &&
           e.getKeyCode() == KeyEvent.VK_F10) {

         JTree            tree        = getTree();
         PointerInfo      pointerInfo = MouseInfo.getPointerInfo();
         Point            location    = pointerInfo.getLocation();

         SwingUtilities.convertPointFromScreen(location, tree);
         TreePath treePath = tree.getSelectionPath();

         if (treePath != null) {
            showPopupMenu(
               treePath,
               e,
               location.x,
               location.y
            );
         }
      }
   }

   /**
    * Checked on both press and release because which one is the popup trigger differs by platform;
    * nothing is shown when the point is not on a node.
    */
   private void displayPopupMenu(MouseEvent e) {

      if (!e.isConsumed() && e.isPopupTrigger()) {

         int x = e.getX();
         int y = e.getY();
         TreePath targetPath = getTree().getPathForLocation(x, y);

         if (targetPath != null) {
            showPopupMenu(targetPath, e, x, y);
         }
      }
   }

   /**
    * Returns the <code>NodeSelector</code> used to select a particular node
    * within the tree.
    *
    * @return An non-null <code>NodeSelector</code>
    */
   final NodeSelector getNodeSelector() {
      return nodeSelector;
   }

   /**
    * Returns the tree contained within this pane.
    *
    * @return The editable tree that represents the automap entries
    */
   private JTree getTree() {
      // The tree is stored as a client property by initializeLayout2(), so this returns null
      // before layout has run.
      return (JTree) getClientProperty("tree");
   }

   /**
    * Returns the component which is used as a place holder to transfer focus
    * to when this view is selected.
    *
    * @return The Component to initially give focus to
    */
   final Component initialFocusComponent() {
      return getTree();
   }

   /* (non-Javadoc)
    * @see oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane#initializeLayout()
    */
   protected void initializeLayout() {
      // The layout is built by initializeLayout2()
   }

   private void initializeLayout2(AutomapNodeBuilder automapNodeBuilder) {

      setLayout(new BorderLayout());

      // Create the tool bar
      JToolBar toolBar = new JToolBar();
      // The tool bar runs opposite to the view's orientation, putting its buttons on the trailing
      // side.
      toolBar.setComponentOrientation(getComponentOrientation().isLeftToRight() ?
         ComponentOrientation.RIGHT_TO_LEFT : ComponentOrientation.LEFT_TO_RIGHT);
      toolBar.setFloatable(false);
      add(toolBar, BorderLayout.PAGE_START);

      // Create the tree where the tree's children will be shown
      Tree tree = buildCustomTree();
      tree.setModel(buildTreeModel(automapNodeBuilder));
      tree.setBorder(BorderFactory.createEmptyBorder(1, 0, 0, 0));
      tree.addMouseListener(buildMouseListener());
      tree.addKeyListener(buildKeyListener());

      // Place the tree behind a scroll pane
      JScrollPane scrollPane = new JScrollPane(tree);
      scrollPane.setDoubleBuffered(true);
      add(scrollPane, BorderLayout.CENTER);

      // Remember the tree for later access without having to go through the
      // hierarchy of components
      putClientProperty("tree", tree);

      // Remove the extra border from the scroll pane
      Border border = scrollPane.getBorder();

      // The scroll pane's border is moved onto this view so the tree area keeps a single outer
      // border.
      scrollPane.setBorder(BorderFactory.createEmptyBorder());
      scrollPane.setViewportBorder(BorderFactory.createEmptyBorder());

      // Put back the border minus the extra border on each side
      setBorder(border);

      // Populate the tool bar
      toolBar.add(buildExpandAllAction());
      toolBar.add(buildCollapseAllAction());
      toolBar.add(buildSmartExpandAction());

      // Add an AncestorListener which ensures the tree doesn't have an active
      // cell editor when this view becomes hidden from another view
      addAncestorListener(buildAncestorListener());
   }

   /**
    * Displays the node's context menu.
    *
    * @param treePath The path to the node for which its context menu should be
    * displayed
    * @param event The I/O event that caused the invocation
    * @param x The horizontal position of where to display the menu, relative to
    * this view
    * @param y The vertical position of where to display the menu, relative to
    * this view
    */
   private void showPopupMenu(TreePath     treePath,
                              InputEvent   event,
                              int          x,
                              int          y) {

      JTree tree = getTree();
      AutomapNode<?> node = (AutomapNode<?>) treePath.getLastPathComponent();
      GroupContainerDescription menuDescription = node.buildMenuDescription(traversalPolicy);
      JPopupMenu menu = new JPopupMenu();

      // The menu is shown and the event consumed only when the node supplied at least one item, so
      // an empty menu never appears and the other listener can still handle the event.
      for (Iterator<Component> iter = menuDescription.components(); iter.hasNext(); )
         menu.add(iter.next());

      if (menu.getComponentCount() > 0) {
         menu.show(tree, x, y);
         event.consume();
      }
   }

   /**
    * Runs later on the UI thread: first opens the root's first child, then smart-expands from the
    * root.
    */
   void smartExpand() {
      UITools.asyncExec(new Runnable() {
         public void run() {

            JTree                     tree          = getTree();
            CustomTreeSelectionModel  selectionModel = (CustomTreeSelectionModel) tree.getSelectionModel();
            AutomapNode<?>            node = (AutomapNode<?>) getTree().getModel().getRoot();

            @SuppressWarnings("unchecked")
            AutomapNode<? extends StateObject> sourceNode = (AutomapNode<? extends StateObject>) node.getChild(0);
            getTree().expandPath(new TreePath(sourceNode.path()));
            selectionModel.smartExpand(node, nodeExpansionPolicy);
         }
      });
   }
}
