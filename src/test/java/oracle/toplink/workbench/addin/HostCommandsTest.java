package oracle.toplink.workbench.addin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.log.LogManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.navigator.NavigatorWindow;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The IDE's own commands on the add-in's files, run from the stub IDE's menus (or the command
 * id the menu item runs) on maps and files of a new project.
 */
public class HostCommandsTest {

	/**
	 * Each test gets a fresh root folder for its project, and the rule deletes it after the test.
	 * That is why later tests see earlier tests' maps as missing.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * File &gt; Save writes the map changed in its editor; File &gt; Revert reads it from disk again.
	 */
	@Test
	public void saveWritesTheChangedMapAndRevertReadsItAgain() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkProjectContext map = AddinFixture.newMap(context, "hr", TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
		File file = new File(map.getNode().getURL().getFile());
		// Save and Revert act on the map open in the editor, so the editor stays open until the
		// finally block.
		Editor editor = Screen.open(selection(context, map.getNode()));
		try {
			MWProject project = map.getModelObject();
			// The descriptor is added on the event thread after the editor is open, so Save has an
			// unsaved change to write.
			Screen.edt(() -> project.addDescriptorForType(project.typeNamed("hr.Person")));

			Screen.clickMenu("File", "Save");

			assertTrue(AddinFixture.read(file).contains("hr.Person"));
			assertFalse(map.getNode().isDirty());
			// The descriptor is removed only in memory. The file still holds it from the save, so
			// Revert must bring it back.
			Screen.edt(() -> { project.removeDescriptor(project.descriptorForTypeNamed("hr.Person")); return null; });

			Screen.clickMenu("File", "Revert");

			// The map is polled because Revert may finish later. The model object is asked for
			// again on each poll rather than reusing the earlier project, so a reloaded object is
			// seen too.
			Screen.waitFor("the map read again", () -> map.getModelObject().descriptorForTypeNamed("hr.Person") != null);
		}
		finally {
			// The editor is closed even when an assertion fails, so the stub IDE shared by all
			// tests doesn't carry it into the next one.
			Screen.close(editor);
		}
	}

	/**
	 * Rename (command id 14, the navigator's Rename...) refuses an empty name and moves the map
	 * into the folder of its new name.
	 */
	@Test
	public void renameMovesTheMapToTheFolderOfItsNewName() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkProjectContext map = AddinFixture.newMap(context, "Employee", TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
		File old = new File(map.getNode().getURL().getFile());

		// The action is queued rather than waited for, so the test thread stays free to find and
		// drive the Rename dialog while the action runs.
		SwingUtilities.invokeLater(() -> IdeAction.get(14).performAction(selection(context, map.getNode())));
		JDialog dialog = Screen.dialog("Rename");
		JTextField name = Screen.find(dialog, JTextField.class, f -> true);
		AbstractButton ok = Screen.button(dialog, "OK");
		// An empty name must leave OK disabled; the text is set on the event thread like a user's
		// typing.
		Screen.edt(() -> { name.setText(""); return null; });
		assertFalse(Screen.edt(() -> ok.isEnabled()));
		Screen.edt(() -> { name.setText("Staff"); return null; });
		Screen.click(ok);

		// The map sits in a folder of its own, so the folder above that one is where the new Staff
		// folder and its Staff.mwp must appear.
		File moved = new File(old.getParentFile().getParentFile(), "Staff/Staff.mwp");
		assertTrue(moved.toString(), moved.isFile());
		assertFalse(old.exists());
		assertEquals("Staff", Screen.edt(() -> map.getModelObject().getName()));
	}

	/**
	 * Delete (command id 20, the navigator's Delete) deletes the map's file and context, and the
	 * navigator stops showing it; the second of two maps made in one session goes the same way.
	 */
	@Test
	public void deleteRemovesTwoMapsOneAfterTheOther() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		NavigatorWindow navigator = NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow();
		Node employee = AddinFixture.newMap(context, "Employee", TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT).getNode();
		Node dept = AddinFixture.newMap(context, "Dept", TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT).getNode();
		// The navigator is refreshed and waited for, so it lists both new maps before the first
		// check.
		SwingUtilities.invokeAndWait(navigator::refresh);
		// Dept must be shown first; otherwise its absence after the delete would prove nothing.
		assertTrue(Screen.edt(() -> navigator.elementsUnder(context.getProject())).contains(dept));

