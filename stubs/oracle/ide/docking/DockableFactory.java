package oracle.ide.docking;

import oracle.ide.layout.ViewId;

/**
 * Stand-in for the IDE host's dockable factory: gives the dockable of a view id and docks it
 * where it belongs (install).
 */
public interface DockableFactory {

	Dockable getDockable(ViewId viewId);

	void install();
}
