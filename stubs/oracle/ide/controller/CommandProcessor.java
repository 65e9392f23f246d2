package oracle.ide.controller;

import java.util.ArrayDeque;
import java.util.Deque;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Node;

/**
 * Stand-in for the IDE host's command processor: creates commands by class name, runs them and
 * keeps the ones done for undo.
 */
public final class CommandProcessor {

	/** The name of the host's own command that deletes the selected nodes' files. */
	static final String REMOVE_FROM_DISK = "oracle.ide.cmd.RemoveFromDiskCommand";

	private static final CommandProcessor instance = new CommandProcessor();

	private final Deque<Command> done = new ArrayDeque<Command>();

	private CommandProcessor() {
		super();
	}

	public static CommandProcessor getInstance() {
		return instance;
	}

	/**
	 * A command of the named class (which must have a constructor without arguments) on the
	 * context.
	 */
	public static Command createCommand(String className, Context context) {
		Command command;
		if (REMOVE_FROM_DISK.equals(className)) {
			command = new RemoveFromDiskCommand();
		}
		else {
			try {
				java.lang.reflect.Constructor<?> constructor = Class.forName(className).getDeclaredConstructor();
				constructor.setAccessible(true);
				command = (Command) constructor.newInstance();
			}
			catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("No command " + className, e);
			}
		}
		command.setContext(context);
		return command;
	}

	/**
	 * Runs the command; one that succeeds is kept for undo.
	 */
	public int invoke(Command command) throws Exception {
		int result = command.doit();
		if (result == Command.OK) {
			synchronized (this.done) {
				this.done.push(command);
			}
		}
		return result;
	}

	/**
	 * Undoes the last command done, if any.
	 */
	public int undo() throws Exception {
		Command command;
		synchronized (this.done) {
			command = this.done.poll();
		}
		return (command == null) ? Command.CANCEL : command.undo();
	}

	/**
	 * Deletes the files of the nodes selected in its context and drops the nodes.
	 */
	private static final class RemoveFromDiskCommand extends Command {

		RemoveFromDiskCommand() {
			super(IdeActions.ERASE_CMD_ID, 0);
		}

		@Override
		public int doit() throws Exception {
			for (Element element : getContext().getSelection()) {
				if (element instanceof Node) {
					Node node = (Node) element;
					if (!node.delete()) {
						return Command.CANCEL;
					}
				}
			}
			return Command.OK;
		}
	}
}
