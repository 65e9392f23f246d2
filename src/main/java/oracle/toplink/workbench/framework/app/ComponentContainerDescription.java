package oracle.toplink.workbench.framework.app;

import java.awt.Component;
import java.util.Iterator;

import oracle.toplink.workbench.framework.action.FrameworkAction;

/**
 * Describes components (menu items, menus, tool bar buttons) to be added to a
 * container, together with the actions behind them. The components are built
 * anew each time they are asked for; the actions are shared.
 */
public interface ComponentContainerDescription {

	/**
	 * Return the actions behind the described components.
	 */
	Iterator<FrameworkAction> actions();

	/**
	 * Build and return the described components.
	 */
	Iterator<Component> components();

}
