package oracle.toplink.workbench.framework.uitools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.ListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import oracle.ide.controls.DoubleClickTrigger;
import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.old.AbstractSubjectPanel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.List;

/**
 * This pane is a combination of <code>List</code> and <code>AddRemovePane</code>,
 * which provides UI to add, remove and/or modify the selected items of the list.
 *
 * <p>
 * Here is the layout of this pane:
 *
 * <pre><code>
 *   +-------------------------------------------------------+
 *   | +--------+ +----------------------------------------+ |
 *   | |        | |                                        | | +---+
 *   | |        | |                                        | | |   |
 *   | |        | |                                        | | +---+
 *   | |        | |                                        | | |   |
 *   | |        | |                                        | | +---+
 *   | |        | |                                        | | |   |
 *   | |        | |                                        | | +---+
 *   | |        | |                                        | | |   |
 *   | |        | |                                        | | +---+
 *   | +--------+ +----------------------------------------+ |
 *   +-------------------------------------------------------+
 * </code></pre>
 *
 * <ul>
 * <li>The list displays the list model.</li>
 * <li>The vertical box on the right side contains the buttons.</li>
 * </ul>
 *
 * <p>
 * The list is hidden when it has no rows, unless {@link #isListHideable()}
 * returns <code>false</code>. Double-clicking a row goes to the selected item.
 *
 * @see AddRemovePane
 * @see List
 */
public abstract class AddRemoveListPane<T> extends AddRemovePane<T, List> {
    
	/**
	 * The number of rows of the list when its appearance was last updated.
	 */
	private int rowCount;

	/**
	 * <code>ListDataListener</code> that will react to add or remove an object
	 * from the list model.
	 */
	private ListDataListener listModelListener;

	/**
	 * Creates a new <code>AddRemoveListPane</code>.
	 *
	 * @param parent The parent container &mdash; usually a pane &mdash; used to
	 * retrieve various containers like the parent subject view container in
	 * order to bring up a modal dialog
	 * @param subjectHolder The holder of the subject &mdash; this is used to
	 * provide a subject to the pane dynamically
	 */
	protected AddRemoveListPane(AbstractPane parent,
	                            ValueModel<? extends T> subjectHolder) {

		super(parent, subjectHolder);
	}

	/**
	 * Creates a new <code>AddRemoveListPane</code>.
	 *
	 * @param parent The parent container &mdash; usually a pane &mdash; used to
	 * retrieve various containers like the parent subject view container in
	 * order to bring up a modal dialog
	 * @param subjectHolder The holder of the subject &mdash; this is used to
	 * provide a subject to the pane dynamically
	 * @param helpers An array of objects that are equal to <code>null</code> or
	 * have one of the following items (which are optional): a
	 * {@link HelpTopicId HelpTopicId} that is used to build the help topic ID
	 * for the help button; a {@link CellRendererAdapterFactory
	 * CellRendererAdapterFactory} that is used to build the cell renderer the
	 * list will use; a string resource that is used as a prefix to build the
	 * strings located within the corresponding resource file
	 */
	protected AddRemoveListPane(AbstractPane parent,
	                            ValueModel<? extends T> subjectHolder,
	                            Object... helpers) {

		super(parent, subjectHolder, helpers);
	}

	/**
	 * Creates a new <code>AddRemoveListPane</code>.
	 *
	 * @param parent The parent container &mdash; usually a pane &mdash; used to
	 * retrieve various containers like the parent subject view container in
	 * order to bring up a modal dialog
	 * @param subjectHolder The holder of the subject &mdash; this is used to
	 * provide a subject to the pane dynamically
	 * @param selectedItemHolder The holder of the selected items of the list
	 * created by methods {@link #buildComponent} and {@link
	 * #buildComponentContainer}
	 */
	protected AddRemoveListPane(AbstractPane parent,
	                            ValueModel<? extends T> subjectHolder,
	                            PropertyValueModel<?> selectedItemHolder) {

		super(parent, subjectHolder, selectedItemHolder);
	}

