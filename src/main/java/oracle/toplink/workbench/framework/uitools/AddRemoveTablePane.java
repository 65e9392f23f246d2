package oracle.toplink.workbench.framework.uitools;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.old.AbstractSubjectPanel;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.ColumnAdapter;
import oracle.toplink.workbench.uitools.cell.SimpleTableCellRenderer;
import oracle.toplink.workbench.uitools.swing.Table;

/**
 * This pane wraps a Swing {@link JTable} and provides action buttons that
 * can add items, remove them and move them.
 */
public abstract class AddRemoveTablePane<T> extends AddRemovePane<T, Table> {

    private int rowCount;
    private TableModelListener tableModelListener;

    /**
     * Creates a new <code>AddRemoveTablePane</code>.
     *
     * @param parentSubjectHolder The {@link AbstractPane} that contains this
     * pane
     * @param subjectHolder The holder of this pane's subject
     */
    @SuppressWarnings("unchecked")
	protected AddRemoveTablePane(AbstractPane parentSubjectHolder,
                                 ValueModel<? extends T> subjectHolder) {

        super(parentSubjectHolder, subjectHolder);
    }

    /**
     * Creates a new <code>AddRemoveTablePane</code>.
     *
     * @param parentPane The {@link AbstractPane} that contains this pane
     * @param subjectHolder The holder of this pane's subject
     * @param helpers The helpers passed on to the superclass
     */
    protected AddRemoveTablePane(AbstractPane parentPane,
                                 ValueModel<? extends T> subjectHolder,
                                 Object... helpers) {

        super(parentPane, subjectHolder, helpers);
    }

    /**
     * Creates a new <code>AddRemoveTablePane</code>.
     *
     * @param parentPane The {@link AbstractPane} that contains this pane
     * @param subjectHolder The holder of this pane's subject
     * @param selectedItemHolder The holder of this pane's selection
     */
    protected AddRemoveTablePane(AbstractPane parentPane,
                                 ValueModel<? extends T> subjectHolder,
                                 PropertyValueModel<?> selectedItemHolder) {

        super(parentPane, subjectHolder, selectedItemHolder);
    }

    /**
     * Creates a new <code>AddRemoveTablePane</code>.
     *
     * @see #AddRemoveTablePane(AbstractPane, ValueModel, PropertyValueModel)
     * @param helpers The helpers passed on to the superclass
     */
    protected AddRemoveTablePane(AbstractPane parentPane,
                                 ValueModel<? extends T> subjectHolder,
                                 PropertyValueModel<?> selectedItemHolder,
                                 Object... helpers) {

        super(parentPane, subjectHolder, selectedItemHolder, helpers);
    }

    /**
     * Creates a new <code>AddRemoveTablePane</code>.
     *
     * @param parentPane The parent of this one
     */
    protected AddRemoveTablePane(AbstractSubjectPane<? extends T> parentPane) {
        super(parentPane);
    }

    /**
     * Creates a new <code>AddRemoveTablePane</code>.
     *
     * @param parentPane The {@link AbstractSubjectPane} that is building this
     * pane
     * @param helpers The helpers passed on to the superclass
     */
    protected AddRemoveTablePane(AbstractSubjectPane<? extends T> parentPane,
                                 Object... helpers) {

        super(parentPane, helpers);
    }

    /**
     * Creates a new <code>AddRemoveTablePane</code>.
     *
     * @param parentPane The parent of this one
     * @param selectedItemHolder This pane's selection holder, if this pane is
     * the selection holder, then this value can be <code>null</code>.
     */
    @SuppressWarnings("unchecked")
	protected AddRemoveTablePane(AbstractSubjectPane<? extends T> parentPane,
                                 PropertyValueModel<?> selectedItemHolder) {

        super(parentPane, selectedItemHolder);
    }

    /**
     * Creates a new <code>AddRemoveTablePane</code>.
     *
     * @param parentPane The parent of this one
     * @param selectedItemHolder This pane's selection holder, if this pane is
     * the selection holder, then this value can be <code>null</code>.
     * @param helpers Not passed on to the superclass
     */
    protected AddRemoveTablePane(AbstractSubjectPane<? extends T> parentPane,
                                 PropertyValueModel<?> selectedItemHolder,
                                 Object... helpers) {

        // The helpers are accepted but not passed on to the superclass.
        super(parentPane, selectedItemHolder);
    }

    /**
     * Creates a new <code>AddRemoveTablePane</code>.
     * @param parentPanel The parent of this one
     */
    @Deprecated
	protected AddRemoveTablePane(AbstractSubjectPanel<? extends T> parentPanel) {
        super(parentPanel);
    }

