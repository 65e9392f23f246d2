package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;

import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * A tree cell renderer that lets another renderer (the look and feel's)
 * build the cell and then sets its text, icon, tool tip and accessible name
 * from a <code>CellRendererAdapter</code>.
 */
public class TreeCellRenderer
	implements javax.swing.tree.TreeCellRenderer
{
	private final javax.swing.tree.TreeCellRenderer delegate;

	/**
	 * Raw, so that any node value can be passed to an adapter of any element type.
	 */
	@SuppressWarnings("rawtypes")
	private final CellRendererAdapter adapter;

	public TreeCellRenderer(javax.swing.tree.TreeCellRenderer delegate, CellRendererAdapter<?> adapter) {
		super();
		this.delegate = delegate;
		this.adapter = adapter;
	}

	@SuppressWarnings("unchecked")
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component component = this.delegate.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		if (component instanceof JLabel) {
			JLabel label = (JLabel) component;
			// The text is set as the adapter gives it. Unlike the list renderer, null or empty
			// text is not replaced.
			label.setText(this.adapter.buildText(value));
			Icon icon = this.adapter.buildIcon(value);
			// A null icon keeps whatever icon the delegate set, such as the look and feel's leaf
			// or folder icon.
			if (icon != null) {
				label.setIcon(icon);
			}
			label.setToolTipText(this.adapter.buildToolTipText(value));
			label.getAccessibleContext().setAccessibleName(this.adapter.buildAccessibleName(value));
		}
		return component;
	}
}
