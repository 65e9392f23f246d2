package oracle.ide.controls;

import javax.swing.JToolBar;

/**
 * Stand-in for the IDE host's toolbar: a Swing tool bar.
 */
public class Toolbar extends JToolBar {

	public Toolbar() {
		super();
		setFloatable(false);
	}
}
