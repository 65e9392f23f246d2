package oracle.toplink.workbench.uitools.swing;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

import oracle.toplink.workbench.uitools.cell.AdaptableListCellRenderer;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

/**
 * A combo box whose items are rendered by a <code>CellRendererAdapter</code>.
 */
public class Combo
	extends JComboBox
{
	public Combo() {
		super();
	}

	public Combo(ComboBoxModel model) {
		super(model);
	}

	/**
	 * Keeps the current width of the combo box, whatever items it shows
	 * later.
	 */
	public void fixWidth() {
		// The current preferred size is frozen as preferred and minimum, so later items can
		// neither widen nor narrow the combo box.
		java.awt.Dimension size = this.getPreferredSize();
		this.setPreferredSize(size);
		this.setMinimumSize(size);
		// Height is unbounded, so a layout may still stretch the combo box vertically.
		this.setMaximumSize(new java.awt.Dimension(size.width, Integer.MAX_VALUE));
	}

	/**
	 * Renders the items with the given adapter.
	 */
	@SuppressWarnings("unchecked")
	public void setRendererAdapter(CellRendererAdapter<?> adapter) {
		this.setRenderer(new AdaptableListCellRenderer<Object>((CellRendererAdapter<Object>) adapter));
	}
}
