/*
 * Drives the add-in inside the stub IDE. Each test builds a fresh project in a temporary folder
 * through AddinFixture, adds files, opens them with Screen and checks the editors, explorer, model
 * objects or nodes that result. Swing state is read and changed through Screen.edt. Conditions
 * that settle later are polled with Screen.waitFor, which keeps trying while its supplier returns
 * null or false. Each test closes the editors it opens. The model project comes from the add-in's
 * context manager for the project the fixture made.
 */
package oracle.toplink.workbench.addin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTree;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.explorer.ExplorerManager;
import oracle.ide.model.TextNode;
import oracle.ide.print.DocumentPrintFactory;
import oracle.ide.print.PageableFactory;
import oracle.ide.print.PrintManager;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.addin.node.DeploymentDescriptorNode;
import oracle.toplink.workbench.addin.node.DescriptorFileNode;
import oracle.toplink.workbench.addin.ui.view.TopLinkEditor;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsplugin.ui.meta.ClassChooserTools;
import oracle.toplink.workbench.mappingsplugin.ui.project.ProjectNode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What a user does on a map (.mwp) opened in the TopLink editor: the editor and the explorer
 * show the map's project, its "Automap..." action maps what is unmapped through the wizard, and
 * File &gt; Print's TopLink factory prints the editor's view. The map's legacy descriptor files
 * and its deployment XML open read-only.
 */
public class MapEditorTest {

	/**
	 * JUnit gives each test a new temporary folder, so one test's project and files don't reach
	 * another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** The sample map: demo.Employee's id and name mapped onto the table EMPLOYEE. */
	static String sampleMap() throws Exception {
		// Read from the test classpath as UTF-8 text, so a test can edit the XML with
		// String.replace before adding the map.
		return new String(Files.readAllBytes(Paths.get(MapEditorTest.class.getResource("/samples/toplink/Employee/Employee.mwp").toURI())), "UTF-8");
	}

	@Test
	public void aMapOpensInTheTopLinkEditorAndExplorerOnItsProject() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File map = AddinFixture.addMap(context, "Employee", sampleMap());
		// the structure pane as the IDE starts, with no explorer yet (the stub IDE keeps the
		// explorer an earlier test showed for the next document of its kind)
		Screen.edt(() -> {
			// Runs on the event thread because the explorer window is Swing state.
			ExplorerManager.getExplorerManager().getExplorerWindow().setExplorer(null);
			return null;
		});

