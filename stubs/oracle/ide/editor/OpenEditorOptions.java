package oracle.ide.editor;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's options to open an editor: the context (its node is the
 * document), the editor class wanted (null for the best one) and flags.
 */
public class OpenEditorOptions {

	private final Context context;
	private final Class<?> editorClass;
	private int flags;

	public OpenEditorOptions(Context context) {
		this(context, null);
	}

	public OpenEditorOptions(Context context, Class<?> editorClass) {
		super();
		this.context = context;
		this.editorClass = editorClass;
	}

	public Context getContext() {
		return this.context;
	}

	public Class<?> getEditorClass() {
		return this.editorClass;
	}


	public void setFlags(int flags) {
		this.flags = flags;
	}

	public void setFlags(int flags, boolean on) {
		this.flags = on ? (this.flags | flags) : (this.flags & ~flags);
	}
}
