package oracle.toplink.workbench.framework.uitools.tree;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleRole;
import javax.accessibility.AccessibleSelection;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.Pane;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellFocusTraversalPolicy;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;
import oracle.toplink.workbench.uitools.tree.CustomTreeComboBox;
import oracle.toplink.workbench.uitools.tree.CustomTreeNode;
import oracle.toplink.workbench.uitools.tree.CustomTreeSelectionModel;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.Tracing;

/**
 * A single instance acts as both renderer and editor for every node. Each call swaps the subject
 * value and re-marks which focusable group shows the fake focus.
 */
public abstract class AbstractTreeCell<T> extends AbstractSubjectPane<T> implements CustomTreeCellRenderer, CustomTreeCellEditor
{
	private Collection<CustomTreeComboBox> comboBoxes;
	/**
	 * Each entry is one navigable group, and its list index is the sub-selected index of the
	 * selection model. Only element 0 of a group gets the fake-focus flag.
	 */
	private List<JComponent[]>             focusableComponents;
	private FocusListener                  focusListener;
	private int                            height;
	/**
	 * Set while path bounds are being computed. getPathBounds() can re-enter the renderer, and the
	 * early return in getTreeCellRendererComponent stops that from recursing into update().
	 */
	private boolean                        locked;
	private Collection<MnemonicHandler>    mnemonicHandlers;
	/**
	 * Set only between startEditing() and dispose(). The focus listener dereferences it, so it
	 * must not fire after dispose().
	 */
	private JTree                          tree;

	/**
	 * Creates a new <code>AbstractTreeCell</code>.
	 */
	protected AbstractTreeCell(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory)
	{
		this(workbenchContextHolder, componentFactory, null);
	}

	/**
	 * Creates a new <code>AbstractTreeCell</code>.
	 */
	protected AbstractTreeCell(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory, ComponentAligner aligner)
	{
		// The subject holder is a fresh simple model, so getSubjectHolder() can cast it to a
		// writable PropertyValueModel.
		super(new SimplePropertyValueModel(), workbenchContextHolder, componentFactory, aligner);
	}

	/**
	 * Registers the given combo box with this cell, which will automatically
	 * cache all possible values when the editor is activated and remove the
	 * cached collection when the editor is deactivated.
	 *
	 * @param comboBox
	 */
	protected final void addComboBox(CustomTreeComboBox comboBox)
	{
		// comboBoxes is created in initialize(). These registration methods only work once the
		// superclass has run initialize(), so they belong in component-building code.
		comboBoxes.add(comboBox);
	}

	/**
	 * Keeps track of the given component, which can be navigated to and
	 * flagged as having the focus when selected.
	 *
	 * @param focusableComponent The component that can be navigated to in this
	 * cell
	 */
	protected final void addFocusableComponent(JComponent focusableComponent)
	{
		focusableComponents.add(new JComponent[] { focusableComponent });
	}

	/**
	 * Keeps track of the given group of components, which can be navigated to
	 * as one item of this cell.
	 * <p>
	 * <b>Note:</b> Only the first item of the group is flagged as having the
	 * focus when the group is selected.
	 *
	 * @param focusableComponents The components that can be navigated to in
	 * this cell
	 */
	protected final void addFocusableComponents(JComponent[] focusableComponents)
	{
		this.focusableComponents.add(focusableComponents);
	}

