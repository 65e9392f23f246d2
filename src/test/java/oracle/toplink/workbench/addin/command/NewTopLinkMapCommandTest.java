/*
 * Drives NewTopLinkMapCommand as the wizard does, on a new project in a temporary folder. A
 * map-creation state object is filled in with an OX map named orders and validated, then the
 * command is built from it and the state object is disposed. The command is run through
 * AddinFixture. The holder passed to the command carries the new map's project context afterwards,
 * and the test checks that context along with the written .mwp and sessions.xml files.
 */
package oracle.toplink.workbench.addin.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.progress.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The "TopLink Object Map" gallery wizard: the map named on the wizard's page is created in the
 * project, and the project's first map also gets a sessions.xml whose session uses it.
 */
public class NewTopLinkMapCommandTest {

	/**
	 * Gives each run its own empty root, so files left by earlier runs cannot pass the assertions.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void xmlMapIsCreatedWithASessionsXmlUsingIt() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		TopLinkMapCreationStateObject stateObject = new TopLinkMapCreationStateObject(manager, context, null,
			AddinFixture.addin().getGlobalPreferences().getString("eis platform"), true, false);
		stateObject.setTopLinkMapType(TopLinkProjectContext.ProjectType.OX_PROJECT);
		stateObject.setTopLinkMapName("orders");
		// Validation must run before the count is read; zero branch problems means a later failure
		// lies in the command, not in the inputs.
		stateObject.validateBranch();
		assertEquals(0, stateObject.branchProblemsSize());
		SimplePropertyValueModel<TopLinkProjectContext> holder = new SimplePropertyValueModel<TopLinkProjectContext>();

		NewTopLinkMapCommand command = new NewTopLinkMapCommand(stateObject, holder);
		stateObject.dispose(); // as the wizard does once it has built the command

		// The state object is already disposed here, so a success shows the command can run
		// without it.
		Status status = AddinFixture.run(command);

		// The status text is the assertion message, so a failed run reports why.
		assertTrue(status.toString(), status.isOK());
		String map = AddinFixture.read(new File(this.folder.getRoot(), "toplink/orders/orders.mwp"));
		assertTrue(map, map.contains("kind=\"ox\" name=\"orders\""));
		assertEquals("orders", holder.getValue().getModelObject().getName());
		String sessions = AddinFixture.read(new File(this.folder.getRoot(), "src/META-INF/sessions.xml"));
		// The map name orders gives the primary project orders.xml, and the OX type goes with an
		// xml-login session.
		assertTrue(sessions, sessions.contains("<primary-project xsi:type=\"xml\">orders.xml</primary-project>"));
		assertTrue(sessions, sessions.contains("<login xsi:type=\"xml-login\">"));
	}
}
