package oracle.ide.editor;

import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;
import oracle.ide.view.View;

/**
 * Stand-in for the IDE host's editor: a view on a document node, opened by the
 * {@link EditorManager}, which observes the node while the editor is open.
 */
public abstract class Editor extends View implements Observer {

	protected Editor() {
		super();
	}

	/**
	 * An editor-specific value (such as "scrollable"), or null.
	 */
	public Object getEditorAttribute(String attribute) {
		return null;
	}

	public void update(Object observed, UpdateMessage change) {
		// nothing by default
	}
}
