/*
 * Imports standalone workbench map files into a fresh IDE project and checks what the import
 * leaves behind. Each test writes a .mwp file into the temporary folder, creates a project in a
 * separate app folder, and sets up a StandaloneImportStateObject with the file's path and an
 * offline database name. Where validation is called, it must report no branch problems. In the
 * tests that import, the state object is disposed once the command has been built from it, and the
 * command is run through AddinFixture.run. Results are checked on disk and through the context
 * manager's project contexts.
 */
package oracle.toplink.workbench.addin.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.migration.StandaloneImportStateObject;
import oracle.toplink.workbench.utility.progress.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Importing a standalone workbench project (schema version 7.0) into the project: the map is
 * written under the project and opened as one of its TopLink maps.
 */
public class StandaloneImportCommandTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void standaloneMapIsImportedIntoTheProject() throws Exception {
		// The standalone file sits in the folder root, apart from the app folder the project lives
		// in, so the map read later under app/toplink/crm is a written copy, not this file.
		File standalone = this.folder.newFile("crm.mwp");
		// A minimal ox project named crm with schema version 7.0 and empty classes and
		// descriptors, encoded as UTF-8.
		Files.write(standalone.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<project deployment-platform=\"ECLIPSELINK\" deployment-xml-directory=\"\" kind=\"ox\" name=\"crm\">\n"
			+ "    <schema-version>7.0</schema-version>\n"
			+ "    <classes/>\n    <descriptors/>\n</project>\n").getBytes("UTF-8"));
		File projectDirectory = this.folder.newFolder("app");
		Context context = AddinFixture.newProject(projectDirectory);
		StandaloneImportStateObject stateObject = new StandaloneImportStateObject(AddinFixture.addin().getContextManager(), context,
			(key, arguments) -> { });
		AddinFixture.addFile(context, "src/crm/Customer.java", "package crm;\npublic class Customer {\n\tprivate String name;\n}\n");
		stateObject.setStandaloneProjectLocation(standalone.getPath());
		stateObject.setOfflineDatabase("CRM");
		// validateBranch fills the problem count read on the next line; zero problems is the
		// precondition for building the command.
		stateObject.validateBranch();
		assertEquals(0, stateObject.branchProblemsSize());
		ImportStandaloneProjectCommand command = new ImportStandaloneProjectCommand(stateObject);
		// Disposed before the run, so the import has to work after its state object is disposed.
		stateObject.dispose();

		Status status = AddinFixture.run(command);

		assertTrue(status.toString(), status.isOK());
		String mwp = AddinFixture.read(new File(projectDirectory, "toplink/crm/crm.mwp"));
		assertTrue(mwp, mwp.contains("kind=\"ox\" name=\"crm\""));
		// The saved map no longer carries a schema-version element, although the input declared
		// 7.0.
		assertFalse(mwp, mwp.contains("schema-version"));
		// Takes the project's first TopLink context as the imported map, which holds because the
		// new project has no other map.
		TopLinkProjectContext imported = AddinFixture.addin().getContextManager().projectContexts(context.getProject()).next();
		assertEquals("crm", imported.getModelObject().getName());
	}

	@Test
	public void classOnlyCompiledOnTheClasspathIsNotMissing() throws Exception {
		// The only user type named is a JUnit class, present as compiled code on the test
		// classpath but not as source in the project.
		File standalone = AddinFixture.write(new File(this.folder.getRoot(), "crm.mwp"), "<project kind=\"ox\" name=\"crm\">"
			+ "<schema-version>7.0</schema-version><class-repository><user-type-names><name>org.junit.rules.TemporaryFolder</name>"
			+ "</user-type-names></class-repository></project>\n");
		Context context = AddinFixture.newProject(this.folder.newFolder("app"));
		AddinFixture.addFile(context, "src/crm/Customer.java", "package crm;\npublic class Customer {\n}\n");
		StandaloneImportStateObject stateObject = new StandaloneImportStateObject(AddinFixture.addin().getContextManager(), context,
			(key, arguments) -> { });
		stateObject.setStandaloneProjectLocation(standalone.getPath());
		stateObject.setOfflineDatabase("CRM");
		stateObject.validateBranch();
		// Zero problems means the class found only on the classpath is not reported as missing; no
		// import is run in this test.
		assertEquals(0, stateObject.branchProblemsSize());
		stateObject.dispose();
	}

	@Test
	public void foreignKeysOfTablesOutsideTheMapStayInTheOfflineDatabase() throws Exception {
		// Reuses the Employee sample map, renamed to hr with a 7.0 schema-version element inserted
		// right after the name, and with its database renamed to hr.
		File standalone = AddinFixture.write(new File(this.folder.getRoot(), "hr.mwp"), new String(Files.readAllBytes(new File(getClass()
			.getResource("/samples/toplink/Employee/Employee.mwp").toURI()).toPath()), "UTF-8").replace("name=\"Employee\">", "name=\"hr\">"
			+ "<schema-version>7.0</schema-version>").replace("<database name=\"Employee\"", "<database name=\"hr\""));
		File projectDirectory = this.folder.newFolder("app");
		// The existing offline database holds DEPT and PROJ, with PROJ's PROJ_DEPT foreign key
		// referencing DEPT's key PK_ID; the final assertion checks that this constraint is still
		// present after the import.
		File offlineDatabase = AddinFixture.write(new File(projectDirectory, "database/HR.offlinedb"), "<offline-database name=\"HR\" "
			+ "default-schema=\"HR\"><schema name=\"HR\"/><object type=\"TABLE\" schema=\"HR\" name=\"DEPT\"><column name=\"ID\"/>"
			+ "<constraint kind=\"PK\" name=\"PK_ID\" columns=\"ID\"/></object><object type=\"TABLE\" schema=\"HR\" name=\"PROJ\">"
			+ "<column name=\"DEPT_ID\"/><constraint kind=\"FK\" name=\"PROJ_DEPT\" columns=\"DEPT_ID\" references=\"HR/DEPT/PK_ID\"/>"
			+ "</object></offline-database>");
		Context context = AddinFixture.newProject(projectDirectory);
		StandaloneImportStateObject stateObject = new StandaloneImportStateObject(AddinFixture.addin().getContextManager(), context,
			(key, arguments) -> { });
		stateObject.setStandaloneProjectLocation(standalone.getPath());
		// HR matches the offline-database name written into the file above.
		stateObject.setOfflineDatabase("HR");
		ImportStandaloneProjectCommand command = new ImportStandaloneProjectCommand(stateObject);
		stateObject.dispose();

		assertTrue(AddinFixture.run(command).isOK());
		String database = AddinFixture.read(offlineDatabase);
		// EMPLOYEE must have been written into the offline database while the pre-existing
		// PROJ_DEPT constraint survives.
		assertTrue(database, database.contains("name=\"EMPLOYEE\"") && database.contains("name=\"PROJ_DEPT\""));
	}
}
