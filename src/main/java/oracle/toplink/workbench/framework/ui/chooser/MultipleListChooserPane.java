/*
 * Builds a two-list shuttle chooser in which items move between an available holder and a selected
 * holder, both supplied by subclasses. Each list shows its holder through a sorted adapter. Four
 * actions move either the chosen items or all items in each direction, and they are triggered by
 * arrow buttons, window-wide alt keystrokes or a double click on a list. Listeners on each list's
 * selection and data keep these actions enabled only when there is something to move. initialize
 * must run before initializeLayout, because the layout reads the holders and actions it sets,
 * while the selection models used by the moves and update methods exist only once the layout is
 * built.
 */
package oracle.toplink.workbench.framework.ui.chooser;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.ide.controls.DoubleClickTrigger;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.SortedListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ObjectListSelectionModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * Subclasses supply the two holders, whose items must be Comparable so the lists can sort them,
 * and one renderer used by both lists; the label, icon and tooltip key methods can be overridden
 * to change text and images.
 */
public abstract class MultipleListChooserPane<T> extends AbstractSubjectPane<T> {
	private CollectionValueModel<Comparable<Object>> availableItemsHolder;
	/**
	 * Set in initializeLayout rather than initialize, so it stays null until the layout is built;
	 * the select action, its double click and updateSelectAction all read it.
	 */
	private ObjectListSelectionModel availableSelectionModel;
	private Action deselectAction;
	private Action deselectAllAction;
	private Action selectAction;
	private Action selectAllAction;
	private CollectionValueModel<Comparable<Object>> selectedItemsHolder;
	private ObjectListSelectionModel selectedSelectionModel;

	protected MultipleListChooserPane(AbstractSubjectPane<T> parentPane) {
		super(parentPane);
	}

	protected final <V> Iterator<V> allAvailableItems() {
		// The holder's value is read as an iterator over its items, and the unchecked cast lets
		// the caller pick the element type.
		return (Iterator<V>) this.availableItemsHolder.getValue();
	}

	protected final <V> Iterator<V> allSelectedItems() {
		return (Iterator<V>) this.selectedItemsHolder.getValue();
	}

	protected String availableItemsLabelKey() {
		return "MULTIPLE_LIST_CHOOSER_PANE_AVAILABLE_ITEMS_LABEL";
	}

	private JButton buildArrowButton(Action action,
	                                 String iconKey,
	                                 String toolTipKey,
	                                 String accelerator)
	{
		JButton button = new JButton(action);
		button.setMargin(new Insets(2, 4, 2, 4));
		button.setIcon(resourceRepository().getIcon(iconKey));

		// The accelerator string, for example "alt D", has three jobs: it is parsed into the
		// keystroke, shown in the tooltip and used as the action-map key.
		KeyStroke keyStroke = KeyStroke.getKeyStroke(accelerator);

		StringBuilder sb = new StringBuilder();
		sb.append(resourceRepository().getString(toolTipKey));
		sb.append(" (");
		// Locale.ENGLISH keeps the upper-casing independent of the default locale, so for "alt D"
		// the tooltip ends with " (ALT D)".
		sb.append(accelerator.toUpperCase(Locale.ENGLISH));
		sb.append(")");

		button.setToolTipText(sb.toString());
		this.getActionMap().put(accelerator, action);
		// Binding through the WHEN_IN_FOCUSED_WINDOW input map lets the shortcut fire wherever
		// focus sits in the window; two buttons given the same accelerator string would share one
		// binding key, and the later one would replace the earlier.
		this.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(keyStroke, accelerator);

		return button;
	}

	protected abstract CollectionValueModel<? extends Comparable<?>> buildAvailableItemsHolder();

	private ListDataListener buildAvailableListModel() {
		return new ListDataListener() {
			// Any change to the available list's contents rechecks whether Select All has anything
			// to move.
			public void contentsChanged(ListDataEvent e) {
				updateSelectAllAction(selectAllAction);
			}
			public void intervalAdded(ListDataEvent e) {
				updateSelectAllAction(selectAllAction);
			}
			public void intervalRemoved(ListDataEvent e) {
				updateSelectAllAction(selectAllAction);
			}
		};
	}

