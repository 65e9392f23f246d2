package oracle.ide.explorer;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.Workspace;
import oracle.ide.view.View;

/**
 * Stand-in for the IDE host's explorer: a view of a document's structure, shown in the
 * structure pane ({@link ExplorerWindow}, its owner) for the current editor's document.
 */
public abstract class Explorer extends View {

	/** The document the explorer shows, with its project and workspace (from its context). */
	protected Node defaultNode;
	protected Project defaultProject;
	protected Workspace defaultWorkspace;

	protected Explorer() {
		super();
	}

	/**
	 * Takes the document, project and workspace of the context as the explorer's own.
	 */
	@Override
	public void setContext(Context context) {
		super.setContext(context);
		this.defaultNode = (context == null) ? null : context.getNode();
		this.defaultProject = (context == null) ? null : context.getProject();
		this.defaultWorkspace = (context == null) ? null : context.getWorkspace();
	}

	/**
	 * Told when the structure pane's state changes.
	 */
	public void stateChanged(int state) {
		// nothing by default
	}
}
