package oracle.javatools.ui;

import javax.swing.JToolBar;

// Stand-in for the IDE host's ControlBar: a small tool bar of controls, not floatable.
public class ControlBar extends JToolBar {
	public ControlBar() {
		setFloatable(false);
		setRollover(true);
	}
}
