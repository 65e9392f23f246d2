package oracle.toplink.workbench.framework.context;

import java.awt.Window;

import oracle.toplink.workbench.uitools.WaitCursor;
import oracle.toplink.workbench.uitools.WindowWaitCursor;

/**
 * A workbench context that works in another window (e.g. a dialog) than the
 * context it wraps: the window and its wait cursor are replaced.
 */
public class WindowWorkbenchContext
	extends WorkbenchContextWrapper
{
	private final Window window;

	public WindowWorkbenchContext(WorkbenchContext delegate, Window window) {
		super(delegate);
		// The window is not checked for null.
		this.window = window;
	}

	@Override
	public Window getCurrentWindow() {
		return this.window;
	}

	@Override
	public WaitCursor getWaitCursor() {
		// A new wait cursor on each call, tied to this context's window.
		return new WindowWaitCursor(this.window);
	}

}
