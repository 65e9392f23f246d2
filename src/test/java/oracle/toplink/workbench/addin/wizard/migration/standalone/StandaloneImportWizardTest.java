package oracle.toplink.workbench.addin.wizard.migration.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.javatools.db.Column;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Table;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File > Import > TopLink Workbench Project, driven as a user drives it: a relational workbench
 * project is imported into the project through the wizard's pages (a new offline database made on
 * its offline database page), finishing on its last page, Input Paths; the map is written under
 * the project and its tables are generated in the offline database.
 */
public class StandaloneImportWizardTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void relationalWorkbenchProjectIsImportedWithItsTablesInANewOfflineDatabase() throws Exception {
		File standalone = this.folder.newFile("hr.mwp");
		String sample = new String(Files.readAllBytes(Paths.get(getClass().getResource("/samples/toplink/Employee/Employee.mwp").toURI())), "UTF-8");
		Files.write(standalone.toPath(), sample.replace("name=\"Employee\">", "name=\"hr\">\n    <schema-version>7.0</schema-version>")
			.replace("<database name=\"Employee\"", "<database name=\"hr\"").getBytes("UTF-8"));
		File projectDirectory = this.folder.newFolder("app");
		Context context = AddinFixture.newProject(projectDirectory);
		SwingUtilities.invokeLater(() -> new StandaloneImportWizardInvoker().invokeImportWizard(context, null));
		JDialog wizard = Screen.dialog("Import a TopLink Workbench Project");

		Screen.type(wizard, "Workbench Project Location:", standalone.getPath());
		Screen.click(wizard, "Next >");
		assertTrue(Screen.texts(wizard).toString(), Screen.texts(wizard).contains("Offline Database Details"));
		JButton newDatabase = Screen.find(wizard, JButton.class, b -> "Create New Offline Database".equals(b.getToolTipText()));
		SwingUtilities.invokeLater(() -> newDatabase.doClick(0));
		JDialog create = Screen.dialog("Create Offline Database");
		Screen.edt(() -> { Screen.find(create, JTextField.class, f -> true).setText("HR"); return null; });
		Screen.click(create, "OK");
		Screen.waitFor(() -> Screen.button(wizard, "Next >").isEnabled(), "the new offline database chosen");
		Screen.click(wizard, "Next >");
		assertTrue(Screen.texts(wizard).toString(), Screen.texts(wizard).contains("Input Paths"));
		assertFalse(Screen.edt(() -> Screen.button(wizard, "Next >").isEnabled()));
		assertTrue(Screen.edt(() -> Screen.button(wizard, "Finish").isEnabled()));
		Screen.click(wizard, "Finish");

		File map = new File(projectDirectory, "toplink/hr/hr.mwp");
		Screen.waitFor(() -> AddinFixture.addin().getContextManager().projectContexts(context.getProject()).hasNext(), "the imported map");
		assertTrue(AddinFixture.read(map), AddinFixture.read(map).contains("<table name=\"EMPLOYEE\" schema=\"HR\">"));
		List<String> tables = new ArrayList<String>();
		for (OfflineDBObjectProvider provider : OfflineDBObjectProvider.listDBObjectProviders(context.getProject())) {
			for (SchemaObject table : provider.listObjects(new String[] { "TABLE" }, provider.getDefaultSchema())) {
				StringBuilder columns = new StringBuilder(provider.getName() + "." + table.getName());
				for (Column column : ((Table) table).getColumns()) {
					columns.append(' ').append(column.getName());
				}
				tables.add(columns.toString());
			}
		}
		assertEquals("[HR.EMPLOYEE ID NAME]", tables.toString());
	}

	@Test
	public void objectXmlWorkbenchProjectGoesStraightToInputPathsAndIsImported() throws Exception {
		File standalone = this.folder.newFile("crm.mwp");
		Files.write(standalone.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<project deployment-platform=\"ECLIPSELINK\" deployment-xml-directory=\"\" kind=\"ox\" name=\"crm\">\n"
			+ "    <schema-version>7.0</schema-version>\n    <classes/>\n    <descriptors/>\n</project>\n").getBytes("UTF-8"));
		File projectDirectory = this.folder.newFolder("app");
		Context context = AddinFixture.newProject(projectDirectory);
		SwingUtilities.invokeLater(() -> new StandaloneImportWizardInvoker().invokeImportWizard(context, null));
		JDialog wizard = Screen.dialog("Import a TopLink Workbench Project");

		Screen.type(wizard, "Workbench Project Location:", standalone.getPath());
		Screen.click(wizard, "Next >");
		assertTrue(Screen.texts(wizard).toString(), Screen.texts(wizard).contains("Input Paths"));
		Screen.click(wizard, "Finish");

		File map = new File(projectDirectory, "toplink/crm/crm.mwp");
		Screen.waitFor(() -> AddinFixture.addin().getContextManager().projectContexts(context.getProject()).hasNext(), "the imported map");
		assertTrue(AddinFixture.read(map), AddinFixture.read(map).contains("kind=\"ox\" name=\"crm\""));
	}
}
