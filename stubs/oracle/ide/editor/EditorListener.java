package oracle.ide.editor;

/**
 * Stand-in for the IDE host's editor listener.
 */
public interface EditorListener {

	void editorOpened(Editor editor);

	void editorActivated(Editor editor);

	void editorDeactivated(Editor editor);

	void editorClosed(Editor editor);
}
