/*
 * Drives the running IDE through the Create New Persistence Unit dialog. The test writes a project
 * whose persistence.xml already holds the unit "demo", reopens it, opens the file in an editor and
 * clicks the main window's tool tip action. It then finds the dialog by title and its controls by
 * label or button text. After each typing step it checks the dialog's message and whether OK is
 * enabled. After OK it reads the editor's unit list as rendered on the event thread. The @After
 * method closes leftover dialogs and the editor so that later tests do not inherit windows.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.persistence;

import static oracle.toplink.workbench.addin.command.Screen.click;
import static oracle.toplink.workbench.addin.command.Screen.clickTip;
import static oracle.toplink.workbench.addin.command.Screen.dialog;
import static oracle.toplink.workbench.addin.command.Screen.edt;
import static oracle.toplink.workbench.addin.command.Screen.isEnabled;
import static oracle.toplink.workbench.addin.command.Screen.message;
import static oracle.toplink.workbench.addin.command.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The persistence.xml editor's Create New Persistence Unit: the dialog refuses an empty name and
 * a unit's name already used as the user types, and the unit named is added to the editor's list.
 */
public class NewPersistenceUnitDialogTest {

	/**
	 * The project files live in a folder JUnit deletes after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Kept in a field so closeEditor can close it even when an assertion fails partway.
	 */
	private Editor editor;

	@After
	public void closeEditor() throws Exception {
		// Dialogs are closed before the editor, because a test failing before OK leaves the dialog
		// open.
		Screen.closeDialogs();
		// Null when the test failed before the editor was opened.
		if (this.editor != null) {
			Screen.close(this.editor);
		}
	}

	@Test
	public void newPersistenceUnitRefusesAnEmptyAndAUsedNameAndAddsTheUnit() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File file = AddinFixture.addFile(context, "src/META-INF/persistence.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">\n"
			+ "  <persistence-unit name=\"demo\"/>\n</persistence>\n");
		AddinFixture.reopen(context);
		this.editor = Screen.open(file);
		// The action is found by its tool tip text on the IDE's main window.
		clickTip((Container) Ide.getMainWindow(), "Create New Persistence Unit");
		JDialog dialog = dialog("New Persistence Unit");

		// The dialog opens with an empty name, so it is invalid from the start and OK is disabled.
		assertEquals("A name must be specified.", message(dialog));
		assertFalse(isEnabled(dialog, "OK"));
		// "demo" is the unit already in the file, so typing it is refused in the same way as an
		// empty name.
		type(dialog, "Name:", "demo");
		assertEquals("The persistence unit name specified already exists.", message(dialog));
		assertFalse(isEnabled(dialog, "OK"));
		type(dialog, "Name:", "sales");
		// The message is passed as the assertion text, so a failure shows the dialog's complaint.
		assertTrue(message(dialog), isEnabled(dialog, "OK"));
		click(dialog, "OK");

		// The workbench's own List class is a JList subtype, which lets it be held as JList<?>.
		JList<?> units = Screen.find(oracle.toplink.workbench.uitools.swing.List.class);
		// Swing components are read through edt on the event thread. The texts come from the cell
		// renderer as the list shows them: the existing unit first, then the new one.
		assertEquals("[demo, sales]", edt(() -> {
			List<String> shown = new ArrayList<String>();
			for (int i = 0; i < units.getModel().getSize(); i++) {
				// The casts to JList<Object> and ListCellRenderer<Object> are unchecked, so the
				// warning is suppressed here only.
				@SuppressWarnings("unchecked")
				JLabel label = (JLabel) ((javax.swing.ListCellRenderer<Object>) units.getCellRenderer()).getListCellRendererComponent((JList<Object>) units, units.getModel().getElementAt(i), i, false, false);
				shown.add(label.getText());
			}
			return shown.toString();
		}));
	}
}
