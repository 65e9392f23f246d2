package oracle.toplink.workbench.uitools.cell;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Uses a renderer that can also edit (e.g. a combo box renderer) as the
 * editor of a table cell: the renderer's component is the editor, its value
 * is the edited value, and the renderer can end the editing at once (e.g.
 * when an item is picked).
 */
public class TableCellEditorAdapter
	extends AbstractCellEditor
	implements TableCellEditor
{
	private final Renderer renderer;

	public TableCellEditorAdapter(Renderer renderer) {
		super();
		this.renderer = renderer;
		// Replaces any listener the renderer had, so a renderer ends the editing of one adapter
		// only.
		this.renderer.setImmediateEditListener(new ImmediateEditListener() {
			public void immediateEdit() {
				TableCellEditorAdapter.this.stopCellEditing();
			}
		});
	}

	public Object getCellEditorValue() {
		return this.renderer.getValue();
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
		// Always rendered as selected and focused, so the editor shows selection colors whatever
		// the row's state.
		return this.renderer.getTableCellRendererComponent(table, value, true, true, row, column);
	}


	/**
	 * A table cell renderer whose component can edit the value.
	 */
	public interface Renderer
		extends javax.swing.table.TableCellRenderer
	{
		/**
		 * Returns the value being edited.
		 */
		Object getValue();

		/**
		 * Sets the listener told when the editing should end at once.
		 */
		void setImmediateEditListener(ImmediateEditListener listener);
	}


	/**
	 * Told when a renderer's editing should end at once.
	 */
	public interface ImmediateEditListener {
		void immediateEdit();
	}
}
