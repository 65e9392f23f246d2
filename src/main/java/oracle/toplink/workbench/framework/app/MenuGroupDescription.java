package oracle.toplink.workbench.framework.app;

import oracle.toplink.workbench.framework.action.FrameworkAction;

/**
 * A group of menu items and sub-menus, shown one after the other without
 * separators.
 */
public class MenuGroupDescription
	extends GroupContainerDescription
{
	public MenuGroupDescription() {
		super();
	}

	/**
	 * Add a menu item for the specified action; a null action is ignored.
	 */
	public void add(FrameworkAction action) {
		if (action != null) {
			// Same as the tool bar group's add, except the flag passed here is false.
			this.add(new ActionDescription(action, false));
		}
	}

}