	private ListSelectionListener buildAvailableListSelectionListener() {
		return new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Adjusting events are skipped, so the actions are recomputed once a selection
				// gesture ends and not at every intermediate step.
				if ( ! e.getValueIsAdjusting()) {
					updateSelectAction(selectAction);
					updateSelectAllAction(selectAllAction);
				}
			}
		};
	}

	protected abstract CellRendererAdapter<? extends Comparable<?>> buildCellRendererAdapter();

	private Action buildDeselectAction() {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent e)
			{
				deselectItems();
			}
		};
		// Starts disabled because no row is highlighted yet; the selected list's selection
		// listener enables it later.
		action.setEnabled(false);
		return action;
	}

	private Action buildDeselectAllAction() {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent e)
			{
				deselectAllItems();
			}
		};
		// Reflects the initial contents of the selected holder; it is updated again whenever
		// the selected list model fires a data event.
		action.setEnabled(this.selectedItemsHolder.size() > 0);
		return action;
	}

	private MouseListener buildDoubleClickDeselect() {
		return new MouseAdapter() {

			DoubleClickTrigger trigger = new DoubleClickTrigger();

			public void mouseClicked(MouseEvent e) {
				// The double click moves items only if at least one row is highlighted, so a
				// double click on an empty list does nothing.
				if (this.trigger.isDoubleClick(e)
						&& (MultipleListChooserPane.this.selectedSelectionModel.getSelectedValuesSize() > 0)) {
					deselectItems();
				}
			}
		};
	}

	private MouseListener buildDoubleClickSelect() {
		return new MouseAdapter() {

			DoubleClickTrigger trigger = new DoubleClickTrigger();

			public void mouseClicked(MouseEvent e) {
				if (this.trigger.isDoubleClick(e)
						&& (MultipleListChooserPane.this.availableSelectionModel.getSelectedValuesSize() > 0)) {
					selectItems();
				}
			}
		};
	}

	private ListValueModel<Comparable<Object>> buildListHolder(CollectionValueModel<Comparable<Object>> itemsHolder) {
		// Each list shows its holder's items in sorted order, not holder order, which is why the
		// items must be Comparable.
		return new SortedListValueModelAdapter<Comparable<Object>>(itemsHolder);
	}

	private Action buildSelectAction() {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent e)
			{
				selectItems();
			}
		};
		action.setEnabled(false);
		return action;
	}

	private Action buildSelectAllAction() {
		Action action = new AbstractAction() {
			public void actionPerformed(ActionEvent e)
			{
				selectAllItems();
			}
		};
		// The initial state follows the available holder's size, and the available list's data
		// listener recomputes it after that.
		action.setEnabled(this.availableItemsHolder.size() > 0);
		return action;
	}

	protected abstract CollectionValueModel<? extends Comparable<?>> buildSelectedItemsHolder();

	private ListDataListener buildSelectedListModel() {
		return new ListDataListener() {
			public void contentsChanged(ListDataEvent e) {
				updateDeselectAllAction(deselectAllAction);
			}
			public void intervalAdded(ListDataEvent e) {
				updateDeselectAllAction(deselectAllAction);
			}
			public void intervalRemoved(ListDataEvent e) {
				updateDeselectAllAction(deselectAllAction);
			}
		};
	}

	private ListSelectionListener buildSelectedListSelectionListener() {
		return new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				if ( ! e.getValueIsAdjusting()) {
					updateDeselectAction(deselectAction);
				}
			}
		};
	}

	private JComponent buildShuttleButtonsPane() {
		// The buttons stack top to bottom as select, select all, deselect, deselect all, each with
		// its own alt shortcut.
		JButton addButton         = this.buildArrowButton(this.selectAction,      selectIconKey(),      selectToolTipKey(),      "alt D");
		JButton addAllButton      = this.buildArrowButton(this.selectAllAction,   selectAllIconKey(),   selectAllToolTipKey(),   "alt L");
		JButton removeButton      = this.buildArrowButton(this.deselectAction,    deselectIconKey(),    deselectToolTipKey(),    "alt R");
		JButton removeAllButton   = this.buildArrowButton(this.deselectAllAction, deselectAllIconKey(), deselectAllToolTipKey(), "alt O");

		// Four rows in one column with a 5 pixel gap give every button the same size.
		JComponent container = buildPane(new GridLayout(4, 1, 0, 5));
		container.add(addButton);
		container.add(addAllButton);
		container.add(removeButton);
		container.add(removeAllButton);

		return container;
	}

	protected String deselectAllIconKey() {
		return "shuttleLeftAll";
	}

	protected void deselectAllItems() {
		// All current items are gathered first, and that one collection is removed from the
		// selected holder and then added to the available one, so both holders change by the same
		// items.
		Collection<Comparable<Object>> selectedItems = CollectionTools.newCollection(this.selectedItemsHolder.getValue());
		this.selectedItemsHolder.removeItems(selectedItems);
		this.availableItemsHolder.addItems(selectedItems);
	}

	protected String deselectAllToolTipKey() {
		return "MULTIPLE_LIST_CHOOSER_PANE_ADD_ALL_DESELECTED_ITEMS_BUTTON_TOOLIP";
	}

	protected String deselectIconKey() {
		return "shuttleLeft";
	}

	protected void deselectItems() {
		// Only rows highlighted in the selected list move; the sorted lists then show both
		// holders' changes, and their data listeners refresh the all-actions.
		Collection<Comparable<Object>> selectedItems = CollectionTools.newCollection(this.selectedSelectionModel.getSelectedValues());
		this.selectedItemsHolder.removeItems(selectedItems);
		this.availableItemsHolder.addItems(selectedItems);
	}

	protected String deselectToolTipKey() {
		return "MULTIPLE_LIST_CHOOSER_PANE_ADD_DESELECTED_ITEMS_BUTTON_TOOLIP";
	}

	public final JComponent focusableComponent() {
		// Returns the available list stored during initializeLayout, or null if the layout has not
		// been built yet.
		return (JComponent) getClientProperty("focusable-component");
	}

	protected final ObjectListSelectionModel getAvailableSelectionModel() {
		return this.availableSelectionModel;
	}

	protected final ObjectListSelectionModel getSelectedSelectionModel() {
		return this.selectedSelectionModel;
	}

	@Override
	protected void initialize(ValueModel<T> aspectHolder) {
		super.initialize(aspectHolder);
		// The double cast through the raw type turns a wildcard-typed holder into the
		// Comparable<Object> form the fields use; the holders must be built before the actions,
		// because the all-actions read their sizes on construction.
		this.availableItemsHolder = (CollectionValueModel<Comparable<Object>>) (CollectionValueModel) buildAvailableItemsHolder();
		this.selectedItemsHolder  = (CollectionValueModel<Comparable<Object>>) (CollectionValueModel) buildSelectedItemsHolder();
		this.selectAction         = this.buildSelectAction();
		this.selectAllAction      = this.buildSelectAllAction();
		this.deselectAction       = this.buildDeselectAction();
		this.deselectAllAction    = this.buildDeselectAllAction();
	}

	@Override
	protected void initializeLayout() {
		GridBagConstraints constraints = new GridBagConstraints();
		ComponentAligner aligner = new ComponentAligner();
		// One renderer adapter serves both lists, so an item looks the same on either side.
		CellRendererAdapter<?> cellRendererAdapter = buildCellRendererAdapter();

		// The grid has three columns (available list, buttons, selected list), with labels in row
		// 0 and the lists and buttons in row 1.
		JLabel availableItemsLabel = this.buildLabel(availableItemsLabelKey());
		constraints.gridx       = 0;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 0;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 0, 0, 0);
		this.add(availableItemsLabel, constraints);
		aligner.add(availableItemsLabel);

		JList availableItemsList = this.buildList(buildListHolder(this.availableItemsHolder), cellRendererAdapter);
		availableItemsList.addListSelectionListener(buildAvailableListSelectionListener());
		availableItemsList.addMouseListener(this.buildDoubleClickSelect());
		availableItemsList.getModel().addListDataListener(this.buildAvailableListModel());
		// The selection model wraps the same list model the JList shows, and updateSelectAllAction
		// reads that model's size, so Select All follows the sorted list on screen.
		this.availableSelectionModel = new ObjectListSelectionModel(availableItemsList.getModel());
		availableItemsList.setSelectionModel(this.availableSelectionModel);

		JScrollPane scrollPane = new JScrollPane(availableItemsList);
		// A 1x1 minimum and preferred size makes the layout split the width by the equal weightx
		// of 1 rather than by content, so the two lists stay the same width.
		scrollPane.setMinimumSize(new Dimension(1, 1));
		scrollPane.setPreferredSize(new Dimension(1, 1));
		constraints.gridx      = 0;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 1;
		constraints.fill       = GridBagConstraints.BOTH;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(1, 0, 0, 0);
		this.add(scrollPane, constraints);
		availableItemsLabel.setLabelFor(availableItemsList);
		// Stored so focusableComponent can return the available list as the pane's component to
		// focus.
		this.putClientProperty("focusable-component", availableItemsList);

		JComponent shuttleButtonsPane = this.buildShuttleButtonsPane();
		constraints.gridx      = 1;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 0;
		constraints.weighty    = 1;
		// The buttons column has no horizontal weight and no fill, so it keeps the buttons' own
		// width while the lists take the extra space.
		constraints.fill       = GridBagConstraints.NONE;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(1, 5, 0, 0);
		this.add(shuttleButtonsPane, constraints);

		JLabel selectedItemsLabel = this.buildLabel(selectedItemsLabelKey());
		constraints.gridx       = 2;
		constraints.gridy       = 0;
		constraints.gridwidth   = 1;
		constraints.gridheight  = 1;
		constraints.weightx     = 0;
		constraints.weighty     = 0;
		constraints.fill        = GridBagConstraints.NONE;
		constraints.anchor      = GridBagConstraints.LINE_START;
		constraints.insets      = new Insets(0, 5, 0, 0);
		this.add(selectedItemsLabel, constraints);
		aligner.add(selectedItemsLabel);

		JList selectedItemsList = this.buildList(buildListHolder(this.selectedItemsHolder), cellRendererAdapter);
		selectedItemsList.addListSelectionListener(buildSelectedListSelectionListener());
		selectedItemsList.addMouseListener(this.buildDoubleClickDeselect());
		selectedItemsList.getModel().addListDataListener(this.buildSelectedListModel());
		this.selectedSelectionModel = new ObjectListSelectionModel(selectedItemsList.getModel());
		selectedItemsList.setSelectionModel(this.selectedSelectionModel);

		scrollPane = new JScrollPane(selectedItemsList);
		scrollPane.setMinimumSize(new Dimension(1, 1));
		scrollPane.setPreferredSize(new Dimension(1, 1));
		constraints.gridx      = 2;
		constraints.gridy      = 1;
		constraints.gridwidth  = 1;
		constraints.gridheight = 1;
		constraints.weightx    = 1;
		constraints.weighty    = 1;
		constraints.fill       = GridBagConstraints.BOTH;
		constraints.anchor     = GridBagConstraints.CENTER;
		constraints.insets     = new Insets(1, 5, 0, 0);
		this.add(scrollPane, constraints);
		selectedItemsLabel.setLabelFor(selectedItemsList);
	}

	protected String selectAllIconKey() {
		return "shuttleRightAll";
	}

	protected void selectAllItems() {
		// As in deselectAllItems, the whole available holder is gathered first and that collection
		// is moved, here into the selected holder.
		Collection<Comparable<Object>> selectedItems = CollectionTools.newCollection(this.availableItemsHolder.getValue());
		this.availableItemsHolder.removeItems(selectedItems);
		this.selectedItemsHolder.addItems(selectedItems);
	}

	protected String selectAllToolTipKey() {
		return "MULTIPLE_LIST_CHOOSER_PANE_ADD_ALL_SELECTED_ITEMS_BUTTON_TOOLIP";
	}

	protected final <V> Iterator<V> selectedAvailableItems() {
		// Iterates the rows currently highlighted in the available list, typed as the caller
		// needs.
		return CollectionTools.<V>newCollection(this.availableSelectionModel.getSelectedValues()).iterator();
	}

	private Collection<Comparable<Object>> selectedItems() {
		return CollectionTools.newCollection(this.availableSelectionModel.getSelectedValues());
	}

	protected String selectedItemsLabelKey() {
		return "MULTIPLE_LIST_CHOOSER_PANE_SELECTED_ITEMS_LABEL";
	}

	protected final <V> Iterator<V> selectedSelectedItems() {
		return CollectionTools.<V>newCollection(this.selectedSelectionModel.getSelectedValues()).iterator();
	}

	protected String selectIconKey() {
		return "shuttleRight";
	}

	protected void selectItems() {
		// Only the rows highlighted in the available list move; removal comes before addition, in
		// the same order as the other move methods.
		Collection<Comparable<Object>> selectedItems = this.selectedItems();
		this.availableItemsHolder.removeItems(selectedItems);
		this.selectedItemsHolder.addItems(selectedItems);
	}

	protected String selectToolTipKey() {
		return "MULTIPLE_LIST_CHOOSER_PANE_ADD_SELECTED_ITEMS_BUTTON_TOOLIP";
	}

	protected void updateDeselectAction(Action deselectAction) {
		// Enabled only while at least one row of the selected list is highlighted.
		deselectAction.setEnabled(this.selectedSelectionModel.getSelectedValuesSize() > 0);
	}

	protected void updateDeselectAllAction(Action deselectAllAction) {
		// Reads the size of the list model behind the selected list, so it works only after
		// initializeLayout has set the selection model.
		deselectAllAction.setEnabled(this.selectedSelectionModel.getListModel().getSize() > 0);
	}

	protected void updateSelectAction(Action selectAction) {
		selectAction.setEnabled(this.availableSelectionModel.getSelectedValuesSize() > 0);
	}

	protected void updateSelectAllAction(Action selectAllAction) {
		selectAllAction.setEnabled(this.availableSelectionModel.getListModel().getSize() > 0);
	}
}
