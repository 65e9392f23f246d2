package oracle.ide.docking;

/**
 * Stand-in for the IDE host's dockable window; closing it takes it out of the dock area.
 */
public abstract class DockableWindow extends Dockable {

	protected DockableWindow(String id) {
		super(id);
	}

	@Override
	public void close() {
		DockStation.getDockStation().undock(this);
	}
}