    /**
     * Creates a new <code>AddRemoveTablePane</code>.
     *
     * @param parentPanel The parent of this one
     * @param selectedItemHolder This pane's selection holder, if this pane is
     * the selection holder, then this value can be <code>null</code>.
     */
    @Deprecated
	protected AddRemoveTablePane(AbstractSubjectPanel<? extends T> parentPanel,
            				     PropertyValueModel<?> selectedItemHolder) {

        super(parentPanel, selectedItemHolder);
    }

    /**
     * Creates a new <code>AddRemoveTablePane</code>.
     *
     * @param parentPanel The parent of this one
     * @param subjectHolder The holder of this pane's subject
     */
    @Deprecated
	protected AddRemoveTablePane(AbstractSubjectPanel<?> parentPanel,
            				     ValueModel<? extends T> subjectHolder) {

        super(parentPanel, subjectHolder);
    }

    @Override
    protected void addNewItem() {
        // Commits any open cell edit before the list changes, so the pending value is written to
        // the row it belongs to instead of being lost or applied to a shifted row.
        stopEditing();
        super.addNewItem();
    }

    /**
     * Creates the {@link ColumnAdapter} responsible to create the columns in
     * the table by accessing a list of data.
     *
     * @return The {@link ColumnAdapter} responsible to create the columns in
     * the table by accessing a list of data
     */
    protected abstract ColumnAdapter<?> buildColumnAdapter();

