package oracle.toplink.workbench.framework.internal;

import java.util.List;

import oracle.toplink.workbench.framework.app.AbstractApplicationNode;
import oracle.toplink.workbench.framework.app.ApplicationProblem;
import oracle.toplink.workbench.framework.app.IconBuilder;
import oracle.toplink.workbench.framework.app.SimpleIconBuilder;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.node.NodeModel;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * A node standing for a selection rather than a model object: it has no
 * value, so nothing of a value is listened to.
 */
abstract class PseudoNode
	extends AbstractApplicationNode<NodeModel>
{
	/**
	 * The node has no value, so nothing but the context is passed up; the overrides below keep the
	 * node from engaging, marking or checking a value.
	 */
	PseudoNode(WorkbenchContext workbenchContext) {
		super(null, null, null, workbenchContext);
	}

	@Override
	protected void engageValue() {
		// no value
	}

	@Override
	protected void disengageValue() {
		// no value
	}

	@Override
	protected IconBuilder buildIconBuilder() {
		return new SimpleIconBuilder(null);
	}

	@Override
	protected boolean buildDirtyFlag() {
		// Never dirty: there is no value whose changes could mark it.
		return false;
	}

	@Override
	protected boolean valueHasBranchProblems() {
		// A pseudo node never reports problems of its own nor of a branch.
		return false;
	}

	@Override
	public boolean containsBranchApplicationProblemFor(Problem problem) {
		return false;
	}

	@Override
	protected void addExclusiveApplicationProblemsTo(List<ApplicationProblem> problems) {
		// no value, no problems
	}

}
