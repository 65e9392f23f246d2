package oracle.toplink.workbench.framework.context;

/**
 * Holds the workbench context a pane works in; the context may be replaced
 * while the pane lives (e.g. when a cached pane is reused).
 */
public interface WorkbenchContextHolder {

	/**
	 * Ask for the context on each use rather than keeping it, since it may be replaced while the
	 * pane lives.
	 */
	WorkbenchContext getWorkbenchContext();

}
