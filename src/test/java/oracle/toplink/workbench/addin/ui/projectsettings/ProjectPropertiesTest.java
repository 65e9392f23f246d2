package oracle.toplink.workbench.addin.ui.projectsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import oracle.ide.Version;
import oracle.ide.cmd.ProjectCommands;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.JProjectLibraries;
import oracle.toplink.workbench.addin.command.AddinFixture;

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

	private static List<Component> components(Container container) {
		List<Component> all = new ArrayList<Component>();
		all.add(container);
		for (Component child : container.getComponents()) {
			if (child instanceof Container) {
				all.addAll(components((Container) child));
			}
		}
		return all;
	}

	/** The project's properties dialog, opened as its menu item opens it, on the page chosen. */
	private static JDialog open(Project project, int page) throws Exception {
		SwingUtilities.invokeLater(() -> ProjectCommands.showProperties(project));
		for (int i = 0; i < 100; i++) {
			Thread.sleep(100);
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && (window instanceof JDialog) && ((JDialog) window).getTitle().startsWith("Project Properties")) {
					JDialog dialog = (JDialog) window;
					SwingUtilities.invokeAndWait(() -> find(dialog, JTree.class, null).setSelectionRow(page));
					return dialog;
				}
			}
		}
		throw new AssertionError("no Project Properties dialog");
	}

	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component component : components(container)) {
			if (type.isInstance(component) && component.isShowing()
				&& ((text == null) || ((component instanceof AbstractButton) && text.equals(((AbstractButton) component).getText())))) {
				return type.cast(component);
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " " + text);
	}

	private static void click(JDialog dialog, String button) throws Exception {
		SwingUtilities.invokeAndWait(() -> find(dialog, AbstractButton.class, button).doClick(0));
	}

	@Test
	public void addingTheTopLinkTechnologyAddsItsLibraries() throws Exception {
		Project project = AddinFixture.openProject(this.folder.getRoot(), Version.VER_FULL);
		JProjectLibraries.getInstance(project).removeLibrary("TopLink");
		JDialog dialog = open(project, 1);
		@SuppressWarnings("unchecked")
		JList<String> available = find(dialog, JList.class, null);
		SwingUtilities.invokeAndWait(() -> available.setSelectedValue("TopLink", false));
		click(dialog, "Add >");
		click(dialog, "OK");

		assertTrue(Arrays.asList(TechnologyScopeConfiguration.getInstance(project).getTechnologyKeys()).contains("TopLink"));
		assertEquals(Arrays.asList("TopLink", "Oracle XML Parser v2"), Arrays.asList(JProjectLibraries.getInstance(project).getLibraryList()));
	}

	@Test
	public void topLinkContentPathIsSetAndSavedWithTheProject() throws Exception {
		Project project = AddinFixture.openProject(this.folder.getRoot(), Version.VER_FULL);
		JDialog dialog = open(project, 2);
		JTextField path = find(dialog, JTextField.class, null);
		File maps = new File(this.folder.getRoot(), "maps");
		SwingUtilities.invokeAndWait(() -> path.setText(maps.getPath()));
		click(dialog, "OK");
		SwingUtilities.invokeAndWait(() -> ProjectCommands.closeProject(project));

		assertEquals(URLFactory.newFileURL(maps), AddinFixture.addin().getContextManager().findOrCreateProjectPreferences(project).getContentSet().getURLPath().getFirstEntry());
		String file = AddinFixture.read(new File(this.folder.getRoot(), "Project.jpr"));
		assertTrue(file, file.contains("<url url=\"maps\"/>"));
	}
}
