package oracle.toplink.workbench.uitools.cell;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * Edits a table cell in a text field that starts on a single click and
 * fills the cell without a border.
 */
public class TextFieldTableCellEditor
	extends DefaultCellEditor
{
	public TextFieldTableCellEditor() {
		super(new JTextField());
		((JTextField) this.getComponent()).setBorder(BorderFactory.createEmptyBorder(0, 1, 0, 1));
		// One click starts the editing instead of the default two.
		this.setClickCountToStart(1);
	}
}
