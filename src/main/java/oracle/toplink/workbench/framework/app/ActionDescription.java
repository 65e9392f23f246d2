package oracle.toplink.workbench.framework.app;

import java.awt.Component;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenuItem;

import oracle.toplink.workbench.framework.action.FrameworkAction;

/**
 * Describes one action, shown as a menu item or as a tool bar button.
 */
final class ActionDescription
	implements ComponentContainerDescription
{
	private final FrameworkAction action;
	private final boolean toolBarButton;

	ActionDescription(FrameworkAction action, boolean toolBarButton) {
		super();
		// A null action is rejected here, not later when the components are built.
		if (action == null) {
			throw new NullPointerException();
		}
		this.action = action;
		this.toolBarButton = toolBarButton;
	}

	public Iterator<FrameworkAction> actions() {
		return Collections.singletonList(this.action).iterator();
	}

	/**
	 * Every call builds a new button on the same action, so each button follows the action's
	 * enabled state and text.
	 */
	public Iterator<Component> components() {
		AbstractButton button;
		if (this.toolBarButton) {
			button = new JButton(this.action);
			// a tool bar button shows only its icon, the text is its tool tip
			button.setHideActionText(true);
			// Clicking the button leaves the keyboard focus where it was.
			button.setFocusable(false);
		}
		else {
			button = new JMenuItem(this.action);
		}
		return Collections.<Component>singletonList(button).iterator();
	}

}
