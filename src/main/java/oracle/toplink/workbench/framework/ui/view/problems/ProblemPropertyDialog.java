package oracle.toplink.workbench.framework.ui.view.problems;

import java.awt.Dimension;

import oracle.toplink.workbench.framework.app.ApplicationProblem;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;

/**
 * This dialog allows users to view the information associated with a problem.
 */
final class ProblemPropertyDialog extends AbstractDialog<ProblemStateObject> {

	/**
	 * The problem displayed in this dialog.
	 */
	private ApplicationProblem problem;

	/**
	 * Creates a new <code>ProblemPropertyDialog</code>.
	 *
	 * @param context The context of this dialog
	 * @param problem The problem to display in this dialog
	 */
	ProblemPropertyDialog(WorkbenchContext context, ApplicationProblem problem) {
		super(context);
		// The problem field is set here and buildStateObject reads it, so a state object built
		// before this call would wrap null.
		initialize(problem);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected AbstractSubjectPane<ProblemStateObject> buildMainPane() {
		return new ProblemPropertyPane(this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected ProblemStateObject buildStateObject() {
		return new ProblemStateObject(problem);
	}

	/**
	 * Returns the topic id associated with this dialog.
	 *
	 * @return The id of the help topic for this dialog
	 */
	@Override
	protected String helpTopicId() {
		return "dialog.problemProperty";
	}

	/**
	 * Stores the problem and picks the error or warning text. The description and description
	 * title receive resource keys, while the title is resolved here through the resource
	 * repository.
	 */
	private void initialize(ApplicationProblem problem) {
		this.problem = problem;
		setDescriptionIcon("problems.report.large");

		// Any problem that is not an error gets the warning text.
		if (problem.isError()) {
			setDescription("PROBLEMS_PROPERTY_DIALOG_ERROR_DESCRIPTION");
			setDescriptionTitle("PROBLEMS_PROPERTY_DIALOG_ERROR_DESCRIPTION_TITLE");
			setTitle(resourceRepository().getString("PROBLEMS_PROPERTY_DIALOG_ERROR_TITLE"));
		}
		else {
			setDescription("PROBLEMS_PROPERTY_DIALOG_WARNING_DESCRIPTION");
			setDescriptionTitle("PROBLEMS_PROPERTY_DIALOG_WARNING_DESCRIPTION_TITLE");
			setTitle(resourceRepository().getString("PROBLEMS_PROPERTY_DIALOG_WARNING_TITLE"));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected Dimension initialSize() {
		return new Dimension(400, 350);
	}
}
