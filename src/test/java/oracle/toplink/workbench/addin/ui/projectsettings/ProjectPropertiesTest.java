/*
 * Drives the Project Properties dialog the way its menu item opens it, then checks the project it
 * leaves behind. The helper open starts the dialog on the Swing event thread and picks a page by
 * selecting a row of the dialog's navigation tree. One test adds the TopLink technology on the
 * Technology Scope page and checks the libraries it brings. The other sets a new content path,
 * makes a map and saves, then checks where the map file lands and what the project file records.
 */
package oracle.toplink.workbench.addin.ui.projectsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.Version;
import oracle.ide.cmd.ProjectCommands;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Project Properties (the project's context menu, Tools menu): the Technology Scope page and the
 * add-in's TopLink content path page.
 */
public class ProjectPropertiesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The project's properties dialog, opened as its menu item opens it, on the page chosen. */
	private static JDialog open(Project project, int page) throws Exception {
		// invokeLater returns at once, so the test thread is free to wait for the dialog and drive
		// it while the command runs on the event thread.
		SwingUtilities.invokeLater(() -> ProjectCommands.showProperties(project));
		JDialog dialog = Screen.dialog("Project Properties");
		Screen.edt(() -> {
			// The row index counts visible tree rows from 0. The tests pass 1 for the Technology
			// Scope page and 2 for the content path page.
			Screen.find(dialog, JTree.class, t -> true).setSelectionRow(page);
			return null;
		});
		return dialog;
	}

	@Test
	public void addingTheTopLinkTechnologyAddsItsLibraries() throws Exception {
		Project project = AddinFixture.openProject(this.folder.getRoot(), Version.VER_FULL);
		// The library is removed first, so that finding it at the end can only come from adding
		// the technology.
		JProjectLibraries.getInstance(project).removeLibrary("TopLink");
		JDialog dialog = open(project, 1);
		@SuppressWarnings("unchecked")
		JList<String> available = Screen.find(dialog, JList.class, l -> true);
		Screen.edt(() -> {
			// The false argument keeps the list from scrolling to the selected value.
			available.setSelectedValue("TopLink", false);
			return null;
		});
		Screen.click(dialog, "Add >");
		Screen.click(dialog, "OK");

		assertTrue(Arrays.asList(TechnologyScopeConfiguration.getInstance(project).getTechnologyKeys()).contains("TopLink"));
		// The comparison is exact and ordered: TopLink must come first, followed by the XML
		// parser, and no other library may be present.
		assertEquals(Arrays.asList("TopLink", "Oracle XML Parser v2"), Arrays.asList(JProjectLibraries.getInstance(project).getLibraryList()));
	}

	@Test
	public void aNewMapGoesUnderTheChangedContentPathAndSaveAllWritesThePath() throws Exception {
		Project project = AddinFixture.openProject(this.folder.getRoot(), Version.VER_FULL);
		JDialog dialog = open(project, 2);
		// The page's first text field is taken to be the content path.
		JTextField path = Screen.find(dialog, JTextField.class, f -> true);
		File maps = new File(this.folder.getRoot(), "maps");
		Screen.edt(() -> {
			path.setText(maps.getPath());
			return null;
		});
		Screen.click(dialog, "OK");
		// The map is created only after OK, so it picks up the changed content path.
		Node map = AddinFixture.newMap(new Context(Ide.getActiveWorkspace(), project), "Staff", TopLinkProjectContext.ProjectType.OX_PROJECT).getNode();
		NavigatorWindow navigator = NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow();
		Screen.edt(() -> null);

		Screen.clickMenu("File", "Save All");

		// The map file goes to the content path, then the map name, then the map name with .mwp:
		// maps/Staff/Staff.mwp.
		assertEquals(new File(maps, "Staff/Staff.mwp"), new File(map.getURL().getFile()));
		assertTrue(new File(maps, "Staff/Staff.mwp").isFile());
		assertTrue(Screen.edt(() -> navigator.elementsUnder(project)).contains(map));
		String file = AddinFixture.read(new File(this.folder.getRoot(), "Project.jpr"));
		assertTrue(file, file.contains("<url url=\"maps\"/>"));
	}
}
