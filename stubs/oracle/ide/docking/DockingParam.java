package oracle.ide.docking;

/**
 * Stand-in for the IDE host's docking parameters: the dockable to share a tab group with.
 */
public class DockingParam {

	private Dockable tabbedWith;

	public DockingParam() {
		super();
	}


	public void setTabbedWith(Dockable tabbedWith) {
		this.tabbedWith = tabbedWith;
	}
}
