/*
 * Copies three sample XML files into a project opened at the IDE's own version and checks that a
 * grammar schema is built for each of them. It then drives a CodeEditor over orm.xml twice,
 * starting both times from the same original text: a broken attribute must give one problem, and a
 * valid edit must give none and, once committed, reach the node's text.
 */
package oracle.toplink.workbench.addin.node;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.swing.SwingUtilities;

import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Context;
import oracle.ide.Version;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.toplink.workbench.addin.command.AddinFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The XML source view of the TopLink files: each file's grammar (its schemas) is built, and the
 * source view lists what breaks it.
 */
public class TopLinkNodeGrammarTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sourceViewChecksTheTextAgainstTheNodesGrammar() throws Exception {
		// Each path serves both as the place under the root and as the resource under /samples.
		String[] paths = {"sessions.xml", "META-INF/persistence.xml", "META-INF/orm.xml"};
		for (String path : paths) {
			File file = new File(this.folder.getRoot(), path);
			file.getParentFile().mkdirs();
			Files.copy(Paths.get(getClass().getResource("/samples/" + path).toURI()), file.toPath());
		}
		AddinFixture.openProject(this.folder.getRoot(), Version.VER_FULL, paths);
		for (String path : paths) {
			Context context = Context.newIdeContext(NodeFactory.findOrCreate(URLFactory.newFileURL(new File(this.folder.getRoot(), path))));
			// A null schema would mean the node's grammar provider built no grammar for that file.
			assertNotNull(path, XMLSourceNode.getXmlContext(context).getGrammarProvider().getSchema());
		}
		TextNode orm = (TextNode) NodeFactory.findOrCreate(URLFactory.newFileURL(new File(this.folder.getRoot(), "META-INF/orm.xml")));
		CodeEditor source = new CodeEditor();
		source.setContext(Context.newIdeContext(orm));
		// The original text is kept so the second edit starts clean and does not carry the first
		// edit's broken attribute.
		String text = orm.getText();
		SwingUtilities.invokeAndWait(() -> {
			// Turning "<table name" into "<table nam" leaves an attribute nam the schema does not
			// allow, so exactly one problem naming 'nam' is expected.
			source.getTextArea().setText(text.replace("<table name", "<table nam"));
			source.check();
		});
		assertEquals(1, source.getProblems().size());
		assertTrue(source.getProblems().toString(), source.getProblems().get(0).contains("'nam'"));

		SwingUtilities.invokeAndWait(() -> {
			source.getTextArea().setText(text.replace("EMPLOYEE", "STAFF"));
			source.check();
			// Only the commit pushes the editor's text into the node. Without it, orm.getText()
			// would still hold EMPLOYEE.
			source.commit();
		});
		// An empty problem list prints as "[]".
		assertEquals("[]", source.getProblems().toString());
		assertTrue(orm.getText().contains("<table name=\"STAFF\"/>"));
	}
}
