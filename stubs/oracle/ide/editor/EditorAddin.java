package oracle.ide.editor;

import oracle.ide.model.Element;

/**
 * Stand-in for the IDE host's editor add-in: an add-in that contributes an editor class, whose
 * weight for an element (NaN when it doesn't apply) decides which editor opens it.
 */
public abstract class EditorAddin {

	protected EditorAddin() {
		super();
	}

	/**
	 * Called once by the host after the add-in is created.
	 */
	public void initialize() {
		// nothing by default
	}

	public abstract Class<?> getEditorClass();

	public float getEditorWeight(Element element) {
		return Float.NaN;
	}
}
