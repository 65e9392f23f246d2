package oracle.toplink.workbench.scplugin.ui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import oracle.javatools.controls.nicelist.NiceListRenderer;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.app.SimpleListValueModel;
import oracle.toplink.workbench.uitools.app.swing.ListModelAdapter;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.List;
import oracle.toplink.workbench.utility.node.NodeModel;

/**
 * A dialog that lets the user choose a single item from a list.
 */
public final class ChooserDialog<T> extends AbstractDialog<NodeModel> {

    /**
     * The <code>CellRendererAdapter</code> used to display the items in the selection.
     */
    private CellRendererAdapter<T> cellRendererAdapter;

    /**
     * The help topic <code>String</code> ID to link this dialog to the user guide.
     */
    private String helpTopicId;

    /**
     * The resource bundle key used to display a explain the content of the list.
     */
    private String labelKey;

    /**
     * The list containing the possible result to be selected by the user.
     */
    private List list;

    /**
     * Creates a new <code>ChooserDialog</code>.
     *
     * @param workbenchContext The context providing various scopes: domain,
     * application and session
     */
    public ChooserDialog(WorkbenchContext workbenchContext) {
        // The list itself is created in initialize(), which the superclass runs during
        // construction, not here.
        super(workbenchContext);
    }

    private ListModelAdapter buildListModel() {
        // The list starts on an empty null model; setItems() later swaps in the real items without
        // replacing the list.
        return new ListModelAdapter(NullListValueModel.instance());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ChooserDialogPane buildMainPane() {
        return new ChooserDialogPane(this);
    }

    /**
     * Returns the currently selected item, which will be <code>null</code> if the
     * dialog was canceled.
     *
     * @return The selected item or <code>null</code>
     */
    public T getSelectedItem() {
        // A canceled dialog always returns null, even if an item was selected.
        return wasConfirmed() ? (T) list.getSelectedValue() : null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String helpTopicId() {
        return helpTopicId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void initialize() {
        super.initialize();
        list = new List(buildListModel());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Dimension initialSize() {

        Dimension size = super.initialSize();
        // Width is at least 500 pixels, while height is always fixed at 350.
        size.width = Math.max(size.width, 500);
        size.height = 350;

        return size;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void prepareToShow() {
        // The OK button state is set here because a default selection made through
        // setSelectedItem() fires before the dialog is shown.
        super.prepareToShow();

        // OK button is enabled if an item is selected
        getOKAction().setEnabled(list.getSelectedValue() != null);
    }

    /**
     * Sets the <code>CellRendererAdapter</code> used to display the items in the selection.
     *
     * @param cellRendererAdapter The <code>CellRendererAdapter</code> used to get
     * the information about the selectable items
     */
    public void setCellRendererAdapter(CellRendererAdapter<T> cellRendererAdapter) {
        this.cellRendererAdapter = cellRendererAdapter;
    }

    /**
     * Sets the help topic <code>String</code> ID to link this dialog to the user guide.
     *
     * @param helpTopicId The help topic <code>String</code> ID to link this dialog
     * to the user guide
     */
    public void setHelpTopicId(String helpTopicId) {
        this.helpTopicId = helpTopicId;
    }

    /**
     * Sets the items that will be shown to the user so a selection can be made.
     *
     * @param items The possible items that can be selected
     */
    public void setItems(java.util.List<T> items) {
        // The cast relies on initialize() having installed a ListModelAdapter as the list's model.
        ListModelAdapter listModel = (ListModelAdapter) list.getModel();
        listModel.setModel(new SimpleListValueModel(items));
    }

    /**
     * Sets the resource bundle key used to display a explain the content of the list.
     *
     * @param labelKey The key used to find the actual label to display above the
     * list
     */
    public void setLabelKey(String labelKey) {
        this.labelKey = labelKey;
    }

    /**
     * Sets the item that will be selected by default when the dialog is shown.
     *
     * @param item The item to select, if possible, by default
     */
    public void setSelectedItem(T item) {
        // The second argument scrolls the list so the selected item is visible. An item not in the
        // list selects nothing.
        list.setSelectedValue(item, true);
    }

    /**
     * This is the main pane displayed by the dialog.
     */
    private class ChooserDialogPane extends AbstractSubjectPane<NodeModel> {

        /**
         * Creates a new <code>ChooserDialogPane</code>.
         *
         * @param dialog The parent dialog
         */
        ChooserDialogPane(ChooserDialog<?> dialog) {
            super(dialog);
        }

        private ListCellRenderer buildCellRenderer() {
            return new NiceListRenderer<T>() {

                protected String getDescription(T item) {
                    return cellRendererAdapter.buildToolTipText(item);
                }

                protected String getTitle(T item) {
                    return cellRendererAdapter.buildText(item);
                }

                protected boolean isItemSelected(T item) {
                    // Compares by identity, so an item equal to but not the same object as the
                    // selection does not show as selected.
                    return list.getSelectedValue() == item;
                }
            };
        }

        private ListSelectionListener buildListSelectionListener() {
            return new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // OK is enabled only when exactly one item is selected; clearing the selection
                    // disables it.
                    getOKAction().setEnabled(list.getSelectedIndices().length == 1);
                }
            };
        }

        /**
         * {@inheritDoc}
         */
        @Override
        protected void initializeLayout() {

            // GridBagConstraints
            GridBagConstraints constraints = new GridBagConstraints();

            // List
            list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The renderer reads cellRendererAdapter when cells are painted, so
            // setCellRendererAdapter() has to be called before the dialog is shown.
            list.setCellRenderer(buildCellRenderer());
            list.addListSelectionListener(buildListSelectionListener());

            // List's label
            JComponent listPane = buildTopLabeledComponent(
                labelKey,
                buildScrollable(list)
            );

            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth  = 1;
            constraints.gridheight = 1;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.anchor = GridBagConstraints.CENTER;
            constraints.insets = new Insets(0, 0, 0, 0);
            add(listPane, constraints);
        }
    }
}