	/**
	 * Internal method used to keep track of all the components that have
	 * mnemonics.
	 *
	 * @param mnemonicHandler
	 */
	protected final void addMnemonicHandler(MnemonicHandler mnemonicHandler)
	{
		this.mnemonicHandlers.add(mnemonicHandler);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Pane.AccessiblePane buildAccessibleContext()
	{
		return new AccessibleAbstractTreeCell();
	}

	/**
	 * Creates a <code>FocusListener</code> that removes the fake focus from
	 * all the focusable components when the focus is gained.
	 */
	protected final FocusListener buildComboFocusListener()
	{
		return new FocusAdapter() {

			@Override
			public void focusGained(FocusEvent e)
			{
				// Temporary focus changes, such as a window switch, are ignored so the fake focus
				// is not cleared by them.
				if (e.isTemporary()) return;

				for (JComponent[] array : focusableComponents)
				{
					for (JComponent component : array)
					{
						component.putClientProperty("fakeFocus", false);
					}
				}
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			public String toString()
			{
				return "AbstractTreeCell.FocusListener";
			}
		};
	}

	/**
	 * Creates the <code>FocusListener</code> that will get notified when the
	 * inner components of this cell editor lose the focus, which stops the
	 * editing once the focus leaves the tree.
	 *
	 * @return The newly built <code>FocusListener</code>
	 */
	private FocusListener buildFocusListener()
	{
		return new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e)
			{
				if (e.isTemporary()) return;

				Component focusedComponent = e.getOppositeComponent();

				// Editing stops only when focus goes outside the tree. Moving between components
				// of the cell, or elsewhere inside the tree, keeps the edit.
				boolean stopEditing = (tree != focusedComponent) && !tree.isAncestorOf(focusedComponent);

				if (stopEditing && tree.isEditing())
				{
					tree.getCellEditor().stopCellEditing();
				}
			}
		};
	}

	/**
	 * Caches all the possible values of the registered combo boxes.
	 */
	private void cacheComboModelList()
	{
		for (CustomTreeComboBox comboBox : comboBoxes)
		{
			comboBox.cacheList();
		}
	}

	private int calculateBoundsX(JTree tree, CustomTreeNode<?> treeNode)
	{
		// The X offset is cached on the tree and shared by every cell type in it, so it is
		// computed once per tree. It is never cleared here.
		Integer boundsX = (Integer)tree.getClientProperty("bounds.x");

		if (boundsX == null)
		{
			log("AbstractTreeCell.updateSize() - calculating path bounds for ");

			// See the locked field: getPathBounds() may call back into
			// getTreeCellRendererComponent.
			locked = true;

			TreePath path = new TreePath(treeNode.path());
			Rectangle bounds = tree.getPathBounds(path);
			boundsX = bounds.x;
			tree.putClientProperty("bounds.x", boundsX);

			locked = false;
		}

		return boundsX;
	}

	/**
	 * Disposes all the resources held onto by this cell editor.
	 */
	@Override
	public void dispose()
	{
		log("AbstractTreeCell.dispose() for ");

		// The subject is cleared before the caches and listeners go, so the panes stop listening
		// to the old value.
		getSubjectHolder().setValue(null);
		uncacheComboModelList();
		uninstallFocusListener();
		tree = null;
	}

	/**
	 * Returns all the visible and enabled components.
	 */
	public final List<JComponent> focusableComponents()
	{
		List<JComponent> items = new ArrayList<JComponent>(focusableComponents.size());

		for (JComponent[] array : focusableComponents)
		{
			for (JComponent component : array)
			{
				if (component.isVisible() && component.isEnabled())
				{
					items.add(component);
				}
			}
		}

		return items;
	}

	/**
	 * Returns the components which can be navigated at the given index (which
	 * corresponds to the sub-selected index of the selection model).
	 *
	 * @param index The group from which all the focusable components will be
	 * retrieved
	 * @return All the focusable components of the given group
	 */
	protected final JComponent[] focusableComponentsAt(int index)
	{
		return focusableComponents.get(index);
	}

