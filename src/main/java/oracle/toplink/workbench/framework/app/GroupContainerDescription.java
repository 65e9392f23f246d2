package oracle.toplink.workbench.framework.app;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.framework.action.FrameworkAction;

/**
 * A description made of other descriptions, in the order they are added.
 * Subclasses that separate their groups return a separator from
 * <code>buildSeparator()</code>; it is placed between two groups that build
 * components.
 */
public abstract class GroupContainerDescription
	implements ComponentContainerDescription
{
	private final List<ComponentContainerDescription> descriptions;

	protected GroupContainerDescription() {
		super();
		this.descriptions = new ArrayList<ComponentContainerDescription>();
	}

	/**
	 * Add the specified description; a null description (e.g. a node that
	 * contributes nothing) is ignored.
	 */
	public void add(ComponentContainerDescription description) {
		if (description != null) {
			this.descriptions.add(description);
		}
	}

	public Iterator<FrameworkAction> actions() {
		List<FrameworkAction> actions = new ArrayList<FrameworkAction>();
		for (ComponentContainerDescription description : this.descriptions) {
			// Actions are concatenated in the order the descriptions were added; duplicates are
			// kept.
			for (Iterator<FrameworkAction> iter = description.actions(); iter.hasNext(); ) {
				actions.add(iter.next());
			}
		}
		return actions.iterator();
	}

	public Iterator<Component> components() {
		List<Component> components = new ArrayList<Component>();
		for (ComponentContainerDescription description : this.descriptions) {
			Iterator<Component> iter = description.components();
			// A separator goes only before a group that builds components and only when something
			// is already listed. So empty groups add none, and none comes first or last.
			if (iter.hasNext() && ! components.isEmpty()) {
				// Built anew for each gap, since a Swing component can belong to only one
				// container.
				Component separator = this.buildSeparator();
				if (separator != null) {
					components.add(separator);
				}
			}
			while (iter.hasNext()) {
				components.add(iter.next());
			}
		}
		return components.iterator();
	}

	/**
	 * Return the component placed between two groups, or null for none.
	 */
	protected Component buildSeparator() {
		return null;
	}

}
