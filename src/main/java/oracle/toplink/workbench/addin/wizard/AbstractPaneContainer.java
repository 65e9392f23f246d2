package oracle.toplink.workbench.addin.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;

import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.mappingsmodel.WizardStateObject;
import oracle.toplink.workbench.uitools.ComponentEnablerController;
import oracle.toplink.workbench.uitools.SwitcherPane;
import oracle.toplink.workbench.uitools.UITools;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.ClassTools;
import oracle.toplink.workbench.utility.ExceptionHandler;
import oracle.toplink.workbench.utility.Tracing;
import oracle.toplink.workbench.utility.Transformer;
import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.command.CommandChangeListener;
import oracle.toplink.workbench.utility.command.CommandProgressAdapter;
import oracle.toplink.workbench.utility.command.CommandProgressListener;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Wraps a traversable pane, puts a switcher pane below it that shows nothing, the error pane or
 * the progress pane, and disables the wrapped pane and pauses validation while a command runs.
 */
abstract class AbstractPaneContainer<T extends WizardStateObject>
	extends AbstractSubjectPane<T>
{
	/**
	 * Gives the wrapped traversable access to the command listeners
	 * and the exception handler of this container.
	 */
	private TopLinkWizardHelper wizardHelper;

	/**
	 * Listen for the end of a command so we can update the
	 * pane.
	 */
	private CommandChangeListener commandChangeListener;

	/**
	 * Listen for progress on a command.
	 */
	private CommandProgressListener commandProgressListener;

	/**
	 * The TraversablePanel we are working with. This is what
	 * is seen between the title bar and the status bar.
	 */
	private TopLinkTraversable wrappedTraversable;

	/**
	 * Controller for disabling and enabling the components in
	 * a pane hierarchy.
	 */
	private ComponentEnablerController componentEnablerController;

	/**
	 * The pane at the bottom.
	 */
	private WizardErrorPane errorPane;

	/**
	 * The pane at the bottom.
	 */
	private WizardProgressPane progressPane;

	/**
	 * The switcher pane looks at this value to determine which pane to
	 * display at the bottom:
	 * 	- no pane at all
	 * 	- the message pane
	 * 	- the progress pane
	 */
	private PropertyValueModel<SwitcherPaneType> switcherPanelValueHolder;

	/**
	 * The wizard will provide its own policy.
	 */
	private TraversablePolicy traversablePolicy;

	/**
	 * Simple strategy to launch the current exceptions in an exception
	 * dialog.
	 */
	private ExceptionHandler exceptionHandler;

	/**
	 * Cache an inner class to perform the validation.
	 */
	private Node.Validator validator;

	/**
	 * Flag indicating whether an internal command is running.
	 */
	private boolean internalCommandRunning;

	/**
	 * Set to true when this pane is disposed
	 */
	private boolean disposed;


	// ********** constructors **********

	AbstractPaneContainer(AbstractDialog<? extends T> dialog, TopLinkTraversable wrappedTraversable, TraversablePolicy traversablePolicy, ExceptionHandler exceptionHandler) {
		// Each constructor calls initialize after super, so the fields set there exist only once
		// the superclass constructor has returned.
		super(dialog);
		this.initialize(wrappedTraversable, traversablePolicy, exceptionHandler);
	}

	AbstractPaneContainer(AbstractTopLinkWizardPane<? extends T> parent, TopLinkTraversable wrappedTraversable, TraversablePolicy traversablePolicy, ExceptionHandler exceptionHandler) {
		super(parent);
		this.initialize(wrappedTraversable, traversablePolicy, exceptionHandler);
	}


	// ********** initialization **********

	private CommandChangeListener buildCommandChangeListener() {
		return new CommandChangeAdapter() {
			@Override
			public void done(CommandChangeEvent event) {
				// Once disposed, events from a command still running are dropped instead of
				// touching released panes.
				if (AbstractPaneContainer.this.disposed) {
					return;
				}

				// Runs later on the UI thread, so the pane is re-enabled and the progress pane
				// hidden after any pending progress updates queued before it.
				UITools.asyncExec(new Runnable() {
					public void run() {
						AbstractPaneContainer.this.handleCommandDone(event.getStatus());
						AbstractPaneContainer.this.hideProgressPane();
					}
				});
			}
		};
	}

	private CommandProgressListener buildCommandProgressListener() {
		return new CommandProgressAdapter() {
			@Override
			public void progressUpdated(final Command command, final int worked) {
				if (AbstractPaneContainer.this.disposed) {
					return;
				}

				// Progress callbacks block until the UI thread has applied them, keeping progress
				// updates in the order the command reports them.
				UITools.syncExec(new Runnable() {
					public void run() {
						AbstractPaneContainer.this.updateProgressPane(worked);
					}
				});
			}

			@Override
			public void starting(final Command command, final String taskName, final int totalWork) {
				if (AbstractPaneContainer.this.disposed) {
					return;
				}

				// The pane is disabled before the progress pane shows, so the user cannot edit the
				// subject while the command starts.
				UITools.syncExec(new Runnable() {
					public void run() {
						AbstractPaneContainer.this.handleCommandStarting(command);
						AbstractPaneContainer.this.showProgressPane(taskName, totalWork);
					}
				});
			}

			@Override
			public void subTaskChanged(final Command command, final String subTask) {
				if (AbstractPaneContainer.this.disposed) {
					return;
				}

				UITools.syncExec(new Runnable() {
					public void run() {
						AbstractPaneContainer.this.updateProgressPane(subTask);
					}
				});
			}

			@Override
			public void taskNameChanged(final Command command, final String taskName) {
				if (AbstractPaneContainer.this.disposed) {
					return;
				}

				UITools.syncExec(new Runnable() {
					public void run() {
						AbstractPaneContainer.this.updateTaskName(taskName);
					}
				});
			}
		};
	}

	private WizardErrorPane buildErrorPane() {
		return new WizardErrorPane(this);
	}

	private WizardProgressPane buildProgressPane() {
		return new WizardProgressPane(this);
	}

	private Transformer<JComponent, SwitcherPaneType> buildSwitcherPanelTransformer() {
		return new Transformer<JComponent, SwitcherPaneType>() {
			public JComponent transform(SwitcherPaneType value) {
				// A null or NONE value leaves the bottom area empty.
				if (value == null) {
					return null;
				}
				switch (value) {
					case NONE :        return null;
					case ERROR:        return AbstractPaneContainer.this.errorPane;
					case PROGRESS:     return AbstractPaneContainer.this.progressPane;
					default:           return null;
				}
			}
		};
	}

	private Node.Validator buildValidator() {
		return new Node.Validator() {
			public void validate() {
				// Every validation request from the subject updates the error messages as well.
				AbstractPaneContainer.this.validateNode(true);
			}
			public void pause() {
				// do nothing
			}
			public void resume() {
				// do nothing
			}
		};
	}
	
	private TopLinkWizardHelper buildWizardHelper() {
		return new TopLinkWizardHelper() {
			public CommandChangeListener getCommandChangeListener() {
				return AbstractPaneContainer.this.commandChangeListener;
			}

			public CommandProgressListener getCommandProgressListener() {
				return AbstractPaneContainer.this.commandProgressListener;
			}

			public ExceptionHandler getExceptionHandler() {
				return AbstractPaneContainer.this.exceptionHandler;
			}
		};
	}

	public void dispose() {
		this.disposed = true;
		this.wrappedTraversable.dispose();
	}

	final CommandChangeListener getCommandChangeListener() {
		return this.commandChangeListener;
	}

	final CommandProgressListener getCommandProgressListener() {
		return this.commandProgressListener;
	}

	final TraversablePolicy getTraversablePolicy() {
		return this.traversablePolicy;
	}

	public final TopLinkWizardHelper getWizardHelper() {
		return this.wizardHelper;
	}

	TopLinkTraversable getWrappedTraversable() {
		return this.wrappedTraversable;
	}

	/**
	 * A command is done. Re-enable the pane and resume validation.
	 */
	void handleCommandDone(Status status) {
		// Must pair with handleCommandStarting: the enabler controller it built is used here and
		// then cleared, so a done event without a prior start would fail on a null controller.
		this.log("AbstractPaneContainer.handleCommandDone()");

		this.componentEnablerController.enableComponents();
		this.componentEnablerController = null;

		// Validation restarts before traversal is allowed again, so the traversability reflects
		// the subject's state after the command.
		this.startValidating(true); 	// true -> update the error messages

		this.traversablePolicy.setCommand(null);
		this.traversablePolicy.setComponent(null);
		this.traversablePolicy.setTraversable(true);

		// Failures are reported only after the pane is usable again; the handler runs later on the
		// UI thread.
		if (! status.isOK()) {
			this.handleException(status);
		}
	}

	/**
	 * A command is about to be run. Disable the pane.
	 */
	void handleCommandStarting(Command command) {
		this.log("AbstractPaneContainer.handleCommandStarting()");

		// A new controller is built per command, holding the enabled state of the wrapped
		// component so handleCommandDone can restore it.
		this.componentEnablerController = new ComponentEnablerController(this.wrappedTraversable.getComponent());
		this.componentEnablerController.disableComponents();

		this.stopValidating();

		this.traversablePolicy.setCommand(command);
		this.traversablePolicy.setComponent(this.getWrappedTraversable().getComponent());
		// Traversal is blocked until handleCommandDone sets it back to true.
		this.traversablePolicy.setTraversable(false);
	}

	private void handleException(final Status status) {
		UITools.asyncExec(new Runnable() {
			public void run() {
				AbstractPaneContainer.this.wizardHelper.getExceptionHandler().handleException(status);
			}
		});
	}

	private void hideProgressPane() {
		// After clearing progress the bottom pane falls back to the errors if the subject has
		// problems, otherwise to nothing.
		this.progressPane.clearProgress();
		this.updateBottomPane();
	}

	private void initialize(TopLinkTraversable wrappedTraversable, TraversablePolicy traversablePolicy, ExceptionHandler exceptionHandler) {
		this.traversablePolicy = traversablePolicy;
		this.wrappedTraversable = wrappedTraversable;
		this.exceptionHandler = exceptionHandler;
		// The listeners must exist before the wizard helper, whose getters hand them out.
		this.commandProgressListener = this.buildCommandProgressListener();
		this.commandChangeListener = this.buildCommandChangeListener();
		this.wizardHelper = this.buildWizardHelper();
		// Traversables that do not validate get the null validator, so starting or stopping
		// validation has no effect on their subject.
		this.validator = wrappedTraversable.shouldValidate() ? this.buildValidator() : Node.NULL_VALIDATOR;

		// set the wizard helper on the traversable so its pane can get to it
		this.wrappedTraversable.setWizardHelper(this.wizardHelper);

		// finally add the pane of the wrapped traversable
		this.add(wrappedTraversable.getComponent(), BorderLayout.CENTER);
	}

	/**
	 * Build the layout and panes and sub-panes.
	 */
	@Override
	protected void initializeLayout() {
		this.setLayout(new BorderLayout());

		this.errorPane = this.buildErrorPane();
		this.progressPane = this.buildProgressPane();

		// The bottom area starts empty.
		this.switcherPanelValueHolder = new SimplePropertyValueModel<SwitcherPaneType>(SwitcherPaneType.NONE);
		SwitcherPane switcherPane = new SwitcherPane(this.switcherPanelValueHolder, this.buildSwitcherPanelTransformer());

		// Sized before the switcher shows any pane, so its minimum height is the taller of the
		// error and progress panes.
		this.updatePaneSize(switcherPane);
		this.add(switcherPane, BorderLayout.PAGE_END);
	}


	// ********** queries **********

	final boolean isInternalCommandRunning() {
		return this.internalCommandRunning;
	}

	/**
	 * Signals whether the progress bar is visible
	 */
	private boolean isProgressBarVisible() {
		return (this.switcherPanelValueHolder.getValue() == SwitcherPaneType.PROGRESS);
	}


	// ********** behavior **********

	final void log(String s) {
		if (Tracing.booleanDebugOption("/debug/ui/wizard")) {
			StringBuilder sb = new StringBuilder();
			sb.append(ClassTools.shortClassNameForObject(this));
			sb.append(".");
			sb.append(s);
			sb.append(" : ");
			sb.append(ClassTools.shortClassNameForObject(this.wrappedTraversable));
			Tracing.log(sb);
		}
	}

	final void setInternalCommandRunning(boolean internalCommandRunning) {
		this.internalCommandRunning = internalCommandRunning;
	}

	final void setPanelType(SwitcherPaneType panelType) {
		this.switcherPanelValueHolder.setValue(panelType);
	}

	public final void setWizardHelper(TopLinkWizardHelper wizardHelper) {
		// Asserts the helper is already set, so this only swaps an existing helper.
		Assert.isNotNull(this.wizardHelper, "The TopLinkWizardHelper cannot be changed");
		this.wizardHelper = wizardHelper;
	}

	/**
	 * Start the progress bar with the given label.
	 * @see #handleCommandStarting
	 */
	private void showProgressPane(String taskName, int totalWork) {
		this.progressPane.updateProgress(taskName, totalWork);

		// The panel type is set only when it changes, so repeated command starts do not re-fire a
		// value change.
		if (! this.isProgressBarVisible()) {
			this.setPanelType(SwitcherPaneType.PROGRESS);
		}
	}

	/**
	 * Install the validator on the subject and validate it.
	 */
	final void startValidating(boolean updateErrors) {
		if (this.wrappedTraversable.shouldValidate()) {
			// this could throw a ClassCastException if the traversable
			// has a subject that is not a WizardStateObject
			((WizardStateObject) this.subject()).setValidator(this.validator);
			this.validateNode(updateErrors);
		}
	}

	/**
	 * Turn off the validation of the subject.
	 */
	final void stopValidating() {
		if (this.wrappedTraversable.shouldValidate()) {
			// this could throw a ClassCastException if the traversable
			// has a subject that is not a WizardStateObject
			((WizardStateObject) this.subject()).setValidator(Node.NULL_VALIDATOR);
		}
	}

	private void updateBottomPane() {
		if (this.wrappedTraversable.shouldValidate()
				&& this.errorPane.modelContainsProblems()) {
			this.setPanelType(SwitcherPaneType.ERROR);
		} else {
			this.setPanelType(SwitcherPaneType.NONE);
		}
	}

	private void updateErrorMessage(boolean updateErrors) {
		this.errorPane.updateErrorMessage(this.wrappedTraversable, updateErrors);

		// While the progress pane shows, the error messages update but the bottom pane is left as
		// is; hideProgressPane switches it afterwards.
		if ( ! this.isProgressBarVisible()) {
			this.updateBottomPane();
		}
	}

	/**
	 * Ensure the switcher pane is always the same size
	 */
	private void updatePaneSize(Component pane) {
		Dimension errorPaneSize = this.errorPane.getPreferredSize();
		Dimension progressPaneSize = this.progressPane.getPreferredSize();
		// Only the height matters; a width of 1 keeps the minimum from widening the layout. For
		// heights 40 and 30 the minimum becomes 1 by 40.
		Dimension size = new Dimension(1, Math.max(errorPaneSize.height, progressPaneSize.height));
		pane.setMinimumSize(size);
	}

	private void updateProgressPane(int totalWork) {
		this.progressPane.updateProgress(totalWork);
	}

	private void updateProgressPane(String subTask) {
		this.progressPane.updateSubTask(subTask);
	}

	private void updateTaskName(String taskName) {
		this.progressPane.updateTaskName(taskName);
	}

	@Override
	protected void updateVisibleStateOfChildren(boolean visible) {
		// do nothing
	}

	/**
	 * Validate the subject's branch, then update the error message
	 * and the traversability of the wrapped traversable.
	 */
	void validateNode(boolean updateErrors) {
		// With no subject nothing is validated and the traversability stays unchanged.
		if (this.subject() != null) {
			((WizardStateObject) this.subject()).validateBranch();
			this.updateErrorMessage(updateErrors);
			this.wrappedTraversable.updateTraversability();
		}
	}


	// ********** inner class: SwitcherPaneType **********

	enum SwitcherPaneType {
		ERROR,
		NONE,
		PROGRESS;
	}
}
