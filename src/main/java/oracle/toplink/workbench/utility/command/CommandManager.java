package oracle.toplink.workbench.utility.command;

import java.util.Stack;

import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.NullProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Singleton scheduler. The constructor registers this instance, and a second construction fails
 * the Assert. Every schedule() starts a new worker thread.
 */
public final class CommandManager {

	/**
	 * The class responsible for notifying <code>CommandChangeListener</code>s about the
	 * state changes of a command.
	 */
	private CommandChangeSupport changeSupport;

	/**
	 * LIFO: if A then B are scheduled before any worker pops, B runs first.
	 */
	private Stack<Command> commands;

	/**
	 * The pool that makes sure the commands are processed in a background thread.
	 */
	private CommandWorkerPool pool;

	/**
	 * The singleton instance of the manager. There can only be one
	 * <code>Command</code> manager.
	 */
	private static CommandManager manager;

	/**
	 * Creates a new, unique <code>CommandManager</code> to handle the scheduling
	 * of <code>Command</code> objects.
	 *
	 * @exception IllegalStateException There is already one <code>CommandManager</code>
	 *                                  in the whole Workbench application
	 */
	public CommandManager() {
		super();
		initialize();
	}

	/**
	 * Returns null until a CommandManager has been constructed.
	 */
	static CommandManager getManager() {
		return manager;
	}

	/**
	 * Adds the given listener for listening to command changes.
	 *
	 * @param listener The listener to add
	 */
	public void addCommandChangeListener(CommandChangeListener listener) {
		changeSupport.addCommandChangeListener(listener);
	}

	/**
	 * Adds the given listener for listening to progress change on the commands.
	 *
	 * @param listener The listener to add
	 */
	public void addCommandProgressListener(CommandProgressListener listener) {
		changeSupport.addCommandProgressListener(listener);
	}

	public ProgressMonitor buildProgressMonitor(Command command) {
		return new CommandProgressMonitor(command);
	}

	/**
	 * Has no effect unless the command is RUNNING.
	 */
	public void cancel(Command command) {
		command.cancel();
	}

	void endCommand(Command command, Status result) {
		// The result is set before the done listeners run, so getResult() inside done() sees it.
		// This overwrites the OK or CANCEL status the monitor may already have set.
		command.setResult(result);
		changeSupport.fireCommandDone(command, result);
		// Reset after the listeners run, so later progress calls through getProgressMonitor() no
		// longer reach listeners.
		command.setProgressMonitor(new NullProgressMonitor());
	}

	private void fireCommandProgressDone(Command command) {
		changeSupport.fireCommandProgressDone(command);
	}

	private void fireCommandProgressStarting(Command command, String taskName, int totalWork) {
		changeSupport.fireCommandProgressStarting(command, taskName, totalWork);
	}

	private void fireCommandProgressSubTaskChanged(Command command, String subTaskName) {
		changeSupport.fireCommandProgressSubTaskChanged(command, subTaskName);
	}

	private void fireCommandProgressTaskNameChanged(Command command, String taskName) {
		changeSupport.fireCommandProgressTaskNameChanged(command, taskName);
	}

	private void fireCommandProgressUpdated(Command command, int worked) {
		changeSupport.fireCommandProgressUpdated(command, worked);
	}

	private void initialize() {

		// Ensure there is only one Command manager in the Workbench
		Assert.isTrue((manager == null), "CommandManager can only be instantiated once");

		// Set single instance
		manager = this;
		// The pool records this thread's context class loader for every worker it starts.
		pool = new CommandWorkerPool(this);
		commands = new Stack<Command>();
		changeSupport = new CommandChangeSupport();
	}

	/**
	 * Removes the given listener from listening to command changes.
	 *
	 * @param listener The listener to remove
	 */
	public void removeCommandChangeListener(CommandChangeListener listener) {
		changeSupport.removeCommandChangeListener(listener);
	}

	/**
	 * Removes the given listener from listening to progress change on the commands.
	 *
	 * @param listener The listener to remove
	 */
	public void removeCommandProgressListener(CommandProgressListener listener) {
		changeSupport.removeCommandProgressListener(listener);
	}

	synchronized void schedule(Command command) {

		// A null command is rejected before anything is pushed or started.
		Assert.isNotNull(command, "The Command cannot be null");

		// The state and monitor are set before the command is pushed, since a worker already
		// looping may pop it at once, so run() receives the CommandProgressMonitor rather than the
		// placeholder and RUNNING is not overwritten by WAITING.
		command.setState(Command.CommandState.WAITING);
		command.setProgressMonitor(buildProgressMonitor(command));
		commands.add(command);

		// Let the pool know about this new command
		pool.commandQueued(command);
	}

	/**
	 * Called under the pool's lock. Returns null when nothing is waiting, which ends the calling
	 * worker's loop.
	 */
	Command startCommand() {

		if (commands.empty()) {
			return null;
		}

		Command command = commands.pop();
		// RUNNING is set before the starting listeners run, so a cancel() from a starting callback
		// takes effect.
		command.setState(Command.CommandState.RUNNING);
		changeSupport.fireCommandStarting(command, BasicStatus.OK_STATUS);
		return command;
	}

	/**
	 * This <code>ProgressMonitor</code> sends notifications when the progress
	 * changed to the <code>CommandManager</code>, which will then send it to
	 * the command's listeners.
	 */
	private class CommandProgressMonitor implements ProgressMonitor {

		/**
		 * Flag indicating if the <code>Command</code>'s execution should be canceled.
		 */
		private boolean canceled;

		/**
		 * The <code>Command</code> to notify about the progress.
		 */
		private final Command command;

		/**
		 * Flag used to ensure the <code>done</code> method gets only invoked once.
		 */
		private boolean doneInvoked;

		/**
		 * Creates a new <code>CommandProgressMonitor</code> for the given command.
		 *
		 * @param command The command to notify about the progress
		 */
		CommandProgressMonitor(Command command) {
			super();
			this.command = command;
		}

		@Override
		public void beginTask(String taskName, int totalWork) {
			fireCommandProgressStarting(this.command, taskName, totalWork);
		}

		@Override
		public void cancel() {
			// Cancel after done is ignored. Cancel before done sets the flag and completes
			// immediately, firing progress done once.
			if (! this.doneInvoked) {
				this.canceled = true;
				done();
			}
		}

		@Override
		public void done() {
			// Guards against a second done() from run() or from cancel().
			if (! this.doneInvoked) {
				this.doneInvoked = true;
				// Provisional result. endCommand later replaces it with what run() returned.
				this.command.setResult(this.canceled ? BasicStatus.CANCEL_STATUS : BasicStatus.OK_STATUS);
				fireCommandProgressDone(this.command);
			}
		}

		@Override
		public boolean isCanceled() {
			return this.canceled;
		}

		@Override
		public void setTaskName(String taskName) {
			fireCommandProgressTaskNameChanged(this.command, taskName);
		}

		@Override
		public void subTask(String subTask) {
			fireCommandProgressSubTaskChanged(this.command, subTask);
		}

		@Override
		public void worked(int work) {
			fireCommandProgressUpdated(this.command, work);
		}
	}
}
