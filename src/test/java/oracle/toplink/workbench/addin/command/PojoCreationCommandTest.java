package oracle.toplink.workbench.addin.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.Context;
import oracle.ide.db.SchemaObjectDescriptor;
import oracle.javatools.db.Database;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.SchemaObject;
import oracle.ojc.interfaces.Storage;
import oracle.jdeveloper.compiler.Translator;
import oracle.jdeveloper.compiler.UnifiedBuildSystem;
import oracle.toplink.workbench.addin.TopLinkAddin;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.ui.DefaultModelSourceGenerationHelper;
import oracle.toplink.workbench.addin.model.stateobject.mappings.PojoCreationFromTablesStateObject;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.progress.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The "Java Objects from Tables" wizard over an H2 database named as an IDE connection: the
 * tables picked become Java classes in the package given and descriptors in the project's
 * relational map, which is saved; building the project then writes the map's deployment XML.
 */
public class PojoCreationCommandTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The log key on which the generation is cancelled, if any. */
	private String cancelAt;

	/**
	 * Runs the generation on the tables DEPT and EMP (EMP.DEPT_ID references DEPT) of a new H2
	 * database, named as the IDE connection given, for a new project with a relational map "hr"
	 * and an offline database named after the connection.
	 */
	private TopLinkProjectContext generate(String connectionName) throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AddinFixture.addConnection(context, connectionName, "CREATE TABLE DEPT (ID INT PRIMARY KEY, NAME VARCHAR(30))",
			"CREATE TABLE EMP (ID INT PRIMARY KEY, NAME VARCHAR(30), DEPT_ID INT REFERENCES DEPT(ID))");
		TopLinkAddin addin = AddinFixture.addin();
		TopLinkContextManager manager = addin.getContextManager();
		// the project's relational map, made as the "TopLink Object Map" wizard makes it
		TopLinkMapCreationStateObject map = new TopLinkMapCreationStateObject(manager, context, null, null, true, false);
		map.setTopLinkMapType(TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
		map.setTopLinkMapName("hr");
		map.setOfflineDatabase(connectionName.toUpperCase());
		NewTopLinkMapCommand newMap = new NewTopLinkMapCommand(map, new SimplePropertyValueModel<TopLinkProjectContext>());
		map.dispose();
		assertTrue(AddinFixture.run(newMap).isOK());

		// the wizard's pages: connection, tables, package
		PojoCreationFromTablesStateObject stateObject = new PojoCreationFromTablesStateObject(manager, context);
		// the wizard's connections notifier reads the application's connections first
		stateObject.getConnectionManager().refreshDeploymentConnections();
		stateObject.getJdbcConnection().setConnectionInfo(connectionName);
		Database database = (Database) DBObjectProviderFactory.findOrCreateProvider(connectionName);
		List<SchemaObjectDescriptor> tables = new ArrayList<SchemaObjectDescriptor>();
		for (SchemaObject table : database.listObjects(new String[] { "TABLE" }, database.getSchema("PUBLIC"))) {
			tables.add(new SchemaObjectDescriptor(table));
		}
		stateObject.setSchemaObjectDefinitions(tables, null);
		stateObject.setPackageName("hr.model");
		stateObject.selectDefaultRelationships(ProgressMonitorTools.monitorFor(null));
		List<String> log = new ArrayList<String>();
		SimplePropertyValueModel<TopLinkProjectContext> holder = new SimplePropertyValueModel<TopLinkProjectContext>();

		PojoCreationCommand[] running = new PojoCreationCommand[1];
		PojoCreationCommand command = new PojoCreationCommand(stateObject,
			new DefaultModelSourceGenerationHelper(addin.buildWorkbenchContext()), (key, arguments) -> {
				log.add(key);
				if (key.equals(this.cancelAt)) running[0].cancel();
			}, holder);
		running[0] = command;
		stateObject.dispose();

		Status status = AddinFixture.run(command);

		assertTrue(status + " " + log, status.isOK() || this.cancelAt != null);
		return this.cancelAt == null ? holder.getValue() : stateObject.getProjectContext();
	}

	@Test
	public void tablesBecomeClassesAndDescriptorsOfTheMap() throws Exception {
		TopLinkProjectContext map = this.generate("hr");

		String emp = AddinFixture.read(new File(this.folder.getRoot(), "src/hr/model/Emp.java"));
		assertTrue(emp, emp.startsWith("package hr.model;"));
		assertTrue(emp, emp.contains("private Dept dept;") && emp.contains("public void setName(String "));
		assertTrue(new File(this.folder.getRoot(), "src/hr/model/Dept.java").isFile());
		// the map, saved: the tables (with their keys), and the foreign key mapped both ways
		String mwp = AddinFixture.read(new File(this.folder.getRoot(), "toplink/hr/hr.mwp"));
		assertTrue(mwp, mwp.contains("name=\"ID\" primary-key=\"true\""));
		assertTrue(mwp, mwp.contains("<one-to-one attribute=\"dept\""));
		assertTrue(mwp, mwp.contains("<one-to-many attribute=\"emps\""));
		assertEquals("hr", map.getModelObject().getName());
	}

	@Test
	public void cancellingBeforeTheRelationshipsAreBuiltLeavesTheMapNotInitializing() throws Exception {
		this.cancelAt = "POJO_MAPPING_CREATOR_LOG_DESCRIPTOR_GENERATION_START";
		TopLinkProjectContext map = this.generate("hrCancel");

		assertFalse(((MWRelationalProject) map.getModelObject()).isInitializing());
	}

	@Test
	public void buildingTheProjectWritesTheMapsDeploymentXml() throws Exception {
		TopLinkProjectContext map = this.generate("hrBuild");
		List<String> messages = new ArrayList<String>();

		int failures = UnifiedBuildSystem.getInstance().build(map.getJDevProject(), true, new Translator.Log() {
			public void error(Storage storage, int line, int column, int code, String message) {
				messages.add(message);
			}
			public void warning(Storage storage, int line, int column, int code, String message) {
				messages.add(message);
			}
		});

		assertEquals(messages.toString(), 0, failures);
		// written in the source root, then copied to the output directory
		String xml = AddinFixture.read(new File(this.folder.getRoot(), "src/hr.xml"));
		assertEquals(xml, AddinFixture.read(new File(this.folder.getRoot(), "classes/hr.xml")));
		assertTrue(xml, xml.contains("<class>hr.model.Emp</class>"));
		assertTrue(xml, xml.contains("<attribute-mapping xsi:type=\"one-to-one-mapping\">"));
		assertTrue(xml, xml.contains("<attribute-mapping xsi:type=\"one-to-many-mapping\">"));
		assertTrue(xml, xml.contains("<platform-class>"));
		// the login of the map's connection
		assertTrue(xml, xml.matches("(?s).*<connection-url>jdbc:h2:mem:hrBuild\\d+;DB_CLOSE_DELAY=-1</connection-url>.*"));
	}
}
