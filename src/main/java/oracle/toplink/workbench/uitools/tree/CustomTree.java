package oracle.toplink.workbench.uitools.tree;

import javax.swing.Action;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeSelectionModel;

import oracle.toplink.workbench.uitools.swing.Tree;

/**
 * This implementation of <code>Tree</code> provides specialized behavior
 * for the basic TopLink Workbench tree widgets:
 * - installs the specialized <code>CellRenderer</code>
 * - installs the specialized <code>CellEditor</code>
 * - installs the specialized <code>SelectionModel</code>
 * - installs <code>BackwardNavigationAction</code> and <code>ForwardNavigationAction</code>
 *
 * @see CustomCellRenderer
 * @see CustomCellEditor
 * @see CustomTreeSelectionModel
 */
public class CustomTree extends Tree
{
	// **************** Initialization ****************************************

	@Override
	protected AccessibleTree buildAccessibleContext() {
		return new AccessibleCustomTree();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize(TreeModel model) {
		super.initialize(model);

		// The selection model is built around this tree and is installed before the renderer and
		// editor.
		setSelectionModel(new CustomTreeSelectionModel<CustomTreeNode<?>>(this));
		setCellRenderer(new CustomCellRenderer());
		setCellEditor(new CustomCellEditor(this));
		// Set after installing the custom model, because the mode is stored on whichever model is
		// current.
		getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		// When the edit is interrupted, for example by a selection change, the value is committed
		// instead of thrown away.
		setInvokesStopCellEditing(true);
		setRootVisible(false);
		setEditable(true);
		
		if (isCellRevalidatorAllowed()) {
			// Subclasses can turn this off through isCellRevalidatorAllowed.
			addComponentListener(new TreeRevalidator());
		}
		
		// Must run after super.initialize, because it wraps the actions already in the action map.
		updateNavigationActions();
	}
	
	/**
	 * Hook method to allow subclasses to control whether the cell revalidator
	 * should be added. The default is <code>true</code>.
	 */
	protected boolean isCellRevalidatorAllowed() {
		return true;
	}


	// **************** CustomTree implementation *****************************************

	/**
	 * Sends a deselect event for the currently selected element followed by
	 * a new selection event to the accessible context, if there is one.
	 */
	void updateAccessibleSelection() {
		// Nothing happens until an accessible context has been created.
		if (this.accessibleContext != null) {
			AccessibleCustomTree atree = (AccessibleCustomTree) this.accessibleContext;
			// The first event removes the current path and the second adds it back, which makes
			// accessibility clients announce it again.
			TreeSelectionEvent event = new TreeSelectionEvent(this, null, true,
																this.getSelectionPath(), null);
			atree.valueChanged(event);

			event = new TreeSelectionEvent(this, null, true,
											null, this.getSelectionPath());
			atree.valueChanged(event);
		}
	}


	// **************** Navigation ********************************************

	/**
	 * Wraps the "selectPrevious" and "selectNext" actions with the backward
	 * and forward navigation actions.
	 */
	private void updateNavigationActions() {
		// The original action is handed to the wrapper, so the default behaviour remains reachable
		// from inside it.
		Action action = getActionMap().get("selectPrevious");
		action = new BackwardNavigationAction(this, action);
		getActionMap().put("selectPrevious", action);

		action = getActionMap().get("selectNext");
		action = new ForwardNavigationAction(this, action);
		getActionMap().put("selectNext", action);
	}


	// **************** Additional classes ************************************

	/**
	 * The <code>Accessible</code> tree of <code>CustomTree</code>.
	 *
	 * @see Tree.AccessibleTree
	 */
	protected class AccessibleCustomTree
			extends Tree.AccessibleTree {

		/**
		 * Creates the accessible tree for the given (shared) tree.
		 */
		protected AccessibleCustomTree() {
			super();
		}

	}
}
