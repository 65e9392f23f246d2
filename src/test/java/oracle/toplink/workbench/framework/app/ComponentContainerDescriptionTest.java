/*
 * Assembles menu and tool bar descriptions from groups of actions, then reads back the Swing
 * components they produce and the actions they list. Components come from components() in
 * description order, with separators between groups. The tests count components to pin down where
 * separators go and how empty groups and null entries are treated.
 */
package oracle.toplink.workbench.framework.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JToolBar;

import oracle.toplink.workbench.framework.action.FrameworkAction;

import org.junit.Test;

/**
 * The menus and tool bars the add-in adds to the host are built from
 * descriptions: groups are separated only where both sides have items,
 * sub-menus hold their groups, and every action behind an item is listed.
 */
public class ComponentContainerDescriptionTest {

	/**
	 * A minimal FrameworkAction whose text is its Swing NAME; it is never performed, only placed
	 * behind menu items and buttons.
	 */
	static class TestAction extends AbstractAction implements FrameworkAction {
		private static final long serialVersionUID = 1L;
		TestAction(String name) {
			super(name);
		}
		public void actionPerformed(ActionEvent e) {
			// not run
		}
		public void setUp() {
			// nothing
		}
		public void tearDown() {
			// nothing
		}
		public Icon getIcon() {
			return null;
		}
		public String getText() {
			return (String) this.getValue(NAME);
		}
	}

	/**
	 * Collects the description's components in order so their indexes can be checked.
	 */
	private static List<Component> components(ComponentContainerDescription description) {
		List<Component> components = new ArrayList<Component>();
		for (Iterator<Component> iter = description.components(); iter.hasNext(); ) {
			components.add(iter.next());
		}
		return components;
	}

	@Test
	public void aRootMenuSeparatesOnlyNonEmptyGroups() {
		FrameworkAction rename = new TestAction("Rename");
		FrameworkAction delete = new TestAction("Delete");
		FrameworkAction help = new TestAction("Help");
		MenuGroupDescription editGroup = new MenuGroupDescription();
		editGroup.add(rename);
		editGroup.add(delete);
		// A null action is accepted but, going by the counts below, yields no menu item and no
		// listed action.
		editGroup.add((FrameworkAction) null);
		MenuGroupDescription helpGroup = new MenuGroupDescription();
		helpGroup.add(help);
		RootMenuDescription root = new RootMenuDescription();
		root.add(editGroup);
		// An empty group between the two adds no items and no separator of its own.
		root.add(new MenuGroupDescription());
		root.add(helpGroup);

		List<Component> components = components(root);
		// The edit group gives two items, the empty group none and the help group one, with a
		// single separator between edit and help: 2 + 1 + 1 = 4.
		assertEquals(4, components.size());
		assertSame(rename, ((JMenuItem) components.get(0)).getAction());
		assertSame(delete, ((JMenuItem) components.get(1)).getAction());
		assertTrue(components.get(2) instanceof JPopupMenu.Separator);
		assertSame(help, ((JMenuItem) components.get(3)).getAction());

		List<FrameworkAction> actions = new ArrayList<FrameworkAction>();
		for (Iterator<FrameworkAction> iter = root.actions(); iter.hasNext(); ) {
			actions.add(iter.next());
		}
		// Rename, delete and help are listed; the null entry is not.
		assertEquals(3, actions.size());
	}

	@Test
	public void aSubMenuHoldsItsGroupsAndToolBarsBuildButtons() {
		MenuGroupDescription newGroup = new MenuGroupDescription();
		newGroup.add(new TestAction("Session"));
		newGroup.add(new TestAction("Broker"));
		// A sub-menu named New with mnemonic N; the remaining arguments are null.
		MenuDescription newMenu = new MenuDescription("New", null, 'N', null);
		newMenu.add(newGroup);
		List<Component> components = components(newMenu);
		// The sub-menu is one component, a JMenu, holding both items of its group.
		assertEquals(1, components.size());
		assertEquals(2, ((JMenu) components.get(0)).getItemCount());

		ToolBarButtonGroupDescription buttons = new ToolBarButtonGroupDescription();
		buttons.add(new TestAction("Add"));
		ToolBarDescription toolBar = new ToolBarDescription();
		toolBar.add(buttons);
		// The same button group added twice yields button, separator, button, hence three
		// components.
		toolBar.add(buttons);
		components = components(toolBar);
		assertTrue(components.get(0) instanceof JButton);
		assertTrue(components.get(1) instanceof JToolBar.Separator);
		assertEquals(3, components.size());
	}

}
