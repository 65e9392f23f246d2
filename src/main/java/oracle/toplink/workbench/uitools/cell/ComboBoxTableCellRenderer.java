package oracle.toplink.workbench.uitools.cell;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.JTable;

import oracle.toplink.workbench.uitools.swing.Combo;

/**
 * Renders (and, through a <code>TableCellEditorAdapter</code>, edits) a
 * table cell with a combo box over the given model; picking an item ends the
 * editing. An optional "null value" item stands for <code>null</code>.
 */
public class ComboBoxTableCellRenderer
	implements TableCellEditorAdapter.Renderer
{
	private final Combo combo;

	/** The item that stands for <code>null</code>. */
	private final Object nullValue;

	/**
	 * Set by a TableCellEditorAdapter and null until then; immediateEdit does nothing without it.
	 */
	private TableCellEditorAdapter.ImmediateEditListener immediateEditListener;

	/** Whether the combo is being set up for a cell (its events are then ignored). */
	private boolean updating;

	/** Whether picking an item ends the editing. */
	private boolean automaticallyStopEditing = true;

	public ComboBoxTableCellRenderer(ComboBoxModel model, CellRendererAdapter<?> rendererAdapter) {
		this(model, rendererAdapter, null);
	}

	public ComboBoxTableCellRenderer(ComboBoxModel model, CellRendererAdapter<?> rendererAdapter, Object nullValue) {
		super();
		this.nullValue = nullValue;
		this.combo = this.buildComboBox();
		this.combo.setModel(model);
		this.combo.setRendererAdapter(rendererAdapter);
		this.combo.setBorder(BorderFactory.createEmptyBorder());
		this.combo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Ends the editing only for a real pick: not while a cell is being set up, not for
				// other action commands, and not while the popup is open. Moving through the open
				// list therefore does not end it.
				if ( ! ComboBoxTableCellRenderer.this.updating && ComboBoxTableCellRenderer.this.automaticallyStopEditing
						&& "comboBoxChanged".equals(e.getActionCommand())
						&& ! ComboBoxTableCellRenderer.this.combo.isPopupVisible()) {
					ComboBoxTableCellRenderer.this.immediateEdit();
				}
			}
		});
	}

	/**
	 * Builds the combo box; by default it can be typed in.
	 */
	protected Combo buildComboBox() {
		Combo comboBox = new Combo();
		comboBox.setEditable(true);
		return comboBox;
	}

	/**
	 * Sets whether picking an item ends the editing (else only
	 * {@link #immediateEdit()} does, e.g. on the Enter key).
	 */
	public void setAutomaticallyStopEditing(boolean automaticallyStopEditing) {
		this.automaticallyStopEditing = automaticallyStopEditing;
	}

	/**
	 * Returns the combo box of the cells.
	 */
	public Combo getCombo() {
		return this.combo;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int row, int column) {
		// The one combo is reused for every cell. The flag silences the action listener while the
		// selection is set, or else rendering a cell would end the editing.
		this.updating = true;
		try {
			// A null cell value shows as the null item when there is one.
			this.combo.setSelectedItem(((value == null) && (this.nullValue != null)) ? this.nullValue : value);
		}
		finally {
			this.updating = false;
		}
		this.combo.setBackground(selected ? table.getSelectionBackground() : table.getBackground());
		this.combo.setForeground(selected ? table.getSelectionForeground() : table.getForeground());
		this.combo.setEnabled(table.isEnabled());
		return this.combo;
	}

	public Object getValue() {
		// An editable combo gives the text in its editor, so typing not yet committed to the
		// selection is still taken.
		Object value = this.combo.isEditable() ? this.combo.getEditor().getItem() : this.combo.getSelectedItem();
		// Compared by identity, so only the null item itself maps back to null.
		return ((this.nullValue != null) && (value == this.nullValue)) ? null : value;
	}

	public void setImmediateEditListener(TableCellEditorAdapter.ImmediateEditListener listener) {
		this.immediateEditListener = listener;
	}

	/**
	 * Ends the editing of the cell now.
	 */
	protected void immediateEdit() {
		if (this.immediateEditListener != null) {
			this.immediateEditListener.immediateEdit();
		}
	}
}
