/*
 * Writes an entity class and a persistence.xml that lists it, builds an EclipseLink relational map
 * with a descriptor for the class, and opens the class's own node in the mapped-class editor. It
 * then runs New Sample Java Client... from the class's context menu, reads the EmployeeClient.java
 * written next to the class, and compiles both sources with the platform compiler against the
 * test's classpath.
 */
package oracle.toplink.workbench.addin.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.tools.ToolProvider;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.net.URLFactory;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * New Sample Java Client..., from the context menu of a class a relational map maps (the class
 * open in the mapped-class editor, as a persistence unit maps it as an entity too): the client is written next
 * to the class, named after it, and compiles.
 */
public class SampleJavaClientActionTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void sampleClientIsWrittenAndCompiles() throws Exception {
		File directory = this.folder.getRoot();
		File source = AddinFixture.write(new File(directory, "src/demo/Employee.java"), "package demo;\n\n@javax.persistence.Entity\npublic class Employee {\n\t@javax.persistence.Id\n\tprivate int id;\n}\n");
		AddinFixture.write(new File(directory, "src/META-INF/persistence.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">\n"
			+ "  <persistence-unit name=\"demo\">\n    <class>demo.Employee</class>\n  </persistence-unit>\n</persistence>\n");
		// the class's node is made before the project opens, as the project's files have theirs
		AddinFixture.addin();
		// This same node is added to the project and set as the context's node, so the editor and
		// the context menu both act on the file written above.
		oracle.ide.model.Node sourceNode = NodeFactory.findOrCreate(URLFactory.newFileURL(source));
		Context context = AddinFixture.newProject(directory);
		context.getProject().add(sourceNode);
		MWProject map = AddinFixture.addin().getContextManager().createRelationalProject("hr", DeploymentPlatform.ECLIPSELINK, context, null).getModelObject();
		MWClass employee = map.typeNamed("demo.Employee");
		employee.refresh();
		// The descriptor makes demo.Employee a class the map maps, which the menu item is offered
		// for.
		map.addDescriptorForType(employee);
		Context javaContext = new Context(context.getWorkspace(), context.getProject());
		javaContext.setNode(sourceNode);
		Screen.open(javaContext);
		// A non-null project node shows the editor opened on the class, not just on the file.
		assertNotNull("the mapped-class editor shows the class", AddinFixture.addin().getViewContextManager().getProjectNode(javaContext));

		Screen.clickContextMenu(javaContext, "New Sample Java Client...");

		File client = new File(directory, "src/demo/EmployeeClient.java");
		// On failure, the message gives how many files src/demo holds, showing whether anything
		// was written there at all.
		assertTrue(String.valueOf(new File(directory, "src/demo").list().length), client.isFile());
		String text = AddinFixture.read(client);
		assertTrue(text, text.contains("public class EmployeeClient {") && text.contains("readAllObjects(Employee.class)"));
		ByteArrayOutputStream errors = new ByteArrayOutputStream();
		// -proc:none turns off annotation processing, and the test's own classpath supplies the
		// javax.persistence annotations and whatever the client imports. Compiler errors go into
		// errors, which becomes the assertion message.
		int result = ToolProvider.getSystemJavaCompiler().run(null, null, errors, "-proc:none", "-d", this.folder.newFolder("classes").getPath(),
			"-cp", System.getProperty("java.class.path"), source.getPath(), client.getPath());
		assertEquals(errors.toString(), 0, result);
	}
}
