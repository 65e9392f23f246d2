package oracle.toplink.workbench.framework.app;

import java.util.Iterator;

import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * A problem of the model, as shown for the node it belongs to: its message
 * is localized through the node's resources and its quick fixes are built by
 * the node.
 */
public final class ApplicationProblem {

	private final AbstractApplicationNode<? extends NodeModel> source;
	private final Problem problem;

	/**
	 * Package-private, so only this package pairs a problem with the node that shows it.
	 */
	ApplicationProblem(AbstractApplicationNode<? extends NodeModel> source, Problem problem) {
		super();
		this.source = source;
		this.problem = problem;
	}

	/**
	 * Return the node the problem is shown for.
	 */
	public ApplicationNode<? extends NodeModel> getSource() {
		return this.source;
	}

	/**
	 * Return the model problem.
	 */
	public Problem getProblem() {
		return this.problem;
	}

	public String getMessage() {
		// Resolved on every call through the source node's resources, with the problem's arguments
		// filling in the message.
		return this.source.resourceRepository().getString(this.problem.getMessageKey(), this.problem.getMessageArguments());
	}

	/**
	 * Return the code of the message, i.e. its key.
	 */
	public String getMessageCode() {
		return this.problem.getMessageKey();
	}

	public boolean isError() {
		return this.problem.isError();
	}

	/**
	 * Return the quick fixes of the problem, built anew.
	 */
	public Iterator<ApplicationQuickFix<?>> quickFixes() {
		// A new iterator on each call, built by the node rather than the problem.
		return this.source.buildQuickFixes(this.problem);
	}

	@Override
	public String toString() {
		// The key rather than the localized message, so no resource lookup is needed.
		return this.getMessageCode();
	}

}
