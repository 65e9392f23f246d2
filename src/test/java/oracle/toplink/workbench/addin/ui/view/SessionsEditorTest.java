/*
 * Drives the TopLink editor on a sessions file written into a temporary folder. Each test writes
 * the SESSIONS text (or a variant built with String.replace), creates a project on the folder and
 * opens the file. It then acts through the navigator tree, menus and dialog answers from the
 * Screen helpers. Assertions compare the tree's row labels in order, or search the file's text
 * read back from disk after a save. GUI state is read and changed inside edt lambdas, whose return
 * value comes back to the test, and closeEditors runs after every test so open editors do not
 * carry over.
 */
package oracle.toplink.workbench.addin.ui.view;

import static oracle.toplink.workbench.addin.command.Screen.answer;
import static oracle.toplink.workbench.addin.command.Screen.clickMenu;
import static oracle.toplink.workbench.addin.command.Screen.clickNodeMenu;
import static oracle.toplink.workbench.addin.command.Screen.edt;
import static oracle.toplink.workbench.addin.command.Screen.navigator;
import static oracle.toplink.workbench.addin.command.Screen.open;
import static oracle.toplink.workbench.addin.command.Screen.rows;
import static oracle.toplink.workbench.addin.command.Screen.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.framework.app.AbstractApplicationNode;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.app.NavigatorSelectionModel;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.context.WorkbenchContextWrapper;
import oracle.toplink.workbench.mappingsmodel.sessions.MWDatabaseSession;
import oracle.toplink.workbench.mappingsmodel.sessions.ServerPlatformType;
import oracle.toplink.workbench.scplugin.ui.sessions.DeleteSessionAction;
import oracle.toplink.workbench.uitools.breadcrumb.BreadcrumbBar;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.utility.TriStateBoolean;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A sessions.xml file in the TopLink editor: a file of two sessions shows both in the
 * structure pane, sessions are added from the TopLink menu, renamed and deleted and connection
 * pools managed through the nodes' menus, and the file is written on save.
 */
public class SessionsEditorTest {

	/**
	 * Two sessions: default, a server-session with a null-platform, and hr, a database-session.
	 * Tests splice in extra sessions by replacing the closing root tag, or change hr's type by
	 * replacing database-session, which only hr carries.
	 */
	private static final String SESSIONS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+ "<toplink-sessions version=\"10g Release 3 (10.1.3.0.0)\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n"
		+ "  <session xsi:type=\"server-session\">\n    <name>default</name>\n"
		+ "    <server-platform xsi:type=\"null-platform\"/>\n    <logging xsi:type=\"toplink-log\"/>\n  </session>\n"
		+ "  <session xsi:type=\"database-session\">\n    <name>hr</name>\n    <logging xsi:type=\"toplink-log\"/>\n  </session>\n"
		+ "</toplink-sessions>\n";

	/**
	 * A fresh folder per test holds src/sessions.xml and the project created on it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void closeEditors() throws Exception {
		Screen.closeEditors();
	}

	/**
	 * Writes SESSIONS unchanged to src/sessions.xml, creates the project on the folder root and
	 * opens the file, the same order the tests that write their own variant follow. It returns the
	 * file so callers can save it and read it back.
	 */
	private File openSessions() throws Exception {
		File file = AddinFixture.write(new File(this.folder.getRoot(), "src/sessions.xml"), SESSIONS);
		AddinFixture.newProject(this.folder.getRoot());
		open(file);
		return file;
	}

	@Test
	public void sessionsOfTheFileShowInTheTreeWithTheirPanes() throws Exception {
		openSessions();
		JTree tree = navigator();
		// Row 0 is the file; its sessions follow in name order, so default comes before hr.
		assertEquals(Arrays.asList("sessions.xml", "default", "hr"), rows(tree));

		select(tree, "default");
		// Walks the current editor's components for the combo box whose selected item is a
		// ServerPlatformType and asks its renderer for the label it would draw; null comes back if
		// no such box is found.
		String platform = edt(() -> {
			Editor editor = EditorManager.getEditorManager().getCurrentEditor();
			for (Component component : Screen.components(editor.getGUI())) {
				if ((component instanceof JComboBox) && (((JComboBox<?>) component).getSelectedItem() instanceof ServerPlatformType)) {
					@SuppressWarnings("unchecked")
					JComboBox<Object> combo = (JComboBox<Object>) component;
					// Index -1 with the selected and focus flags off asks for the rendering of the
					// closed box's current value, not of a list row.
					return ((JLabel) combo.getRenderer().getListCellRendererComponent(new JList<Object>(), combo.getSelectedItem(), -1, false, false)).getText();
				}
			}
			return null;
		});
		// the file's null-platform is no type the model knows: it shows its name
		assertEquals("null-platform (Unknown)", platform);
	}

