package oracle.toplink.workbench.framework.ui.dialog;

import java.util.Iterator;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.node.Problem;

/**
 * A dialog whose state object validates itself: while the dialog is shown,
 * each change of the state object re-checks its branch; while it has
 * problems, the first one is shown in the header in place of the
 * description and the OK button is disabled.
 */
public abstract class AbstractValidatingDialog<T extends Node>
	extends AbstractDialog<T>
{
	private String descriptionKey;
	private Object[] descriptionArguments;
	private ListChangeListener<Problem> problemsListener;
	private Node.Validator validator;
	private Node.Validator previousValidator;

	private static final long serialVersionUID = 1L;

	protected AbstractValidatingDialog(WorkbenchContext workbenchContext) {
		super(workbenchContext);
	}

	protected AbstractValidatingDialog(WorkbenchContext workbenchContext, T stateObject) {
		super(workbenchContext, stateObject);
	}

	protected AbstractValidatingDialog(WorkbenchContext workbenchContext, String title) {
		super(workbenchContext);
		this.setTitle(title);
	}

	@Override
	public void setDescription(String key, Object... arguments) {
		// Kept so updateErrorMessage() can restore the description once every problem is gone.
		this.descriptionKey = key;
		this.descriptionArguments = arguments;
		super.setDescription(key, arguments);
	}

	private ListChangeListener<Problem> buildProblemsListener() {
		return new ListChangeListener<Problem>() {
			public void itemsAdded(ListChangeEvent<Problem> event) {
				AbstractValidatingDialog.this.updateErrorMessage();
			}
			public void itemsRemoved(ListChangeEvent<Problem> event) {
				AbstractValidatingDialog.this.updateErrorMessage();
			}
			public void itemsReplaced(ListChangeEvent<Problem> event) {
				AbstractValidatingDialog.this.updateErrorMessage();
			}
			public void listChanged(ListChangeEvent<Problem> event) {
				AbstractValidatingDialog.this.updateErrorMessage();
			}
		};
	}

	/**
	 * Every validation request of the state object's tree re-checks the
	 * state object's branch, which updates the message.
	 */
	private Node.Validator buildValidator() {
		return new Node.Validator() {
			public void validate() {
				AbstractValidatingDialog.this.subject().validateBranch();
			}
			public void pause() {
				// do nothing
			}
			public void resume() {
				// do nothing
			}
		};
	}

	@Override
	protected void prepareToShow() {
		super.prepareToShow();
		// The listener and the validator are installed only once, even if the dialog is shown
		// again; dispose() removes them.
		if (this.problemsListener == null) {
			this.problemsListener = this.buildProblemsListener();
			this.subject().addListChangeListener(Node.BRANCH_PROBLEMS_LIST, this.problemsListener);
		}
		if (this.validator == null) {
			this.validator = this.buildValidator();
			// Keep the validator the state object had, so dispose() can put it back.
			this.previousValidator = this.subject().getValidator();
			this.subject().setValidator(this.validator);
		}
		// Validate now, so the message and the OK button match the initial value.
		this.subject().validateBranch();
		this.updateErrorMessage();
	}

	@Override
	public void dispose() {
		if (this.problemsListener != null) {
			this.subject().removeListChangeListener(Node.BRANCH_PROBLEMS_LIST, this.problemsListener);
			this.problemsListener = null;
		}
		if (this.validator != null) {
			// Restore only while ours is still installed, so a validator set by someone else in
			// the meantime is not overwritten.
			if (this.subject().getValidator() == this.validator) {
				this.subject().setValidator(this.previousValidator);
			}
			this.validator = null;
			this.previousValidator = null;
		}
		super.dispose();
	}

	/**
	 * Show the first problem of the state object, or the description when
	 * there is none, and enable OK accordingly.
	 */
	protected void updateErrorMessage() {
		Iterator<Problem> problems = this.subject().branchProblems();
		if (problems.hasNext()) {
			Problem problem = problems.next();
			// Only the first problem is shown.
			this.setDescriptionText(this.resourceRepository().getString(problem.getMessageKey(), problem.getMessageArguments()));
			this.getOKAction().setEnabled(false);
		}
		else {
			// The base version leaves the stored key and arguments unchanged.
			super.setDescription(this.descriptionKey, this.descriptionArguments);
			this.getOKAction().setEnabled(true);
		}
	}

}
