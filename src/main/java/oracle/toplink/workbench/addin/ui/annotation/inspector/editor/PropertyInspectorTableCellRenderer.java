package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.AdaptableTableCellRenderer;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This renderer displays a property value and, when no value is specified,
 * shows the default value in parentheses.
 *
 * @param <T> The type of state object
 * @param <V> The type of state object's value
 */
final class PropertyInspectorTableCellRenderer<T extends PropertyEditorStateObject<V>, V> extends AdaptableTableCellRenderer<V> {

	/**
	 * Keeps hold of the state object containing the Annotation member's
	 * default value.
	 */
	private ValueModel<T> subjectHolder;

	/**
	 * Creates a new <code>PropertyInspectorTableCellRenderer</code>.
	 *
	 * @param delegate The renderering delegate that will display the converted
	 * Annotation
	 * @param adapter The delegate responsible to convert the objects before they
	 * get rendered
	 * @param subjectHolder The {@link ValueModel} holding onto the Annotation
	 * member with its default or current value
	 */
	PropertyInspectorTableCellRenderer(TableCellRenderer delegate,
	                                   PropertyInspectorCellRendererAdapter<V> adapter,
	                                   ValueModel<T> subjectHolder) {

		// The subject holder is read on every render, so it always reflects the current state
		// object's default value.
		super(delegate, adapter);
		this.subjectHolder = subjectHolder;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table,
	                                               Object objectValue,
	                                               boolean isSelected,
	                                               boolean hasFocus,
	                                               int row,
	                                               int column) {

		// Retrieve the component in order to reset its colors and font
		JLabel renderer = (JLabel) super.getTableCellRendererComponent(
			table,
			objectValue,
			isSelected,
			hasFocus,
			row,
			column
		);

		// The component is reused across cells, so the gray foreground and custom font from an
		// earlier cell must be cleared first. Rendering again afterwards lets the delegate apply
		// the table's selection colours and fonts.
		renderer.setForeground(null);
		renderer.setBackground(null);
		renderer.setFont(null);

		// Create the default one
		renderer = (JLabel) super.getTableCellRendererComponent(
			table,
			objectValue,
			isSelected,
			hasFocus,
			row,
			column
		);

		// The font needs to be updated
		renderer.setFont(((PropertyInspectorCellRendererAdapter<V>) adapter).buildFont(renderer.getFont()));

		// Is there a specified value
		boolean showDefaultValue = (objectValue == null);

		// Fall back on the default value
		if (showDefaultValue) {
			// A null value means none has been set, so the state object's default is shown
			// instead. The holder must hold a non-null state object here.
			objectValue = subjectHolder.getValue().getDefaultValue();
		}

		// There should be a default value and it is not empty
		if (showDefaultValue && objectValue != null && !StringTools.stringIsEmpty(objectValue.toString())) {
			// A default of "10" is shown as "(10)". An empty default leaves the delegate's text
			// unchanged.
			StringBuilder sb = new StringBuilder();
			sb.append('(');
			sb.append(objectValue.toString());
			sb.append(')');

			renderer.setText(sb.toString());

			// Make the text look grayed out
			if (!isSelected && !hasFocus) {
				// The gray colour is skipped when the cell is selected or focused, so the
				// selection colours stay readable.
				renderer.setForeground(Color.GRAY);
			}
		}

		return renderer;
	}
}
