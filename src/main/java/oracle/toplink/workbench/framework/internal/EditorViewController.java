package oracle.toplink.workbench.framework.internal;

/**
 * Handed to a properties pane so it can open a specific editor or view of
 * the host. The null instance opens nothing.
 */
public interface EditorViewController {

	/**
	 * The controller of a pane shown where no editor or view can be opened.
	 */
	EditorViewController NULL_INSTANCE = new EditorViewController() {
		// Names the constant when it is printed.
		@Override
		public String toString() {
			return "EditorViewController.NULL_INSTANCE";
		}
	};

}
