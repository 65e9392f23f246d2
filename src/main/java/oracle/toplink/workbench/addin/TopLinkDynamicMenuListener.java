package oracle.toplink.workbench.addin;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

import oracle.ide.Context;
import oracle.ide.controller.DynamicMenuListener;
import oracle.ide.model.Node;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkNodeContext;
import oracle.toplink.workbench.framework.app.ComponentContainerDescription;

final class TopLinkDynamicMenuListener implements DynamicMenuListener {
	private final TopLinkContextManager contextManager;
	private final DynamicMenuHandler topLevelMenuHandler;

	TopLinkDynamicMenuListener(TopLinkContextManager contextManager, DynamicMenuHandler topLevelMenuHandler) {
		this.contextManager = contextManager;
		this.topLevelMenuHandler = topLevelMenuHandler;
	}

	/**
	 * Calculate the "top-most" menu to display based on where the
	 * selection is in the IDE (based upon the provided TopLink context).
	 */
	private List<JComponent> buildMenuDescription(TopLinkNodeContext topLinkContext) {
		List<JComponent> components = new ArrayList<JComponent>();

		ComponentContainerDescription description = this.topLevelMenuHandler.buildMenuDescription(topLinkContext);
		Iterator<Component> iter = description.components();
		while (iter.hasNext()) {
			// Every component of the description must be a JComponent, or this cast throws.
			components.add((JComponent) iter.next());
		}

		return components;
	}

	/**
	 * Construct a context for the currently selected node and build
	 * a menu based on that context.
	 * @see TopLinkDynamicMenuListener#buildMenuDescription(TopLinkNodeContext)
	 */
	public JComponent[] gatherDynamicActions(Context context) {
		Node node = context.getNode();
		// Empty by default, so non-TopLink nodes, a null TopLink context or a rejected node all
		// give an empty array rather than null.
		List<JComponent> components = Collections.emptyList();

		if (isTopLinkNode(node)) {
			try {
				// An IllegalArgumentException here means no TopLink menu applies, and the menu
				// stays empty.
				TopLinkNodeContext topLinkContext = this.contextManager.getContext(context.getProject(), node);
				if (topLinkContext != null) {
					components = buildMenuDescription(topLinkContext);
				}
			} catch (IllegalArgumentException iae) {
				// don't add anything to the menu
			}
		}

		return components.toArray(new JComponent[components.size()]);
	}

	/**
	 * Return whether the specified node leads to TopLink
	 * (as opposed to other types of nodes Oracle may add to the IDE).
	 */
	private boolean isTopLinkNode(Node node) {
		// Tells TopLink nodes apart by package prefix, so any node class in an "oracle.toplink"
		// package counts, including subpackages.
		return node.getClass().getName().startsWith("oracle.toplink");
	}
}
