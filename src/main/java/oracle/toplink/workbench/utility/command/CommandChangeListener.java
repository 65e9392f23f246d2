package oracle.toplink.workbench.utility.command;

/**
 * Both callbacks run on the worker thread that executes the command, not on the thread that called
 * schedule().
 */
public interface CommandChangeListener {

	/**
	 * The given <code>Command</code> is about to be processed by the
	 * <code>CommandManager</code>.
	 *
	 * @param event
	 */
	public void starting(CommandChangeEvent event);

	/**
	 * The given <code>Command</code> has finished being processed by the
	 * <code>CommandManager</code>.
	 *
	 * @param event
	 */
	public void done(CommandChangeEvent event);
}
