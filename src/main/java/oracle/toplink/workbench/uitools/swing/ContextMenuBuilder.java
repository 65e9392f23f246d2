package oracle.toplink.workbench.uitools.swing;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * A <code>ContextMenuBuilder</code> is used to create a dynamic pop-up menu
 * when a context menu needs to be built when invoked through the key stroke or
 * the mouse.
 *
 */
public interface ContextMenuBuilder<T extends JComponent> {

	/**
	 * Builds a {@link JPopupMenu} specific to the right-clicked component.
	 *
	 * @param component The instance owner of the pop-up menu
	 * @return The {@link JPopupMenu} to show for the given component
	 */
	JPopupMenu buildPopupMenu(T component);
}