	@Test
	public void titleBreadcrumbsStillMoveByArrowKeyAfterASessionIsPickedFromTheirPopup() throws Exception {
		// Replacing database-session turns hr into a server session as well, so both sessions are
		// of one type.
		File file = AddinFixture.write(new File(this.folder.getRoot(), "src/sessions.xml"), SESSIONS.replace("database-session", "server-session"));
		AddinFixture.newProject(this.folder.getRoot());
		Editor editor = open(file);
		select(navigator(), "default");
		BreadcrumbBar<?> bar = Screen.find((Component) editor.getGUI(), BreadcrumbBar.class, b -> true);
		// the first breadcrumb's drop-down arrow pressed, the other session picked from its popup
		edt(() -> {
			AbstractButton first = (AbstractButton) bar.getComponent(0);
			// The press is dispatched straight to the first breadcrumb button at x = width - 1,
			// its last pixel column, with one click of button 1, so no real mouse is needed.
			first.dispatchEvent(new MouseEvent(first, MouseEvent.MOUSE_PRESSED, 0, 0, first.getWidth() - 1, 1, 1, false, MouseEvent.BUTTON1));
			return null;
		});
		// Picks hr from the popup that the press opened; idle is called before the key actions so
		// they act on the bar as it stands after the pick.
		Screen.click(Screen.button(Screen.find(JPopupMenu.class), "hr"));
		Screen.idle();
		// the bar keeps the focus: Escape, Enter and the arrow keys pressed there
		edt(() -> {
			// Each action is looked up by name in the bar's action map and fired in this order; a
			// name missing from the map makes get return null and the test fails with a
			// NullPointerException.
			for (String key : Arrays.asList("cancel", "select", "showDropDown", "navigateRight")) {
				bar.getActionMap().get(key).actionPerformed(new ActionEvent(bar, ActionEvent.ACTION_PERFORMED, null));
			}
			return null;
		});
		// After all four actions the bar's first child must still be its accessible selection.
		assertTrue(edt(() -> ((Component) bar).getAccessibleContext().getAccessibleSelection().isAccessibleChildSelected(0)));
	}

	@Test
	public void clickOnATriStateBoxOfASessionPaneReachesItsItemListeners() throws Exception {
		openSessions();
		select(navigator(), "default");
		// The filter lambda skips disabled boxes, so the first enabled tri-state box in the
		// current editor is used.
		TriStateCheckBox checkBox = Screen.find((Component) EditorManager.getEditorManager().getCurrentEditor().getGUI(), TriStateCheckBox.class, b -> b.isEnabled());
		List<Integer> changes = new ArrayList<Integer>();
		edt(() -> {
			checkBox.addItemListener(e -> changes.add(e.getStateChange()));
			// The listener is added and the state reset to UNDEFINED on the event thread, so the
			// two clicks start from UNDEFINED and must report exactly SELECTED and then
			// DESELECTED.
			checkBox.setState(TriStateBoolean.UNDEFINED);
			return null;
		});
		Screen.click(checkBox);
		Screen.click(checkBox);

		assertEquals(Arrays.asList(ItemEvent.SELECTED, ItemEvent.DESELECTED), changes);
	}

	@Test
	public void sessionAddedFromTheTopLinkMenuJoinsTheTree() throws Exception {
		openSessions();
		// The menu path opens a name dialog; answer types billing into it and presses OK.
		clickMenu("TopLink", "New", "Session...");
		answer("billing", "OK");

		// billing sorts before default, so it takes row 1.
		assertEquals(Arrays.asList("sessions.xml", "billing", "default", "hr"), rows(navigator()));
	}

