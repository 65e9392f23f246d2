package oracle.ide.log;

import oracle.ide.docking.DockStation;
import oracle.ide.docking.DockingParam;

/**
 * Stand-in for the IDE host's log manager: the message page and its log window.
 */
public final class LogManager {

	private static final LogManager instance = new LogManager();

	private final LogPage msgPage = new LogPage();
	private final LogWindow logWindow = new LogWindow(this.msgPage);
	private boolean logVisible;

	private LogManager() {
		super();
	}

	public static LogManager getLogManager() {
		return instance;
	}

	public static LogWindow getIdeLogWindow() {
		return instance.logWindow;
	}

	public LogPage getMsgPage() {
		return this.msgPage;
	}

	public boolean isLogVisible() {
		return this.logVisible;
	}

	/**
	 * Docks the log window (when not yet) and brings it forward.
	 */
	public void showLog() {
		DockStation station = DockStation.getDockStation();
		station.dock(this.logWindow, new DockingParam());
		station.activateDockable(this.logWindow);
		this.logVisible = true;
	}
}
