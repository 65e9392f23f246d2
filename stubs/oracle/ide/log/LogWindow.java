package oracle.ide.log;

import java.awt.Component;

import javax.swing.JScrollPane;

import oracle.ide.docking.DockableWindow;

/**
 * Stand-in for the IDE host's log window: the dockable showing the message log.
 */
public class LogWindow extends DockableWindow {

	public static final String LOG_WINDOW_ID = "IdeLogWindow";

	private final LogPage page;
	private JScrollPane scrollPane;

	LogWindow(LogPage page) {
		super(LOG_WINDOW_ID);
		this.page = page;
	}

	@Override
	public Component getGUI() {
		if (this.scrollPane == null) {
			this.scrollPane = new JScrollPane(this.page.getTextArea());
		}
		return this.scrollPane;
	}

	@Override
	public String getTabName() {
		return "Messages";
	}
}
