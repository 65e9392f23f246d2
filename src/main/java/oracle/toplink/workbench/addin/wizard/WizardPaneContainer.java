package oracle.toplink.workbench.addin.wizard;

import java.awt.Component;
import java.util.List;

import oracle.ide.feedback.FeedbackManager;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.wizard.WizardCallbacks;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * This traversable will show the command progress within itself instead of in
 * the parent. It will run the {@link Command} when the next button is pressed.
 * The commands will be run in a background thread. A progress bar will be
 * displayed while the commands are being executed.
 * <p>
 * This container implements the {@link TopLinkWizardTraversable} interface
 * because it wraps the actual wizard page that it manages. This class handles
 * the scheduling of the {@link Command} as well as displaying the progress,
 * while the wrapped {@link TopLinkWizardTraversable traversable} builds that
 * command and updates its traversability state.
 */
final class WizardPaneContainer<T extends WizardStateObject> extends AbstractPaneContainer<T> implements TopLinkWizardTraversable {
	/**
	 * Determines whether the command should be built or not. This is when the
	 * next button of the wizard is pressed and there was an command to be built
	 * last time, so this time we should skip building a new command.
	 */
	private boolean skipBuildCommand;
	/**
	 * The <code>WizardCallbacks</code> is used to be able to advance to the
	 * next step after all the commands were successfully executed.
	 */
	private WizardCallbacks wizardCallbacks;

