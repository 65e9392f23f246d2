/*
 * Shows the generated-object details as a table with one row per ObjectDetail of the state object,
 * followed by a source path pane and a checkbox for generating accessors. Rows come from the
 * objectDetails collection, which is wrapped as a list. An inner column adapter builds three cell
 * models per row: an empty selection cell, a read-only table name and an editable class name.
 * After the table is built, updateTable sets renderers, editors, widths and row height on the
 * columns. The adapter's column constants are the indexes used for those lookups.
 */
package oracle.toplink.workbench.addin.wizard.pojogeneration;

import java.util.Iterator;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.addin.ui.utility.SourcePathPane;
import oracle.toplink.workbench.addin.wizard.AbstractTopLinkWizardPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.mappingsmodel.generation.ObjectDetail;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.CollectionAspectAdapter;
import oracle.toplink.workbench.uitools.app.CollectionListValueModelAdapter;
import oracle.toplink.workbench.uitools.app.CollectionValueModel;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.swing.ColumnAdapter;
import oracle.toplink.workbench.uitools.cell.SimpleTableCellRenderer;
import oracle.toplink.workbench.uitools.cell.TextFieldTableCellEditor;
import oracle.toplink.workbench.uitools.swing.Table;

final class PojoObjectDetailsWizardPane extends AbstractTopLinkWizardPane<PojoCreationFromTablesStateObject>
{
    PojoObjectDetailsWizardPane(PojoCreationFromTablesWizard wizard)
    {
        super(wizard);
    }

    /**
     * Appends four problem names to the ones the superclass adds; the caller's list is extended,
     * not replaced.
     */
    public void addProblemNamesTo(List<String> problemNames)
    {
        super.addProblemNamesTo(problemNames);

        problemNames.add("0222");
        problemNames.add("0223");
        problemNames.add("0224");
        problemNames.add("0225");

    }

    protected JComponent buildContentPane()
    {
        JComponent container = buildPane();
        LayoutBuilder lbuilder = new LayoutBuilder(container);

        // The table's rows come from the object detail list holder, and the column adapter below
        // defines its columns.
        WidgetPane<Table> tablePane = buildTopLabeledTable("POJO_OBJECT_DETAILS_WIZARD_PANE_OBJECT_DETAILS_LABEL", buildObjectDetailsListHolder(), buildObjectDetailTableColumnAdapter());

        // needed to update the column properties (renderers, editors, etc)
        updateTable(tablePane.getCenterWidget());
        lbuilder.addWidgets(tablePane, true);
        setInitialFocusableComponent(tablePane.getCenterWidget());

        SourcePathPane pane = new SourcePathPane(this, true);
        lbuilder.addWidgets(pane);

        // check boxes
        JCheckBox checkbox = buildCheckBox("POJO_OBJECT_DETAILS_WIZARD_PANE_GENERATE_ACCESSING_METHODS_CHECKBOX", buildGenerateAccessorsHolder());
        lbuilder.addWidgets(checkbox);

        return container;
    }

    /**
     * Two-way binding of the checkbox to the state object's generateAccessors property.
     */
    private PropertyValueModel<Boolean> buildGenerateAccessorsHolder()
    {
        return new PropertyAspectAdapter<Boolean, PojoCreationFromTablesStateObject>(subjectHolder(), "generateAccessors")
        {
            protected Boolean getValueFromSubject()
            {
                return subject.getGenerateAccessors();
            }

            protected void setValueOnSubject(Boolean value)
            {
                subject.setGenerateAccessors(value);
            }
        };
    }

    /**
     * Exposes the state object's objectDetails iterator and size, refreshed when the objectDetails
     * collection changes.
     */
    private CollectionValueModel<ObjectDetail> buildObjectDetailsCollectionHolder()
    {
        return new CollectionAspectAdapter<ObjectDetail, PojoCreationFromTablesStateObject>(subjectHolder(), "objectDetails")
        {
            protected Iterator<ObjectDetail> getValueFromSubject()
            {
                return subject.objectDetails();
            }

            protected int sizeFromSubject()
            {
                return subject.objectDetailsSize();
            }
        };
    }

    /**
     * Wraps the collection as a list so the table can address rows by index.
     */
    private ListValueModel<ObjectDetail> buildObjectDetailsListHolder()
    {
        return new CollectionListValueModelAdapter<ObjectDetail>(buildObjectDetailsCollectionHolder());
    }

    private ColumnAdapter<ObjectDetail> buildObjectDetailTableColumnAdapter()
    {
        return new ObjectDetailColumnAdapter();
    }

    /**
     * Wraps the table's default Object renderer so the columns share its appearance.
     */
    private TableCellRenderer buildTableCellRenderer(JTable table)
    {
        return new SimpleTableCellRenderer<Object>(table.getDefaultRenderer(Object.class));
    }

    protected String helpTopicId()
    {
        return "wizard.pojocreation.classDetails";
    }

    public String pageTitleKey()
    {
        return "POJO_OBJECT_DETAILS_WIZARD_PANE_TITLE";
    }

