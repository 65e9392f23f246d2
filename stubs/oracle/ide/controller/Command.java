package oracle.ide.controller;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's command: an undoable unit of work run by the
 * {@link CommandProcessor}; doit() and undo() return {@link #OK} on success.
 */
public abstract class Command {

	public static final int OK = 0;
	public static final int CANCEL = 1;

	private final int id;
	private final int type;
	private Context context;

	protected Command(int id, int type) {
		super();
		this.id = id;
		this.type = type;
	}

	public int getId() {
		return this.id;
	}

	public int getType() {
		return this.type;
	}

	public Context getContext() {
		return this.context;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public abstract int doit() throws Exception;

	public int undo() throws Exception {
		return OK;
	}
}
