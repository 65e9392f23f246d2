/*
 * Drives the OC4J CMP migration wizard end to end, over deployment descriptors and bean source
 * written into a new project. The wizard runs on the event thread. The test first gets the missing
 * EJB 3.0 library message, then adds that library from the input paths tree and waits for Finish
 * to be enabled. Because the migration finishes asynchronously, each result is polled with
 * Screen.waitFor: the TopLink descriptor, the offline database tables and the map in the
 * navigator.
 */
package oracle.toplink.workbench.addin.wizard.migration.oc4j;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.navigator.NavigatorManager;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > New > OC4J CMP Migration, driven as a user drives it: with the deployment descriptors
 * given, the wizard asks for the EJB 3.0 library, which its Add Library button adds to the input
 * paths; Finish then writes the TopLink deployment descriptor mapping the entity bean and makes its
 * table in a new offline database.
 */
public class OC4JMigrationWizardTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void entityBeanIsMigratedOnceTheEjb30LibraryIsAddedInTheWizard() throws Exception {
		File projectDirectory = this.folder.getRoot();
		// The descriptor holds one CMP 2.x entity, Employee, with the fields id and lastName, and
		// id as its primary key.
		AddinFixture.write(new File(projectDirectory, "oc4j/META-INF/ejb-jar.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ejb-jar><enterprise-beans>"
			+ "<entity><ejb-name>Employee</ejb-name><local-home>hr.EmployeeLocalHome</local-home><local>hr.EmployeeLocal</local>"
			+ "<ejb-class>hr.EmployeeBean</ejb-class><persistence-type>Container</persistence-type><prim-key-class>java.lang.Integer</prim-key-class>"
			+ "<reentrant>False</reentrant><cmp-version>2.x</cmp-version><abstract-schema-name>Employee</abstract-schema-name>"
			+ "<cmp-field><field-name>id</field-name></cmp-field><cmp-field><field-name>lastName</field-name></cmp-field>"
			+ "<primkey-field>id</primkey-field></entity></enterprise-beans></ejb-jar>\n");
		AddinFixture.write(new File(projectDirectory, "oc4j/META-INF/orion-ejb-jar.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<orion-ejb-jar><enterprise-beans>"
			+ "<entity-deployment name=\"Employee\" data-source=\"jdbc/OracleDS\" table=\"EMP\"><primkey-mapping><cmp-field-mapping name=\"id\" persistence-name=\"EMP_ID\"/></primkey-mapping>"
			+ "<cmp-field-mapping name=\"id\" persistence-name=\"EMP_ID\"/><cmp-field-mapping name=\"lastName\" persistence-name=\"L_NAME\"/></entity-deployment>"
			+ "</enterprise-beans></orion-ejb-jar>\n");
		// An abstract bean with abstract accessors for both CMP fields, as CMP 2.x expects.
		AddinFixture.write(new File(projectDirectory, "src/hr/EmployeeBean.java"), "package hr;\npublic abstract class EmployeeBean implements javax.ejb.EntityBean {\n"
			+ " public abstract Integer getId(); public abstract void setId(Integer id);\n"
			+ " public abstract String getLastName(); public abstract void setLastName(String v);\n}\n");
		Context context = AddinFixture.newProject(projectDirectory);
		SwingUtilities.invokeLater(() -> new OC4JMigrationWizard().invoke(context));
		JDialog wizard = Screen.dialog("Migrate OC4J Container-Managed Persistence");
		Screen.click(wizard, "Next >");

		// The editable field is the one that sits inside a JComboBox, which is the combo's editor.
		JTextField descriptor = Screen.find(wizard, JTextField.class, f -> SwingUtilities.getAncestorOfClass(JComboBox.class, f) != null);
		// postActionEvent fires the field's action event, as pressing Enter would, so the combo
		// takes the typed folder.
		Screen.edt(() -> { descriptor.setText(new File(projectDirectory, "oc4j/META-INF").getPath()); descriptor.postActionEvent(); return null; });
		assertTrue(Screen.texts(wizard).toString(), Screen.texts(wizard).contains("<html>The EJB 3.0 library is missing from the project.</html>"));
		assertFalse(Screen.isEnabled(wizard, "Finish"));
		JTree inputPaths = Screen.find(wizard, JTree.class, t -> true);
		// The last row of the input paths tree is selected. Only after this does the test expect
		// Add Library to become enabled.
		Screen.edt(() -> { inputPaths.setSelectionRow(inputPaths.getRowCount() - 1); return null; });
		JButton addLibrary = Screen.find(wizard, JButton.class, b -> "Add Library".equals(b.getToolTipText()));
		Screen.waitFor("Add Library enabled", () -> addLibrary.isEnabled());
		Screen.click(addLibrary);
		JDialog libraries = Screen.dialog("Add Library");
		// The entry is looked up by its text form and selected as the model element itself,
		// through valueNamed.
		Screen.edt(() -> { Screen.find(libraries, JList.class, l -> true).setSelectedValue(valueNamed(Screen.find(libraries, JList.class, l -> true), "EJB 3.0"), false); return null; });
		Screen.click(libraries, "OK");
		Screen.waitFor("Finish enabled", () -> Screen.button(wizard, "Finish").isEnabled());
		Screen.click(wizard, "Finish");

		File toplinkEjbJar = new File(projectDirectory, "src/META-INF/toplink-ejb-jar.xml");
		// The wait also requires the closing tag, so that a file still being written is not read
		// as the result.
		Screen.waitFor("the TopLink deployment descriptor", () -> toplinkEjbJar.isFile() && AddinFixture.read(toplinkEjbJar).contains("</object-persistence>"));
		String written = AddinFixture.read(toplinkEjbJar);
		assertTrue(written, written.contains("EMP") && written.contains("L_NAME"));
		// the tables go to the offline database the migration made for the map
		List<String> tables = new ArrayList<String>();
		for (OfflineDBObjectProvider provider : OfflineDBObjectProvider.listDBObjectProviders(context.getProject())) {
			// The null schema argument lists tables across every schema that each provider holds.
			for (SchemaObject table : provider.listObjects(new String[] { "TABLE" }, null)) {
				tables.add(provider.getName() + "." + table.getName());
			}
		}
		// The list is ordered. The provider is named after the map, and SEQUENCE comes before EMP.
		assertEquals("[toplink-ejb-jar.SEQUENCE, toplink-ejb-jar.EMP]", tables.toString());
		// the navigator lists the new map (the migration refreshes the project)
		Screen.waitFor("the map in the navigator", () -> {
			// The lambda returns null until a child of the project is labelled toplink-ejb-jar,
			// and returns that element once it appears.
			for (Element element : NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow().elementsUnder(context.getProject())) {
				if ("toplink-ejb-jar".equals(element.getShortLabel())) {
					return element;
				}
			}
			return null;
		});
	}

	/**
	 * valueNamed returns the model element rather than its string, because JList.setSelectedValue
	 * matches elements with equals. If no element's String.valueOf matches, it throws
	 * AssertionError naming the entry.
	 */
	private static Object valueNamed(JList<?> list, String name) {
		for (int i = 0; i < list.getModel().getSize(); i++) {
			if (String.valueOf(list.getModel().getElementAt(i)).equals(name)) {
				return list.getModel().getElementAt(i);
			}
		}
		throw new AssertionError("no " + name + " in the list");
	}
}
