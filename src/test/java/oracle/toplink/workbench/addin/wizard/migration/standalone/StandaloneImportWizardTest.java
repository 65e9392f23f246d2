package oracle.toplink.workbench.addin.wizard.migration.standalone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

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

	private File projectDirectory;

	private Context context;

	/**
	 * The wizard opened on a new project as File &gt; Import opens it, the workbench project's
	 * location typed on its first page, and Next pressed.
	 */
	private JDialog importWizard(File standalone) throws Exception {
		this.projectDirectory = this.folder.newFolder("app");
		this.context = AddinFixture.newProject(this.projectDirectory);
		// Opened later on the event thread, so the test thread stays free to find and drive the
		// dialog while it is open.
		SwingUtilities.invokeLater(() -> new StandaloneImportWizardInvoker().invokeImportWizard(this.context, null));
		JDialog wizard = Screen.dialog("Import a TopLink Workbench Project");

		Screen.type(wizard, "Workbench Project Location:", standalone.getPath());
		Screen.click(wizard, "Next >");
		return wizard;
	}

	/** The text of the map the import wrote under the project, once the add-in has it. */
	private String importedMap(String name) throws Exception {
		// The map is read only once the add-in has a context for the project, so the file is not
		// read before the import has written it.
		Screen.waitFor("the imported map", () -> AddinFixture.addin().getContextManager().projectContexts(this.context.getProject()).hasNext());
		return AddinFixture.read(new File(this.projectDirectory, "toplink/" + name + "/" + name + ".mwp"));
	}

	@Test
	public void relationalWorkbenchProjectIsImportedWithItsTablesInANewOfflineDatabase() throws Exception {
		File standalone = this.folder.newFile("hr.mwp");
		String sample = new String(Files.readAllBytes(Paths.get(getClass().getResource("/samples/toplink/Employee/Employee.mwp").toURI())), "UTF-8");
		// The sample is renamed to hr and given a schema version. The project element is the only
		// one ending in name="Employee">, so only it is renamed. The map's path under toplink/
		// follows this name.
		Files.write(standalone.toPath(), sample.replace("name=\"Employee\">", "name=\"hr\">\n    <schema-version>7.0</schema-version>")
			.replace("<database name=\"Employee\"", "<database name=\"hr\"").getBytes("UTF-8"));
		JDialog wizard = importWizard(standalone);
		assertTrue(Screen.texts(wizard).toString(), Screen.texts(wizard).contains("Offline Database Details"));
		Screen.clickTip(wizard, "Create New Offline Database");
		JDialog create = Screen.dialog("Create Offline Database");
		// The dialog's first text field names the new database. The same name is the schema
		// expected on the imported table.
		Screen.edt(() -> { Screen.find(create, JTextField.class, f -> true).setText("HR"); return null; });
		Screen.click(create, "OK");
		// Next stays disabled until the new database is chosen, so a click before then would do
		// nothing.
		Screen.waitFor("the new offline database chosen", () -> Screen.button(wizard, "Next >").isEnabled());
		Screen.click(wizard, "Next >");
		assertTrue(Screen.texts(wizard).toString(), Screen.texts(wizard).contains("Input Paths"));
		// Input Paths is the last page: Next is disabled there and only Finish goes on.
		assertFalse(Screen.isEnabled(wizard, "Next >"));
		assertTrue(Screen.isEnabled(wizard, "Finish"));
		Screen.click(wizard, "Finish");

		String map = importedMap("hr");
		assertTrue(map, map.contains("<table name=\"EMPLOYEE\" schema=\"HR\">"));
		List<String> tables = new ArrayList<String>();
		for (OfflineDBObjectProvider provider : OfflineDBObjectProvider.listDBObjectProviders(this.context.getProject())) {
			for (SchemaObject table : provider.listObjects(new String[] { "TABLE" }, provider.getDefaultSchema())) {
				StringBuilder columns = new StringBuilder(provider.getName() + "." + table.getName());
				for (Column column : ((Table) table).getColumns()) {
					columns.append(' ').append(column.getName());
				}
				tables.add(columns.toString());
			}
		}
		// Exactly one offline database holding one table, with its columns in order.
		assertEquals("[HR.EMPLOYEE ID NAME]", tables.toString());
	}

	@Test
	public void objectXmlWorkbenchProjectGoesStraightToInputPathsAndIsImported() throws Exception {
		File standalone = this.folder.newFile("crm.mwp");
		// A project of kind ox has no database, so the wizard skips the offline database page.
		Files.write(standalone.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<project deployment-platform=\"ECLIPSELINK\" deployment-xml-directory=\"\" kind=\"ox\" name=\"crm\">\n"
			+ "    <schema-version>7.0</schema-version>\n    <classes/>\n    <descriptors/>\n</project>\n").getBytes("UTF-8"));
		JDialog wizard = importWizard(standalone);
		assertTrue(Screen.texts(wizard).toString(), Screen.texts(wizard).contains("Input Paths"));
		Screen.click(wizard, "Finish");

		String map = importedMap("crm");
		assertTrue(map, map.contains("kind=\"ox\" name=\"crm\""));
	}
}
