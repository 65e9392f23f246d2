package oracle.toplink.workbench.utility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import oracle.toplink.workbench.utility.command.Command;
import oracle.toplink.workbench.utility.command.CommandChangeAdapter;
import oracle.toplink.workbench.utility.command.CommandChangeEvent;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * An action listener (e.g. of a button) that schedules a command in the
 * background each time the action is performed; when the command ends with
 * an error, its status is handed to the exception handler.
 */
public class ActionCommand implements ActionListener {

	private final Command command;
	private final ExceptionHandler exceptionHandler;

	/**
	 * Creates an action that runs the given command and reports its errors
	 * to the given handler.
	 */
	public ActionCommand(Command command, ExceptionHandler exceptionHandler) {
		super();
		Assert.isNotNull(command, "The command cannot be null");
		Assert.isNotNull(exceptionHandler, "The exception handler cannot be null");
		this.command = command;
		this.exceptionHandler = exceptionHandler;
		// Registered on the command, so every completion of the command reaches this action,
		// whoever scheduled it.
		this.command.addCommandChangeListener(this.buildCommandChangeListener());
	}

	private CommandChangeAdapter buildCommandChangeListener() {
		return new CommandChangeAdapter() {
			@Override
			public void done(CommandChangeEvent event) {
				ActionCommand.this.commandDone(event.getStatus());
			}
		};
	}

	void commandDone(Status status) {
		// A null status, or any severity other than ERROR, is not reported.
		if ((status != null) && (status.getSeverity() == Status.ERROR)) {
			this.exceptionHandler.handleException(status);
		}
	}

	public void actionPerformed(ActionEvent e) {
		// Only schedules the command and returns at once. The event is ignored, and errors come
		// back later through commandDone.
		this.command.schedule();
	}

	@Override
	public String toString() {
		return "ActionCommand(" + this.command.getName() + ")";
	}
}
