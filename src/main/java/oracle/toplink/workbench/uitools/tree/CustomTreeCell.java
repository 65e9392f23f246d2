package oracle.toplink.workbench.uitools.tree;

import java.util.List;

import javax.swing.JComponent;
import javax.swing.border.Border;

/**
 * Interface common to both <code>CustomTreeCellEditor</code> and
 * <code>CustomTreeCellRenderer</code>.
 *
 * @see CustomTreeCellEditor
 * @see CustomTreeCellRenderer
 */
public interface CustomTreeCell
{
	/**
	 * This client property key is used, for instance by
	 * {@link CustomTreeComboBox}, to allow the component to be painted as
	 * focused even when it does not have the focus.
	 *
	 * This property/key requires one Boolean representing if the component
	 * has focus or not.
	 */
	public static final String FAKE_FOCUS = "fakeFocus";

	/**
	 * Returns the components that can receive focus.
	 */
	List<JComponent> focusableComponents();

	/**
	 * Set the border of the tree cell.
	 *
	 * @param border The new border to be used on all the components that
	 * composed this cell
	 */
	void setBorder(Border border);

	/**
	 * Notifies this tree cell that it should uncache its preferred size.
	 */
	void uncacheSize();
}
