package oracle.toplink.workbench.addin;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The navigator shows a project's TopLink content through the add-in's filter: the maps in a
 * "TopLink" folder, in place of the map directories that hold only TopLink content, and no
 * map's descriptors folder in a map directory that holds more.
 */
public class TopLinkContentLevelFilterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theMapsShowInTheTopLinkFolderWithoutTheirDescriptorsFolder() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AddinFixture.addMap(context, "Employee", MapEditorTest.sampleMap());
		File descriptors = new File(this.folder.getRoot(), "toplink/Employee/descriptors");
		// mkdir makes only the last folder. The write below fails unless addMap put the map in
		// toplink/Employee.
		descriptors.mkdir();
		Files.write(new File(descriptors, "demo.Employee.ClassDescriptor.xml").toPath(), "<descriptor/>\n".getBytes("UTF-8"));
		// Holding only the map and its descriptors, toplink/Employee is replaced by the TopLink
		// folder holding the map.
		assertEquals("[TopLink [Employee]]", shown(context.getProject()));

		// A file that isn't TopLink content brings the Employee folder back, showing notes.txt but
		// not descriptors.
		Files.write(new File(this.folder.getRoot(), "toplink/Employee/notes.txt").toPath(), "notes\n".getBytes("UTF-8"));
		assertEquals("[Employee [notes.txt], TopLink [Employee]]", shown(context.getProject()));
	}

	/** What the navigator shows under the project, after it lists the project again. */
	private static String shown(Project project) throws Exception {
		NavigatorWindow navigator = NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow();
		return Screen.edt(() -> {
			// The project is listed again first, so files written behind the IDE's back are shown.
			navigator.refresh();
			return children((DefaultMutableTreeNode) navigator.findTNode(project, null)).toString();
		});
	}

	private static List<String> children(DefaultMutableTreeNode treeNode) {
		List<String> children = new ArrayList<String>();
		for (int i = 0; i < treeNode.getChildCount(); i++) {
			DefaultMutableTreeNode child = (DefaultMutableTreeNode) treeNode.getChildAt(i);
			String label = ((Element) child.getUserObject()).getShortLabel();
			// A leaf shows its label alone; a folder shows its label and its children's list, as
			// "TopLink [Employee]".
			children.add((child.getChildCount() == 0) ? label : label + " " + children(child));
		}
		return children;
	}
}
