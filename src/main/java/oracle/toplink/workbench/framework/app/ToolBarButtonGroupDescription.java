package oracle.toplink.workbench.framework.app;

import oracle.toplink.workbench.framework.action.FrameworkAction;

/**
 * A group of tool bar buttons, shown one after the other.
 */
public class ToolBarButtonGroupDescription
	extends GroupContainerDescription
{
	public ToolBarButtonGroupDescription() {
		super();
	}

	/**
	 * Add a button for the specified action; a null action is ignored.
	 */
	public void add(FrameworkAction action) {
		if (action != null) {
			// Same as the menu group's add, except the flag passed here is true.
			this.add(new ActionDescription(action, true));
		}
	}

}
