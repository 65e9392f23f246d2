package oracle.toplink.workbench.framework.app;

import oracle.toplink.workbench.utility.node.Node;

/**
 * A way of fixing a problem, offered to the user.
 */
public interface ApplicationQuickFix<T extends Node> {

	/**
	 * Return a description of what the fix does.
	 */
	String description();

	/**
	 * Return the short text of the fix (e.g. a menu item).
	 */
	String displayString();

	/**
	 * Fix the problem.
	 */
	void fix();

	/**
	 * Return the model object the problem belongs to.
	 */
	T source();

}
