package oracle.toplink.workbench.uitools;

import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Gives components (e.g. the labels in front of the fields of a form) the
 * same preferred width, the widest of their own preferred widths, so they
 * line up. Aligners can be nested: an aligner added to another shares its
 * width with it.
 */
public class ComponentAligner {

	/** The aligned components. */
	private final List<JComponent> components;

	/** The aligners sharing their width with this one. */
	private final List<ComponentAligner> children;

	/** The aligner this one was added to, if any. */
	private ComponentAligner parent;

	/** Realigns when a component's text, icon or font changes. */
	private final PropertyChangeListener componentListener;

	/** Whether the preferred widths are being set by this aligner. */
	private boolean aligning;

	public ComponentAligner() {
		super();
		this.components = new ArrayList<JComponent>();
		this.children = new ArrayList<ComponentAligner>();
		this.componentListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// The guard sits on the root because every realignment runs on the root. Events
				// fired while widths are being set then cause no nested realignment.
				if ( ! ComponentAligner.this.root().aligning) {
					ComponentAligner.this.revalidate();
				}
			}
		};
	}

	/**
	 * Aligns the given component with the others.
	 */
	public void add(JComponent component) {
		this.components.add(component);
		// These are the properties that can change a component's own preferred width.
		component.addPropertyChangeListener("text", this.componentListener);
		component.addPropertyChangeListener("icon", this.componentListener);
		component.addPropertyChangeListener("font", this.componentListener);
		component.addPropertyChangeListener("border", this.componentListener);
		this.revalidate();
	}

	/**
	 * Shares the width of this aligner with the given one.
	 */
	public void add(ComponentAligner aligner) {
		// The whole tree is realigned, so the child's components take the shared width at once.
		aligner.parent = this;
		this.children.add(aligner);
		this.revalidate();
	}

	/**
	 * Stops aligning the given component; it gets back its own preferred
	 * width.
	 */
	public void remove(JComponent component) {
		if (this.components.remove(component)) {
			component.removePropertyChangeListener("text", this.componentListener);
			component.removePropertyChangeListener("icon", this.componentListener);
			component.removePropertyChangeListener("font", this.componentListener);
			component.removePropertyChangeListener("border", this.componentListener);
			// Setting null lets the component compute its preferred size again, dropping the
			// aligned width.
			component.setPreferredSize(null);
			this.revalidate();
		}
	}

	/**
	 * Stops sharing the width with the given aligner.
	 */
	public void remove(ComponentAligner aligner) {
		if (this.children.remove(aligner)) {
			aligner.parent = null;
			// The removed aligner is now a root of its own and is realigned to its own widths
			// only.
			aligner.revalidate();
			this.revalidate();
		}
	}

	ComponentAligner root() {
		return (this.parent == null) ? this : this.parent.root();
	}

	/**
	 * Computes the width again and gives it to all the components.
	 */
	private void revalidate() {
		ComponentAligner root = this.root();
		root.aligning = true;
		try {
			// Preferred sizes are cleared first so maximumWidth reads the natural widths, not the
			// last aligned one. If labels of 40 and 90 are aligned to 90 and the second shrinks to
			// 50, only the reset lets the width drop to 50.
			root.resetPreferredSizes();
			root.applyWidth(root.maximumWidth());
		}
		finally {
			// The flag is cleared in finally so an exception can't leave it set. If it stayed set,
			// no later change would realign.
			root.aligning = false;
		}
	}

	private void resetPreferredSizes() {
		for (JComponent component : this.components) {
			component.setPreferredSize(null);
		}
		for (ComponentAligner child : this.children) {
			child.resetPreferredSizes();
		}
	}

	/**
	 * With no components anywhere in the subtree this is 0.
	 */
	private int maximumWidth() {
		int width = 0;
		for (JComponent component : this.components) {
			width = Math.max(width, component.getPreferredSize().width);
		}
		for (ComponentAligner child : this.children) {
			width = Math.max(width, child.maximumWidth());
		}
		return width;
	}

	private void applyWidth(int width) {
		for (JComponent component : this.components) {
			// The reset above makes this height the natural one, so only the width is forced.
			Dimension size = component.getPreferredSize();
			component.setPreferredSize(new Dimension(width, size.height));
		}
		for (ComponentAligner child : this.children) {
			child.applyWidth(width);
		}
	}
}
