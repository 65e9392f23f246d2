package oracle.toplink.workbench.addin.listener.coordinator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The TopLink models follow the user's edits of the files they come from, as the IDE's editors
 * make them in the files' text: a field added to a mapped class is an attribute of the entity's
 * class, and a persistence unit added to persistence.xml's text is a unit of the configuration.
 */
public class ModelCoordinationTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void modelsFollowEditsOfTheJavaSourceAndOfPersistenceXml() throws Exception {
		File directory = this.folder.getRoot();
		// The entity starts with only id and name; salary is added by the edit below.
		File java = AddinFixture.write(new File(directory, "src/demo/Employee.java"), "package demo;\n\nimport javax.persistence.Entity;\nimport javax.persistence.Id;\n\n"
			+ "@Entity\npublic class Employee {\n\t@Id\n\tprivate int id;\n\tprivate String name;\n}\n");
		File xml = AddinFixture.write(new File(directory, "src/META-INF/persistence.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">\n"
			+ "  <persistence-unit name=\"demo\">\n    <class>demo.Employee</class>\n  </persistence-unit>\n</persistence>\n");
		// The files are on disk before the project is made, so the first read already finds unit
		// "demo" with Employee.
		Context context = AddinFixture.newProject(directory);
		// persistence.xml has one configuration with one unit, so the first of each is taken.
		MWPersistenceConfiguration configuration = AddinFixture.addin().getContextManager()
			.findOrCreatePersistenceProjectContext(context).getModelObject().persistenceConfigurations().next();
		MWPersistenceUnit unit = configuration.persistenceUnits().next();
		assertNotNull(unit.getEntity("Employee"));

		// The replacement keeps the matched line and adds the new field after it.
		setText(java, "private String name;", "private String name;\n\tprivate double salary;");
		// The entity is looked up again after the edit: the same name must still resolve once the
		// class is re-read.
		MWEntity entity = unit.getEntity("Employee");
		assertNotNull("the entity is kept", entity);
		assertNotNull("the new field is an attribute", entity.getMappedClass().attributeNamed("salary"));

		// Replacing the closing tag appends the new unit after "demo". That is why the order
		// [demo, crm] is expected.
		setText(xml, "</persistence>", "  <persistence-unit name=\"crm\"/>\n</persistence>");
		List<String> units = new ArrayList<String>();
		for (Iterator<MWPersistenceUnit> stream = configuration.persistenceUnits(); stream.hasNext(); ) {
			units.add(stream.next().getName());
		}
		assertEquals("[demo, crm]", units.toString());
	}

	/** Changes the file's text in its node, as its editor does, and lets the models hear of it. */
	private static void setText(File file, String from, String to) throws Exception {
		TextNode node = (TextNode) NodeFactory.findOrCreate(URLFactory.newFileURL(file));
		// setText runs on the event thread, where the editors change text.
		SwingUtilities.invokeAndWait(() -> node.setText(node.getText().replace(from, to)));
		// The empty task waits for the events setText queued, since the event queue runs in order.
		// Without it the models could be read before they hear of the change.
		SwingUtilities.invokeAndWait(() -> { });
	}
}