	/**
	 * Returns the size of the list of components which can be navigated within
	 * this editor.
	 *
	 * @return The size of the list keeping track of the components which can be
	 * navigated to
	 */
	protected final int focusableComponentsSize()
	{
		return focusableComponents.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AccessibleContext getAccessibleContext()
	{
		// When a sub-item is selected, screen readers are given that item's context instead of
		// this pane's.
		AccessibleContext accessibleContext = getTreeNodeCellAccessibleContext();

		if (accessibleContext == null)
		{
			accessibleContext = super.getAccessibleContext();
		}

		return accessibleContext;
	}

	/**
	 * Returns the {@link ComponentAligner} used to align all the components so
	 * their left and/or right sides across every registered component appear
	 * aligned.
	 *
	 * @return The {@link ComponentAligner} that was provided when creating
	 * this object
	 */
	protected final ComponentAligner getAligner()
	{
		// This assumes the aligner is the first helper held by the superclass, as passed in the
		// constructor.
		return (ComponentAligner)helpers()[0];
	}

	/**
	 * {@inheritDoc}
	 */
	public final JComponent getComponent()
	{
		return this;
	}

	/**
	 * Returns the list of focusable components.
	 *
	 * @return The list of focusable components
	 */
	protected List<JComponent[]> getFocusableComponents()
	{
		return focusableComponents;
	}

	/**
	 * Returns the number of selectable items.
	 */
	public final int getSelectionCount()
	{
		return focusableComponents().size();
	}

	@SuppressWarnings("unchecked")
	private PropertyValueModel<T> getSubjectHolder()
	{
		return (PropertyValueModel<T>)subjectHolder();
	}

	/**
	 * {@inheritDoc}
	 */
	public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int rowIndex, boolean hasFocus)
	{
		// While locked, the cell is returned as it is, without updating the value or the layout.
		if (!locked)
		{
			// Stored so the accessible context can find the tree's selection model later; a null
			// tree means the pane's own context is used.
			putClientProperty("tree", tree);

			// Every tree value must be a CustomTreeNode, or this cast fails.
			CustomTreeNode<?> treeNode = (CustomTreeNode<?>)value;
			setValue(treeNode.getValue());

			update(tree, treeNode, rowIndex);
		}

		return this;
	}

