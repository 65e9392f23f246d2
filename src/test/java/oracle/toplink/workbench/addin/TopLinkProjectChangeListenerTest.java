/*
 * Drives the add-in through the IDE's own project commands. A project is opened from a generated
 * Project.jpr that lists a copied persistence.xml. The test then checks that the context manager's
 * persistence project context for that project goes away on close and comes back on reopen. Each
 * command runs on the Swing event thread and is followed by a wait for the launcher's project
 * opening, so the assertions see the add-in's work finished.
 */
package oracle.toplink.workbench.addin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import launcher.Launcher;
import oracle.ide.Version;
import oracle.ide.cmd.ProjectCommands;
import oracle.ide.model.Project;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.command.AddinFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File &gt; Close Project unloads the add-in's contexts of the project; opening it again loads
 * them again.
 */
public class TopLinkProjectChangeListenerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void closingAProjectUnloadsItsContexts() throws Exception {
		File persistence = new File(this.folder.getRoot(), "META-INF/persistence.xml");
		persistence.getParentFile().mkdirs();
		Files.copy(Paths.get(getClass().getResource("/samples/META-INF/persistence.xml").toURI()), persistence.toPath());
		Project project = AddinFixture.openProject(this.folder.getRoot(), Version.VER_FULL, "META-INF/persistence.xml");
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		assertNotNull(manager.getPersistenceProjectContext(project));

		// The close runs through invokeAndWait on the event thread, and the wait after it lets
		// work queued by the close end before the context is looked up.
		SwingUtilities.invokeAndWait(() -> ProjectCommands.closeProject(project));
		Launcher.waitForProjectOpening();

		assertFalse(project.isOpen());
		assertNull(manager.getPersistenceProjectContext(project));
		// The saved Project.jpr must still list persistence.xml, or the reopen below would give
		// the add-in nothing to load.
		String file = AddinFixture.read(new File(this.folder.getRoot(), "Project.jpr"));
		assertTrue(file, file.contains("<file url=\"META-INF/persistence.xml\"/>"));

		SwingUtilities.invokeAndWait(() -> ProjectCommands.openProject(new File(this.folder.getRoot(), "Project.jpr")));
		Launcher.waitForProjectOpening();

		// The lookup uses the project object returned before the close.
		assertNotNull(manager.getPersistenceProjectContext(project));
	}
}
