/*
 * Writes two annotation types and a class annotated with one of them into a temporary source tree,
 * then loads that class through the Java manager. An annotation value member then creates the
 * absent "inner" value on the class's Outer annotation inside a source-file transaction. The file
 * is read back from disk after commit, and it must hold the qualified nested annotation exactly
 * once.
 */
package oracle.toplink.workbench.addin.mappings.spi.classrepository;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import oracle.ide.net.URLPath;
import oracle.javatools.parser.java.v2.model.JavaAnnotation;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.jdeveloper.java.JavaManager;
import oracle.toplink.workbench.addin.command.AddinFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * An annotation member whose value is an annotation, written into the user's source.
 */
public class JDeveloperAnnotationValueMemberTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void createValueWritesTheMemberByName() throws Exception {
		File demo = this.folder.newFolder("demo");
		Files.write(new File(demo, "Inner.java").toPath(), "package demo;\n\npublic @interface Inner {\n\tString name() default \"\";\n}\n".getBytes("UTF-8"));
		Files.write(new File(demo, "Outer.java").toPath(), "package demo;\n\npublic @interface Outer {\n\tInner inner() default @Inner;\n\tString label() default \"\";\n}\n".getBytes("UTF-8"));
		File item = new File(demo, "Item.java");
		// Item's Outer sets only label, so inner starts absent and createValue has to add it.
		Files.write(item.toPath(), "package demo;\n\n@Outer(label = \"a\")\npublic class Item {\n}\n".getBytes("UTF-8"));
		// The folder root is the source path, so package demo resolves to the demo folder; the
		// second path is empty.
		JavaManager manager = JavaManager.getJavaManager(new URLPath(this.folder.getRoot().toURI().toURL()), new URLPath());
		SourceFile source = manager.getSourceFile(item.toURI().toURL());
		// Item carries exactly one annotation, so the iterator's first element is the Outer usage.
		JavaAnnotation outer = manager.getClass("demo.Item").getDeclaredAnnotations().iterator().next();

		// The edit made by createValue falls inside this transaction, and the file is only read
		// after the commit below.
		source.beginTransaction();
		new JDeveloperAnnotationValueMember(outer, "inner", null).createValue();
		source.getTransaction().commit();

		String text = AddinFixture.read(item);
		// The -1 limit keeps trailing empty pieces, so pieces minus one counts matches even at the
		// end of the text: one match gives two pieces, so 1. Expecting exactly 1 fails on both a
		// missing and a doubled value.
		assertEquals(text, 1, text.split("inner = @demo.Inner", -1).length - 1);
	}
}
