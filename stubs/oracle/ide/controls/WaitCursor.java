package oracle.ide.controls;

import java.awt.Cursor;
import java.awt.Window;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Stand-in for the IDE host's wait cursor: shows the busy cursor on the main window, after a
 * delay unless shown at once; calls nest.
 */
public class WaitCursor {

	private static final int DEFAULT_DELAY = 250;

	private final Window window;
	private int depth;
	private Timer timer;

	public WaitCursor(Window window) {
		super();
		this.window = window;
	}

	public synchronized void show() {
		show(DEFAULT_DELAY);
	}

	public synchronized void show(int delay) {
		this.depth++;
		if ((this.depth == 1) && (this.window != null)) {
			if (delay <= 0) {
				setCursor(Cursor.WAIT_CURSOR);
			}
			else {
				this.timer = new Timer(delay, e -> {
					synchronized (WaitCursor.this) {
						if (this.depth > 0) {
							setCursor(Cursor.WAIT_CURSOR);
						}
					}
				});
				this.timer.setRepeats(false);
				this.timer.start();
			}
		}
	}

	public synchronized void hide() {
		if (this.depth == 0) {
			return;
		}
		this.depth--;
		if (this.depth == 0) {
			if (this.timer != null) {
				this.timer.stop();
				this.timer = null;
			}
			setCursor(Cursor.DEFAULT_CURSOR);
		}
	}

	private void setCursor(int type) {
		if (this.window != null) {
			SwingUtilities.invokeLater(() -> this.window.setCursor(Cursor.getPredefinedCursor(type)));
		}
	}
}
