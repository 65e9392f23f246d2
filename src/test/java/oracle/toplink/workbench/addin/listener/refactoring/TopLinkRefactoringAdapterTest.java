/*
 * Checks that refactoring hooks carry source changes into the TopLink models. The first test
 * copies the sample persistence.xml, orm.xml and Employee.java into a project and renames the
 * class through RefactorCommands on the Swing thread. It then lists the mapped class names of the
 * project's first ORM configuration. The second test routes MethodChangedOperation through a proxy
 * handler that records each call's arguments, with proxy objects supplying the source method's
 * owning class, name, modifiers and parameter types. It compares the parameter types passed on
 * refactor and on undo.
 */
package oracle.toplink.workbench.addin.listener.refactoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Version;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaType;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.jdeveloper.refactoring.RefactorCommands;
import oracle.jdeveloper.refactoring.criteria.ChangeMethodCriteria;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Refactor &gt; Rename of a mapped class: the class is renamed in its source, and the TopLink
 * models (the orm.xml entity) follow.
 */
public class TopLinkRefactoringAdapterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void renamingAMappedClassCarriesIntoTheOrmModel() throws Exception {
		// Each sample is copied to the same relative path under the temporary root; parent folders
		// are created first because Files.copy does not create them.
		for (String path : new String[] {"META-INF/persistence.xml", "META-INF/orm.xml", "demo/Employee.java"}) {
			File file = new File(this.folder.getRoot(), path);
			file.getParentFile().mkdirs();
			Files.copy(Paths.get(getClass().getResource("/samples/" + path).toURI()), file.toPath());
		}
		// The project is opened over the temporary root with the three copied files.
		Project project = AddinFixture.openProject(this.folder.getRoot(), Version.VER_FULL, "META-INF/persistence.xml", "META-INF/orm.xml", "demo/Employee.java");
		Context context = new Context(null, project);
		// The context's node is the Employee source, the element being renamed.
		context.setNode(NodeFactory.findOrCreate(URLFactory.newFileURL(new File(this.folder.getRoot(), "demo/Employee.java"))));

		// Runs on the event dispatch thread and waits, so the rename has finished before the
		// assertions.
		SwingUtilities.invokeAndWait(() -> RefactorCommands.refactor(context, "demo.Employee", "demo.Worker"));

		// The rename moves the file as well: Employee.java is gone and Worker.java holds the
		// class.
		assertFalse(new File(this.folder.getRoot(), "demo/Employee.java").exists());
		String source = AddinFixture.read(new File(this.folder.getRoot(), "demo/Worker.java"));
		assertTrue(source, source.contains("public class Worker {"));
		List<String> entities = new ArrayList<String>();
		for (Iterator<MWEntity> stream = AddinFixture.addin().getContextManager().ormConfigurationContexts(project).next().getModelObject().entities(); stream.hasNext(); ) {
			entities.add(stream.next().getMappedClass().getName());
		}
		// Exactly one entity remains and it maps demo.Worker, so no entry for the old name is left
		// beside it.
		assertEquals("[demo.Worker]", entities.toString());
	}

	@Test
	public void changingAMethodPassesItsParameterTypesBothWays() throws Exception {
		List<Object[]> calls = new ArrayList<Object[]>();
		// Every call on the handler records its argument array and returns null; calls is then
		// read by position below.
		TopLinkRefactoringHandler handler = (TopLinkRefactoringHandler) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {TopLinkRefactoringHandler.class}, (proxy, method, args) -> {
				calls.add(args);
				return null;
			});
		SourceMethod raise = (SourceMethod) stub(SourceMethod.class, "getOwningClass", stub(JavaClass.class, "getRawName", "demo.Employee"),
			"getName", "raise", "getModifiers", 1, "getParameterTypes", new JavaType[] {(JavaType) stub(JavaType.class, "getRawName", "int")});
		// Renames raise to increase; the remaining criteria arguments and the node array are
		// passed empty or null.
		MethodChangedOperation operation = new MethodChangedOperation(new ChangeMethodCriteria(raise, "increase", null, null), handler, new Node[0], null);

		operation.doRefactor();
		// Undo follows do on the same operation, producing the second recorded call.
		operation.undoRefactor();

		// The call from doRefactor carries the parameter type names at argument index 6, and the
		// undo call carries them at index 5; both must read [int].
		assertEquals("[int]", Arrays.toString((String[]) calls.get(0)[6]));
		assertEquals("[int]", Arrays.toString((String[]) calls.get(1)[5]));
	}

	/** A stand-in of the given interface answering each named method with the value after it. */
	private static Object stub(Class<?> type, Object... answers) {
		// Scans answers as name and value pairs: even indexes hold method names and the next index
		// holds the value, so for getName on the method proxy the pairs are checked until the name
		// at index 2 matches and raise at index 3 is returned.
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
			for (int i = 0; i < answers.length; i += 2) {
				if (answers[i].equals(method.getName())) {
					return answers[i + 1];
				}
			}
			// Any method not named among the answers returns null.
			return null;
		});
	}
}
