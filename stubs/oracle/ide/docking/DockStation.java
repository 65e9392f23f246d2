package oracle.ide.docking;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JTabbedPane;

import oracle.ide.Ide;
import oracle.ide.layout.ViewId;

/**
 * Stand-in for the IDE host's dock station: keeps the dockable factories registered per view id
 * and the dockables docked, which it shows as tabs of the main window's dock area (all docked
 * dockables share that one tab group).
 */
public final class DockStation {

	private static final DockStation instance = new DockStation();

	private final Map<String, DockableFactory> factories = new ConcurrentHashMap<String, DockableFactory>();
	private final List<Dockable> docked = new CopyOnWriteArrayList<Dockable>();
	private JTabbedPane dockArea;

	private DockStation() {
		super();
	}

	public static DockStation getDockStation() {
		return instance;
	}

	public void registerDockableFactory(String viewId, DockableFactory factory) {
		this.factories.put(viewId, factory);
	}

	/**
	 * The dockable docked or made by the factories for the view id, or null.
	 */
	public Dockable findDockable(ViewId viewId) {
		for (Dockable dockable : this.docked) {
			if (viewId.equals(new ViewId(dockable.getId()))) {
				return dockable;
			}
		}
		DockableFactory factory = this.factories.get(viewId.getId());
		return (factory == null) ? null : factory.getDockable(viewId);
	}

	/**
	 * Docks the dockable (in the dock area's tab group).
	 */
	public void dock(Dockable dockable, DockingParam param) {
		if (this.docked.contains(dockable)) {
			return;
		}
		this.docked.add(dockable);
		if (this.dockArea != null) {
			this.dockArea.addTab(dockable.getTabName(), dockable.getTabIcon(), dockable.getGUI());
		}
	}

	/**
	 * The dockables docked.
	 */
	public List<Dockable> getDockables() {
		return new ArrayList<Dockable>(this.docked);
	}

	void undock(Dockable dockable) {
		if (this.docked.remove(dockable) && (this.dockArea != null)) {
			int index = indexOf(dockable);
			if (index >= 0) {
				this.dockArea.removeTabAt(index);
			}
		}
	}

	/**
	 * Shows the dockable: docked first (by its factory's install, else in the tab group) when it
	 * isn't yet, then made the selected tab and activated.
	 */
	public void activateDockable(Dockable dockable) {
		if (!this.docked.contains(dockable)) {
			DockableFactory factory = this.factories.get(dockable.getId());
			if (factory != null) {
				factory.install();
			}
			if (!this.docked.contains(dockable)) {
				dock(dockable, new DockingParam());
			}
		}
		if (this.dockArea != null) {
			int index = indexOf(dockable);
			if (index >= 0) {
				this.dockArea.setSelectedIndex(index);
			}
		}
		dockable.activate();
	}

	/**
	 * Shows (activates) or hides (undocks) the dockable of the view id.
	 */
	public void setDockableVisible(String viewId, boolean visible) {
		Dockable dockable = findDockable(new ViewId(viewId));
		if (dockable == null) {
			return;
		}
		if (visible) {
			activateDockable(dockable);
		}
		else {
			undock(dockable);
		}
	}

	private int indexOf(Dockable dockable) {
		return this.dockArea.indexOfComponent(dockable.getGUI());
	}

	/**
	 * The tab group the docked dockables show in; the main window places it.
	 */
	public synchronized JTabbedPane getGUI() {
		if ((this.dockArea == null) && Ide.getIdeArgs().getCreateUI()) {
			this.dockArea = new JTabbedPane(JTabbedPane.BOTTOM);
			for (Dockable dockable : this.docked) {
				this.dockArea.addTab(dockable.getTabName(), dockable.getTabIcon(), dockable.getGUI());
			}
		}
		return this.dockArea;
	}
}
