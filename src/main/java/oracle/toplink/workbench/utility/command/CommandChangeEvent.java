package oracle.toplink.workbench.utility.command;

import java.util.EventObject;

import oracle.toplink.workbench.utility.progress.Status;

/**
 * The source is always a Command. The status is OK_STATUS for starting, and for done it is
 * whatever the worker passed, which may be null if run() returned null.
 */
public final class CommandChangeEvent extends EventObject {

	/**
	 * The result of the command.
	 */
	private Status status;

	/**
	 * Creates a new <code>CommandChangeEvent</code>.
	 *
	 * @param command The command on which the Event initially occurred
	 * @param status The result of the command
	 */
	CommandChangeEvent(Command command, Status status) {
		super(command);
		this.status = status;
	}

	/**
	 * Returns the command that changed.
	 *
	 * @return The command that changed
	 */
	public Command getCommand() {
		// The cast holds because the only constructor takes a Command.
		return (Command) getSource();
	}

	/**
	 * Returns the result of the command.
	 *
	 * @return The result of the command
	 */
	public Status getStatus() {
		return this.status;
	}
}
