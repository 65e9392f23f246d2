package oracle.toplink.workbench.addin.wizard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.wizard.WizardCallbacks;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.iterators.FilteringIterator;
import oracle.toplink.workbench.utility.node.Problem;

public abstract class AbstractTopLinkWizardPane<T extends WizardStateObject> extends AbstractWizardPane<T>
		implements TopLinkWizardTraversable {
	
	// ******** Fields ********
	/**
	 * A reference to the wizard callbacks which act like a "gateway" for us to
	 * the owner of this pane, the wizard framework.
	 */
	private WizardCallbacks wizardCallbacks;

	// ******** Constructor(s) ********
	/**
	 * The constructor uses the specified {@link AbstractWizard} as the subject holder,
	 * the workbench context holder, and the resource repository. It uses to the default
	 * component factory to build components.
	 */
	protected AbstractTopLinkWizardPane(AbstractTopLinkWizard<? extends T> wizard) {
		super(wizard);
	}

	/**
	 * The constructor uses the specified objects as the helpers.
	 */
	protected AbstractTopLinkWizardPane(AbstractTopLinkWizard<? extends T> wizard, Object... helpers) {
		super(wizard, helpers);
	}

	/**
	 * The constructor uses the specified {@link ValueModel} as the subject holder.
	 */
	protected AbstractTopLinkWizardPane(ValueModel<T> subjectHolder, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory) {
		super(subjectHolder, workbenchContextHolder, componentFactory);
	}


	// ******** Template methods ********
	/**
	 * Build the command to be applied when moving away from this pane.
	 * If a scheduled command subclass is returned the scheduling will take
	 * place asynchronously. A <code>null</code> can be returned in place
	 * of a command.
	 */
	@Override
	public Command buildCommand() {
		return null;
	}

	/**
	 * Build the command to be applied when entering this pane.
	 * If a scheduled command subclass is returned the scheduling will take
	 * place asynchronously. A <code>null</code> can be returned in place
	 * of a command.
	 */
	protected Command buildCommandOnEntry() {
		return null;
	}

	/**
	 * Build the filtered errors for the pane.  The problemNames List param must
	 * contain a list of the problem names that will be included in the list of
	 * errors for the pane.  To include all errors in the pane, the list must
	 * contain the symbolic name <code>handleAllProblems</code>.
	 * In this case, all the problems in the subject's problem list will be included.
	 */
	private Iterator<Problem> buildErrors(final List<String> problemNames) {

		// Are we supposed to route all the validation errors through this
		if (problemNames.contains("handleAllProblems")) { //$NON-NLS-1$
			return ((WizardStateObject) subject()).branchProblems();

		}

		// Filter the validation errors set at branchProblems to show only the ones allowed by the page.
		FilteringIterator<Problem> filteringIterator =
			new FilteringIterator<Problem>(((WizardStateObject) subject()).branchProblems()) {

			@Override
			protected boolean accept(Problem problem) {
				return problemNames.contains(problem.getMessageKey());
			}
		};

		return filteringIterator;
	}

	/**
	 * The result may only be true on the very last pane.
	 */
	protected boolean canFinish() {
		return false;
	}

	/**
	 * override if you want "Back" to be disabled on the current pane. For example, you may
	 * want to disable "Back" on a pane whose "back" is for some reason irreversible.
	 */
	protected boolean canGoBack() {
		return true;
	}

	/**
	 * override if you want "next" to be disabled on the current pane. For example, you may
	 * want to disable "next" if all panes in the cycle are finish panes.
	 */
	protected boolean canGoNext() {
		return true;
	}

	/**
	 * Count the validation errors for this pane.  If specific errors
	 * have been specified in the list for problemNames, count only those, 
	 * otherwise count all. 
	 */
	private int countProblems() {
		List<String> problemNames = new ArrayList<String>();

		addProblemNamesTo(problemNames);

		if (problemNames.isEmpty()) {
			return ((WizardStateObject) subject()).branchProblemsSize();
		}

		Iterator<Problem> problems = this.buildErrors(problemNames);

		return CollectionTools.size(problems);
	}

	/**
	 * Return the exit transition id for the pane.
	 */
	@Override
	public Object getExitTransition() {
		return null;
	}

	/**
	 * Disable the wizard buttons, then schedule the given command while
	 * listening to its changes and progress.
	 */
	private void invokeCommandOnEntry(Command command) {
		UITools.asyncExec(new Runnable() {

			@Override
			public void run() {
				AbstractTopLinkWizardPane.this.wizardCallbacks.wizardEnableButtons(false, false, false);
			}
		});

		command.addCommandChangeListener(this.getCommandChangeListener());
		command.addCommandProgressListener(this.getCommandProgressListener());
		command.schedule();
	}

	/**
	 * Invoked automatically after the traversal to this pane occurred.
	 * Here we:
	 * 
	 * - save the reference to the wizard callbacks object
	 * - set the initial focus to the focusable component
	 * - for a traversal in direction 1, run the entry command if there is one
	 */
	@Override
	public void onEntry(TraversableContext dataContext) {
		this.wizardCallbacks = dataContext.getWizardCallbacks();

		dataContext.getWizardCallbacks().wizardSetInitialFocus(this.focusableComponent());

		// Direction 1 is moving forward; going back or arriving another way never reruns the entry
		// command, so its work is not repeated.
		if (dataContext.getDirection() != 1) {
			return;
		}

		Command command = this.buildCommandOnEntry();

		if (command != null) {
			this.invokeCommandOnEntry(command);
		}
	}

	/**
	 * Invoked automatically before traversing away from this pane.
	 * Nothing is pushed down the context here so we clear the reference to the
	 * wizard callbacks.
	 */
	@Override
	public void onExit(TraversableContext dataContext) throws TraversalException {
		this.wizardCallbacks = null;
	}

	/**
	 * Update the traversability buttons according to the subject's current state.
	 */
	@Override
	public void updateTraversability() {
		if (wizardCallbacks == null) {
			return;
		}

		boolean hasProblems = countProblems() > 0;
		wizardCallbacks.wizardEnableButtons(canGoBack(), canGoNext()
			&& !hasProblems, canFinish() && !hasProblems);
	}
}