		Editor editor = Screen.open(map);
		try {
			assertTrue(String.valueOf(editor), editor instanceof TopLinkEditor);
			JTabbedPane tabs = EditorManager.getEditorManager().getGUI();
			// The selected tab's title is the name the map was added under.
			assertEquals("Employee", Screen.edt(() -> tabs.getTitleAt(tabs.getSelectedIndex())));
			MWProject project = AddinFixture.addin().getContextManager().projectContexts(context.getProject()).next().getModelObject();
			// Polled because the explorer fills its tree after the editor opens. The first row
			// must be a ProjectNode holding this exact model project, compared by identity.
			JTree explorer = Screen.waitFor("the map's project in the explorer", () -> Screen.find(
				ExplorerManager.getExplorerManager().getExplorerWindow().getGUI(), JTree.class, tree -> (tree.getRowCount() > 0)
					&& (tree.getPathForRow(0).getLastPathComponent() instanceof ProjectNode)
					&& (((ProjectNode) tree.getPathForRow(0).getLastPathComponent()).getValue() == project)));
			assertEquals("Employee", Screen.edt(() -> Screen.row(explorer, 0)));
		}
		finally {
			Screen.close(editor);
		}
	}

	@Test
	public void automapGivesAnUnmappedAttributeADirectToFieldMapping() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		// The two replacements add a TITLE column to the sample's table and a title attribute of
		// type java.lang.String to its class, without adding a mapping for it.
		File map = AddinFixture.addMap(context, "Employee", sampleMap()
			.replace("</table>", "<column allows-null=\"true\" name=\"TITLE\" primary-key=\"false\" size=\"0\" sub-size=\"0\" type=\"VARCHAR2\" unique=\"false\"/></table>")
			.replace("</class>", "<attribute dimensionality=\"0\" modifier=\"2\" name=\"title\" type=\"java.lang.String\"/></class>"));
		MWProject project = AddinFixture.addin().getContextManager().projectContexts(context.getProject()).next().getModelObject();
		// Precondition: before Automap runs, the attribute has no mapping.
		assertNull(((MWMappingDescriptor) project.descriptorNamed("demo.Employee")).mappingNamed("title"));

		Editor editor = Screen.open(map);
		try {
			// the menu bar's entries for the map, gathered as the user opens the menus
			AbstractButton automap = Screen.waitFor("Automap...", () -> {
				// Each attempt refreshes the main window's context before looking up TopLink >
				// Automap..., and the lookup is retried until the item appears.
				Ide.getMainWindow().contextChanged();
				return Screen.menuItem("TopLink", "Automap...");
			});
			Screen.click(automap);
			JDialog wizard = Screen.dialogWith("Finish");
			AbstractButton back = Screen.button(wizard, "< Back");
			AbstractButton next = Screen.button(wizard, "Next >");
			AbstractButton finish = Screen.button(wizard, "Finish");
			// each page's defaults taken, to the last page (a page enables the buttons once it has
			// worked out its defaults)
			while (Screen.waitFor("the page's buttons", () -> back.isEnabled() || next.isEnabled() || finish.isEnabled())
				&& Screen.edt(() -> next.isEnabled())) {
				// Reached only when Next is enabled after the page has settled. On the last page
				// Next stays disabled, so the loop ends there and Finish is clicked.
				Screen.click(next);
			}
			Screen.click(finish);
			// The model is read only after the wizard has closed.
			Screen.waitFor("the wizard closed", () -> !wizard.isShowing());

			// mappingNamed returns null until the mapping exists, so waitFor keeps polling.
			MWMapping title = Screen.waitFor("the title mapping", () -> ((MWMappingDescriptor) project.descriptorNamed("demo.Employee")).mappingNamed("title"));
			assertTrue(String.valueOf(title), title instanceof MWDirectToFieldMapping);
			// the wizard's command adds the mapping, then sets its column, on a background thread
			assertEquals("EMPLOYEE.TITLE", Screen.waitFor("the title mapping's column", () -> ((MWDirectToFieldMapping) title).getColumn()).qualifiedName());
		}
		finally {
			Screen.close(editor);
		}
	}

	@Test
	public void goingToAClassOnlyInBinaryFormOpensIt() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AddinFixture.addMap(context, "Employee", sampleMap());
		MWProject project = AddinFixture.addin().getContextManager().projectContexts(context.getProject()).next().getModelObject();
		// The location of this test's compiled class file. The editor that opens must have a node
		// with this URL.
		URL location = MapEditorTest.class.getResource("MapEditorTest.class");

		Screen.edt(() -> {
			// Called on the event thread with this test class's name, a class that exists here
			// only as a compiled class file.
			ClassChooserTools.gotoClass(MapEditorTest.class.getName(), project, AddinFixture.addin());
			return null;
		});
		Editor editor = Screen.waitFor("an editor on the class", () -> {
			// Every open editor is scanned on each poll. Returning null keeps waitFor polling
			// until an editor whose node URL matches appears.
			for (Editor open : EditorManager.getEditorManager().getAllEditors()) {
				if ((open.getContext().getNode() != null) && location.equals(open.getContext().getNode().getURL())) {
					return open;
				}
			}
			return null;
		});
		Screen.close(editor);
	}

	@Test
	public void theTopLinkPrintFactoryPrintsTheMapsViewButNotAPlainTextFile() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File map = AddinFixture.addMap(context, "Employee", sampleMap());
		File notes = AddinFixture.addFile(context, "notes.txt", "just text\n");

		Editor editor = Screen.open(map);
		try {
			// what File > Print... asks of the current editor's factory
			DocumentPrintFactory factory = PrintManager.getPrintManager().getDocumentPrintFactory(editor);
			Context shown = Ide.getMainWindow().getContext();
			assertTrue(String.valueOf(factory), factory.isPrintingEnabled(shown));
			// The map's view must come out as one page.
			Pageable pages = ((PageableFactory) factory).create(shown, null, new PageFormat());
			assertEquals(1, pages.getNumberOfPages());
			BufferedImage page = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = page.createGraphics();
			// Printing page 0 into a 600 by 800 RGB image on the event thread must report
			// PAGE_EXISTS.
			assertEquals(Printable.PAGE_EXISTS, (int) Screen.edt(() -> pages.getPrintable(0).print(graphics, pages.getPageFormat(0), 0)));
		}
		finally {
			Screen.close(editor);
		}

		Editor text = Screen.open(notes);
		try {
			DocumentPrintFactory factory = PrintManager.getPrintManager().getDocumentPrintFactory(text);
			// The text editor passes if it has no print factory or one that declines to print.
			assertFalse(String.valueOf(factory), (factory != null) && factory.isPrintingEnabled(Ide.getMainWindow().getContext()));
		}
		finally {
			Screen.close(text);
		}
	}

	@Test
	public void legacyDescriptorsAndDeploymentXmlOpenReadOnlyAndStayClean() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		// Placed under the Employee map's descriptors folder, with the class name in the file
		// name.
		File descriptor = AddinFixture.addFile(context, "toplink/Employee/descriptors/demo.Employee.ClassDescriptor.xml",
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<descriptor><name>demo.Employee</name></descriptor>\n");
		File deployment = AddinFixture.addFile(context, "src/Employee.xml",
			"<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<object-persistence version=\"2.5\"><name>Employee</name></object-persistence>\n");
		// Control file: XML that is neither a descriptor nor a deployment file.
		File other = AddinFixture.addFile(context, "src/other.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<other/>\n");

		TextNode node = openAndEdit(descriptor);
		assertTrue(String.valueOf(node), node instanceof DescriptorFileNode);
		assertTrue(node.isReadOnly());
		assertFalse(node.isDirty());
		node = openAndEdit(deployment);
		assertTrue(String.valueOf(node), node instanceof DeploymentDescriptorNode);
		assertTrue(node.isReadOnly());
		assertFalse(node.isDirty());
		node = openAndEdit(other);
		// Checked by package prefix, so any node type from outside the add-in passes.
		assertFalse(node.getClass().getName(), node.getClass().getName().startsWith("oracle.toplink"));
		assertFalse(node.isReadOnly());
		// Only the ordinary node becomes dirty, which shows the edit took effect where the file is
		// writable.
		assertTrue(node.isDirty());
	}

	/** The file's node, after an edit of its text in the editor it opens in. */
	private static TextNode openAndEdit(File file) throws Exception {
		Editor editor = Screen.open(file);
		try {
			TextNode node = (TextNode) editor.getContext().getNode();
			// The edit is made while the editor is open. The node is returned after the editor has
			// closed, so the caller checks its read-only and dirty flags afterwards.
			node.setText("<edited/>");
			return node;
		}
		finally {
			Screen.close(editor);
		}
	}
}
