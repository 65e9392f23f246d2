/*
 * Drives the IDE's sessions.xml editor through the Screen and AddinFixture helpers. Most tests
 * write a sessions.xml into a new project in a temporary folder, reopen the project and open the
 * editor. They then read the Problems view table, click Quick Fix items in its popup menu, or
 * change the model and check the saved file. Swing reads and clicks run inside edt, and
 * Screen.idle is called after saves and dialogs, before results are read back. Rows are compared
 * in the form "message (code)" that problems builds. closeEditor runs after every test.
 */
package oracle.toplink.workbench.scplugin;

import static oracle.toplink.workbench.addin.command.Screen.cancel;
import static oracle.toplink.workbench.addin.command.Screen.clickTip;
import static oracle.toplink.workbench.addin.command.Screen.dialog;
import static oracle.toplink.workbench.addin.command.Screen.edt;
import static oracle.toplink.workbench.addin.command.Screen.find;
import static oracle.toplink.workbench.addin.command.Screen.isEnabled;
import static oracle.toplink.workbench.addin.command.Screen.message;
import static oracle.toplink.workbench.addin.command.Screen.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.audit.AuditManager;
import oracle.jdeveloper.audit.service.Violation;
import oracle.toplink.workbench.addin.application.TopLinkProjectContext;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.framework.app.ApplicationNode;
import oracle.toplink.workbench.framework.ui.view.problems.ProblemsView;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.sessions.MWSession;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * What a user does on sessions.xml that rests on the model's problems: the editor's New Session dialog
 * refuses a name already used; the TopLink Problems view lists the problems of a server session
 * with no mapping project and no login, with the sessions plug-in's messages and codes, and its
 * Quick Fix mends one; the audit of the file reports them.
 */
public class SessionsProblemsTest {

	/**
	 * Each test gets a new root folder, which JUnit deletes afterwards.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Set when a test opens an editor and closed in closeEditor; it stays null if a test never
	 * opens one.
	 */
	private Editor editor;

	/** A server session with no mapping project, no login, and a platform TopLink no longer supports. */
	private File openSessionsXml() throws Exception {
		// The session is named "default", which is the name newSessionRefusesANameAlreadyUsed
		// types to hit a duplicate.
		return this.openSessionsXml("  <session xsi:type=\"server-session\">\n    <name>default</name>\n"
			+ "    <server-platform xsi:type=\"oc4j-902-platform\"/>\n  </session>\n");
	}