	/**
	 * Creates a new <code>AddRemoveListPane</code>.
	 *
	 * @param parent The parent container &mdash; usually a pane &mdash; used to
	 * retrieve various containers like the parent subject view container in
	 * order to bring up a modal dialog
	 * @param subjectHolder The holder of the subject &mdash; this is used to
	 * provide a subject to the pane dynamically
	 * @param selectedItemHolder The holder of the selected items of the list
	 * created by methods {@link #buildComponent} and {@link
	 * #buildComponentContainer}
	 * @param helpers An array of objects that are equal to <code>null</code> or
	 * have one of the following items (which are optional): a
	 * {@link HelpTopicId HelpTopicId} that is used to build the help topic ID
	 * for the help button; a {@link CellRendererAdapterFactory
	 * CellRendererAdapterFactory} that is used to build the cell renderer the
	 * list will use; a string resource that is used as a prefix to build the
	 * strings located within the corresponding resource file
	 */
	protected AddRemoveListPane(AbstractPane parent,
	                            ValueModel<? extends T> subjectHolder,
	                            PropertyValueModel<?> selectedItemHolder,
	                            Object... helpers) {

		super(parent, subjectHolder, selectedItemHolder, helpers);
	}

	/**
	 * Creates a new <code>AddRemoveListPane</code>.
	 *
	 * @param parent The parent container &mdash; usually a subject view &mdash;
	 * used to retrieve various containers like the parent subject view
	 * container in order to bring up a modal dialog
	 */
	protected AddRemoveListPane(AbstractSubjectPane<? extends T> parent) {
		super(parent);
	}

	/**
	 * Creates a new <code>AddRemoveListPane</code>.
	 *
	 * @param parent The parent container &mdash; usually a subject view &mdash;
	 * used to retrieve various containers like the parent subject view
	 * container in order to bring up a modal dialog
	 * @param helpers An array of objects that are equal to <code>null</code> or
	 * have one of the following items (which are optional): a
	 * {@link HelpTopicId HelpTopicId} that is used to build the help topic ID
	 * for the help button; a {@link CellRendererAdapterFactory
	 * CellRendererAdapterFactory} that is used to build the cell renderer the
	 * list will use; a string resource that is used as a prefix to build the
	 * strings located within the corresponding resource file
	 */
	protected AddRemoveListPane(AbstractSubjectPane<? extends T> parent,
	                            Object... helpers) {

		super(parent, helpers);
	}

	/**
	 * Creates a new <code>AddRemoveListPane</code>.
	 *
	 * @param parent The parent container &mdash; usually a subject view &mdash;
	 * used to retrieve various containers like the parent subject view
	 * container in order to bring up a modal dialog
	 * @param selectedItemHolder The holder of the selected items of the list
	 * created by methods {@link #buildComponent} and {@link
	 * #buildComponentContainer}
	 */
	protected AddRemoveListPane(AbstractSubjectPane<? extends T> parent,
	                            PropertyValueModel<?> selectedItemHolder) {

		super(parent, selectedItemHolder);
	}

	/**
	 * Creates a new <code>AddRemoveListPane</code>.
	 *
	 * @param parent The parent container &mdash; usually a subject view &mdash;
	 * used to retrieve various containers like the parent subject view
	 * container in order to bring up a modal dialog
	 * @param selectedItemHolder The holder of the selected items of the list
	 * created by methods {@link #buildComponent} and {@link
	 * #buildComponentContainer}
	 * @param helpers An array of objects that are equal to <code>null</code> or
	 * have one of the following items (which are optional): a
	 * {@link HelpTopicId HelpTopicId} that is used to build the help topic ID
	 * for the help button; a {@link CellRendererAdapterFactory
	 * CellRendererAdapterFactory} that is used to build the cell renderer the
	 * list will use; a string resource that is used as a prefix to build the
	 * strings located within the corresponding resource file
	 */
	protected AddRemoveListPane(AbstractSubjectPane<? extends T> parent,
	                            PropertyValueModel<?> selectedItemHolder,
	                            Object... helpers) {

		super(parent, selectedItemHolder, helpers);
	}

