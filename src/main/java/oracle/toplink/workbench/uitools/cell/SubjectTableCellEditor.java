package oracle.toplink.workbench.uitools.cell;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.swing.TableModelAdapter;

/**
 * Edits a table cell with another editor whose models follow a subject
 * holder: before the editing starts, the holder is set to the item of the
 * edited row (left as it is for a row the table does not have).
 */
public class SubjectTableCellEditor
	implements TableCellEditor
{
	private final PropertyValueModel<Object> subjectHolder;
	private final TableModelAdapter tableModel;
	private final TableCellEditor cellEditor;

	@SuppressWarnings("unchecked")
	public SubjectTableCellEditor(PropertyValueModel<?> subjectHolder, TableModelAdapter tableModel, TableCellEditor cellEditor) {
		super();
		// The cast only widens the value type so any item can be set; it is not checked.
		this.subjectHolder = (PropertyValueModel<Object>) subjectHolder;
		this.tableModel = tableModel;
		this.cellEditor = cellEditor;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
		// a row the table does not have (the editor is only measured) has no item
		if ((row >= 0) && (row < table.getRowCount())) {
			// Sorting or filtering can order the view's rows differently from the model's, so the
			// view row is converted first.
			int modelRow = table.convertRowIndexToModel(row);
			// The subject is set before the wrapped editor builds its component, so that editor's
			// models already follow the edited row's item.
			this.subjectHolder.setValue(this.tableModel.getItem(modelRow));
		}
		return this.cellEditor.getTableCellEditorComponent(table, value, selected, row, column);
	}

	public Object getCellEditorValue() {
		return this.cellEditor.getCellEditorValue();
	}

	public boolean isCellEditable(EventObject event) {
		return this.cellEditor.isCellEditable(event);
	}

	public boolean shouldSelectCell(EventObject event) {
		return this.cellEditor.shouldSelectCell(event);
	}

	public boolean stopCellEditing() {
		return this.cellEditor.stopCellEditing();
	}

	public void cancelCellEditing() {
		this.cellEditor.cancelCellEditing();
	}

	public void addCellEditorListener(CellEditorListener listener) {
		this.cellEditor.addCellEditorListener(listener);
	}

	public void removeCellEditorListener(CellEditorListener listener) {
		this.cellEditor.removeCellEditorListener(listener);
	}
}