	@Test
	public void brokerAddedFromTheTopLinkMenuWithASessionSelectedIsWrittenOnSave() throws Exception {
		File file = openSessions();
		JTree tree = navigator();
		// hr is selected first so that the menu command runs with a session in context.
		select(tree, "hr");
		clickMenu("TopLink", "New", "Broker...");
		answer("sales", "OK");
		assertEquals(Arrays.asList("sessions.xml", "default", "hr", "sales"), rows(tree));

		save(file);
		// The searched text has no whitespace between the type and name elements, so the broker's
		// opening tag and its name must be written adjacent.
		assertTrue(AddinFixture.read(file).contains("<session xsi:type=\"session-broker\"><name>sales</name>"));
	}

	@Test
	public void sessionRenamedAndDeletedThroughItsMenu() throws Exception {
		openSessions();
		JTree tree = navigator();
		clickNodeMenu(tree, "hr", "Rename...");
		answer("accounts", "OK");
		// Renamed to accounts, the session sorts before default and moves from row 2 to row 1.
		assertEquals(Arrays.asList("sessions.xml", "accounts", "default"), rows(tree));

		clickNodeMenu(tree, "accounts", "Delete");
		// The delete confirmation is answered with no text and the Yes button.
		answer(null, "Yes");
		assertEquals(Arrays.asList("sessions.xml", "default"), rows(tree));
	}

	@Test
	public void twoSessionsDeletedTogetherRestoreEachExpansionStateTheySaved() throws Exception {
		// A third session, stock, is added after hr so that hr and stock can be selected together.
		File file = AddinFixture.write(new File(this.folder.getRoot(), "src/sessions.xml"), SESSIONS.replace("</toplink-sessions>",
			"  <session xsi:type=\"database-session\">\n    <name>stock</name>\n  </session>\n</toplink-sessions>"));
		AddinFixture.newProject(this.folder.getRoot());
		open(file);
		JTree tree = navigator();
		assertEquals(Arrays.asList("sessions.xml", "default", "hr", "stock"), rows(tree));
		AbstractApplicationNode<?> hr = edt(() -> {
			// Row 0 is sessions.xml, so rows 2 and 3 are hr and stock; the node at row 2 supplies
			// the workbench context.
			tree.setSelectionRows(new int[] {2, 3});
			return (AbstractApplicationNode<?>) tree.getPathForRow(2).getLastPathComponent();
		});
		// the navigator's selection model, its saved expansion states counted
		int[] saved = new int[1];
		NavigatorSelectionModel navigator = hr.getWorkbenchContext().getNavigatorSelectionModel();
		// A dynamic proxy forwards each call to the real model and adds 1 for pushExpansionState
		// and subtracts 1 for popAndRestoreExpansionState; saved is a one-element array so the
		// lambda can change it.
		NavigatorSelectionModel counting = (NavigatorSelectionModel) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {NavigatorSelectionModel.class}, (proxy, method, args) -> {
				// Example: two pushes and two pops give 1 + 1 - 1 - 1 = 0, while a pop left out
				// leaves 1.
				saved[0] += method.getName().equals("pushExpansionState") ? 1 : method.getName().equals("popAndRestoreExpansionState") ? -1 : 0;
				return method.invoke(navigator, args);
			});
		// The wrapper hands the counting proxy to DeleteSessionAction in place of the real
		// selection model.
		WorkbenchContext context = new WorkbenchContextWrapper(hr.getWorkbenchContext()) {
			@Override
			public NavigatorSelectionModel getNavigatorSelectionModel() {
				return counting;
			}
		};
		// The action shows a confirmation dialog that waits for an answer, so it is queued with
		// invokeLater rather than run here, which leaves answer free to press Yes.
		SwingUtilities.invokeLater(() -> new DeleteSessionAction(context).actionPerformed(null));
		answer(null, "Yes");