    /**
     * {@inheritDoc}
     */
    @Override
    Table buildComponent() {

        Table table = buildTable(
            getListHolder(),
            buildColumnAdapter(),
            getSelectionModel()
        );

        table.addPropertyChangeListener(
            "model",
            buildTablePropertyChangeListener()
        );

        // The same listener instance is added here and later removed and re-added by the "model"
        // listener, so it must exist before this method runs; it is created in
        // initialize(ValueModel), and a null listener here would leave the table unobserved.
        table.getModel().addTableModelListener(tableModelListener);

        return table;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    JComponent buildComponentContainer() {

        // Create the component container
        JComponent container = super.buildComponentContainer();
        // The table header is placed in the container by hand because a table outside a scroll
        // pane does not show its header by itself.
        container.add(((Table) getComponent()).getTableHeader(), BorderLayout.PAGE_START);

        // Update the visibility of the table based on the number of rows
        updateTable((JTable) getComponent());

        return container;
    }

    /**
     * Creates the {@link PropertyChangeListener} that is listening to the
     * column header component being updated. The new component is the column
     * header of the underlying table.
     *
     * @return The newly created <code>PropertyChangeListener</code>
     */
    private PropertyChangeListener buildScrollPaneColumnHeaderListener() {
        return new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                if (e.getNewValue() != null) {
                    JComponent component = (JComponent) e.getNewValue();

                    if (isTableHeaderHideable()) {
                        int rowCount        = ((Table) getComponent()).getRowCount();
                        // Same rule as updateTableUI: the header shows only when there is at least
                        // one row and the subclass allows it.
                        boolean showHeader  = (rowCount > 0) && isTableHeaderShowable();
                        component.setVisible(showHeader);
                    }
                }
            }
        };
    }

    /**
     * Creates a matte border used for the table.
     *
     * @return A new matte border
     */
    private Border buildTableBorder() {
        // No top edge: the table header or the pane above already gives the top line.
        return BorderFactory.createMatteBorder(0, 1, 1, 1, UITools.PANE_BORDER_COLOR);
    }

    /**
     * Creates the {@link TableModelListener} that is listening to the table
     * model changes in order to update the visibility of certain elements of
     * the table like its table header.
     *
     * @return A new {@link TableModelListener} for receiving model changes
     */
    private TableModelListener buildTableModelListener() {
        return new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                updateTableUI();
            }
        };
    }

    /**
     * Creates the {@link PropertyChangeListener} that is listening to the
     * table model being changed. It is used to remove and add the
     * <code>TableModelListener</code>.
     *
     * @return The newly created <code>PropertyChangeListener</code>
     */
    private PropertyChangeListener buildTablePropertyChangeListener() {
        return new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent e) {
                TableModel oldTableModel = (TableModel) e.getOldValue();
                TableModel newTableModel = (TableModel) e.getNewValue();

                if (oldTableModel != null) {
                    // Detach from the old model first so a replaced model no longer drives this
                    // pane's visibility, and the shared listener is never registered twice.
                    oldTableModel.removeTableModelListener(tableModelListener);
                }

                if (newTableModel != null) {
                    newTableModel.addTableModelListener(tableModelListener);
                }

                // Swapping the model can change the row count and the columns, so visibility,
                // column setup and cell height are applied again for the new model.
                updateTable((JTable) getComponent());
            }
        };
    }

    /**
     * Cancels the current cell edition, if the table is being edited.
     *
     * @see #startEditing(int, int)
     */
    public final void cancelEditing() {
        if (((Table) getComponent()).isEditing()) {
            ((Table) getComponent()).getCellEditor().cancelCellEditing();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        super.initialize();
        // -1 is never a real row count, which forces the first updateTableUI call to apply its
        // state.
        rowCount = -1;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
	protected void initialize(ValueModel<T> subjectHolder) {
        super.initialize(subjectHolder);
        // Created here so that it exists before buildComponent registers it on the table model.
        tableModelListener = buildTableModelListener();
    }

    /**
     * Determines whether the header of the table is also hidden when the
     * table has no rows. By default the table header is hidden.
     *
     * @return <code>true</code> to hide the table header when the table has no
     * rows; <code>false</code> to leave the table header's visibility untouched
     */
    protected boolean isTableHeaderHideable() {
        return true;
    }

    /**
     * Determines whether the header of the table is shown.
     *
     * @return <code>true</code> if the header can be shown; <code>false</code>
     * if it should be hidden, which will only apply if
     * {@link #isTableHeaderHideable()} returns <code>true</code>
     */
    protected boolean isTableHeaderShowable() {
        return true;
    }

    /**
     * Determines whether the table is hidden when it is empty. By default the
     * table is hidden.
     *
     * @return <code>true</code> to hide the table when there is no data;
     * <code>false</code> to leave the table's visibility untouched
     */
    protected boolean isTableHideable() {
        return true;
    }

    /**
     * Determines whether the client of this <code>AddRemoveTablePane</code> is
     * allowed to update the table's containers' border, which is the component
     * returned by {@link #buildComponentContainer()} by default. When the table
     * is not wrapped with a {@link JScrollPane} (
     * <code>isWrappedWithScrollPane()</code> returns
     * <code>false</code>), by default a matte border is added to the
     * component containing the table.
     * 
     * @return <code>true</code> if this pane is allowed to update the table's
     * container's border; <code>false</code> if updating the table's container's
     * border is not allowed
     */
    protected boolean isUpdatingTableContainerBorderAllowed() {
        return true;
    }

    @Override
    protected void moveItemsDown() {
        // Commit the open edit before rows move, so the edited value stays with its own item.
        stopEditing();
        super.moveItemsDown();
    }

    @Override
    protected void moveItemsUp() {
        stopEditing();
        super.moveItemsUp();
    }

    @Override
    protected void removeSelectedItems() {
        // Commit the open edit before rows are removed, so the editor does not point at a row that
        // no longer exists.
        stopEditing();
        super.removeSelectedItems();
    }

    /**
     * Starts the table cell editor at the corresponding row and column indexes.
     *
     * @param rowIndex The index of the row that corresponds to the location of
     * the cell
     * @param columnIndex The index of the column that corresponds to the
     * location of the cell
     * @see #stopEditing()
     */
    public final void startEditing(final int rowIndex, final int columnIndex) {

        // Deferred so the edit starts after pending events, such as a freshly added row, have been
        // processed; the focus request is deferred once more so it happens after the editor
        // component has been installed.
        UITools.asyncExec(new Runnable() {
            public void run() {

                Table table = (Table) getComponent();

                // editCellAt returns false when the cell cannot be edited, in which case there is
                // no editor to focus.
                final Component editor = table.editCellAt(rowIndex, columnIndex) ?
                    table.getEditorComponent() :
                    null;

                if (editor != null) {
                    UITools.asyncExec(new Runnable() {
                        public void run() {
                            editor.requestFocus();
                        }
                    });
                }
            }
        });
    }

    /**
     * Stops the current cell edition, if the table is being edited.
     *
     * @see #cancelEditing()
     */
    public final void stopEditing() {
        if (((Table) getComponent()).isEditing()) {
            ((Table) getComponent()).getCellEditor().stopCellEditing();
        }
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
	@Override
    void updateBorders(JScrollPane scrollPane) {

        // With the toolbar visible the top edge is left without a line, since the toolbar sits
        // above; without it the scroll pane draws all four sides.
        int orientation = isToolBarVisible() ? 0 : 1;

        if (isUpdatingTableContainerBorderAllowed()) {
            scrollPane.setBorder(
                BorderFactory.createMatteBorder(
                    orientation,
                    1,
                    1,
                    1,
                    UITools.PANE_BORDER_COLOR
                )
            );
        }
        else {
            scrollPane.setBorder(BorderFactory.createEmptyBorder());
        }

        scrollPane.setViewportBorder(BorderFactory.createEmptyBorder());
        ((Table) getComponent()).setBorder(BorderFactory.createEmptyBorder());
        // The scroll pane may install a new column header viewport later; this listener gives that
        // new header the same row-count-based visibility rule that updateTableUI applies.
        scrollPane.addPropertyChangeListener("columnHeader", buildScrollPaneColumnHeaderListener());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    void updateComponentBorder(JComponent container, int buttonCount) {
    }

    /**
     * Updates the table's first column and sets it to be selection column. The
     * selection column has a fixed width and cannot be resized.
     *
     * @param table The table that is wrapped by this add remove table pane
     */
    @SuppressWarnings("unchecked")
	protected final void updateSelectionColumn(JTable table) {

        TableColumnModel  columnModel  = table.getColumnModel();
        TableCellRenderer renderer     = table.getDefaultRenderer(Object.class);
        // Requires at least one column; the first column is always treated as the selection
        // column.
        TableColumn       column       = columnModel.getColumn(0);

        column.setCellRenderer(new SimpleTableCellRenderer<>(renderer));
        // An empty header value keeps the selection column's header blank.
        column.setHeaderValue("");
        // Minimum, maximum and preferred width are all set to 20, which fixes the column at 20
        // pixels regardless of table resizing.
        column.setMaxWidth(20);
        column.setMinWidth(20);
        column.setPreferredWidth(20);
        column.setResizable(false);
    }

    /**
     * Updates the given table.
     *
     * @param table The table that is wrapped by this
     * <code>AddRemoveTablePane</code>
     */
    protected void updateTable(JTable table) {

        // Set the visibility of the pane
        updateTableUI();

        // Set the UI of each column
        updateTableColumns(table);

        // Set the cells' height
        UITools.updateTableCellHeight(table);
    }

    /**
     * Updates each column of the table. It is called after the UI is created
     * so adding columns won't mess up with the column headers that are set
     * after.
     *
     * @param table The table that is wrapped by this add remove table pane
     */
    protected void updateTableColumns(JTable table) {
    }

    /**
     * Sets the visibility of the wrapping container or the table header if the
     * table model does not any data.
     */
    private void updateTableUI() {

        // Retrieve the number of rows of the table
        JTable table = (JTable) getComponent();
        // The cached row count starts at -1, so the first call always runs, even for an empty
        // table, and sets the header, table and border state at least once; after that the UI is
        // touched only when the row count actually changes.
        int rowCount = table.getRowCount();

        // Do not continue if the row count is the same
        if (this.rowCount == rowCount) {
            return;
        }

        // Cache the row count
        this.rowCount = rowCount;

        // Update the UI the be visible if there is at least one row
        boolean visible = rowCount > 0;

        // Show or hide the table header
        if (isTableHeaderHideable()) {
            table.getTableHeader().setVisible(visible && isTableHeaderShowable());
        }

        // Show or hide the table
        if (isTableHideable()) {
            // A hidden table with no rows keeps an empty grid from being drawn; subclasses can
            // turn this off through isTableHideable.
            table.setVisible(visible);
        }

        // If there is no scroll pane, update the border of the table's parent
        if (!isWrappedWithScrollPane() && isUpdatingTableContainerBorderAllowed()) {
            // Without a scroll pane the table's parent is the container from
            // buildComponentContainer; its border is shown only while there are rows, so an empty
            // pane draws no frame.
            JComponent tableContainer = (JComponent) table.getParent();

            if (visible) {
                tableContainer.setBorder(buildTableBorder());
            }
            else {
                tableContainer.setBorder(BorderFactory.createEmptyBorder());
            }
        }
        else if (isWrappedWithScrollPane()) {

            // Assumes the table sits in a viewport whose parent is the scroll pane; with another
            // parent between them this cast fails.
            JScrollPane scrollPane  = (JScrollPane) table.getParent().getParent();
            JViewport   viewport    = scrollPane.getColumnHeader();

            if (viewport != null) {
                // The column header viewport can be null before the scroll pane has set one; in
                // that case the column header listener sets the visibility later.
                if (isTableHeaderHideable()) {
                    viewport.setVisible(visible && isTableHeaderShowable());
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void updateVisibleStateOfChildren(boolean visible) {
    }
}
