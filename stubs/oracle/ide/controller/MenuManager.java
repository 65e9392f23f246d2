package oracle.ide.controller;

import javax.swing.JMenu;

import oracle.ide.Ide;

/**
 * Stand-in for the IDE host's menu manager: finds the menus of the IDE's menu bar by name.
 */
public final class MenuManager {

	private MenuManager() {
		super();
	}

	public static JMenu getJMenu(String name) {
		return Ide.getMenubar().getJMenu(name);
	}
}
