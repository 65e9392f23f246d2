package oracle.toplink.workbench.utility.command;

import oracle.toplink.workbench.utility.CancelException;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Started once per scheduled command. It keeps popping commands until the stack is empty, so one
 * worker may run several commands and another may find none.
 */
final class CommandWorker extends Thread {

	/**
	 * A reference back to the pool.
	 */
	private CommandWorkerPool pool;

	/**
	 * Creates a new <code>CommandWorker</code> that will process the commands
	 * registered in the given pool.
	 *
	 * @param pool The pool on which to retrieve the next command to execute
	 */
	CommandWorker(CommandWorkerPool pool) {
		// The thread name carries the pool's hash code, so every worker of one pool shares the
		// same name.
		super("CommandWorkerPool-" + pool.hashCode());
		this.pool = pool;
		// Workers use the class loader of the thread that built the CommandManager, not that of
		// whichever thread started them.
		setContextClassLoader(pool.getContextLoader());
	}

	/**
	 * Executes the pool's pending commands one after the other. If a Command
	 * fails then the next Command is still performed.
	 */
	public void run() {
		Command command;
		try {
			// A null command means the stack is empty, and the worker exits.
			while ((command = this.pool.startCommand(this)) != null) {

				// Keep track of the result of the command
				Status result = null;

				try {
					// A CancelException becomes CANCEL_STATUS. Any other Throwable, including
					// Errors, becomes an ERROR status named after the command, and the loop
					// continues with the next command.
					result = command.run(command.getProgressMonitor());
				}
				catch (CancelException e) {

					// The command was canceled
					result = BasicStatus.CANCEL_STATUS;
				}
				catch (Throwable e) {
					// Severity ERROR and code 0, with the command name as the message.
					result = new BasicStatus(Status.ERROR, 0, e, command.getName());
				}
				finally {

					// Tell the pool that this worker finished processing this command
					this.pool.endCommand(command, result);
				}
			}
		}
		finally {
			// Remove self from pool once all commands have been processed
			this.pool.endWorker(this);
		}
	}
}
