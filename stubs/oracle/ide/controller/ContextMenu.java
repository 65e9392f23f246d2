package oracle.ide.controller;

import java.awt.Component;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import oracle.ide.Context;

/**
 * Stand-in for the IDE host's context menu: a popup menu on a context, filled by its listeners
 * each time it is about to show.
 */
public class ContextMenu {

	private final JPopupMenu popup = new JPopupMenu();
	private final List<ContextMenuListener> listeners = new CopyOnWriteArrayList<ContextMenuListener>();
	private Context context;

	public ContextMenu() {
		super();
		this.popup.addPopupMenuListener(new PopupMenuListener() {
			public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
				// filled in show()
			}

			public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
				for (ContextMenuListener listener : ContextMenu.this.listeners) {
					listener.menuWillHide(ContextMenu.this);
				}
			}

			public void popupMenuCanceled(PopupMenuEvent e) {
				// hidden as well
			}
		});
	}

	public void addContextMenuListener(ContextMenuListener listener) {
		this.listeners.add(listener);
	}

	public void removeContextMenuListener(ContextMenuListener listener) {
		this.listeners.remove(listener);
	}

	public Context getContext() {
		return this.context;
	}

	public void add(Component component) {
		this.popup.add(component);
	}

	public JPopupMenu getGUI() {
		return this.popup;
	}

	/**
	 * Empties the menu, lets the listeners fill it for the context and shows it at the point.
	 */
	public void show(Context context, Component invoker, int x, int y) {
		this.context = context;
		this.popup.removeAll();
		for (ContextMenuListener listener : this.listeners) {
			listener.menuWillShow(this);
		}
		if (this.popup.getComponentCount() > 0) {
			this.popup.show(invoker, x, y);
		}
	}

	/**
	 * Gives the context's default action to the listeners until one handles it.
	 */
	public boolean handleDefaultAction(Context context) {
		for (ContextMenuListener listener : this.listeners) {
			if (listener.handleDefaultAction(context)) {
				return true;
			}
		}
		return false;
	}
}
