package oracle.toplink.workbench.uitools;

import java.awt.event.MouseEvent;
import java.util.EventListener;

/**
 * Listener notified about double-click events on a component, which avoids
 * having to check <code>event.getClickCount() == 2</code>.
 */
public interface DoubleClickMouseListener extends EventListener
{
	/**
	 * Called in place of checking the click count on a plain mouse event.
	 */
	void mouseDoubleClicked(MouseEvent event);
}
