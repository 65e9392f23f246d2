package oracle.toplink.workbench.framework.action;

import javax.swing.Action;
import javax.swing.Icon;

/**
 * An action of the workbench: it works on the nodes selected in the
 * navigator of its workbench context. A menu or tool bar sets its actions up
 * before it shows them and tears them down once they are hidden.
 */
public interface FrameworkAction
	extends Action
{
	/**
	 * Prepare the action for the current selection (e.g. listen to the
	 * selected nodes and update the enabled state).
	 */
	void setUp();

	/**
	 * Return the icon of the action, or null.
	 */
	Icon getIcon();

	/**
	 * Return the text of the action.
	 */
	String getText();

	/**
	 * Undo what <code>setUp</code> did.
	 */
	void tearDown();

}