	/**
	 * The caller passes complete session elements, and they are wrapped in a toplink-sessions root
	 * that declares the xsi namespace. The project is reopened so that it picks up the new file,
	 * and only then is the editor opened. The file is returned so that a test can read or audit it
	 * later.
	 */
	private File openSessionsXml(String sessions) throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File file = AddinFixture.addFile(context, "src/sessions.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<toplink-sessions version=\"10g Release 3 (10.1.3.0.0)\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n"
			+ sessions + "</toplink-sessions>\n");
		AddinFixture.reopen(context);
		this.editor = Screen.open(file);
		return file;
	}

	@After
	public void closeEditor() throws Exception {
		// Dialogs that a failed test left open are closed before the editor.
		Screen.closeDialogs();
		if (this.editor != null) {
			Screen.close(this.editor);
		}
	}

	/** The rows of the problems view: message and code. */
	private static List<String> problems(JTable table) throws Exception {
		// Column 0 holds the message and column 1 the code, so a row reads, for example, "The
		// primary Object Persistence Mapping must be specified. (0816)".
		return edt(() -> {
			List<String> rows = new ArrayList<String>();
			for (int row = 0; row < table.getRowCount(); row++) {
				rows.add(table.getValueAt(row, 0) + " (" + table.getValueAt(row, 1) + ")");
			}
			return rows;
		});
	}

	/**
	 * Written in the same "message (code)" form that problems builds, so they can be compared with
	 * rows directly.
	 */
	private static final String NO_PROJECT = "The primary Object Persistence Mapping must be specified. (0816)";
	private static final String OBSOLETE_PLATFORM = "oc4j-902-platform is no longer supported by TopLink. (0825)";

	@Test
	public void newSessionRefusesANameAlreadyUsed() throws Exception {
		this.openSessionsXml();
		// The button is found on the main window by its tooltip text.
		clickTip((Container) Ide.getMainWindow(), "create a new session");
		JDialog dialog = dialog("New Session");

		// "default" is the existing session's name, so the dialog must show the message and
		// disable OK. A new name such as "Sales" must enable OK again.
		type(dialog, "Name:", "default");
		assertEquals("The name is already used.", message(dialog));
		assertFalse(isEnabled(dialog, "OK"));
		type(dialog, "Name:", "Sales");
		assertTrue(message(dialog), isEnabled(dialog, "OK"));
		// Cancel so that no session is added.
		cancel(dialog);
	}

	@Test
	public void theProblemsViewListsTheSessionsProblems() throws Exception {
		this.openSessionsXml();
		List<String> rows = problems(tableOf(find(ProblemsView.class)));

		assertTrue(rows.toString(), rows.contains(NO_PROJECT));
		assertTrue(rows.toString(), rows.contains(OBSOLETE_PLATFORM));
	}

	@Test
	public void aQuickFixFromTheProblemsViewMendsAProblem() throws Exception {
		this.openSessionsXml();
		JTable table = tableOf(find(ProblemsView.class));
		// The row index is fixed before the lambda, which needs an effectively final value.
		int row = problems(table).indexOf(OBSOLETE_PLATFORM);
		assertTrue(problems(table).toString(), row >= 0);

		// right click on the problem, Quick Fix: the first fix removes the server platform
		edt(() -> {
			table.setRowSelectionInterval(row, row);
			// Searches the table's popup menu for items with the text "Quick Fix" and clicks each
			// one; doClick(0) clicks without holding the button down.
			for (int i = 0; i < table.getComponentPopupMenu().getComponentCount(); i++) {
				if ((table.getComponentPopupMenu().getComponent(i) instanceof JMenuItem)
					&& "Quick Fix".equals(((JMenuItem) table.getComponentPopupMenu().getComponent(i)).getText())) {
					((JMenuItem) table.getComponentPopupMenu().getComponent(i)).doClick(0);
				}
			}
			// edt returns a value, so the lambda returns null.
			return null;
		});

		List<String> rows = problems(table);
		// Only the selected problem is mended; NO_PROJECT must still be listed.
		assertFalse(rows.toString(), rows.contains(OBSOLETE_PLATFORM));
		assertTrue(rows.toString(), rows.contains(NO_PROJECT));
	}

	@Test
	public void aRemoteCommandManagerReplacingTheCacheSynchronizationKeepsItsSendMode() throws Exception {
		// A shared fragment opening a cache-synchronization-manager. The first session adds
		// asynchronous set to true, and the second leaves it unset.
		String cacheSynchronization = "    <cache-synchronization-manager>\n      <clustering-service xsi:type=\"rmi-jndi-clustering\"/>\n";
		File file = this.openSessionsXml("  <session xsi:type=\"server-session\">\n    <name>asynchronous</name>\n" + cacheSynchronization
			+ "      <asynchronous>true</asynchronous>\n    </cache-synchronization-manager>\n  </session>\n"
			+ "  <session xsi:type=\"server-session\">\n    <name>unset</name>\n" + cacheSynchronization
			+ "    </cache-synchronization-manager>\n  </session>\n");
		// The tree is expanded so that the session nodes become rows that can be walked.
		JTree tree = Screen.navigator();
		Screen.expand(tree);

		// what the quick fix of each session's cache synchronization warning does: a remote command manager takes its place
		edt(() -> {
			List<MWSession> sessions = new ArrayList<MWSession>();
			for (int row = 0; row < tree.getRowCount(); row++) {
				Object value = ((ApplicationNode<?>) tree.getPathForRow(row).getLastPathComponent()).getValue();
				if (value instanceof MWSession) {
					sessions.add((MWSession) value);
				}
			}
			// Exactly two sessions are expected, one for each session element written.
			assertEquals(2, sessions.size());
			for (MWSession session : sessions) {
				// Applies directly to the model the change the quick fix makes.
				session.setClusteringAsRemoteCommandManager();
			}
			// Saves through the IDE's node for the file, so the file on disk holds the model's
			// output.
			NodeFactory.findOrCreate(URLFactory.newFileURL(file)).save();
			return null;
		});
		Screen.idle();

		// The old element must be gone, the asynchronous session must give send-mode Asynchronous,
		// and the unset one must not write Synchronous.
		String written = AddinFixture.read(file);
		assertFalse(written, written.contains("cache-synchronization-manager"));
		assertTrue(written, written.contains("<send-mode>Asynchronous</send-mode>"));
		assertFalse(written, written.contains("<send-mode>Synchronous</send-mode>"));
	}

	@Test
	public void createClassQuickFixSetsTheEncryptionClassOfAnEisLogin() throws Exception {
		// the session's EIS login and its read pool's EIS login name a class the project lacks
		String login = "<login xsi:type=\"eis-login\">\n<encryption-class>demo.Cipher</encryption-class>\n</login>\n";
		// The same login appears on the session and on its read pool, so two identical problems
		// are expected.
		this.openSessionsXml("  <session xsi:type=\"server-session\">\n    <name>default</name>\n" + login + "<connection-pools>\n<read-connection-pool>\n<name>reads</name>\n"
			+ login + "</read-connection-pool>\n</connection-pools>\n  </session>\n");
		JTable table = tableOf(find(ProblemsView.class));
		String unknown = "The encryption class demo.Cipher cannot be resolved to a type. (0844)";
		// frequency counts the rows exactly equal to the message.
		assertEquals(problems(table).toString(), 2, Collections.frequency(problems(table), unknown));

		// Quick Fix on each: Create Java Class, named Crypt
		for (int i = 0; i < 2; i++) {
			// The row is looked up again on each pass, because fixing the first problem removes
			// its row and shifts the rest.
			int row = problems(table).indexOf(unknown);
			JMenuItem quickFix = edt(() -> {
				table.setRowSelectionInterval(row, row);
				// The item at index 1 of the popup menu is taken as Quick Fix; another test checks
				// that text.
				return (JMenuItem) table.getComponentPopupMenu().getComponent(1);
			});
			Screen.click(quickFix);
			JDialog dialog = dialog("Create Java Class");
			type(dialog, "Name:", "Crypt");
			// OK creates the class; the test waits for idle before the problems are read again.
			Screen.click(dialog, "OK");
			Screen.idle();
		}
		assertFalse(problems(table).toString(), problems(table).contains(unknown));
	}

	@Test
	public void changeClassSignatureQuickFixKeepsAnArrayReturnType() throws Exception {
		// the customizer interface declares a method returning an int array
		String written = this.applyChangeClassSignatureQuickFix("", session -> {
			// Dimensionality 1 makes the return type int[], and the generated stub is expected to
			// read "int[] counts()" and return null.
			MWMethod method = session.typeNamed(session.getSessionCustomizerTypeName()).addMethod("counts", session.typeNamed("int"));
			method.setReturnTypeDimensionality(1);
		});

		assertTrue(written, written.contains("int[] counts()"));
		assertTrue(written, written.contains("return null;"));
	}

	@Test
	public void changeClassSignatureQuickFixKeepsAMethodWithAnArrayParameterOnce() throws Exception {
		// the customizer interface declares a method the class already has, taking a String array,
		// so only the interface is added
		String written = this.applyChangeClassSignatureQuickFix("\tpublic void take(String[] names) {\n\t}\n", session -> {
			// The String parameter with dimensionality 1 matches the class's existing
			// take(String[] names).
			MWMethod method = session.typeNamed(session.getSessionCustomizerTypeName()).addMethod("take");
			method.addMethodParameter(session.typeNamed("java.lang.String"), 1);
		});

		assertTrue(written, written.contains("implements"));
		// split gives one more piece than there are matches. For example, a single "void take("
		// gives 2 pieces, so the count is 1.
		assertEquals(written, 1, written.split("void take\\(").length - 1);
	}

	/**
	 * Writes demo.Customizer with the given members as the customizer of a server session, lets
	 * the customizer interface declare one more method, applies the first quick fix of
	 * "demo.Customizer is not an instance of ..." and returns the class's source as saved.
	 */
	private String applyChangeClassSignatureQuickFix(String members, Consumer<MWSession> declareMethod) throws Exception {
		// The source file is written before sessions.xml is opened, so the customizer class
		// already exists when the sessions are loaded.
		File source = AddinFixture.write(new File(this.folder.getRoot(), "src/demo/Customizer.java"), "package demo;\n\npublic class Customizer {\n" + members + "}\n");
		this.openSessionsXml("  <session xsi:type=\"server-session\">\n    <name>default</name>\n"
			+ "    <session-customizer-class>demo.Customizer</session-customizer-class>\n  </session>\n");
		JTree tree = Screen.navigator();
		Screen.expand(tree);
		JTable table = tableOf(find(ProblemsView.class));

		// In one event-thread task, the method is declared on each session's customizer interface,
		// the problem row is found, its quick fix is clicked and the source is saved.
		edt(() -> {
			for (int row = 0; row < tree.getRowCount(); row++) {
				Object value = ((ApplicationNode<?>) tree.getPathForRow(row).getLastPathComponent()).getValue();
				if (value instanceof MWSession) {
					declareMethod.accept((MWSession) value);
				}
			}
			// Ends as the last matching row, or -1 if none matches.
			int row = -1;
			for (int i = 0; i < table.getRowCount(); i++) {
				if (String.valueOf(table.getValueAt(i, 0)).startsWith("demo.Customizer is not an instance of")) {
					row = i;
				}
			}
			assertTrue(problems(table).toString(), row >= 0);
			table.setRowSelectionInterval(row, row);
			((JMenuItem) table.getComponentPopupMenu().getComponent(1)).doClick(0);
			NodeFactory.findOrCreate(URLFactory.newFileURL(source)).save();
			return null;
		});
		Screen.idle();
		// Returns the class source as it was saved to disk.
		return AddinFixture.read(source);
	}

	@Test
	public void aRelativeProjectXmlThatIsMissingIsReported() throws Exception {
		// emp.xml lies beside sessions.xml, where the project file chooser keeps relative paths; gone.xml does not exist
		AddinFixture.write(new File(this.folder.getRoot(), "src/emp.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<object-persistence version=\"Oracle TopLink - 11g\"/>\n");
		this.openSessionsXml("  <session xsi:type=\"database-session\">\n    <name>db</name>\n"
			+ "    <primary-project xsi:type=\"xml\">emp.xml</primary-project>\n"
			+ "    <additional-project xsi:type=\"xml\">gone.xml</additional-project>\n  </session>\n");
		List<String> rows = problems(tableOf(find(ProblemsView.class)));

		assertTrue(rows.toString(), rows.contains("The Object Persistence Mapping gone.xml could not be found. (0817)"));
		assertFalse(rows.toString(), rows.contains("The Object Persistence Mapping emp.xml could not be found. (0817)"));
	}

	@Test
	public void quickFixOfAMissingPrimaryProjectXmlRemovesNoAdditionalProject() throws Exception {
		this.openSessionsXml("  <session xsi:type=\"database-session\">\n    <name>db</name>\n"
			+ "    <primary-project xsi:type=\"xml\">gone.xml</primary-project>\n  </session>\n");
		JTable table = tableOf(find(ProblemsView.class));
		String missing = "The Object Persistence Mapping gone.xml could not be found. (0817)";
		// The missing primary project must be listed before the fix is tried.
		int row = problems(table).indexOf(missing);
		assertTrue(problems(table).toString(), row >= 0);

		// right click on the problem, Quick Fix
		JMenuItem quickFix = edt(() -> {
			table.setRowSelectionInterval(row, row);
			return (JMenuItem) table.getComponentPopupMenu().getComponent(1);
		});
		// Checks that index 1 of the popup menu really is Quick Fix.
		assertEquals("Quick Fix", quickFix.getText());
		edt(() -> {
			quickFix.doClick(0);
			return null;
		});
		// After the fix, the problem about the missing primary project is still expected in the
		// list.
		assertTrue(problems(table).toString(), problems(table).contains(missing));
	}

	@Test
	public void quickFixRemovesAnAdditionalMapOfAnotherDeploymentPlatform() throws Exception {
		// orders.xml, the deployment XML of an EclipseLink map, is an additional project of TopLink sessions
		Context context = AddinFixture.newProject(this.folder.getRoot());
		// The map is created before the sessions file, so orders.xml exists when the sessions are
		// loaded.
		AddinFixture.newMap(context, "orders", TopLinkProjectContext.ProjectType.OX_PROJECT);
		File file = AddinFixture.addFile(context, "src/META-INF/other-sessions.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<toplink-sessions version=\"10g Release 3 (10.1.3.0.0)\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">\n"
			+ "  <session xsi:type=\"database-session\">\n    <name>db</name>\n"
			+ "    <additional-project xsi:type=\"xml\">orders.xml</additional-project>\n  </session>\n</toplink-sessions>\n");
		AddinFixture.reopen(context);
		// The editor is opened here instead of through openSessionsXml, because the file has
		// another name and path; storing it still lets closeEditor close it.
		this.editor = Screen.open(file);
		JTable table = tableOf(find(ProblemsView.class));
		String platform = "The deployment platform of orders.xml must be the same as the deployment platform of the Sessions Configuration. (0820)";
		int row = problems(table).indexOf(platform);
		assertTrue(problems(table).toString(), row >= 0);

		// right click on the problem, Quick Fix: the first fix removes the additional project
		JMenuItem quickFix = edt(() -> {
			table.setRowSelectionInterval(row, row);
			return (JMenuItem) table.getComponentPopupMenu().getComponent(1);
		});
		edt(() -> {
			quickFix.doClick(0);
			return null;
		});
		// The fix must remove the platform problem from the list.
		assertFalse(problems(table).toString(), problems(table).contains(platform));
	}

	@Test
	public void theAuditReportsTheSessionsProblems() throws Exception {
		File file = this.openSessionsXml();
		Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(file));

		// The audit runs on the event thread with an IDE context for the node. Violation messages
		// carry no code suffix, so they are compared with plain messages.
		List<Violation> violations = edt(() -> AuditManager.getAuditManager().audit(Context.newIdeContext(node), node, node.getURL()));

		List<String> messages = new ArrayList<String>();
		for (Violation violation : violations) {
			messages.add(violation.getMessage());
		}
		assertTrue(messages.toString(), messages.contains("The primary Object Persistence Mapping must be specified."));
		assertTrue(messages.toString(), messages.contains("oc4j-902-platform is no longer supported by TopLink."));
	}

	private static JTable tableOf(ProblemsView view) throws Exception {
		// The view's first child is a scroll pane whose viewport holds the problems table.
		return edt(() -> (JTable) ((javax.swing.JScrollPane) view.getComponent(0)).getViewport().getView());
	}
}
