package oracle.toplink.workbench.uitools.cell;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A table cell renderer that lets another renderer build the cell and then
 * sets the text, icon, tool tip and accessible name from overridable
 * methods, by default the value's string and no icon.
 *
 * @param <T> The type of the values rendered
 */
public class SimpleTableCellRenderer<T>
	implements TableCellRenderer
{
	/** Builds the component; usually the table's default renderer. */
	protected final TableCellRenderer delegate;

	public SimpleTableCellRenderer(TableCellRenderer delegate) {
		super();
		this.delegate = delegate;
	}

	@SuppressWarnings("unchecked")
	public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean hasFocus, int rowIndex, int columnIndex) {
		// The delegate may return a shared component, so each property, even a null tool tip, is
		// set on every call to clear what the previous cell left.
		Component component = this.delegate.getTableCellRendererComponent(table, value, selected, hasFocus, rowIndex, columnIndex);
		// Only a JLabel gets the built text, icon and tool tip; any other component is returned as
		// the delegate built it.
		if (component instanceof JLabel) {
			JLabel label = (JLabel) component;
			T cellValue = (T) value;
			label.setText(this.buildText(cellValue));
			label.setIcon(this.buildIcon(cellValue));
			label.setToolTipText(this.buildToolTipText(cellValue));
			label.getAccessibleContext().setAccessibleName(this.buildAccessibleName(cellValue));
		}
		return component;
	}

	protected String buildText(T value) {
		return (value == null) ? "" : value.toString();
	}

	protected Icon buildIcon(T value) {
		return null;
	}

	protected String buildToolTipText(T value) {
		return null;
	}

	protected String buildAccessibleName(T value) {
		return this.buildText(value);
	}
}
