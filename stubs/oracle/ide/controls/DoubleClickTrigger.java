package oracle.ide.controls;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Stand-in for the IDE host's double click trigger: tells a double click of the left button.
 */
public class DoubleClickTrigger {

	public DoubleClickTrigger() {
		super();
	}

	public boolean isDoubleClick(MouseEvent e) {
		return (e.getClickCount() == 2) && SwingUtilities.isLeftMouseButton(e);
	}
}
