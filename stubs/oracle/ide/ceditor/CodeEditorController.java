package oracle.ide.ceditor;

/**
 * Stand-in for the IDE host's code editor controller: the id of the update message sent when an
 * undoable edit wraps a document's changes.
 */
public final class CodeEditorController {

	public static final int UNDO_WRAPPER_MSG = 1001;

	private CodeEditorController() {
		super();
	}
}
