package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;

import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * A list cell renderer that lets another renderer (the look and feel's)
 * build the cell and then sets its text, icon, tool tip and accessible name
 * from a <code>CellRendererAdapter</code>.
 */
public class ListCellRenderer
	implements javax.swing.ListCellRenderer
{
	private final javax.swing.ListCellRenderer delegate;
	private final CellRendererAdapter<Object> adapter;

	public ListCellRenderer(javax.swing.ListCellRenderer delegate, CellRendererAdapter<Object> adapter) {
		super();
		this.delegate = delegate;
		this.adapter = adapter;
	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
		// The list sizes its cells with the prototype label itself (see List.setRendererAdapter),
		// which is no item of the list.
		if (value == UITools.PROTOTYPE_LABEL) {
			return UITools.PROTOTYPE_LABEL;
		}
		// The delegate supplies the look and feel's colors, border and selection painting. Only a
		// JLabel gets the adapter's values; any other component is returned as built.
		Component component = this.delegate.getListCellRendererComponent(list, value, index, selected, hasFocus);
		if (component instanceof JLabel) {
			JLabel label = (JLabel) component;
			String text = this.adapter.buildText(value);
			// Null or empty text becomes a space, so the cell keeps the height of a line of text.
			label.setText(((text == null) || (text.length() == 0)) ? " " : text);
			// Unlike the tree renderer, a null icon is set too, clearing any icon the delegate put
			// there.
			label.setIcon(this.adapter.buildIcon(value));
			label.setToolTipText(this.adapter.buildToolTipText(value));
			label.getAccessibleContext().setAccessibleName(this.adapter.buildAccessibleName(value));
		}
		return component;
	}
}
