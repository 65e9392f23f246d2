/*
 * A transparent, childless component that reserves a fixed width and zero height through its own
 * layout manager, which reports a copy of the same dimension as both minimum and preferred size. A
 * width of -1 marks a spacer that always reports itself visible; any other spacer counts as
 * visible only while its preferred width is above zero.
 */
package oracle.toplink.workbench.uitools.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JComponent;

import oracle.toplink.workbench.utility.Assert;

/**
 * An empty component used to create space.
 */
public class Spacer extends JComponent {

	/**
	 * Fixed at construction with height 0; a width of -1 is stored as given and read by isVisible.
	 */
	private final Dimension minimumSize;

	public Spacer() {
		// Default width 0, so the spacer reports itself not visible unless a positive preferred
		// size is set later.
		this(0);
	}

	public Spacer(int minimumWidth) {
		super();

		// Any width below -1 fails the assertion.
		Assert.isLegal(minimumWidth >= -1, "The minimum size has to be equal or greater than -1.");

		this.minimumSize = new Dimension(minimumWidth, 0);
		setLayout(new SpacerLayout());
		setOpaque(false);
	}

	@Override
	public boolean isVisible() {

		if (this.minimumSize.width == -1) {
			return true;
		}

		// Example: new Spacer(5) has preferred width 5 and is visible, while new Spacer(0) is not,
		// so layouts that skip invisible components leave no gap for it.
		return (getPreferredSize().width > 0);
	}

	private class SpacerLayout implements LayoutManager {

		@Override
		public void addLayoutComponent(String name, Component component) {
			// Do nothing
		}

		@Override
		public void layoutContainer(Container parent) {
			// Do nothing
		}

		@Override
		public Dimension minimumLayoutSize(Container parent) {
			// A copy is returned so callers changing the result cannot alter the stored size.
			return (Dimension) minimumSize.clone();
		}

		@Override
		public Dimension preferredLayoutSize(Container parent) {
			return (Dimension) minimumSize.clone();
		}

		@Override
		public void removeLayoutComponent(Component component) {
			// Do nothing
		}
	}
}
