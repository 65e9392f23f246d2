/*
 * Wraps one ApplicationProblem so the problem dialog's pane can read its message, code, severity
 * and source icon, plus a slash-separated location path built by walking the source node up
 * through its parents.
 */
package oracle.toplink.workbench.framework.ui.view.problems;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.app.ApplicationProblem;
import oracle.toplink.workbench.utility.node.AbstractStateObject;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This state object represents an <code>ApplicationProblem</code>.
 */
final class ProblemStateObject extends AbstractStateObject {

	/**
	 * The state object's associated problem.
	 */
	private ApplicationProblem problem;

	ProblemStateObject(ApplicationProblem problem) {
		super();
		this.problem = problem;
	}

	/**
	 * Returns the message of the problem.
	 *
	 * @return The <code>ApplicationProblem</code>'s message
	 */
	@Override
	public String displayString() {
		return problem.getMessage();
	}

	String getCode() {
		return problem.getMessageCode();
	}

	String getDescription() {
		return problem.getMessage();
	}

	String getLocation() {

		StringBuilder sb = new StringBuilder();
		Node node = problem.getSource().getValue();
		boolean displayStringAdded = false;

		// Each ancestor is prepended, so the path reads root first; e.g. nodes "name" then
		// "Employee" then an empty root give "Employee/name".
		while (node != null) {

			String displayString = node.displayString();
			boolean nonEmptyDisplayString = !StringTools.stringIsEmpty(displayString);

			// The slash goes in only once text already exists, so nodes with empty display strings
			// add neither a slash nor text.
			if (nonEmptyDisplayString && displayStringAdded) {
				sb.insert(0, "/");
			}

			if (nonEmptyDisplayString) {
				sb.insert(0, node.displayString());
				displayStringAdded = sb.length() > 0;
			}

			node = node.getParent();
		}

		return sb.toString();
	}

	Icon getLocationIcon() {
		return problem.getSource().icon();
	}

	boolean isError() {
		return problem.isError();
	}
}