	/**
	 * Creates a new <code>AddRemoveListPane</code>.
	 *
	 * @param parent The parent container &mdash; usually a composite &mdash;
	 * used to retrieve various containers like the parent subject view
	 * container in order to bring up a modal dialog
	 * @param subjectHolder The holder of the subject &mdash; this is used to
	 * provide a subject to the pane dynamically
	 *
	 * @deprecated Only used by panels.
	 */
	@Deprecated
	public AddRemoveListPane(AbstractSubjectPanel<?> parent,
	                         ValueModel<? extends T> subjectHolder) {

		super(parent, subjectHolder);
	}

	/**
	 * Creates a new <code>AddRemoveListPane</code>.
	 *
	 * @param parent The parent container &mdash; usually a subject view &mdash;
	 * used to retrieve various containers like the parent subject view
	 * container in order to bring up a modal dialog
	 *
	 * @deprecated Only used by panels.
	 */
	@Deprecated
	protected AddRemoveListPane(AbstractSubjectPanel<? extends T> parent) {
		super(parent);
	}

	/**
	 * Creates a new <code>AddRemoveListPane</code>.
	 *
	 * @param parent The parent container &mdash; usually a subject view &mdash;
	 * used to retrieve various containers like the parent subject view
	 * container in order to bring up a modal dialog
	 * @param selectedItemHolder The holder of the selected items of the list
	 * created by methods {@link #buildComponent} and {@link
	 * #buildComponentContainer}
	 *
	 * @deprecated Only used by panels.
	 */
	@Deprecated
	protected AddRemoveListPane(AbstractSubjectPanel<? extends T> parent,
	                            PropertyValueModel<?> selectedItemHolder) {

		super(parent, selectedItemHolder);
	}

