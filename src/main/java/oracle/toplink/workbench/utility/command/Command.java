package oracle.toplink.workbench.utility.command;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.workbench.utility.Assert;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.progress.NullProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * A unit of background work. Subclasses implement run(); schedule() hands the command to the
 * CommandManager captured at construction. The state moves from NONE to WAITING when scheduled and
 * to RUNNING when a worker takes it.
 */
public abstract class Command {

	/**
	 * List of the <code>CommandChangeListener</code> which should be notified
	 * about commands beginning and ending execution.
	 */
	private List<CommandChangeListener> commandChangeListeners;

	/**
	 * List of the <code>CommandProgressListener</code> which should be notified
	 * about the progress of the command.
	 */
	private List<CommandProgressListener> commandProgressListeners;

	/**
	 * A reference to the <code>CommandManager</code>.
	 */
	private CommandManager manager;

	/**
	 * The <code>Command</code>'s name.
	 */
	private String name;

	/**
	 * The <code>ProgressMonitor</code> to be used by this <code>Command</code>.
	 */
	private ProgressMonitor progressMonitor;

	/**
	 * The result of this <code>Command</code>'s execution.
	 */
	private Status result;

	/**
	 * Indicates the current state of this <code>Command</code>.
	 */
	private CommandState state;

	/**
	 * Default constructor.
	 */
	public Command() {
		// An empty name passes setName's null check, so this constructor never throws on the name.
		this("");
	}

	/**
	 * Construct an instance with the given name.
	 *
	 * @param name The name of the <code>Command</code>
	 */
	public Command(String name) {
		// setName runs before initialize, so a null name throws before the manager is looked up or
		// any field is set.
		setName(name);
		initialize();
	}

	/**
	 * Add the given <code>CommandChangeListener</code>, which will be notified
	 * when the <code>Command</code> begins and ends execution.
	 *
	 * @param listener The <code>CommandChangeListener</code> to be added
	 * @exception NullPointerException The given argument cannot be <code>null</code>
	 * @exception IllegalArgumentException The given listener is already registered
	 */
	public final void addCommandChangeListener(CommandChangeListener listener) {

		// Ensure the listener is not null
		Assert.isNotNull(listener, "The listener cannot be null");

		// Ensure the listener has not already been registered
		Assert.isLegal(! commandChangeListeners.contains(listener), "The listener is already registered");

		// Register the listener
		commandChangeListeners.add(listener);
	}

	/**
	 * Add the given <code>CommandProgressListener</code>, which will be notified
	 * when the <code>Command</code>'s progress is either updated, starting, or
	 * ending.
	 *
	 * @param listener The <code>CommandProgressListener</code> to be added
	 * @exception NullPointerException The given argument cannot be <code>null</code>
	 * @exception IllegalArgumentException The given listener is already registered
	 */
	public final void addCommandProgressListener(CommandProgressListener listener) {

		// Ensure the listener is not null
		Assert.isNotNull(listener, "The listener cannot be null");

		// Ensure the listener has not already been registered
		Assert.isLegal(! commandProgressListeners.contains(listener), "The listener is already registered");

		// Register the listener
		commandProgressListeners.add(listener);
	}

	/**
	 * Attempt to cancel the <code>Command</code>. This has no affect if the
	 * <code>Command</code> is not currently executing or unregistered.
	 */
	public final void cancel() {
		// A NONE or WAITING command is left untouched here, so a waiting command still runs later.
		// Only the running command's monitor is flagged, and run() has to poll isCanceled() to
		// actually stop.
		if (state == CommandState.RUNNING) {
			// Once scheduled, this marks the monitor canceled and fires progress done at most
			// once. A second cancel(), or one after done(), does nothing.
			progressMonitor.cancel();
		}
	}

	/**
	 * Return an <code>Iterator</code> that can be used to iterate over all the
	 * <code>CommandChangeListener</code>s registered with this <code>Command</code>.
	 *
	 * @return
	 */
	Iterator<CommandChangeListener> commandChangeListeners() {
		// Iterates a snapshot, so a listener may add or remove listeners during notification
		// without disturbing the current pass.
		return new CloneIterator<CommandChangeListener>(commandChangeListeners);
	}

	/**
	 * Return an <code>Iterator</code> that can be used to iterate over all the
	 * <code>CommandProgressListener</code>s registered with this <code>Command</code>.
	 *
	 * @return
	 */
	Iterator<CommandProgressListener> commandProgressListeners() {
		// Snapshot for the same reason as commandChangeListeners().
		return new CloneIterator<CommandProgressListener>(commandProgressListeners);
	}

	/**
	 * Return the <code>Command</code>'s name.
	 *
	 * @return The <code>Command</code>'s name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Return the <code>ProgressMonitor</code> to be used by this
	 * <code>Command</code>.
	 *
	 * @return The <code>ProgressMonitor</code> to be used by this <code>Command</code>
	 */
	ProgressMonitor getProgressMonitor() {
		// This is the NullProgressMonitor until schedule() installs a CommandProgressMonitor, and
		// again after endCommand.
		return progressMonitor;
	}

	/**
	 * Return the result of this <code>Command</code>, which can be <code>null</code>
	 * if it is either still executing or if it never was because it was canceled
	 * before it started executing.
	 *
	 * @return The result of this <code>Command</code> or <code>null</code> if the
	 * <code>Command</code> never executed or if it is currently executing
	 */
	public final Status getResult() {
		return result;
	}

