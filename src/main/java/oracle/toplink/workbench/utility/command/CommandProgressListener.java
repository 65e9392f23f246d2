package oracle.toplink.workbench.utility.command;

/**
 * Receives what a command's run() reports to its monitor, usually on the worker thread. done fires
 * at most once per scheduling and may come from the thread calling cancel().
 */
public interface CommandProgressListener {

	/**
	 * The given <code>Command</code> has finished being processed by the
	 * <code>CommandManager</code>.
	 *
	 * @param command
	 */
	public void done(Command command);

	/**
	 * The given <code>Command</code> has reported a progress update.
	 *
	 * @param command The <code>Command</code> that reported the progress
	 * @param worked The amount of completed work
	 */
	public void progressUpdated(Command command, int worked);

	/**
	 * The given <code>Command</code> is about to be processed by the
	 * <code>CommandManager</code>.
	 *
	 * @param command
	 * @param taskName The name of the task about to be executed
	 * @param totalWork The amount of work expected to be completed
	 */
	public void starting(Command command, String taskName, int totalWork);

	/**
	 * The given <code>Command</code> has reported a progress update.
	 *
	 * @param command The <code>Command</code> that reported the progress
	 * @param subTask The name of the sub task about to be executed
	 */
	public void subTaskChanged(Command command, String subTask);

	/**
	 * The given <code>Command</code> has reported a progress update.
	 *
	 * @param command The <code>Command</code> that reported the progress
	 * @param taskName The new name of the task
	 */
	public void taskNameChanged(Command command, String taskName);
}