		// Employee is deleted first, then Dept, to check that a second delete in the same session
		// still works.
		for (Node node : new Node[] {employee, dept}) {
			Screen.edt(() -> { IdeAction.get(20).performAction(selection(context, node)); return null; });
			// This waits until the event-thread work queued by the delete has run.
			SwingUtilities.invokeAndWait(() -> { });

			assertFalse(new File(node.getURL().getFile()).exists());
			assertFalse(Screen.edt(() -> navigator.elementsUnder(context.getProject())).contains(node));
		}
		// Both deletes must also have dropped the maps' contexts from the manager.
		assertFalse(manager.projectContexts(context.getProject()).hasNext());
	}

	/**
	 * A map deleted outside the IDE is found when the IDE's window is activated: the user is
	 * told, and the map leaves the add-in and the navigator.
	 */
	@Test
	public void mapDeletedOutsideTheIdeIsDroppedWhenTheWindowIsActivated() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		Node node = AddinFixture.newMap(context, "Dept", TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT).getNode();
		NavigatorWindow navigator = NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow();
		SwingUtilities.invokeAndWait(navigator::refresh);
		assertTrue(Screen.edt(() -> navigator.elementsUnder(context.getProject())).contains(node));
		// The file is deleted behind the IDE's back. The assert fails the test early if the file
		// can't be deleted.
		assertTrue(new File(node.getURL().getFile()).delete());

		// what the window system does when the user comes back to the IDE
		SwingUtilities.invokeLater(() -> {
			for (WindowListener listener : Ide.getMainWindow().getWindowListeners()) {
				listener.windowActivated(new WindowEvent(Ide.getMainWindow(), WindowEvent.WINDOW_ACTIVATED));
			}
		});
		// one message for each map gone (earlier tests' folders are gone too)
		Screen.dialog("Missing File");
		// OK is clicked on each message in turn, looking every 100 ms. Each close pushes the
		// deadline 1.5 s further, so the loop ends only after 1.5 s with no new message.
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(100)) {
			JDialog dialog = Screen.showing(JDialog.class, "Missing File");
			if (dialog != null) {
				Screen.click(dialog, "OK");
				end = System.currentTimeMillis() + 1500;
			}
		}

		assertFalse(AddinFixture.addin().getContextManager().projectContexts(context.getProject()).hasNext());
		assertFalse(Screen.edt(() -> navigator.elementsUnder(context.getProject())).contains(node));
	}

	/**
	 * Build &gt; Rebuild writes the map's deployment XML to the source path and copies it to the
	 * output directory.
	 */
	@Test
	public void rebuildGeneratesTheDeploymentXml() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkProjectContext map = AddinFixture.newMap(context, "Employee", TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
		MWProject project = map.getModelObject();
		Screen.edt(() -> project.addDescriptorForType(project.typeNamed("demo.Employee")));
		// The map is saved before the build, so the descriptor is on disk as well as in memory.
		map.getNode().save();
		// The Build menu acts on what is selected in the navigator, so the project is selected
		// first.
		selectInNavigator(context);

		Screen.clickMenu("Build", "Rebuild");

		// The new project's source path is its folder's src, and its output directory is classes.
		File xml = new File(this.folder.getRoot(), "src/Employee.xml");
		assertTrue(xml.toString(), xml.isFile());
		assertTrue(AddinFixture.read(xml).contains("demo.Employee"));
		assertTrue(new File(this.folder.getRoot(), "classes/Employee.xml").isFile());
	}

	/**
	 * Build &gt; Make copies the resources of a source root holding the output directory, but not
	 * the maps' legacy descriptor XML, nor the output into itself.
	 */
	@Test
	public void makeKeepsLegacyDescriptorXmlOutOfTheOutput() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkProjectContext map = AddinFixture.newMap(context, "Employee", TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
		// The descriptors folder lies beside the map's file.
		File descriptors = new File(new File(map.getNode().getURL().getFile()).getParentFile(), "descriptors");
		String relative = this.folder.getRoot().toPath().relativize(descriptors.toPath()).toString();
		// The ClassDescriptor file is the legacy form that Make must skip. notes.xml in the same
		// folder is an ordinary resource that must still be copied.
		AddinFixture.addFile(context, relative + "/demo.Employee.ClassDescriptor.xml", "<descriptor/>\n");
		AddinFixture.addFile(context, relative + "/notes.xml", "<notes/>\n");
		// the project's folder is a source root, as when it holds sessions.xml
		PathsConfiguration.getInstance(context.getProject()).getProjectSourcePath().add(URLFactory.newDirURL(this.folder.getRoot()));
		selectInNavigator(context);

		Screen.clickMenu("Build", "Make");

		// classes lies inside the source root added above, so Make must not copy the output into
		// classes/classes.
		File output = new File(this.folder.getRoot(), "classes");
		assertTrue(new File(output, relative + "/notes.xml").isFile());
		assertFalse(new File(output, relative + "/demo.Employee.ClassDescriptor.xml").exists());
		assertFalse(new File(output, "classes").exists());
	}

	/**
	 * View &gt; Refresh on the project finds a sessions configuration added outside the IDE.
	 */
	@Test
	public void refreshFindsANewSessionsFile() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		// This checks that no sessions context exists before the file is added.
		assertFalse(manager.sessionsContexts(context.getProject()).hasNext());
		// The file is written straight to disk; the IDE isn't told until Refresh.
		Files.copy(new File(SAMPLES, "sessions.xml").toPath(), new File(this.folder.getRoot(), "src/sessions.xml").toPath());
		selectInNavigator(context);

		Screen.clickMenu("View", "Refresh");

		// The context is polled because Refresh may find the file after the menu command returns.
		Screen.waitFor("the new sessions.xml", () -> manager.sessionsContexts(context.getProject()).hasNext());
	}

	/**
	 * Build &gt; Audit on the selected sessions.xml runs the add-in's audit provider and lists what
	 * it finds in the log.
	 */
	@Test
	public void auditListsTheProblemsOfTheSelectedFile() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File file = AddinFixture.addFile(context, "src/sessions.xml", AddinFixture.read(new File(SAMPLES, "sessions.xml")));
		Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(file));
		NavigatorWindow navigator = NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow();
		// The file is selected in the navigator, then the queued selection work is waited for, so
		// Audit acts on this file.
		Screen.edt(() -> { navigator.openContext(selection(context, node)); return null; });
		SwingUtilities.invokeAndWait(() -> { });

		Screen.clickMenu("Build", "Audit");

		JTextArea log = Screen.find(LogManager.getIdeLogWindow().getGUI(), JTextArea.class, a -> true);
		// The log is polled because the audit may write to it after the menu command returns.
		Screen.waitFor("the audit in the log", () -> log.getText().contains("Audit of sessions.xml: "));
	}

	/**
	 * Help &gt; Context Help (F1) names the help topic of the focused editor in a help window.
	 */
	@Test
	public void contextHelpShowsTheTopicOfTheEditor() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkProjectContext map = AddinFixture.newMap(context, "Employee", TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
		Editor editor = Screen.open(selection(context, map.getNode()));
		JFrame help = null;
		try {
			// F1 only works once the editor has help info, so the test waits for it first.
			Screen.waitFor("the editor's help", () -> {
				try {
					return editor.getHelpInfo() != null;
				}
				catch (NullPointerException e) {
					// the editor's panes are built later
					return false;
				}
			});

			Screen.clickMenu("Help", "Context Help");

			help = Screen.waitFor("the help window", () -> Screen.showing(JFrame.class, "Help"));
			JLabel topic = Screen.find(help, JLabel.class, l -> true);
			assertEquals("Help topic: " + editor.getHelpInfo().getTopicId(), Screen.edt(topic::getText));
		}
		finally {
			Screen.close(editor);
			// help is reassigned above, so the lambda needs this copy that is never reassigned.
			JFrame shown = help;
			Screen.edt(() -> {
				if (shown != null) {
					shown.dispose();
				}
				return null;
			});
		}
	}

	// ---------- helpers

	private static final File SAMPLES = new File("src/test/resources/samples");

	/** Selects the project in the navigator, as a user clicks it. */
	private static void selectInNavigator(Context context) throws Exception {
		// A copy of the given context, pointing at the project instead of a file.
		Context project = new Context(context);
		project.setNode(context.getProject());
		NavigatorWindow navigator = NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow();
		Screen.edt(() -> { navigator.openContext(project); return null; });
		// This waits for the event-thread work queued by opening the context.
		SwingUtilities.invokeAndWait(() -> { });
		// The project must really be selected; otherwise a later menu command would act on
		// whatever was selected before.
		assertEquals(context.getProject(), navigator.getContext().getElement());
	}

	/** The context of the node selected in the project. */
	private static Context selection(Context project, Node node) {
		// Node, element and selection all name the one node, so a command sees it whichever of
		// them it reads.
		Context context = new Context(project);
		context.setNode(node);
		context.setElement(node);
		context.setSelection(new Element[] {node});
		return context;
	}
}
