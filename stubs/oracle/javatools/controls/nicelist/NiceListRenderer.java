// Stand-in for the IDE host's NiceListRenderer (see the type's comment).
package oracle.javatools.controls.nicelist;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

// Stand-in for the IDE host's NiceListRenderer: renders each list item as a bold title over a
// smaller description, marked when the item is selected.
public abstract class NiceListRenderer<T> implements ListCellRenderer<T> {
	private final JPanel panel = new JPanel(new BorderLayout());
	private final JLabel title = new JLabel();
	private final JLabel description = new JLabel();

	protected NiceListRenderer() {
		this.panel.add(this.title, BorderLayout.NORTH);
		this.panel.add(this.description, BorderLayout.CENTER);
		this.panel.setBorder(BorderFactory.createEmptyBorder(3, 4, 3, 4));
	}

	protected abstract String getTitle(T item);

	protected abstract String getDescription(T item);

	protected abstract boolean isItemSelected(T item);

	public Component getListCellRendererComponent(JList<? extends T> list, T item, int index, boolean selected, boolean focused) {
		this.title.setText(getTitle(item));
		this.title.setFont(list.getFont().deriveFont(Font.BOLD));
		this.description.setText(getDescription(item));
		this.description.setFont(list.getFont().deriveFont(list.getFont().getSize2D() - 1f));
		boolean marked = isItemSelected(item);
		this.panel.setBackground(marked ? list.getSelectionBackground() : list.getBackground());
		this.title.setForeground(marked ? list.getSelectionForeground() : list.getForeground());
		this.description.setForeground(marked ? list.getSelectionForeground() : list.getForeground());
		this.panel.setOpaque(true);
		return this.panel;
	}
}
