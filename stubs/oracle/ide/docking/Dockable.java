package oracle.ide.docking;

import javax.swing.Icon;

import oracle.ide.view.View;

/**
 * Stand-in for the IDE host's dockable: a view the dock station shows in a tab of the main
 * window's dock area.
 */
public abstract class Dockable extends View {

	private final String id;

	protected Dockable(String id) {
		super();
		this.id = id;
	}

	public String getId() {
		return this.id;
	}

	public String getTabName() {
		return this.id;
	}

	public String getTitleName() {
		return getTabName();
	}

	public Icon getTabIcon() {
		return null;
	}

	@Override
	public String getTitle() {
		return getTitleName();
	}
}
