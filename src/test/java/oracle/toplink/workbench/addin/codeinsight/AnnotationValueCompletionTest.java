/*
 * Writes an entity source whose @Basic fetch value is cut off at "FetchType.L" and opens it in a
 * code editor bound to a project that holds it and a persistence.xml. It then asks the editor for
 * annotation element value proposals at a caret placed just after that prefix. The last proposal
 * is inserted at the start offset the editor reports. The test checks that FetchType.LAZY was
 * proposed and that the text now holds the whole constant.
 */
package oracle.toplink.workbench.addin.codeinsight;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.Version;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.java.insight.AnnotationElementValueInsightDataItem;
import oracle.toplink.workbench.addin.command.AddinFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Ctrl+Space in the source view of a Java class, within a JPA annotation's element value: the
 * values the add-in's insight providers give, the one chosen inserted.
 */
public class AnnotationValueCompletionTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void fetchTypeOfBasicIsCompleted() throws Exception {
		File persistence = new File(this.folder.getRoot(), "META-INF/persistence.xml");
		persistence.getParentFile().mkdirs();
		Files.copy(Paths.get(getClass().getResource("/samples/META-INF/persistence.xml").toURI()), persistence.toPath());
		File item = new File(this.folder.getRoot(), "demo/Item.java");
		item.getParentFile().mkdirs();
		// The fetch value is left incomplete so completion has a prefix to match, and its end is
		// where the caret goes below.
		String text = "package demo;\n\nimport javax.persistence.*;\n\n@Entity\npublic class Item {\n\t@Id\n\tprivate long id;\n"
			+ "\t@Basic(fetch = FetchType.L)\n\tprivate String label;\n}\n";
		Files.write(item.toPath(), text.getBytes("UTF-8"));
		Project project = AddinFixture.openProject(this.folder.getRoot(), Version.VER_FULL, "META-INF/persistence.xml", "demo/Item.java");
		CodeEditor source = new CodeEditor();
		Context context = new Context(Ide.getActiveWorkspace(), project);
		context.setNode(NodeFactory.findOrCreate(URLFactory.newFileURL(item)));
		source.setContext(context);
		List<String> shown = new ArrayList<String>();
		SwingUtilities.invokeAndWait(() -> {
			// The caret goes to the index of "FetchType.L" plus its 11 characters, which is just
			// after the "L".
			source.getTextArea().setCaretPosition(text.indexOf("FetchType.L") + "FetchType.L".length());
			// This one-element array is an out parameter: getAnnotationValues fills in the offset
			// where the value being completed starts.
			int[] valueStart = new int[1];
			List<AnnotationElementValueInsightDataItem> values = source.getAnnotationValues(valueStart);
			for (AnnotationElementValueInsightDataItem value : values) {
				shown.add(value.getDisplayText());
			}
			// Inserts the last proposal in the list, and the text assertion below passes only if
			// that proposal is FetchType.LAZY.
			source.insert(valueStart[0], values.get(values.size() - 1));
		});

		assertTrue(shown.toString(), shown.contains("FetchType.LAZY"));
		assertTrue(source.getTextArea().getText(), source.getTextArea().getText().contains("@Basic(fetch = FetchType.LAZY)\n"));
	}
}
