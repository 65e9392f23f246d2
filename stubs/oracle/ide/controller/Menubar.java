package oracle.ide.controller;

import java.awt.Component;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import oracle.ide.Context;
import oracle.ide.Ide;

/**
 * Stand-in for the IDE host's menu bar: a Swing menu bar whose menu items run IDE actions and
 * sit in the menus by section.
 */
public class Menubar {

	private static final String SECTION = "oracle.ide.menu.section";

	private final JMenuBar menuBar = new JMenuBar();

	public Menubar() {
		super();
	}

	public JMenuBar getGUI() {
		return this.menuBar;
	}

	/**
	 * The menu of the name, added at the end when there is none.
	 */
	public JMenu getJMenu(String name) {
		for (int i = 0; i < this.menuBar.getMenuCount(); i++) {
			JMenu menu = this.menuBar.getMenu(i);
			if ((menu != null) && name.equals(menu.getText())) {
				return menu;
			}
		}
		JMenu menu = new JMenu(name);
		menu.addMenuListener(new MenuListener() {
			public void menuSelected(MenuEvent e) {
				updateActions(menu);
			}

			public void menuDeselected(MenuEvent e) {
				// nothing to do
			}

			public void menuCanceled(MenuEvent e) {
				// nothing to do
			}
		});
		this.menuBar.add(menu);
		return menu;
	}

	/**
	 * Lets the controllers of the menu's IDE actions update them for the current context.
	 */
	private static void updateActions(JMenu menu) {
		Context context = (Ide.getMainWindow() != null) ? Ide.getMainWindow().getContext() : Context.newIdeContext();
		for (Component component : menu.getMenuComponents()) {
			if ((component instanceof JMenuItem) && (((JMenuItem) component).getAction() instanceof IdeAction)) {
				((IdeAction) ((JMenuItem) component).getAction()).updateAction(context);
			}
		}
	}

	public JMenuItem createMenuItem(IdeAction action) {
		return new JMenuItem(action);
	}

	/**
	 * Adds the item to the menu after the items of the same or a lower section, with a separator
	 * before a new section.
	 */
	public void add(JMenuItem item, JMenu menu, float section) {
		item.putClientProperty(SECTION, Float.valueOf(section));
		JPopupMenu popup = menu.getPopupMenu();
		int index = 0;
		float previous = Float.NaN;
		for (int i = 0; i < popup.getComponentCount(); i++) {
			Component component = popup.getComponent(i);
			if (component instanceof JMenuItem) {
				Object value = ((JMenuItem) component).getClientProperty(SECTION);
				float itemSection = (value instanceof Float) ? ((Float) value).floatValue() : 0f;
				if (itemSection > section) {
					break;
				}
				previous = itemSection;
			}
			index = i + 1;
		}
		if (!Float.isNaN(previous) && (previous != section)) {
			popup.insert(new JPopupMenu.Separator(), index++);
		}
		popup.insert(item, index);
	}
}