    /**
     * Columns are configured before the row height is updated.
     */
    private void updateTable(JTable table)
    {
        this.updateTableColumns(table);
        UITools.updateTableCellHeight(table);
    }

    /**
     * Columns are looked up with the adapter's index constants, so those constants must match the
     * order of the cell models.
     */
    private void updateTableColumns(JTable table)
    {
        TableColumnModel columnModel = table.getColumnModel();
        TableCellRenderer cellRenderer = this.buildTableCellRenderer(table);
        TableColumn column;

        // column 0: selection (small - no header text)
        column = columnModel.getColumn(ObjectDetailColumnAdapter.SELECTION_COLUMN);
        // Wraps the shared renderer once more for this column, and pins the width at 20 pixels by
        // setting minimum, maximum and preferred width alike and turning off resizing.
        column.setCellRenderer(new SimpleTableCellRenderer<Object>(cellRenderer));
        column.setHeaderValue("");
        column.setMaxWidth(20);
        column.setMinWidth(20);
        column.setPreferredWidth(20);
        column.setResizable(false);

        // column 1: table name (read-only)
        column = columnModel.getColumn(ObjectDetailColumnAdapter.TABLE_NAME_COLUMN);
        // This column also gets a text editor, but isColumnEditable returns false for it, so cells
        // stay read-only.
        column.setCellEditor(new TextFieldTableCellEditor());
        column.setCellRenderer(cellRenderer);
        column.setMinWidth(150);

        // column 2: class name (editable)
        column = columnModel.getColumn(ObjectDetailColumnAdapter.CLASS_NAME_COLUMN);
        column.setCellEditor(new TextFieldTableCellEditor());
        column.setCellRenderer(cellRenderer);
        column.setMinWidth(150);
    }

    /**
     * Maps each ObjectDetail to one table row with three columns, giving the name columns their
     * headers, types and editability.
     */
    private class ObjectDetailColumnAdapter implements ColumnAdapter<ObjectDetail>
    {
        static final int SELECTION_COLUMN = 0;
        static final int TABLE_NAME_COLUMN = 1;
        static final int CLASS_NAME_COLUMN = 2;

        static final int COLUMN_COUNT = 3;

        ObjectDetailColumnAdapter()
        {
            super();
        }

        private PropertyValueModel<String> buildClassNameAdapter(ObjectDetail objectDetail)
        {
            // Listens to both className and packageName, so the cell is re-read when either
            // changes; only the class name is written back.
            String[] propertyNames = new String[]{"className", "packageName"};

            return new PropertyAspectAdapter<String, ObjectDetail>(propertyNames, objectDetail)
            {
                protected String getValueFromSubject()
                {
                    return subject.getClassName();
                }

                protected void setValueOnSubject(String className)
                {
                    subject.setClassName(className);
                }
            };
        }

        private PropertyValueModel<String> buildTableNameAdapter(ObjectDetail objectDetail)
        {
            return new PropertyAspectAdapter<String, ObjectDetail>("tableName", objectDetail)
            {
                protected String getValueFromSubject()
                {
                    return subject.getTableName();
                }
            };
        }

        public PropertyValueModel<?>[] cellModels(ObjectDetail objectDetail)
        {
            PropertyValueModel<?>[] cellModels = new PropertyValueModel[ObjectDetailColumnAdapter.COLUMN_COUNT];
            // The selection column has no data of its own, so a null model fills its slot and the
            // array still has one model per column.
            cellModels[ObjectDetailColumnAdapter.SELECTION_COLUMN] = NullPropertyValueModel.instance();
            cellModels[ObjectDetailColumnAdapter.TABLE_NAME_COLUMN] = this.buildTableNameAdapter(objectDetail);
            cellModels[ObjectDetailColumnAdapter.CLASS_NAME_COLUMN] = this.buildClassNameAdapter(objectDetail);
            return cellModels;
        }

        /**
         * The two name columns report String; the selection column and any other index fall back
         * to Object.
         */
        public Class<?> getColumnClass(int columnIndex)
        {
            switch (columnIndex)
            {
                case TABLE_NAME_COLUMN:
                case CLASS_NAME_COLUMN:
                    return String.class;
                default:
                    return Object.class;
            }
        }

        public int getColumnCount()
        {
            return COLUMN_COUNT;
        }

        /**
         * Headers for the name columns come from the resource repository; the selection column and
         * any other index get empty text.
         */
        public String getColumnName(int columnIndex)
        {
            if (columnIndex == TABLE_NAME_COLUMN)
                return resourceRepository().getString("POJO_OBJECT_DETAILS_WIZARD_PANE_TABLE_NAME_COLUMN");
            if (columnIndex == CLASS_NAME_COLUMN)
                return resourceRepository().getString("POJO_OBJECT_DETAILS_WIZARD_PANE_CLASS_NAME_COLUMN");
            return "";
        }

        /**
         * Only the class name column accepts edits; the table name and selection columns are
         * display-only.
         */
        public boolean isColumnEditable(int columnIndex)
        {
            return (columnIndex == CLASS_NAME_COLUMN);
        }

    }
}
