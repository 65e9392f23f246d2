package oracle.toplink.workbench.uitools.cell;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

/**
 * A list cell renderer whose text, icon, tool tip and accessible name come
 * from overridable methods, by default the value's string and no icon.
 *
 * @param <T> The type of the values rendered
 */
public class SimpleListCellRenderer<T>
	extends DefaultListCellRenderer
{
	public SimpleListCellRenderer() {
		this(true);
	}

	/**
	 * @param html Whether text starting with "&lt;html&gt;" is shown as HTML
	 */
	public SimpleListCellRenderer(boolean html) {
		super();
		if ( ! html) {
			// Swing's "html.disable" client property makes text starting with "<html>" show as
			// plain text.
			this.putClientProperty("html.disable", Boolean.TRUE);
		}
	}

	@Override
	@SuppressWarnings("unchecked")
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
		// The super call sets the colors, font and border for selection and focus. The text and
		// icon set below replace its own.
		super.getListCellRendererComponent(list, value, index, selected, hasFocus);
		T item = (T) value;
		String text = this.buildText(item);
		// Empty text becomes a space so the cell keeps the height of one line instead of
		// collapsing.
		this.setText(((text == null) || (text.length() == 0)) ? " " : text);
		this.setIcon(this.buildIcon(item));
		this.setToolTipText(this.buildToolTipText(item));
		this.getAccessibleContext().setAccessibleName(this.buildAccessibleName(item));
		return this;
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
