/*
 * Runs TopLinkEnabledProjectCommand from a state object given only the active workspace, with a
 * project name, a location under the temporary folder and a relational map named shop. After the
 * run it checks three things: the new project is in the workspace, its .jpr lies where the name
 * and location put it, and the .mwp and sessions.xml are written inside that project. The project
 * is then closed on the event thread, and its file is read back for the map's name.
 */
package oracle.toplink.workbench.addin.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.cmd.ProjectCommands;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkEnabledProjectStateObject;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.utility.progress.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The "TopLink Project" gallery wizard: a new project in the workspace, with its project file, its
 * relational map and a sessions.xml.
 */
public class TopLinkEnabledProjectCommandTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void newProjectIsCreatedWithItsMap() throws Exception {
		AddinFixture.addin();
		// the wizard's state object is given the workspace only
		TopLinkEnabledProjectStateObject stateObject = new TopLinkEnabledProjectStateObject(
			AddinFixture.addin().getContextManager(), new Context(Ide.getActiveWorkspace(), null), null, false);
		stateObject.setProjectName("Shop");
		stateObject.setProjectLocation(new File(this.folder.getRoot(), "Shop").getPath());
		// The map settings go on the state object nested in the project's state object, not on a
		// separate one as in the map-only wizard.
		TopLinkMapCreationStateObject map = stateObject.getMapCreationStateObject();
		map.setTopLinkMapType(TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
		map.setTopLinkMapName("shop");
		SimplePropertyValueModel<TopLinkProjectContext> holder = new SimplePropertyValueModel<TopLinkProjectContext>();
		TopLinkEnabledProjectCommand command = new TopLinkEnabledProjectCommand(stateObject, holder);
		// Disposed before the run, as the map wizard does once the command is built.
		stateObject.dispose();

		Status status = AddinFixture.run(command);

		assertTrue(status.toString(), status.isOK());
		Project project = holder.getValue().getJDevProject();
		assertTrue(Ide.getActiveWorkspace().projects().contains(project));
		// Both sides are URL paths, so separators and escaping match whatever the platform.
		assertEquals(new File(this.folder.getRoot(), "Shop/Shop.jpr").toURI().getPath(), project.getURL().getPath());
		String mwp = AddinFixture.read(new File(this.folder.getRoot(), "Shop/toplink/shop/shop.mwp"));
		assertTrue(mwp, mwp.contains("kind=\"relational\" name=\"shop\""));
		String sessions = AddinFixture.read(new File(this.folder.getRoot(), "Shop/src/META-INF/sessions.xml"));
		// The map name shop gives the primary project shop.xml.
		assertTrue(sessions, sessions.contains("<primary-project xsi:type=\"xml\">shop.xml</primary-project>"));
		// the new project's file, which holds the map once the project is closed
		assertTrue(new File(this.folder.getRoot(), "Shop/Shop.jpr").isFile());
		// invokeAndWait blocks until closeProject has finished on the event thread, so the file
		// below is read only after the close.
		SwingUtilities.invokeAndWait(() -> ProjectCommands.closeProject(project));
		String projectFile = AddinFixture.read(new File(this.folder.getRoot(), "Shop/Shop.jpr"));
		// The project-name entry holds the map's name, shop, not the JDeveloper project's name,
		// Shop.
		assertTrue(projectFile, projectFile.contains("<value n=\"project-name\">shop</value>"));
	}
}