	/**
	 * Creates a <code>WizardPaneContainer</code> which will contain the
	 * visible component of the underlying wizard page.
	 *
	 * @param parent The wizard pane owning this container
	 * @param topLinkTraversable The actual implementation of the wizard page
	 * that this container manages
	 * @param traversablePolicy The object that manages the creation of a {@link
	 * TraversablePolicy traversability policy} object based on the page
	 * traversability
	 * @param exceptionHandler The handler used for displaying the exceptions
	 */
	WizardPaneContainer(AbstractTopLinkWizardPane<? extends T> parent, TopLinkTraversable topLinkTraversable, TraversablePolicy traversablePolicy, ExceptionHandler exceptionHandler) {
		super(parent, topLinkTraversable, traversablePolicy, exceptionHandler);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see #getWrappedTraversable()
	 */
	public void addProblemNamesTo(List<String> problemNames) {
		getWrappedTraversable().addProblemNamesTo(problemNames);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see #getWrappedTraversable()
	 */
	public Command buildCommand() {
		return getWrappedTraversable().buildCommand();
	}

	private void doOnExit(TraversableContext dataContext) throws TraversalException {
		stopValidating();
		getWrappedTraversable().onExit(dataContext);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @return This object because it is a Swing component
	 */
	public Component getComponent() {
		return this;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see #getWrappedTraversable()
	 */
	public Object getExitTransition() {
		return getWrappedTraversable().getExitTransition();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see #getWrappedTraversable()
	 */
	public String getHelpID() {
		return getWrappedTraversable().getHelpID();
	}

	TopLinkWizardTraversable getWrappedTraversable() {
		return (TopLinkWizardTraversable) super.getWrappedTraversable();
	}

	void handleCommandDone(Status status) {
		super.handleCommandDone(status);

		// A canceled or failed command, or one not launched by this container, keeps the wizard on
		// this page; only a successful internal command moves on to the next step.
		if (status.isCanceled() || status.isError() || !isInternalCommandRunning()) {
			// Always updates the next button in case it was disabled while the
			// command was executing
			getWrappedTraversable().updateTraversability();

			// Reset the flag so the command is built again on the next forward step
			skipBuildCommand = false;

			// The focus will now be on the pane, move it to the deepest
			// component so that the user can use the keyboard shortcuts
			// right away
			Component component = getWrappedTraversable().getComponent();
			component = UITools.deepestFocusableComponent(component);

			if (component != null) {
				component.requestFocus();
			}
		}
		else {
			// Uses the callbacks captured in the last onEntry(), so the command must complete
			// after this page has been entered at least once.
			selectNextStep(wizardCallbacks);
		}

		// Cleared after either branch so the next entry shows the page content and not the
		// progress.
		setInternalCommandRunning(false);
	}

	/**
	 * While this container runs its own command, the parent's start handling is skipped because
	 * launchCommand() already called it and shows progress here.
	 */
	void handleCommandStarting(Command command) {
		// Work around to skip adding the command to the queue so the command
		// runs immediately while the wizard switches to the next page.
		// It also skips showing the progress within the parent dialog, but
		// that is OK as this container will show it
		if (!isInternalCommandRunning()) {
			super.handleCommandStarting(command);
		}
	}

	/**
	 * Builds the command of the wrapped page and schedules it, then returns to
	 * this page so that the progress can be shown.
	 */
	private void launchCommand() {
		Command command = null;

		try {
			// A failure while building keeps the wizard on this page and reports the exception; a
			// null command means nothing to run and the wizard advances normally.
			command = buildCommand();
		}
		catch (Exception e) {
			log("launchCommand() - Command failed to create");  //$NON-NLS-1$
			reselectThisPane();
			FeedbackManager.reportException(e);
		}

		if (command != null) {
			log("launchCommand() - Launching command");         //$NON-NLS-1$
			// Set before scheduling so the onExit() triggered by reselecting this page, and by the
			// later nextPage(), does not build the command a second time.
			skipBuildCommand = true;
			setInternalCommandRunning(true);

			super.handleCommandStarting(command);
			command.addCommandChangeListener(getCommandChangeListener());
			command.addCommandProgressListener(getCommandProgressListener());
			command.schedule();

			// The wizard has already begun moving forward; going back to this page lets it show
			// the progress while the command runs.
			reselectThisPane();
		}
	}

	/**
	 * {@inheritDoc} Shows the wrapped page when it is traversable, otherwise
	 * updates which content is displayed.
	 */
	public void onEntry(TraversableContext dataContext) {
		// Kept so that reselectThisPane() and selectNextStep() can drive the wizard later from
		// another call.
		wizardCallbacks = dataContext.getWizardCallbacks();

		// Is it the actual wizard page that we manage
		if (getTraversablePolicy().isTraversable()) {
			log("onEntry()");                           //$NON-NLS-1$

			// Ensure the current page is reselected when returning to this page
			// after the command executed successfully
			revertPane();

			// Wizard pages white-box knowledge of the TraversableContext
			// interface, so that it can update its traversability immediately
			// when the current page is the wizard page it manages
			getWrappedTraversable().onEntry(dataContext);
			startValidating(false);
		}
		else {
			log("onEntry() skipped");                   //$NON-NLS-1$
			updatePaneOnEntry();
		}
	}

	public void onExit(TraversableContext dataContext) throws TraversalException {

		TraversablePolicy traversablePolicy = getTraversablePolicy();

		// No command has been built and the wizard moves forward
		if (!skipBuildCommand && traversablePolicy.isTraversable() && (dataContext.getDirection() == 1)) {
			log("onExit() - Checking to launch command");    //$NON-NLS-1$
			launchCommand();
		}

		// Is it the actual wizard page that we manage
		if (traversablePolicy.isTraversable()) {
			log("onExit()");                            //$NON-NLS-1$
			doOnExit(dataContext);
		}
		else if (!isInternalCommandRunning()) {
			log("onExit() skipped");                    //$NON-NLS-1$
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see #getWrappedTraversable()
	 */
	public String pageTitleKey() {
		return getWrappedTraversable().pageTitleKey();
	}

	// ******************** Internal **********************************

	private void reselectThisPane() {
		// This is an internal operation, the pane should be reselected on the
		// GUI thread because the command progress needs to be shown while
		// switching to this pane
		UITools.asyncExec(
				new Runnable() {
					// Disabling every button keeps the user from navigating while the command
					// runs; cancel is focused as the one remaining action.
					public void run() {

						// Returns to the previous page, which is this one
						wizardCallbacks.previousPage();

						// The wizard disables the buttons by default
						wizardCallbacks.wizardEnableButtons(false, false, false);

						// Move the focus to the cancel button
						getTraversablePolicy().focusCancelButton();
					}
				}
		);
	}

	private void revertPane() {
		Component currentContent = getWrappedTraversable().getComponent();
		Component previousContent = getTraversablePolicy().getComponent();

		// Does nothing when the page content is already shown, so repeated entries do not add the
		// component twice.
		if (!CollectionTools.contains(getComponents(), currentContent)) {

			// Remove the progress component from view
			if (CollectionTools.contains(getComponents(), previousContent)) {
				log("revertPane() - Remove previous page"); //$NON-NLS-1$
				remove(previousContent);
			}

			// Revert the current page
			log("revertPane() - Show current page");        //$NON-NLS-1$
			add(currentContent, "Center");                  //$NON-NLS-1$
		}
	}

	private void selectNextStep(WizardCallbacks wizardCallbacks) {
		log("selectNextStep()");                            //$NON-NLS-1$
		wizardCallbacks.nextPage();
		// Reset after moving forward so that a return to this page builds a fresh command.
		skipBuildCommand = false;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see #getWrappedTraversable()
	 */
	public boolean shouldValidate() {
		return getWrappedTraversable().shouldValidate();
	}

	// ********** Updating state *************************************

	private void updatePaneOnEntry() {
		// A running command means the content page replaces the progress display; otherwise
		// progress is shown and the error pane is hidden.
		if (isInternalCommandRunning()) {
			log("updatePaneOnEntry() - Show current page"); //$NON-NLS-1$
			remove(getTraversablePolicy().getComponent());   // Hide progress bar

			Component component = getWrappedTraversable().getComponent();
			component.setVisible(true);

			add(component, "Center");   // Show the content pane
		}
		else {
			log("updatePaneOnEntry() - Show previous page");//$NON-NLS-1$
			remove(getWrappedTraversable().getComponent()); // Hide content pane

			Component component = getTraversablePolicy().getComponent();
			component.setVisible(true);

			add(component, "Center");// Show the progress bar
			setPanelType(SwitcherPaneType.NONE);            // Hide the error pane
		}
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see #getWrappedTraversable()
	 */
	public void updateTraversability() {
		getWrappedTraversable().updateTraversability();
	}
}
