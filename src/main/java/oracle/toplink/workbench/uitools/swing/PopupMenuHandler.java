/*
 * Holds one ContextMenuBuilder and the popup menu it last built for its owning component, builds
 * that menu on demand and drops it when it closes or is canceled, so the next request builds a new
 * one. registerPopupMenuHolder binds the focused component's CONTEXT_MENU key to an action that
 * shows the menu at the mouse pointer, and unregisterPopupMenuHolder removes that binding. The
 * owning components' getComponentPopupMenu overrides call getComponentPopupMenu here too, so mouse
 * and keyboard requests share the same cached menu while it is open.
 */
package oracle.toplink.workbench.uitools.swing;

import java.awt.MouseInfo;
import java.awt.Point;
import java.awt.PointerInfo;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * A support class that gives support for dynamically showing a context sensitive
 * menu, behaves more flexible than {@link JComponent#setComponentPopupMenu(JPopupMenu)}.
 *
 */
final class PopupMenuHandler {

	/**
	 * Set by registerPopupMenuHolder; while null no menu is built.
	 */
	private ContextMenuBuilder<JComponent> contextMenuBuilder;
	/**
	 * The menu built and not yet closed; null between showings.
	 */
	private JPopupMenu popupMenu;

	private PopupMenuListener buildPopupMenuListener() {

		return new PopupMenuListener() {

			@Override
			public void popupMenuCanceled(PopupMenuEvent e) {
				// Canceling and hiding both detach this listener and clear the cache, so the next
				// request asks the builder for a fresh menu.
				popupMenu.removePopupMenuListener(this);
				popupMenu = null;
			}

			@Override
			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				popupMenu.removePopupMenuListener(this);
				popupMenu = null;
			}

			@Override
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// Do nothing
			}
		};
	}

	private Action buildShowContextMenuAction() {
		return new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// The component comes from the event source, which is the component whose key
				// binding fired.
				showContextMenu((JComponent) e.getSource());
			}
		};
	}

	ContextMenuBuilder<JComponent> contextMenuInvoker() {
		return this.contextMenuBuilder;
	}

	JPopupMenu getComponentPopupMenu(JComponent component) {

		// A menu still open is returned as is, so no second menu is built.
		if (this.popupMenu != null) {
			return this.popupMenu;
		}

		if (this.contextMenuBuilder != null) {
			// The new menu is built for the given component and gets its own listener, which
			// clears the cache again when the menu closes.
			this.popupMenu = this.contextMenuBuilder.buildPopupMenu(component);
			this.popupMenu.addPopupMenuListener(buildPopupMenuListener());
		}

		return this.popupMenu;
	}

	@SuppressWarnings("unchecked")
	void registerPopupMenuHolder(JComponent component, ContextMenuBuilder<? extends JComponent> contextMenuBuilder) {

		// Replaces any earlier builder; the unchecked cast lets one field hold builders for any
		// JComponent subtype.
		this.contextMenuBuilder = (ContextMenuBuilder<JComponent>) contextMenuBuilder;

		// The binding applies only while the component has focus, and the key is linked to its
		// action through the shared name contextMenu.
		KeyStroke keyStroke    = KeyStroke.getKeyStroke("pressed CONTEXT_MENU");
		InputMap    inputMap   = component.getInputMap(JComponent.WHEN_FOCUSED);
		ActionMap   actionMap  = component.getActionMap();

		inputMap .put(keyStroke, "contextMenu");
		actionMap.put("contextMenu", buildShowContextMenuAction());
	}

	private void showContextMenu(JComponent component) {

		// Adjust the point to show the context menu using the position of the mouse
		// just in case the selected item is not visible or it is not the item
		PointerInfo pointerInfo = MouseInfo.getPointerInfo();
		Point location = pointerInfo.getLocation();
		// Converted in place from screen to component coordinates, which popupMenu.show expects.
		SwingUtilities.convertPointFromScreen(location, component);

		// Show the context menu
		JPopupMenu popupMenu = getComponentPopupMenu(component);
		popupMenu.show(component, location.x, location.y);
	}

	void unregisterPopupMenuHolder(JComponent component) {

		KeyStroke keyStroke   = KeyStroke.getKeyStroke("pressed CONTEXT_MENU");
		InputMap  inputMap    = component.getInputMap(JComponent.WHEN_FOCUSED);

		// Only the key binding and its action are removed; the builder field stays set.
		inputMap.remove(keyStroke);
		component.getActionMap().remove("contextMenu");
	}
}