	/**
	 * Returns the {@link AccessibleContext} of the <code>JTree</code> cell
	 * that is currently selected.
	 *
	 * @return The {@link AccessibleContext} of the <code>JTree</code> cell
	 * that is currently selected, if it can be found, or <code>null</code>
	 */
	private AccessibleContext getTreeNodeCellAccessibleContext()
	{
		JTree tree = (JTree)getClientProperty("tree");

		if (tree != null)
		{
			CustomTreeSelectionModel<?> selectionModel =
				(CustomTreeSelectionModel<?>)tree.getSelectionModel();

			int index = selectionModel.getSubSelectedIndex();

			// A sub-selected index of -1 means no item is selected. Any other value must be a
			// valid index into focusableComponents.
			if (index != -1)
			{
				JComponent[] components = focusableComponents.get(index);
				// If no member of the group is visible, this falls back to the first component.
				JComponent component = components[0];

				// Search for a component that is visible
				for (JComponent child : components)
				{
					if (child.isVisible())
					{
						component = child;
						break;
					}
				}

				return component.getAccessibleContext();
			}
		}

		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initialize()
	{
		super.initialize();

		comboBoxes = new ArrayList<CustomTreeComboBox>(4);
		mnemonicHandlers = new ArrayList<MnemonicHandler>(4);
		focusableComponents = new ArrayList<JComponent[]>();
		focusListener = buildFocusListener();
		setOpaque(false);
		setFocusable(true);
		setFocusCycleRoot(true);
		// The cell is a focus cycle root, so Tab moves among its own components through the custom
		// policy rather than leaving the tree.
		setFocusTraversalPolicy(new CustomTreeCellFocusTraversalPolicy(this));
	}

	/**
	 * Adds the <code>FocusListener</code> to all the focusable components, so
	 * the editing stops when the focus leaves the tree.
	 */
	private void installFocusListener()
	{
		for (JComponent[] array : focusableComponents)
		{
			for (JComponent component : array)
			{
				component.addFocusListener(focusListener);
			}
		}
	}

	/**
	 * Internal method used to log the given message.
	 *
	 * @param message The message to log
	 */
	private void log(String message)
	{
		if (Tracing.booleanDebugOption("/debug/ui/wizard/automap/rendering"))
		{
			Tracing.log(message + ClassTools.shortClassNameForObject(this));
		}
	}

	/**
	 * Keeps track of all the components that need to show and hide their
	 * mnemonic when selected and unselected.
	 *
	 * @param button The button associated with a keyboard shortcut
	 */
	protected final void registerMnemonicHandler(AbstractButton button)
	{
		mnemonicHandlers.add(new ButtonMnemonicHandler(button));
	}

	/**
	 * Keeps track of all the components that need to show and hide their
	 * mnemonic when selected and unselected.
	 *
	 * @param label The label associated with a keyboard shortcut
	 */
	protected final void registerMnemonicHandler(JLabel label)
	{
		mnemonicHandlers.add(new LabelMnemonicHandler(label));
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("unchecked")
	public final void setValue(Object value)
	{
		getSubjectHolder().setValue((T)value);
	}

	/**
	 * Shows the mnemonics on the components that have them.
	 */
	public final void showMnemonics()
	{
		for (MnemonicHandler mnemonicHandler : mnemonicHandlers)
		{
			mnemonicHandler.showMnemonic();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public final void startEditing(JTree tree, Object value, int rowIndex)
	{
		this.tree = tree;

		CustomTreeNode<?> treeNode = (CustomTreeNode<?>)value;

		Object stateObject = treeNode.getValue();
		setValue(stateObject);

		// The combo lists are cached before update() runs, so the widgets show full choices during
		// editing. dispose() uncaches them.
		cacheComboModelList();
		// Each call adds the listener again and only dispose() removes it, so startEditing is
		// expected to be paired with dispose().
		installFocusListener();
		update(tree, treeNode, rowIndex);
	}

	/**
	 * Removes the list of possible values from the registered combo boxes
	 * to free up some memory, which will be re-cached next the editing session
	 * begins.
	 */
	private void uncacheComboModelList()
	{
		for (CustomTreeComboBox comboBox : comboBoxes)
		{
			comboBox.uncacheList();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public void uncacheSize()
	{
		// Clearing the sizes makes isPreferredSizeSet() false, so the next updateSize() recomputes
		// them from the tree width.
		setMinimumSize(null);
		setPreferredSize(null);
		setMaximumSize(null);
	}

	/**
	 * Removes the <code>FocusListener</code> from all the focusable components.
	 *
	 * @see #installFocusListener()
	 */
	private void uninstallFocusListener()
	{
		for (JComponent[] array : focusableComponents)
		{
			for (JComponent component : array)
			{
				component.removeFocusListener(focusListener);
			}
		}
	}

	private void update(JTree tree, CustomTreeNode<?> treeNode, int rowIndex)
	{
		CustomTreeCellFocusTraversalPolicy traversalPolicy =
			(CustomTreeCellFocusTraversalPolicy)getFocusTraversalPolicy();
		CustomTreeSelectionModel<?> selectionModel =
			(CustomTreeSelectionModel<?>)tree.getSelectionModel();
		traversalPolicy.setSelectionModel(selectionModel);

		int subSelectedIndex = selectionModel.getSubSelectedIndex();
		int[] selectedRows = tree.getSelectionRows();
		// -1 means no single selected row, for example none or a multi-selection, and then no
		// group gets the fake focus.
		int selectedRowIndex = -1;

		if ((selectedRows != null) && (selectedRows.length == 1))
		{
			selectedRowIndex = selectedRows[0];
		}

		updateWidgets(tree, rowIndex, subSelectedIndex, selectedRowIndex);
		updateSize(tree, treeNode);
	}

	private void updateSize(JTree tree, CustomTreeNode<?> treeNode)
	{
		// Get the width from the visible rect, remove the offset of the bounds
		// associated with the path and a fixed offset
		int width = tree.getVisibleRect().width;

		// Calculate the size if, none was explicitly set
		if (tree.isShowing() && (width > 0))
		{
			// Once set, the size stays until uncacheSize() clears it, so every path after the
			// first reuses it.
			if (!isPreferredSizeSet())
			{
				width -= calculateBoundsX(tree, treeNode) + 5;

				// Make sure the height is valid
				validateHeight();

				Dimension size = new Dimension(width, height);
				setMinimumSize(size);
				setPreferredSize(size);
				setMaximumSize(size);
			}
		}
	}

	/**
	 * This does the actual update of the visual cue associated with the
	 * focusable components.
	 *
	 * @param tree The visual representation of the class tree
	 * @param rowIndex The index of the row concerned by the selection action
	 * @param subSelectedIndex Index of the item within this cell that is
	 * currently selected (or focused)
	 * @param selectedRowIndex The index of the cell of the visual representation of the
	 * class tree that is selected
	 */
	protected void updateWidgets(JTree tree, int rowIndex, int subSelectedIndex, int selectedRowIndex)
	{
		log("AbstractTreeCell.updateWidgetUI() for ");

		// Display the visual that can be focused based on the selection
		int index = 0;

		for (JComponent[] array : focusableComponents)
		{
			// Only the group at the sub-selected index gets the fake focus, and only when this row
			// is the single selected row.
			boolean fakeFocus = (subSelectedIndex == index) && (rowIndex == selectedRowIndex);
			array[0].putClientProperty("fakeFocus", fakeFocus);
			index++;
		}
	}

	/**
	 * Validates the height so it can be used to calculate the cell bounds.
	 */
	private void validateHeight()
	{
		// The height is computed once from the layout and kept. A zero value means it has not been
		// computed yet.
		if (height == 0)
		{
			log("AbstractTreeCell.updateSize() - calculating size for ");
			height = getLayout().preferredLayoutSize(this).height;
		}
	}

	/**
	 * Every query goes to the context of the sub-selected item and falls back to the pane's own
	 * context when none is selected.
	 */
	protected class AccessibleAbstractTreeCell extends Pane.AccessiblePane implements AccessibleSelection
	{
		/**
		 * Creates a new <code>AccessibleAbstractTreeCell</code>.
		 */
		protected AccessibleAbstractTreeCell()
		{
			super();
		}

		/**
		 * {@inheritDoc}
		 */
		public void addAccessibleSelection(int i)
		{
			AccessibleContext accessibleContext = AbstractTreeCell.this.getTreeNodeCellAccessibleContext();

			if (accessibleContext instanceof AccessibleSelection)
			{
				((AccessibleSelection)accessibleContext).addAccessibleSelection(i);
			}
		}

		/**
		 * {@inheritDoc}
		 */
		public void clearAccessibleSelection()
		{
			AccessibleContext accessibleContext = AbstractTreeCell.this.getTreeNodeCellAccessibleContext();

			if (accessibleContext instanceof AccessibleSelection)
			{
				((AccessibleSelection)accessibleContext).clearAccessibleSelection();
			}
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getAccessibleDescription()
		{
			AccessibleContext accessibleContext = AbstractTreeCell.this.getTreeNodeCellAccessibleContext();
			return (accessibleContext != null) ? accessibleContext.getAccessibleDescription() : super.getAccessibleDescription();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public String getAccessibleName()
		{
			AccessibleContext accessibleContext = AbstractTreeCell.this.getTreeNodeCellAccessibleContext();
			return (accessibleContext != null) ? accessibleContext.getAccessibleName() : super.getAccessibleName();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public AccessibleRole getAccessibleRole()
		{
			AccessibleContext accessibleContext = AbstractTreeCell.this.getTreeNodeCellAccessibleContext();
			return (accessibleContext != null) ? accessibleContext.getAccessibleRole() : super.getAccessibleRole();
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public AccessibleSelection getAccessibleSelection()
		{
			AccessibleContext accessibleContext = AbstractTreeCell.this.getTreeNodeCellAccessibleContext();
			return (accessibleContext != null) ? accessibleContext.getAccessibleSelection() : super.getAccessibleSelection();
		}

		/**
		 * {@inheritDoc}
		 */
		public Accessible getAccessibleSelection(int i)
		{
			AccessibleContext accessibleContext = AbstractTreeCell.this.getTreeNodeCellAccessibleContext();

			if (accessibleContext instanceof AccessibleSelection)
			{
				return ((AccessibleSelection)accessibleContext).getAccessibleSelection(i);
			}

			return null;
		}

		/**
		 * {@inheritDoc}
		 */
		public int getAccessibleSelectionCount()
		{
			AccessibleContext accessibleContext = AbstractTreeCell.this.getTreeNodeCellAccessibleContext();
			return (accessibleContext instanceof AccessibleSelection) ?
				((AccessibleSelection)accessibleContext).getAccessibleSelectionCount() : 0;
		}

		/**
		 * {@inheritDoc}
		 */
		public boolean isAccessibleChildSelected(int i)
		{
			AccessibleContext accessibleContext = AbstractTreeCell.this.getTreeNodeCellAccessibleContext();
			return (accessibleContext instanceof AccessibleSelection) ?
				((AccessibleSelection)accessibleContext).isAccessibleChildSelected(i) : false;
		}

		/**
		 * {@inheritDoc}
		 */
		public void removeAccessibleSelection(int i)
		{
			AccessibleContext accessibleContext = AbstractTreeCell.this.getTreeNodeCellAccessibleContext();

			if (accessibleContext instanceof AccessibleSelection)
			{
				((AccessibleSelection)accessibleContext).removeAccessibleSelection(i);
			}
		}

		/**
		 * {@inheritDoc}
		 */
		public void selectAllAccessibleSelection()
		{
			AccessibleContext accessibleContext = AbstractTreeCell.this.getTreeNodeCellAccessibleContext();

			if (accessibleContext instanceof AccessibleSelection)
			{
				((AccessibleSelection)accessibleContext).selectAllAccessibleSelection();
			}
		}
	}

	private class ButtonMnemonicHandler implements MnemonicHandler
	{
		private final AbstractButton button;

		ButtonMnemonicHandler(AbstractButton button)
		{
			super();
			this.button = button;
			// The original mnemonic and index are stored on the button, then hidden by setting the
			// mnemonic to '\0'. showMnemonic() restores them.
			this.button.putClientProperty(MNEMONIC, button.getMnemonic());
			this.button.putClientProperty(MNEMONIC_INDEX, button.getDisplayedMnemonicIndex());
			this.button.setMnemonic('\0');
		}

		public void showMnemonic()
		{
			Integer mnemonic = (Integer)button.getClientProperty(MNEMONIC);
			Integer mnemonicIndex = (Integer)button.getClientProperty(MNEMONIC_INDEX);
			// Both values must have been stored by the constructor. A null Integer here would fail
			// when unboxed.
			button.setMnemonic(mnemonic);
			button.setDisplayedMnemonicIndex(mnemonicIndex);
		}
	}

	private class LabelMnemonicHandler implements MnemonicHandler
	{
		private final JLabel label;

		LabelMnemonicHandler(JLabel label)
		{
			super();
			this.label = label;
			// Same scheme as the button: the label's mnemonic is kept in client properties and
			// hidden until showMnemonic().
			this.label.putClientProperty(MNEMONIC, label.getDisplayedMnemonic());
			this.label.putClientProperty(MNEMONIC_INDEX, label.getDisplayedMnemonicIndex());
			this.label.setDisplayedMnemonic('\0');
		}

		public void showMnemonic()
		{
			Integer mnemonic = (Integer)label.getClientProperty(MNEMONIC);
			Integer mnemonicIndex = (Integer)label.getClientProperty(MNEMONIC_INDEX);
			label.setDisplayedMnemonic(mnemonic);
			label.setDisplayedMnemonicIndex(mnemonicIndex);
		}
	}

	protected static interface MnemonicHandler
	{
		/**
		 * Client property keys shared by both handlers to store the hidden mnemonic and its
		 * displayed index.
		 */
		String MNEMONIC = "mnemonic";
		String MNEMONIC_INDEX = "mnemonicIndex";

		/**
		 * Notifies the handler that the owner of this object was selected, so
		 * its mnemonic needs to be displayed.
		 */
		void showMnemonic();
	}
}
