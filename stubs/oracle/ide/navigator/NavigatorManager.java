package oracle.ide.navigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.model.Element;

/**
 * Stand-in for the IDE host's navigator manager: keeps the context menu listeners registered
 * per node class and the navigator window that shows the workspaces. The stand-in has one
 * navigator, so the workspace and application navigator managers are the same.
 */
public final class NavigatorManager {

	private static final NavigatorManager instance = new NavigatorManager();

	private final Map<Class<?>, List<ContextMenuListener>> contextMenuListeners = new LinkedHashMap<Class<?>, List<ContextMenuListener>>();
	private NavigatorWindow navigatorWindow;

	private NavigatorManager() {
		super();
	}

	public static NavigatorManager getWorkspaceNavigatorManager() {
		return instance;
	}

	public static NavigatorManager getApplicationNavigatorManager() {
		return instance;
	}

	public synchronized void addContextMenuListener(ContextMenuListener listener, Class<?> elementClass) {
		List<ContextMenuListener> listeners = this.contextMenuListeners.get(elementClass);
		if (listeners == null) {
			listeners = new ArrayList<ContextMenuListener>();
			this.contextMenuListeners.put(elementClass, listeners);
		}
		listeners.add(listener);
	}

	public synchronized void removeContextMenuListener(ContextMenuListener listener, Class<?> elementClass) {
		List<ContextMenuListener> listeners = this.contextMenuListeners.get(elementClass);
		if (listeners != null) {
			listeners.remove(listener);
		}
	}

	/**
	 * A context menu with the listeners registered for the classes of the element.
	 */
	public synchronized ContextMenu buildContextMenu(Element element) {
		ContextMenu menu = new ContextMenu();
		for (Map.Entry<Class<?>, List<ContextMenuListener>> entry : this.contextMenuListeners.entrySet()) {
			if (entry.getKey().isInstance(element)) {
				for (ContextMenuListener listener : entry.getValue()) {
					menu.addContextMenuListener(listener);
				}
			}
		}
		return menu;
	}

	/**
	 * The navigator window, shown on the context.
	 */
	public NavigatorWindow openNavigator(Context context) {
		NavigatorWindow window = getNavigatorWindow();
		window.openContext(context);
		return window;
	}

	public synchronized NavigatorWindow getNavigatorWindow() {
		if (this.navigatorWindow == null) {
			this.navigatorWindow = new NavigatorWindow(this);
		}
		return this.navigatorWindow;
	}

	public List<Object> getViews() {
		return Collections.<Object>singletonList(getNavigatorWindow());
	}
}
