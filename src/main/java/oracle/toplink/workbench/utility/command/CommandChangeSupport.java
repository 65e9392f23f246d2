package oracle.toplink.workbench.utility.command;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * Holds the manager-wide listeners. When an event fires, these are merged with the command's own
 * listeners. Add and remove reject null, duplicates, and unknown listeners through Assert.
 */
final class CommandChangeSupport {

	/**
	 * The list of <code>CommandChangeListener</code>s to notify when a command is
	 * about to be executed or is finished.
	 */
	private List<CommandChangeListener> changeListeners;

	/**
	 * The list of <code>CommandProgressListener</code>s to notify when the progress
	 * is updated, a command is about to be executed, or is finished.
	 */
	private List<CommandProgressListener> progressListeners;

	/**
	 * Creates a new <code>CommandChangeSupport</code> .
	 */
	CommandChangeSupport() {
		super();
		initialize();
	}

	/**
	 * Adds the given listener to listen to the starting and finishing of a command.
	 *
	 * @param listener The listener to add
	 */
	void addCommandChangeListener(CommandChangeListener listener) {

		// Ensure the listener is not null
		Assert.isNotNull(listener, "The listener cannot be null");

		// Ensure the listener has not already been registered
		Assert.isLegal(! changeListeners.contains(listener), "The listener is already registered");

		// Register the listener
		changeListeners.add(listener);
	}

	/**
	 * Adds the given listener to listen to the progress of the command.
	 *
	 * @param listener The listener to add
	 */
	void addCommandProgressListener(CommandProgressListener listener) {

		// Ensure the listener is not null
		Assert.isNotNull(listener, "The listener cannot be null");

		// Ensure the listener has not already been registered
		Assert.isLegal(! progressListeners.contains(listener), "The listener is already registered");

		// Register the listener
		progressListeners.add(listener);
	}

	private Iterator<CommandProgressListener> allProgressListeners(Command command) {
		// Manager-wide progress listeners are notified first, then the command's own. Both come
		// from snapshots, so a listener removing itself mid-pass does not change this pass.
		return new CompositeIterator<CommandProgressListener>(progressListeners(), command.commandProgressListeners());
	}

	private Iterator<CommandChangeListener> allChangeListeners(Command command) {
		// Same order as for progress: manager-wide change listeners first, then the command's own.
		return new CompositeIterator<CommandChangeListener>(changeListeners(), command.commandChangeListeners());
	}

	/**
	 * Returns the list of <code>CommandChangeListener</code>s as an <code>Iterator</code>.
	 *
	 * @return The snapshot containing all the listeners
	 */
	private Iterator<CommandChangeListener> changeListeners() {
		// Snapshot so that add or remove during a firing loop cannot break iteration.
		return new CloneIterator<CommandChangeListener>(changeListeners);
	}

	/**
	 * Tells the listeners the given command has finished being executed.
	 *
	 * @param command The command that is done being executed
	 * @param result The result of the command's execution
	 */
	void fireCommandDone(Command command, Status result) {

		// Forward the event to the command change listeners
		Iterator<CommandChangeListener> listeners = allChangeListeners(command);
		// The event is built only when someone is listening. With no listeners, nothing is
		// allocated.
		if (listeners.hasNext()) {

			// A single event instance is shared by every listener of this notification.
			CommandChangeEvent event = new CommandChangeEvent(command, result);

			while (listeners.hasNext()) {
				// An exception from a listener skips the remaining listeners and propagates to the
				// caller, here the worker's endCommand path.
				listeners.next().done(event);
			}
		}
	}

	/**
	 * Tells the listeners the given command has finished being executed.
	 *
	 * @param command The command that is done being executed
	 */
	void fireCommandProgressDone(Command command) {

		// Forward the event to the progress listeners
		Iterator<CommandProgressListener> changeListeners = allProgressListeners(command);
		// Progress events carry the Command directly rather than an event object. This can fire on
		// the thread that called cancel(), not only on the worker.
		while (changeListeners.hasNext()) {
			changeListeners.next().done(command);
		}
	}