	/**
	 * Creates the cell renderer adapter that will be responsible to render the
	 * data represented by the underlying list.
	 *
	 * @return A new cell renderer adapter used for each row of the list
	 */
	protected abstract CellRendererAdapter<?> buildCellRendererAdapter();

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.uitools.AddRemovePane#buildComponent()
	 */
	@Override
	List buildComponent() {

		List list = this.buildList(this.getListHolder(), this.buildCellRendererAdapter());
		this.initializeList(list);
		return list;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.uitools.AddRemovePane#buildComponentContainer()
	 */
	@Override
	JComponent buildComponentContainer() {
		JComponent container = super.buildComponentContainer();
		// The list's initial visibility is applied once the container exists, since the model
		// listener only reacts to later changes.
		this.updateList((List) getComponent());
		return container;
	}

	/**
	 * Creates a listener that goes to the selected item when the user
	 * double-clicks on the list.
	 *
	 * @return The <code>MouseListener</code> that reacts to double clicks
	 */
	private MouseListener buildDoubleClickMouseListener() {

		return new MouseAdapter() {

			/** Used to determine if the user double-clicked on a row. */
			private DoubleClickTrigger trigger = new DoubleClickTrigger();

			/*
			 * (non-Javadoc)
			 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
			 */
			@Override
			public void mouseClicked(MouseEvent event) {
				// The trigger decides what counts as a double click; only then is the selected
				// item opened.
				if ((trigger.isDoubleClick(event))) {
					goToSelectedItem();
				}
			}
		};
	}

	/**
	 * Creates the listener responsible to update the appearance of the list
	 * depending on the number of elements.
	 *
	 * @return A new <code>ListDataListener</code> that will update the list's
	 * appearance depending on the number of rows to show
	 */
	private ListDataListener buildListModelListener() {

		return new ListDataListener() {

			/*
			 * @see javax.swing.event.ListDataListener#contentsChanged(javax.swing.event.ListDataEvent)
			 */
			@Override
			public void contentsChanged(ListDataEvent e) {
				updateListUI();
			}

			/*
			 * @see javax.swing.event.ListDataListener#intervalAdded(javax.swing.event.ListDataEvent)
			 */
			@Override
			public void intervalAdded(ListDataEvent e) {
				updateListUI();
			}

			/*
			 * @see javax.swing.event.ListDataListener#intervalRemoved(javax.swing.event.ListDataEvent)
			 */
			@Override
			public void intervalRemoved(ListDataEvent e) {
				updateListUI();
			}
		};
	}

	private PropertyChangeListener buildListPropertyChangeListener() {

		return new PropertyChangeListener() {

			@Override
			public void propertyChange(PropertyChangeEvent event) {

				// Called when the list model was reassigned
				ListModel oldListModel = (ListModel) event.getOldValue();
				ListModel newListModel = (ListModel) event.getNewValue();

				// Remove the listener from the old list model
				if (oldListModel != null) {
					// The same listener instance is moved from the old model to the new one, so
					// the replaced model does not keep updating this pane.
					oldListModel.removeListDataListener(listModelListener);
				}

				// Listen to the new list model, and update the state of the view
				if (newListModel != null) {
					newListModel.addListDataListener(listModelListener);
				}

				// The new model may have a different size, so the list appearance is recomputed
				// right away.
				updateList((List) getComponent());
			}
		};
	}

	/**
	 * Returns the values of the selected items.
	 *
	 * @return The selected items
	 */
	@Override
	public Object[] getSelectedValues() {
		return ((List) getComponent()).getSelectedValues();
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.uitools.AddRemovePane#initialize()
	 */
	@Override
	protected void initialize() {
		super.initialize();
		// Starting at -1 ensures the first updateListUI call is never skipped, since no real row
		// count is negative.
		this.rowCount = -1;
	}

	/*
	 * (non-Javadoc)
	 * @see oracle.toplink.workbench.framework.uitools.AddRemovePane#initialize(oracle.toplink.workbench.uitools.app.ValueModel)
	 */
	@Override
	protected void initialize(ValueModel<T> subjectHolder) {
		super.initialize(subjectHolder);
		// The listener is created once here and kept in a field so the same instance can later be
		// removed from a replaced model.
		this.listModelListener = this.buildListModelListener();
	}

	/**
	 * Extra initialization of the list used by this pane.
	 *
	 * @param list The list to initialize
	 */
	protected void initializeList(List list) {

		list.setSelectionModel(this.getSelectionModel());

		// Go to the selected item upon a double click
		list.addMouseListener(buildDoubleClickMouseListener());

		// Update the list's appearance when items are added or removed
		list.getModel().addListDataListener(this.listModelListener);

		// Move the listener over when the list model is replaced
		list.addPropertyChangeListener("model",
		                               buildListPropertyChangeListener());

		// Removed the suggested row and column count
		list.setPrototypeCellValue(null);
		// Setting -1 lets each row size itself from its renderer instead of using a fixed size.
		list.setFixedCellHeight(-1);
		list.setFixedCellWidth(-1);
	}

	/**
	 * Determines if the list should be hidden if the number of rows is 0.
	 *
	 * @return By default this implementation returns <code>true</code>
	 */
	protected boolean isListHideable() {
		return true;
	}

	public final void setSelectedIndex(int selectedIndex) {
		((List) getComponent()).setSelectedIndex(selectedIndex);
	}

	public final void setSelectedIndices(int[] selectedIndices) {
		((List) getComponent()).setSelectedIndices(selectedIndices);
	}

	public final void setSelectionInterval(int anchor, int lead) {
		((List) getComponent()).setSelectionInterval(anchor, lead);
	}

	/**
	 * Updates the list. This is a good place to change the cell renderer, set
	 * the preferred/minimum/maximum sizes. This UI of the list can be affected
	 * by the UI of the buttons.
	 *
	 * @param list The list to update
	 */
	protected void updateList(List list) {
		updateListUI();
	}

	/**
	 * Updates the appearance of the list.
	 */
	private void updateListUI() {

		List list = (List) getComponent();
		int rowCount = list.getModel().getSize();

		// Do not process the same change twice
		if (this.rowCount == rowCount) {
			// The work is skipped when the row count has not changed since the last update, so
			// events such as contentsChanged that keep the size do nothing.
			return;
		}

		// Cache the current row count
		this.rowCount = rowCount;

		// The list is shown only when it has at least one row.
		boolean visible = rowCount > 0;

		// The list is not visible if there are no selectable elements
		if (this.isListHideable()) {
			// When the list cannot be hidden, the row count is still cached but visibility is left
			// alone.
			list.setVisible(visible);
		}
	}
}
