/*
 * Lays out a project folder in an older add-in's layout, opens it through the fixture as a project
 * of an older IDE version, and then checks on disk what the add-in's migrators did. write and read
 * both resolve their paths against the temporary root, so the assertions see the same files that
 * were set up.
 */
package oracle.toplink.workbench.addin.migration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import oracle.ide.Version;
import oracle.toplink.workbench.addin.command.AddinFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Opening a project file written by an older version (File &gt; Open) runs the project migrators
 * the add-in registered; the project is then saved in the IDE's version.
 */
public class ProjectMigrationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Parent directories are made first, because Files.write does not create them.
	 */
	private void write(String path, String text) throws Exception {
		File file = new File(this.folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private String read(String path) throws Exception {
		return AddinFixture.read(new File(this.folder.getRoot(), path));
	}

	@Test
	public void mapOfAnOlderProjectMovesUnderTheTopLinkContent() throws Exception {
		// The sample map is read from the test classpath. getResource returns null if the resource
		// is missing, which fails here before anything is written.
		String map = new String(Files.readAllBytes(Paths.get(getClass().getResource("/samples/toplink/Employee/Employee.mwp").toURI())), "UTF-8");
		// The project is renamed to match its file name toplink_mappings, the name later expected
		// in both the moved map's text and its new path.
		write("toplink_mappings.mwp", map.replace("name=\"Employee\">", "name=\"toplink_mappings\">"));
		// A per-descriptor file of the old layout, whose removal is asserted below.
		write("descriptor/demo.Employee.ClassDescriptor.xml", "<?xml version=\"1.0\"?>\n<descriptor/>\n");

		// The version string is the one the project claims to be written in, so the fixture opens
		// it as an older project.
		AddinFixture.openProject(this.folder.getRoot(), "10.1.2.0.0.1012");

		assertFalse(new File(this.folder.getRoot(), "toplink_mappings.mwp").exists());
		assertFalse(new File(this.folder.getRoot(), "descriptor/demo.Employee.ClassDescriptor.xml").exists());
		String moved = read("toplink/toplink_mappings/toplink_mappings.mwp");
		assertTrue(moved, moved.contains("name=\"toplink_mappings\"") && moved.contains("demo.Employee"));
		String project = read("Project.jpr");
		assertTrue(project, project.contains("version=\"" + Version.VER_FULL + "\""));
		// The project path in Project.jpr is relative to the toplink folder the map moved under.
		assertTrue(project, project.contains("<value n=\"project-path\">toplink_mappings/toplink_mappings.mwp</value>"));
	}

	@Test
	public void persistenceXmlOfAnOlderProjectMovesToEclipseLink() throws Exception {
		write("META-INF/persistence.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">\n"
			+ "  <persistence-unit name=\"hr\">\n"
			+ "    <provider>oracle.toplink.essentials.PersistenceProvider</provider>\n"
			+ "    <properties><property name=\"toplink.logging.level\" value=\"FINE\"/></properties>\n"
			+ "  </persistence-unit>\n</persistence>\n");

		// The third argument makes persistence.xml a file of the project, so its migrator sees it.
		AddinFixture.openProject(this.folder.getRoot(), "10.1.3", "META-INF/persistence.xml");

		String xml = read("META-INF/persistence.xml");
		assertTrue(xml, xml.contains("<provider>org.eclipse.persistence.jpa.PersistenceProvider</provider>"));
		// The property keeps its value but is renamed from the toplink. prefix to eclipselink.,
		// and the old name must be gone.
		assertTrue(xml, xml.contains("name=\"eclipselink.logging.level\"") && !xml.contains("toplink.logging.level"));
	}
}
