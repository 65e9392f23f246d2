package oracle.toplink.workbench.uitools.tree;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.List;

import javax.swing.JComponent;

/**
 * This <code>FocusTraversalPolicy</code> uses the <code>CustomTreeCell</code>
 * to know which component can receive the focus.
 *
 * @see #setSelectionModel(CustomTreeSelectionModel)
 */
public final class CustomTreeCellFocusTraversalPolicy
	extends FocusTraversalPolicy {

	/** The model that tracks the focusable component of the cell. */
	private CustomTreeSelectionModel<?> selectionModel;

	/**
	 * The object which is using this <code>FocusTraversalPolicy</code>.
	 * This shall always be a <code>CustomTreeCellRenderer</code> or a
	 * <code>CustomTreeCellEditor</code>.
	 */
	private CustomTreeCell treeCell;

	/**
	 * Creates a new <code>CustomTreeCellFocusTraversalPolicy</code>.
	 *
	 * @param treeCell The cell that is using this policy
	 */
	public CustomTreeCellFocusTraversalPolicy(CustomTreeCell treeCell) {
		super();
		this.treeCell = treeCell;
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("null")
	@Override
	public Component getComponentAfter(Container aContainer, Component aComponent) {

		// First find the index of the current sub-component owning the focus
		List<JComponent> components = this.treeCell.focusableComponents();
		// If aComponent is in no listed component, the loop leaves index equal to the list size.
		int index = 0;

		for (JComponent component : components) {
			if ((component == aComponent) || component.isAncestorOf(aComponent)) {
				break;
			}
			index++;
		}

		// Remember the currently selected index
		this.selectionModel.setSubSelectedIndex(index);

		// Find the next component
		index++;

		// Skips disabled components. If none after the current one is enabled, the search wraps to
		// index 0 whether or not that one is enabled.
		while (index < components.size()) {
			JComponent nextComponent = components.get(index);
			if (nextComponent.isEnabled()) {
				break;
			}
			index++;
		}

		if (index >= components.size()) {
			index = 0;
		}

		return components.get(index);
	}

	/**
	 * {@inheritDoc}
	 */
	@SuppressWarnings("null")
	@Override
	public Component getComponentBefore(Container aContainer, Component aComponent) {

		// First find the index of the current sub-component owning the focus
		List<JComponent> components = this.treeCell.focusableComponents();
		int index = 0;

		for (JComponent component : components) {
			if ((component == aComponent) || component.isAncestorOf(aComponent)) {
				break;
			}
			index++;
		}

		// Remember the currently selected index
		this.selectionModel.setSubSelectedIndex(index);

		// Find the previous component, wrapping around to the last enabled one
		if (--index == -1) {
			index = components.size();

			while (--index >= 0) {
				JComponent previousComponent = components.get(index);
				if (previousComponent.isEnabled()) {
					break;
				}
			}
		}

		return components.get(index);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getDefaultComponent(Container aContainer) {
		List<JComponent> components = this.treeCell.focusableComponents();
		// The stored sub-selection index must be within the current list. With 2 components an
		// index of 2 fails.
		return (components.isEmpty()) ? null :
			components.get(this.selectionModel.getSubSelectedIndex());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getFirstComponent(Container aContainer) {
		List<JComponent> components = this.treeCell.focusableComponents();
		return components.isEmpty() ? null : components.get(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getLastComponent(Container aContainer) {
		// Find the last enabled component
		List<JComponent> components = this.treeCell.focusableComponents();
		int index = components.size();

		// Walks back from the end. Returns null when no component is enabled.
		while (--index >= 0) {
			JComponent previousComponent = components.get(index);
			if (previousComponent.isEnabled()) {
				return previousComponent;
			}
		}

		return null;
	}

	/**
	 * Sets which <code>CustomTreeSelectionModel</code> controls which
	 * index of the component should be returned by {@link #getDefaultComponent}.
	 *
	 * @param model The selection model used to know which part of the cell
	 * is editable
	 * @see #getDefaultComponent(Container)
	 */
	public void setSelectionModel(CustomTreeSelectionModel<?> model) {
		this.selectionModel = model;
	}
}
