package oracle.ide.explorer;

import oracle.ide.view.View;

/**
 * Stand-in for the IDE host's explorer: a view of a document's structure, shown in the
 * structure pane ({@link ExplorerWindow}, its owner) for the current editor's document.
 */
public abstract class Explorer extends View {

	protected Explorer() {
		super();
	}

	/**
	 * Told when the structure pane's state changes.
	 */
	public void stateChanged(int state) {
		// nothing by default
	}
}
