package oracle.toplink.workbench.uitools.tree;

import java.util.Collections;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;

import oracle.toplink.workbench.uitools.cell.SimpleTreeCellRenderer;

/**
 * This {@link CustomTreeCellRenderer} uses the {@link CustomTreeNode} to know what
 * the icon, text and tool tip text be used to render a cell easily.
 *
 * @see SimpleTreeCellRenderer
 */
public class CustomTreeNodeTreeCellRenderer
	extends SimpleTreeCellRenderer<CustomTreeNode<?>>
	implements CustomTreeCellRenderer {

	/** Creates a new <code>CustomTreeNodeTreeCellRenderer</code>. */
	public CustomTreeNodeTreeCellRenderer() {
		super();
	}


	// ********** SimpleTreeCellRenderer implementation **********

	@Override
	protected String buildAccessibleName(CustomTreeNode<?> node) {
		// The accessible name, the text and the tool tip all show the same display string.
		return node.displayString();
	}

	@Override
	protected Icon buildIcon(CustomTreeNode<?> node) {
		return node.icon();
	}

	@Override
	protected String buildText(CustomTreeNode<?> node) {
		return node.displayString();
	}

	@Override
	protected String buildToolTipText(CustomTreeNode<?> node) {
		return node.displayString();
	}


	// ********** CustomTreeCellRenderer implementation **********

	/**
	 * Returns the components that can receive focus.
	 */
	public List<JComponent> focusableComponents() {
		// The renderer is itself the only component that can receive focus.
		return Collections.<JComponent>singletonList(this);
	}

	/**
	 * Returns the number of components that represents the selection within
	 * this renderer.
	 */
	public int getSelectionCount() {
		// A plain node uses one component to show its selection.
		return 1;
	}

	/**
	 * Does nothing
	 */
	public void setValue(Object value) {
	}

	/**
	 * Does nothing.
	 */
	public void uncacheSize() {
		// Nothing to do
	}

}
