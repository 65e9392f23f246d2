package oracle.toplink.workbench.utility.command;

import java.util.Stack;

import oracle.toplink.workbench.utility.progress.Status;

/**
 * Every mutating method is synchronized on the pool. Starting and ending commands are serialized
 * across workers, and the starting and done listeners run under this lock.
 */
final class CommandWorkerPool {

	/**
	 * Captured once, on the thread that constructs the pool.
	 */
	private ClassLoader contextLoader;

	/**
	 * A reference to the manager using this pool.
	 */
	private CommandManager manager;

	/**
	 * The queue of the running <code>CommandWorker</code>.
	 */
	private Stack<CommandWorker> queue;

	/**
	 * Creates a new <code>CommandWorkerPool</code> used by the given
	 * command manager.
	 *
	 * @param manager The object referencing the pool
	 */
	CommandWorkerPool(CommandManager manager) {
		this.initialize(manager);
	}

	/**
	 * Adds a newly started command worker to the queue.
	 *
	 * @param commandWorker The thread to add to the queue
	 */
	synchronized void addCommandWorker(CommandWorker commandWorker) {
		queue.add(commandWorker);
	}

	/**
	 * This method is invoked by a <code>CommandWorker</code> once it is done
	 * processing a <code>Command</code>.
	 *
	 * @param command The <code>Command</code> that finished being processed
	 * @param result The result of the command's execution
	 */
	synchronized void endCommand(Command command, Status result) {
		// Holding the pool lock here means a listener that blocks in done() delays every other
		// worker's start and end.
		manager.endCommand(command, result);
	}

	/**
	 * Removes the given command worker from the queue.
	 *
	 * @param worker The worker to remove from the queue
	 */
	synchronized void endWorker(CommandWorker worker) {
		// Removes by identity, since Thread does not override equals.
		queue.remove(worker);
	}

	ClassLoader getContextLoader() {
		return contextLoader;
	}

	/**
	 * Initializes the state of this instance.
	 *
	 * @param manager The object referencing the pool
	 */
	private void initialize(CommandManager manager) {
		this.manager = manager;
		this.queue = new Stack<CommandWorker>();
		this.contextLoader = Thread.currentThread().getContextClassLoader();
	}

	synchronized void commandQueued(Command command) {
		// A new thread is started for every queued command, regardless of how many workers are
		// alive. Surplus workers find the stack empty and exit at once.
		CommandWorker worker = new CommandWorker(this);
		addCommandWorker(worker);
		worker.start();
	}

	/**
	 * This method is invoked by a <code>CommandWorker</code> once it is started and
	 * needs to process a <code>Command</code>.
	 *
	 * @return The <code>Command</code> to be processed
	 */
	synchronized Command startCommand(CommandWorker worker) {
		// Holding the pool lock means two workers can never pop the same command.
		return manager.startCommand();
	}
}
