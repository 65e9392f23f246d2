package oracle.toplink.workbench.uitools;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.KeyboardFocusManager;
import java.awt.Window;

/**
 * Shows the wait cursor on the window that has the focus.
 */
public final class DefaultWaitCursor
	implements WaitCursor
{
	private static DefaultWaitCursor INSTANCE;

	/** The window showing the wait cursor and the cursor it had. */
	private Component window;
	private Cursor oldCursor;

	/** The number of shows not yet hidden. */
	private int count;

	/**
	 * Returns the singleton.
	 */
	public static synchronized WaitCursor instance() {
		if (INSTANCE == null) {
			INSTANCE = new DefaultWaitCursor();
		}
		return INSTANCE;
	}

	private DefaultWaitCursor() {
		super();
	}

	public synchronized void show() {
		// Shows nest: only the first changes the cursor, and each one must be matched by a hide.
		if (this.count++ > 0) {
			return;
		}
		// With no active window no cursor changes, but the count still rises, so hides must still
		// match.
		Window focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
		if (focused != null) {
			this.window = focused;
			this.oldCursor = focused.getCursor();
			focused.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	public synchronized void showNow() {
		this.show();
		if (this.window != null) {
			// sync pushes the cursor change to the screen before the caller starts blocking work.
			this.window.getToolkit().sync();
		}
	}

	public synchronized void hide() {
		// A hide at zero is ignored so the count never goes negative. Only the hide ending the
		// last show restores the cursor.
		if ((this.count == 0) || (--this.count > 0)) {
			return;
		}
		if (this.window != null) {
			this.window.setCursor(this.oldCursor);
			this.window = null;
			this.oldCursor = null;
		}
	}
}