		assertEquals(Arrays.asList("sessions.xml", "default"), rows(tree));
		// Zero means every expansion state that the deletion of both sessions pushed was popped
		// again.
		assertEquals(0, saved[0]);
	}

	@Test
	public void poolAddedRenamedAndRemovedThroughTheSessionMenuIsWrittenOnSave() throws Exception {
		File file = openSessions();
		JTree tree = navigator();
		// The pool is created under default, so its row falls between default and hr.
		clickNodeMenu(tree, "default", "New", "Named Connection Pool...");
		answer("pool1", "OK");
		clickNodeMenu(tree, "pool1", "Rename...");
		answer("orders", "OK");
		assertEquals(Arrays.asList("sessions.xml", "default", "orders", "hr"), rows(tree));
		save(file);
		// With no other settings the pool is written as its name alone.
		assertTrue(AddinFixture.read(file).contains("<connection-pool><name>orders</name></connection-pool>"));

		clickNodeMenu(tree, "orders", "Delete");
		answer(null, "Yes");
		assertEquals(Arrays.asList("sessions.xml", "default", "hr"), rows(tree));
		save(file);
		// After the delete and a second save, the name appears nowhere in the file.
		assertFalse(AddinFixture.read(file).contains("orders"));
	}

	@Test
	public void readPoolAddedAndAPoolDeletedAreWrittenOnSave() throws Exception {
		File file = openSessions();
		JTree tree = navigator();
		clickNodeMenu(tree, "default", "New", "Named Connection Pool...");
		answer("orders", "OK");
		// This command opens no dialog, so idle is awaited instead of answer; the pool gets the
		// name read-connection-pool.
		clickNodeMenu(tree, "default", "New", "Read Connection Pool");
		Screen.idle();
		clickNodeMenu(tree, "orders", "Delete");
		answer(null, "Yes");
		assertEquals(Arrays.asList("sessions.xml", "default", "read-connection-pool", "hr"), rows(tree));

		save(file);
		String written = AddinFixture.read(file);
		// With orders gone, the read pool is the only child of connection-pools; the written text
		// is the failure message.
		assertTrue(written, written.contains("<connection-pools><read-connection-pool><name>read-connection-pool</name></read-connection-pool></connection-pools>"));
	}

	@Test
	public void savedPasswordsFollowTheSaveFlagAndTheEncryptionClass() throws Exception {
		// Adds sales and stock after hr, each with an eis-login holding a user name and a
		// password, so they take rows 3 and 4.
		File file = AddinFixture.write(new File(this.folder.getRoot(), "src/sessions.xml"), SESSIONS.replace("</toplink-sessions>",
			"  <session xsi:type=\"database-session\">\n    <name>sales</name>\n    <login xsi:type=\"eis-login\">\n"
			+ "      <user-name>scott</user-name>\n      <password>SALESPWD</password>\n    </login>\n  </session>\n"
			+ "  <session xsi:type=\"database-session\">\n    <name>stock</name>\n    <login xsi:type=\"eis-login\">\n"
			+ "      <user-name>scott</user-name>\n      <password>STOCKPWD</password>\n    </login>\n  </session>\n</toplink-sessions>"));
		AddinFixture.newProject(this.folder.getRoot());
		open(file);
		JTree tree = navigator();
		assertEquals(Arrays.asList("sessions.xml", "default", "hr", "sales", "stock"), rows(tree));

		// the password is no longer saved for sales; stock takes another encryption class
		edt(() -> {
			((MWDatabaseSession) ((ApplicationNode<?>) tree.getPathForRow(3).getLastPathComponent()).getValue()).getLogin().setPasswordSaved(false);
			((MWDatabaseSession) ((ApplicationNode<?>) tree.getPathForRow(4).getLastPathComponent()).getValue()).getLogin().setEncryptionClass("com.example.Encryptor");
			return null;
		});
		save(file);
		String written = AddinFixture.read(file);
		// Once the password is no longer saved, it is left out of the file.
		assertFalse(written, written.contains("SALESPWD"));
		assertTrue(written, written.contains("<encryption-class>com.example.Encryptor</encryption-class>"));
		// Whitespace is removed before the search, so only element order is checked:
		// encryption-class is written directly before password.
		assertTrue(written, written.replaceAll("\\s", "").contains("</encryption-class><password>"));
	}

	/** What the IDE's Save does with the file's node. */
	private static void save(File file) throws Exception {
		// Finds or creates the node for the file's URL and saves it on the event thread, then
		// idles before callers read the file.
		edt(() -> {
			NodeFactory.findOrCreate(URLFactory.newFileURL(file)).save();
			return null;
		});
		Screen.idle();
	}
}
