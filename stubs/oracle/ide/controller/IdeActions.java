package oracle.ide.controller;

/**
 * Stand-in for the IDE host's standard actions and their command ids.
 */
public final class IdeActions {

	public static final int RENAME_CMD_ID = 14;
	public static final int CUT_CMD_ID = 17;
	public static final int COPY_CMD_ID = 18;
	public static final int PASTE_CMD_ID = 19;
	public static final int DELETE_CMD_ID = 20;
	public static final int SELECT_ALL_CMD_ID = 22;
	public static final int ERASE_CMD_ID = 47;
	public static final int REFRESH_CMD_ID = 51;

	private IdeActions() {
		super();
	}

	static String defaultName(int commandId) {
		switch (commandId) {
			case RENAME_CMD_ID: return "Rename";
			case CUT_CMD_ID: return "Cut";
			case COPY_CMD_ID: return "Copy";
			case PASTE_CMD_ID: return "Paste";
			case DELETE_CMD_ID: return "Delete";
			case SELECT_ALL_CMD_ID: return "Select All";
			case ERASE_CMD_ID: return "Erase from Disk";
			case REFRESH_CMD_ID: return "Refresh";
			default: return null;
		}
	}

	public static IdeAction getEditCutAction() {
		return IdeAction.get(CUT_CMD_ID);
	}

	public static IdeAction getEditCopyAction() {
		return IdeAction.get(COPY_CMD_ID);
	}

	public static IdeAction getEditPasteAction() {
		return IdeAction.get(PASTE_CMD_ID);
	}

	public static IdeAction getEditSelectAllAction() {
		return IdeAction.get(SELECT_ALL_CMD_ID);
	}
}
