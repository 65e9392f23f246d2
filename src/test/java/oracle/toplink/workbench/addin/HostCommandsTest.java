package oracle.toplink.workbench.addin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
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
import oracle.toplink.workbench.addin.command.NewTopLinkMapCommand;
import oracle.toplink.workbench.addin.model.stateobject.mappings.TopLinkMapCreationStateObject;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The IDE's commands the add-in's jobs start from, from the IDE stand-in's menus (or the command
 * id the menu item runs) on maps and files of a new project.
 */
public class HostCommandsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * File &gt; Save writes the map changed in its editor; File &gt; Revert reads it from disk again.
	 */
	@Test
	public void saveWritesTheChangedMapAndRevertReadsItAgain() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkProjectContext map = newMap(context, "hr");
		File file = new File(map.getNode().getURL().getFile());
		Editor editor = onEDT(() -> EditorManager.getEditorManager().openEditor(new OpenEditorOptions(selection(context, map.getNode()))));
		try {
			MWProject project = map.getModelObject();
			onEDT(() -> project.addDescriptorForType(project.typeNamed("hr.Person")));

			clickMenu("File", "Save");

			assertTrue(AddinFixture.read(file).contains("hr.Person"));
			assertFalse(map.getNode().isDirty());
			onEDT(() -> { project.removeDescriptor(project.descriptorForTypeNamed("hr.Person")); return null; });

			clickMenu("File", "Revert");

			waitUntil(() -> map.getModelObject().descriptorForTypeNamed("hr.Person") != null);
		}
		finally {
			onEDT(() -> { EditorManager.getEditorManager().closeEditor(editor); return null; });
		}
	}

	/**
	 * Rename (command id 14, the navigator's Rename...) refuses an empty name and moves the map
	 * into the folder of its new name.
	 */
	@Test
	public void renameMovesTheMapToTheFolderOfItsNewName() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkProjectContext map = newMap(context, "Employee");
		File old = new File(map.getNode().getURL().getFile());

		SwingUtilities.invokeLater(() -> IdeAction.get(14).performAction(selection(context, map.getNode())));
		JDialog dialog = (JDialog) waitFor(c -> (c instanceof JDialog) && c.isShowing() && String.valueOf(((JDialog) c).getTitle()).startsWith("Rename"));
		JTextField name = (JTextField) find(dialog, c -> c instanceof JTextField);
		AbstractButton ok = (AbstractButton) find(dialog, c -> (c instanceof AbstractButton) && "OK".equals(label((AbstractButton) c)));
		onEDT(() -> { name.setText(""); return null; });
		assertFalse(onEDT(() -> ok.isEnabled()));
		onEDT(() -> { name.setText("Staff"); return null; });
		SwingUtilities.invokeAndWait(ok::doClick);
		SwingUtilities.invokeAndWait(() -> { });

		File moved = new File(old.getParentFile().getParentFile(), "Staff/Staff.mwp");
		assertTrue(moved.toString(), moved.isFile());
		assertFalse(old.exists());
		assertEquals("Staff", onEDT(() -> map.getModelObject().getName()));
	}

	/**
	 * Delete (command id 20, the navigator's Delete) deletes the map's file and context, and the
	 * navigator stops showing it.
	 */
	@Test
	public void deleteRemovesTheMapAndItsNavigatorEntry() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		Node node = newMap(context, "Employee").getNode();
		File file = new File(node.getURL().getFile());
		NavigatorWindow navigator = NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow();
		SwingUtilities.invokeAndWait(navigator::refresh);
		assertTrue(onEDT(() -> navigator.elementsUnder(context.getProject())).contains(node));

		onEDT(() -> { IdeAction.get(20).performAction(selection(context, node)); return null; });
		SwingUtilities.invokeAndWait(() -> { });

		assertFalse(file.exists());
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		assertFalse(manager.projectContexts(context.getProject()).hasNext());
		assertFalse(onEDT(() -> navigator.elementsUnder(context.getProject())).contains(node));
	}

	/**
	 * A map deleted outside the IDE is found when the IDE's window is activated: the user is
	 * told, and the map leaves the add-in and the navigator.
	 */
	@Test
	public void mapDeletedOutsideTheIdeIsDroppedWhenTheWindowIsActivated() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		Node node = newMap(context, "Dept").getNode();
		NavigatorWindow navigator = NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow();
		SwingUtilities.invokeAndWait(navigator::refresh);
		assertTrue(onEDT(() -> navigator.elementsUnder(context.getProject())).contains(node));
		assertTrue(new File(node.getURL().getFile()).delete());

		// what the window system does when the user comes back to the IDE
		SwingUtilities.invokeLater(() -> {
			for (WindowListener listener : Ide.getMainWindow().getWindowListeners()) {
				listener.windowActivated(new WindowEvent(Ide.getMainWindow(), WindowEvent.WINDOW_ACTIVATED));
			}
		});
		// one message for each map gone (earlier tests' folders are gone too)
		for (Window dialog = waitFor(HostCommandsTest::isMissingFileDialog); dialog != null; dialog = waitFor(HostCommandsTest::isMissingFileDialog, 1500)) {
			AbstractButton ok = (AbstractButton) find(dialog, c -> (c instanceof AbstractButton) && "OK".equals(label((AbstractButton) c)));
			SwingUtilities.invokeAndWait(ok::doClick);
		}
		SwingUtilities.invokeAndWait(() -> { });

		assertFalse(AddinFixture.addin().getContextManager().projectContexts(context.getProject()).hasNext());
		assertFalse(onEDT(() -> navigator.elementsUnder(context.getProject())).contains(node));
	}

	/**
	 * Build &gt; Rebuild writes the map's deployment XML to the source path and copies it to the
	 * output directory.
	 */
	@Test
	public void rebuildGeneratesTheDeploymentXml() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkProjectContext map = newMap(context, "Employee");
		MWProject project = map.getModelObject();
		onEDT(() -> project.addDescriptorForType(project.typeNamed("demo.Employee")));
		map.getNode().save();
		selectInNavigator(context);

		clickMenu("Build", "Rebuild");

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
		TopLinkProjectContext map = newMap(context, "Employee");
		File descriptors = new File(new File(map.getNode().getURL().getFile()).getParentFile(), "descriptors");
		String relative = this.folder.getRoot().toPath().relativize(descriptors.toPath()).toString();
		AddinFixture.addFile(context, relative + "/demo.Employee.ClassDescriptor.xml", "<descriptor/>\n");
		AddinFixture.addFile(context, relative + "/notes.xml", "<notes/>\n");
		// the project's folder is a source root, as when it holds sessions.xml
		PathsConfiguration.getInstance(context.getProject()).getProjectSourcePath().add(URLFactory.newDirURL(this.folder.getRoot()));
		selectInNavigator(context);

		clickMenu("Build", "Make");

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
		assertFalse(manager.sessionsContexts(context.getProject()).hasNext());
		Files.copy(new File(SAMPLES, "sessions.xml").toPath(), new File(this.folder.getRoot(), "src/sessions.xml").toPath());
		selectInNavigator(context);

		clickMenu("View", "Refresh");

		waitUntil(() -> manager.sessionsContexts(context.getProject()).hasNext());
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
		onEDT(() -> { navigator.openContext(selection(context, node)); return null; });
		SwingUtilities.invokeAndWait(() -> { });

		clickMenu("Build", "Audit");

		JTextArea log = (JTextArea) find((Container) LogManager.getIdeLogWindow().getGUI(), c -> c instanceof JTextArea);
		waitUntil(() -> log.getText().contains("Audit of sessions.xml: "));
	}

	/**
	 * Help &gt; Context Help (F1) names the help topic of the focused editor in a help window.
	 */
	@Test
	public void contextHelpShowsTheTopicOfTheEditor() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		TopLinkProjectContext map = newMap(context, "Employee");
		Editor editor = onEDT(() -> EditorManager.getEditorManager().openEditor(new OpenEditorOptions(selection(context, map.getNode()))));
		JFrame help = null;
		try {
			waitUntil(() -> {
				try {
					return editor.getHelpInfo() != null;
				}
				catch (NullPointerException e) {
					// the editor's panes are built later
					return false;
				}
			});

			clickMenu("Help", "Context Help");

			help = (JFrame) waitFor(w -> (w instanceof JFrame) && "Help".equals(((JFrame) w).getTitle()) && w.isShowing());
			JLabel topic = (JLabel) find(help, c -> c instanceof JLabel);
			assertEquals("Help topic: " + editor.getHelpInfo().getTopicId(), onEDT(topic::getText));
		}
		finally {
			JFrame shown = help;
			onEDT(() -> {
				EditorManager.getEditorManager().closeEditor(editor);
				if (shown != null) {
					shown.dispose();
				}
				return null;
			});
		}
	}

	// ---------- helpers

	private static final File SAMPLES = new File("src/test/resources/samples");

	private static String label(AbstractButton button) {
		return (button.getText() == null) ? null : button.getText().replace("&", "").trim();
	}

	private static boolean isMissingFileDialog(Window window) {
		return (window instanceof JDialog) && window.isShowing() && "Missing File".equals(((JDialog) window).getTitle());
	}

	/** Selects the project in the navigator, as a user clicks it. */
	private static void selectInNavigator(Context context) throws Exception {
		Context project = new Context(context);
		project.setNode(context.getProject());
		NavigatorWindow navigator = NavigatorManager.getWorkspaceNavigatorManager().getNavigatorWindow();
		onEDT(() -> { navigator.openContext(project); return null; });
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals(context.getProject(), navigator.getContext().getElement());
	}

	private static TopLinkProjectContext newMap(Context context, String name) throws Exception {
		TopLinkMapCreationStateObject stateObject = new TopLinkMapCreationStateObject(
			AddinFixture.addin().getContextManager(), context, null, null, true, false);
		stateObject.setTopLinkMapType(TopLinkProjectContext.ProjectType.RELATIONAL_PROJECT);
		stateObject.setTopLinkMapName(name);
		SimplePropertyValueModel<TopLinkProjectContext> holder = new SimplePropertyValueModel<TopLinkProjectContext>();
		NewTopLinkMapCommand command = new NewTopLinkMapCommand(stateObject, holder);
		stateObject.dispose();
		assertTrue(AddinFixture.run(command).isOK());
		return holder.getValue();
	}

	/** The context of the node selected in the project. */
	private static Context selection(Context project, Node node) {
		Context context = new Context(project);
		context.setNode(node);
		context.setElement(node);
		context.setSelection(new Element[] {node});
		return context;
	}

	private static void clickMenu(String menu, String item) throws Exception {
		JMenuItem menuItem = onEDT(() -> {
			JMenuBar bar = Ide.getMainWindow().getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				JMenu candidate = bar.getMenu(i);
				if ((candidate != null) && menu.equals(candidate.getText())) {
					for (Component component : candidate.getMenuComponents()) {
						if ((component instanceof JMenuItem) && item.equals(((JMenuItem) component).getText())) {
							return (JMenuItem) component;
						}
					}
				}
			}
			return null;
		});
		assertNotNull(menu + " > " + item, menuItem);
		SwingUtilities.invokeAndWait(menuItem::doClick);
		SwingUtilities.invokeAndWait(() -> { });
	}

	private interface Match<T> {
		boolean accept(T value);
	}

	private static Component find(Container container, Match<Component> test) throws Exception {
		return onEDT(() -> {
			List<Component> all = new ArrayList<Component>();
			all.add(container);
			for (int i = 0; i < all.size(); i++) {
				if (test.accept(all.get(i))) {
					return all.get(i);
				}
				if (all.get(i) instanceof Container) {
					for (Component child : ((Container) all.get(i)).getComponents()) {
						all.add(child);
					}
				}
			}
			return null;
		});
	}

	private static void waitUntil(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!onEDT(condition)) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(100);
		}
	}

	private static Window waitFor(Match<Window> test) throws Exception {
		Window window = waitFor(test, 10000);
		if (window == null) {
			throw new AssertionError("no such window");
		}
		return window;
	}

	private static Window waitFor(Match<Window> test, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Window found = onEDT(() -> {
				for (Window window : Window.getWindows()) {
					if (test.accept(window)) {
						return window;
					}
				}
				return null;
			});
			if (found != null) {
				return found;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static <T> T onEDT(Callable<T> task) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			}
			catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}
}
