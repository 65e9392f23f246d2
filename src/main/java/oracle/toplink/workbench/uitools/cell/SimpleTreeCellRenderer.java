package oracle.toplink.workbench.uitools.cell;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A tree cell renderer whose text, icon, tool tip and accessible name come
 * from overridable methods, by default the node's string and the look and
 * feel's icon.
 *
 * @param <T> The type of the nodes rendered
 */
public class SimpleTreeCellRenderer<T>
	extends DefaultTreeCellRenderer
{
	public SimpleTreeCellRenderer() {
		super();
	}

	@Override
	@SuppressWarnings("unchecked")
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		T node = (T) value;
		this.setText(this.buildText(node));
		Icon icon = this.buildIcon(node);
		// A null icon keeps the one super set from the look and feel (leaf, open or closed),
		// unlike the list renderer, which clears it.
		if (icon != null) {
			this.setIcon(icon);
		}
		this.setToolTipText(this.buildToolTipText(node));
		this.getAccessibleContext().setAccessibleName(this.buildAccessibleName(node));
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
