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
		File standalone = this.folder.newFile("crm.mwp");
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
		stateObject.validateBranch();
		assertEquals(0, stateObject.branchProblemsSize());
		ImportStandaloneProjectCommand command = new ImportStandaloneProjectCommand(stateObject);
		stateObject.dispose();

		Status status = AddinFixture.run(command);

		assertTrue(status.toString(), status.isOK());
		String mwp = AddinFixture.read(new File(projectDirectory, "toplink/crm/crm.mwp"));
		assertTrue(mwp, mwp.contains("kind=\"ox\" name=\"crm\""));
		assertFalse(mwp, mwp.contains("schema-version"));
		TopLinkProjectContext imported = AddinFixture.addin().getContextManager().projectContexts(context.getProject()).next();
		assertEquals("crm", imported.getModelObject().getName());
	}

	@Test
	public void classOnlyCompiledOnTheClasspathIsNotMissing() throws Exception {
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
		assertEquals(0, stateObject.branchProblemsSize());
		stateObject.dispose();
	}
}
