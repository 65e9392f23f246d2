/*
 * Gives CommandChangeListener empty starting and done methods, so a subclass overrides only the
 * event it needs.
 */
package oracle.toplink.workbench.utility.command;

public abstract class CommandChangeAdapter implements CommandChangeListener {

	/**
	 * Creates a new <code>CommandChangeAdapter</code>.
	 */
	public CommandChangeAdapter() {
		super();
	}

	public void starting(CommandChangeEvent event) {}

	public void done(CommandChangeEvent event) {}
}
