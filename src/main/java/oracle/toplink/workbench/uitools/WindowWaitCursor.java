package oracle.toplink.workbench.uitools;

import java.awt.Window;

/**
 * This utilities enables the wait cursor for a {@link java.awt.Window java.awt.Window}.
 */
public final class WindowWaitCursor implements WaitCursor {

	/** The delegate that is responsible for showing and hiding the wait cursor. */
	private oracle.ide.controls.WaitCursor waitCursor;

	/**
	 * Creates a new <code>WindowWaitCursor</code> that will enable/disable the
	 * wait cursor on the given <code>Window</code>.
	 *
	 * @param window The <code>Window</code> that will enable/disable its cursor
	 * in order to display a wait cursor
	 */
	public WindowWaitCursor(Window window) {
		// Showing and hiding the wait cursor are both delegated to this object, which is created
		// once for the given window.
		this.waitCursor = new oracle.ide.controls.WaitCursor(window);
	}

	/**
	 * @see WaitCursor#hide()
	 */
	public void hide() {
		waitCursor.hide();
	}

	/**
	 * @see WaitCursor#show()
	 */
	public void show() {
		waitCursor.show();
	}

	/**
	 * @see WaitCursor#showNow()
	 */
	public void showNow() {
		// A delay of 0 is passed so the wait cursor appears at once, instead of using whatever
		// delay the no-argument show applies.
		waitCursor.show(0);
	}
}