	/**
	 * Return the state of this <code>Command</code>.
	 *
	 * @return Either <code>NONE</code>, <code>RUNNING</code>, or <code>WAITING</code>
	 */
	public final CommandState getState() {
		return state;
	}

	/**
	 * Initialize the state of this instance.
	 */
	private void initialize() {
		state = CommandState.NONE;
		// The singleton is captured once, here. A CommandManager must already be constructed;
		// otherwise manager stays null and schedule() throws NullPointerException.
		manager = CommandManager.getManager();
		// Placeholder so the field is not null before schedule() replaces it.
		progressMonitor = new NullProgressMonitor();
		// Vector methods are synchronized, so other threads may register listeners while a worker
		// iterates a snapshot.
		commandChangeListeners = new Vector<CommandChangeListener>();
		commandProgressListeners = new Vector<CommandProgressListener>();
	}

	/**
	 * Remove the given <code>CommandChangeListener</code>.
	 *
	 * @param listener The <code>CommandChangeListener</code> to be removed
	 * @exception NullPointerException The given argument cannot be <code>null</code>
	 * @exception IllegalArgumentException The given listener is not registered
	 */
	public final void removeCommandChangeListener(CommandChangeListener listener) {

		// Ensure the listener is not null
		Assert.isNotNull(listener, "The listener cannot be null");

		// Ensure the listener has been registered
		Assert.isLegal(commandChangeListeners.contains(listener), "The listener is not registered");

		// Unregistered the listener
		commandChangeListeners.remove(listener);
	}

	/**
	 * Remove the given <code>CommandProgressListener</code>.
	 *
	 * @param listener The <code>CommandProgressListener</code> to be removed
	 * @exception NullPointerException The given argument cannot be <code>null</code>
	 * @exception IllegalArgumentException The given listener is not registered
	 */
	public final void removeCommandProgressListener(CommandProgressListener listener) {

		// Ensure the listener is not null
		Assert.isNotNull(listener, "The listener cannot be null");

		// Ensure the listener has been registered
		Assert.isLegal(commandProgressListeners.contains(listener), "The listener is not registered");

		// Unregister the listener
		commandProgressListeners.remove(listener);
	}

	/**
	 * The implementation of this method should be defined to perform intensive
	 * operations and notify an optional <code>ProgressMonitor</code> of how much
	 * work as completed. The <code>ProgressMonitor</code> could have been
	 * canceled so the implementation of this method should check the result of
	 * invoking <code>isCanceled()</code> on the <code>ProgressMonitor</code>
	 * before performing a portion of work.<p>
	 * It is recommended that the implementation of this method be defined as
	 * follows (it has to be aware of the <code>ProgressMonitor</code> being
	 * possibly null
	 * <pre>
	 * protected void run(ProgressMonitor monitor)
	 * {
	 *    if (monitor != null) monitor.beginTask("My operation is now beginning", 5);
	 *
	 *    // perform first task
	 *    if (monitor != null)
	 *    {
	 *       if (monitor.isCanceled()) return;
	 *       monitor.worked(1);
	 *     }
	 * <pre>
	 *
	 * @param monitor The optional <code>ProgressMonitor</code> to report progress
	 * update to
	 */
	protected abstract Status run(ProgressMonitor monitor);

	/**
	 * Schedule this <code>Command</code> to be performed in the background. The
	 * <code>Command</code>'s execution will have begun upon returning from this
	 * method invocation.
	 */
	public final void schedule() {
		// Marks the command WAITING, pushes it onto the manager's stack and starts a new worker
		// thread. The command may start running before this returns.
		manager.schedule(this);
	}

	/**
	 * Set the name of this <code>Command</code>.
	 *
	 * @param name The name of this <code>Command</code>
	 * @exception NullPointerException The given name cannot be <code>null</code>
	 */
	public final void setName(String name) {
		// A null name is rejected, so getName() never returns null.
		Assert.isNotNull(name, "The Command's name cannot be null");
		this.name = name;
	}

	/**
	 * Set the given <code>ProgressMonitor</code> to be used by this
	 * <code>Command</code>.
	 *
	 * @param progressMonitor The <code>ProgressMonitor</code> to be used by
	 * this <code>Command</code>
	 */
	void setProgressMonitor(ProgressMonitor progressMonitor) {
		// Holds whatever is given, including null. Only the manager calls this, and it always
		// passes a monitor.
		this.progressMonitor = progressMonitor;
	}

	/**
	 * Set the result of this <code>Command</code>.
	 *
	 * @param result
	 */
	void setResult(Status result) {
		this.result = result;
	}

	/**
	 * Set the state of this <code>Commands</code> to either <code>NONE</code>,
	 * <code>RUNNING</code>, or <code>WAITING</code>.
	 *
	 * @param state Either <code>NONE</code>, <code>RUNNING</code>, or
	 * <code>WAITING</code>
	 */
	void setState(CommandState state) {
		// Only the manager moves the state: WAITING in schedule() and RUNNING in startCommand().
		this.state = state;
	}

	/**
	 * This enum correspond to the states a <code>Command</code> can be in.
	 */
	enum CommandState {NONE, RUNNING, WAITING}
}