	/**
	 * Tells the listeners the given command is starting execution.
	 *
	 * @param command The command that is about to be executed
	 * @param taskName The name of the task that the operation is about to perform
	 * @param totalWork The total amount of work that will be done by the operation
	 */
	void fireCommandProgressStarting(Command command, String taskName, int totalWork) {

		// Forward the event to the progress listeners
		Iterator<CommandProgressListener> changeListeners = allProgressListeners(command);
		// Runs on the thread inside run() that called beginTask on the monitor.
		while (changeListeners.hasNext())
			changeListeners.next().starting(command, taskName, totalWork);
	}

	/**
	 * Tells the listeners a subtask of the operation has changed and another
	 * subtask is now being performed.
	 *
	 * @param command The command being executed
	 * @param subTaskName The name of the subtask that is about to be performed
	 */
	void fireCommandProgressSubTaskChanged(Command command, String subTaskName) {

		// Forward the event to the progress listeners
		Iterator<CommandProgressListener> changeListeners = allProgressListeners(command);
		// Fired for each subTask() call on the monitor.
		while (changeListeners.hasNext())
			changeListeners.next().subTaskChanged(command, subTaskName);
	}

	/**
	 * Tells the listeners the operation's task name has changed.
	 *
	 * @param command The command that is being executed
	 * @param taskName The new task name
	 */
	void fireCommandProgressTaskNameChanged(Command command, String taskName) {

		// Forward the event to the progress listeners
		Iterator<CommandProgressListener> changeListeners = allProgressListeners(command);
		// Fired for each setTaskName() call on the monitor.
		while (changeListeners.hasNext())
			changeListeners.next().taskNameChanged(command, taskName);
	}

	/**
	 * Tells the listeners the operation has progressed and the amount of work
	 * given has been completed.
	 *
	 * @param command The command being executed
	 * @param worked The amount of work the command has completed
	 */
	void fireCommandProgressUpdated(Command command, int worked) {

		// Forward the event to the progress listeners
		Iterator<CommandProgressListener> changeListeners = allProgressListeners(command);
		// worked is forwarded as reported, not accumulated. Two worked(1) calls give two updates
		// of 1, not one of 2.
		while (changeListeners.hasNext()) {
			changeListeners.next().progressUpdated(command, worked);
		}
	}

	/**
	 * Tells the listeners the given command is about to be processed.
	 *
	 * @param command The command that is about to be executed
	 * @param result The status passed along with the event
	 */
	void fireCommandStarting(Command command, Status result) {

		// Forward the event to the command change listeners
		Iterator<CommandChangeListener> listeners = allChangeListeners(command);
		// No event is built if nobody listens.
		if (listeners.hasNext()) {

			CommandChangeEvent event = new CommandChangeEvent(command, result);

			while (listeners.hasNext()) {
				// Runs while the pool's lock is held, since startCommand is called under that
				// lock.
				listeners.next().starting(event);
			}
		}
	}

	/**
	 * Initializes the state of this instance.
	 */
	private void initialize() {
		// Synchronized Vectors allow registration from any thread while a worker fires events.
		changeListeners          = new Vector<CommandChangeListener>();
		progressListeners        = new Vector<CommandProgressListener>();
	}

	/**
	 * Returns an <code>Iterator</code> on the roster of listeners that listen to
	 * the progress of a <code>Command</code> execution.
	 *
	 * @return An iterator on a snapshot containing all the listeners
	 */
	private Iterator<CommandProgressListener> progressListeners() {
		// Snapshot of the progress listeners.
		return new CloneIterator<CommandProgressListener>(progressListeners);
	}

	/**
	 * Removes the given listener from listening to the starting and finishing of
	 * a command execution.
	 *
	 * @param listener The listener to remove
	 */
	void removeCommandChangeListener(CommandChangeListener listener) {

		// Ensure the listener is not null
		Assert.isNotNull(listener, "The listener cannot be null");

		// Ensure the listener has been registered
		Assert.isLegal(changeListeners.contains(listener), "The listener is not registered");

		// Unregister the listener
		changeListeners.remove(listener);
	}

	/**
	 * Removes the given listener from listening to the progress of a command.
	 *
	 * @param listener The listener to remove
	 */
	void removeCommandProgressListener(CommandProgressListener listener) {

		// Ensure the listener is not null
		Assert.isNotNull(listener, "The listener cannot be null");

		// Ensure the listener has been registered
		Assert.isLegal(progressListeners.contains(listener), "The listener is not registered");

		// Unregister the listener
		progressListeners.remove(listener);
	}
}
