/*
 * Drives the JAXB commands end to end against a temporary project and checks the files they leave
 * on disk. Each test creates a project in the JUnit temporary folder and sets up a state object
 * the way the wizard would. It then runs a command through AddinFixture.run and asserts on the
 * returned Status before reading generated sources, properties, maps or schemas back as text. The
 * two JAXB 2.0 model tests share generateJaxb20Model, so the schema path, package and
 * default-package flag are set in one place. The other tests build their state objects inline, and
 * only the constant schema text is shared between tests.
 */
package oracle.toplink.workbench.addin.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.CommandMessages;
import oracle.toplink.workbench.addin.model.stateobject.JDeveloperMultipleClassStateObject;
import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb10MapCreationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb20ModelCreationStateObject;
import oracle.toplink.workbench.addin.model.stateobject.jaxb.Jaxb20SchemaGenerationStateObject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.progress.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The JAXB gallery wizards: JAXB 2.0 classes from a schema, a schema from the Java classes picked,
 * and a JAXB 1.0 map (interfaces, implementation classes, their OX map and a sessions.xml) from
 * a schema, written into the project.
 */
public class JaxbCommandsTest {

	/**
	 * One global element order of complex type Order, with a string customer and an int quantity,
	 * in target namespace urn:orders; the assertions expect exactly these two fields in
	 * Order.java, and the copied schema must equal this string as read back.
	 */
	private static final String SCHEMA = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+ "<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\" targetNamespace=\"urn:orders\" "
		+ "xmlns=\"urn:orders\" elementFormDefault=\"qualified\">\n"
		+ "  <xsd:element name=\"order\" type=\"Order\"/>\n"
		+ "  <xsd:complexType name=\"Order\"><xsd:sequence>\n"
		+ "    <xsd:element name=\"customer\" type=\"xsd:string\"/>\n"
		+ "    <xsd:element name=\"quantity\" type=\"xsd:int\"/>\n"
		+ "  </xsd:sequence></xsd:complexType>\n"
		+ "</xsd:schema>\n";

	/**
	 * JUnit creates a fresh folder before each test and deletes it afterwards, so every test gets
	 * its own project root, and the relative paths asserted on (src/..., toplink/...) resolve
	 * under it.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void jaxb20ModelIsGeneratedFromTheSchema() throws Exception {
		Status status = this.generateJaxb20Model(SCHEMA);

		// The status text is the assertion message, so a failing run shows why the command did not
		// finish OK.
		assertTrue(status.toString(), status.isOK());
		// The package orders.model set in the helper becomes the directory src/orders/model under
		// the project's source root.
		String order = AddinFixture.read(new File(this.folder.getRoot(), "src/orders/model/Order.java"));
		assertTrue(order, order.contains("package orders.model;"));
		assertTrue(order, order.contains("protected String customer;") && order.contains("protected int quantity;"));
		assertTrue(new File(this.folder.getRoot(), "src/orders/model/ObjectFactory.java").isFile());
		String properties = AddinFixture.read(new File(this.folder.getRoot(), "src/orders/model/jaxb.properties"));
		// jaxb.properties must name the EclipseLink JAXB context factory, so that a JAXBContext
		// created over these classes uses that implementation.
		assertTrue(properties, properties.contains("javax.xml.bind.context.factory = org.eclipse.persistence.jaxb.JAXBContextFactory"));
		// the schema is copied into the sources, as the project does not hold it
		assertEquals(SCHEMA, AddinFixture.read(new File(this.folder.getRoot(), "src/xsd/orders.xsd")));
	}

	@Test
	public void jaxb20ModelIsGeneratedDespiteASchemaWarning() throws Exception {
		// more enumeration values than the compiler maps to an enum: a warning, not an error
		StringBuilder values = new StringBuilder();
		// Builds v0 through v299, so the restriction below carries 300 enumeration facets.
		for (int i = 0; i < 300; i++) {
			values.append("<xsd:enumeration value=\"v").append(i).append("\"/>");
		}
		// Inserts simpleType Code and a global element code just ahead of the order element by
		// replacing its opening text; that text occurs once in SCHEMA, so the rest of the schema
		// is unchanged.
		String warned = SCHEMA.replace("<xsd:element name=\"order\"", "<xsd:simpleType name=\"Code\"><xsd:restriction base=\"xsd:string\">"
			+ values + "</xsd:restriction></xsd:simpleType>\n  <xsd:element name=\"code\" type=\"Code\"/>\n  <xsd:element name=\"order\"");

		Status status = this.generateJaxb20Model(warned);

		// The exception is appended to the message so that a run wrongly marked failed reports its
		// cause, not only the status.
		assertTrue(status.toString() + " " + status.getException(), status.isOK());
		// Only the presence of Order.java is checked here; its contents are covered by the plain
		// schema test.
		assertTrue(new File(this.folder.getRoot(), "src/orders/model/Order.java").isFile());
	}

	/**
	 * Runs the JAXB 2.0 content model command on the given schema, added to a new project, with
	 * the classes in orders.model.
	 */
	private Status generateJaxb20Model(String schemaText) throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		// The schema is added under schemas/, outside src, and its returned file supplies the path
		// given to the state object.
		File schema = AddinFixture.addFile(context, "schemas/orders.xsd", schemaText);
		Jaxb20ModelCreationStateObject stateObject = new Jaxb20ModelCreationStateObject(AddinFixture.addin().getContextManager(), context);
		stateObject.setInputSchemaFile(schema.getPath());
		stateObject.setOutputImplClassPackageName("orders.model");
		// The first test's package orders.model assertion depends on this flag together with the
		// package name set above.
		stateObject.shouldSetDefaultPackage(true);
		// The two string keys select the JAXB 2.0 name and task name; the same command class runs
		// the 1.0 map test with the JAXB_10 keys.
		return AddinFixture.run(new MigrateJaxbCommand("JAXB_20_CONTENT_MODEL_NAME", "JAXB_20_CONTENT_MODEL_TASK_NAME", stateObject));
	}

	@Test
	public void jaxb20SchemaIsGeneratedFromTheSelectedClass() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AddinFixture.addFile(context, "src/shop/Item.java", "package shop;\n"
			+ "import javax.xml.bind.annotation.XmlRootElement;\n"
			+ "@XmlRootElement\npublic class Item {\n\tpublic String name;\n\tpublic int price;\n}\n");
		Jaxb20SchemaGenerationStateObject stateObject = new Jaxb20SchemaGenerationStateObject(context);
		JDeveloperMultipleClassStateObject classes = (JDeveloperMultipleClassStateObject) stateObject.getMultipleClassStateObject();
		List<ExternalClassDescription> item = new ArrayList<ExternalClassDescription>();
		// Keeps only shop.Item out of every available class, matched by fully qualified name; if
		// it is not found, the list stays empty and nothing is selected.
		for (Iterator<ExternalClassDescription> iter = classes.allAvailableClasses(); iter.hasNext(); ) {
			ExternalClassDescription description = iter.next();
			if (description.getName().equals("shop.Item")) {
				item.add(description);
			}
		}
		// The selection is keyed by the repository name returned from the same class state object
		// that listed the available classes.
		classes.addSelectedClasses(classes.getProjectRepositoryName(), item);

		Status status = AddinFixture.run(new GenerateJaxb20SchemaCommand(stateObject));

		assertTrue(status.toString(), status.isOK());
		// With no source path set, the schema is expected at src/schema1.xsd, and jaxb.properties
		// beside Item in src/shop.
		String schema = AddinFixture.read(new File(this.folder.getRoot(), "src/schema1.xsd"));
		// The root element and its type are both named item, the decapitalized class name,
		// following JAXB's default naming.
		assertTrue(schema, schema.contains("<xsd:element name=\"item\" type=\"item\"/>"));
		assertTrue(schema, schema.contains("<xsd:element name=\"price\" type=\"xsd:int\"/>"));
		assertTrue(new File(this.folder.getRoot(), "src/shop/jaxb.properties").isFile());
	}

	@Test
	public void jaxb20SchemaGenerationFailureKeepsItsCause() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AddinFixture.addFile(context, "src/shop/Item.java", "package shop;\n"
			+ "import javax.xml.bind.annotation.XmlRootElement;\n"
			+ "@XmlRootElement\npublic class Item {\n\tpublic String name;\n}\n");
		Jaxb20SchemaGenerationStateObject stateObject = new Jaxb20SchemaGenerationStateObject(context);
		JDeveloperMultipleClassStateObject classes = (JDeveloperMultipleClassStateObject) stateObject.getMultipleClassStateObject();
		// Here every available class is selected; CollectionTools.list drains the iterator into a
		// list.
		classes.addSelectedClasses(classes.getProjectRepositoryName(), CollectionTools.list(classes.allAvailableClasses()));
		// the output folder is a plain file, so no schema can be written into it
		stateObject.setSourcePath(this.folder.newFile("out").toURI().toURL());

		Status status = AddinFixture.run(new GenerateJaxb20SchemaCommand(stateObject));

		// Requires both an error status and an attached exception, so a failure that drops its
		// cause fails the test.
		assertTrue(status.toString(), status.isError() && status.getException() != null);
		// The message must be the command's fixed error text, not the message of the underlying
		// exception.
		assertEquals(CommandMessages.Jaxb20SchemasFromModel_Error, status.getMessage());
	}

	@Test
	public void jaxb10MapIsGeneratedFromTheSchema() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File schema = AddinFixture.addFile(context, "schemas/orders.xsd", SCHEMA);
		Jaxb10MapCreationStateObject stateObject = new Jaxb10MapCreationStateObject(AddinFixture.addin().getContextManager(), context);
		stateObject.setInputSchemaFile(schema.getPath());
		// Interfaces go to orders and implementation classes to orders.impl; the assertions below
		// look for Order.java in the first and OrderImpl.java in the second.
		stateObject.setOutputInterfacePackageName("orders");
		stateObject.setOutputImplClassPackageName("orders.impl");

		Status status = AddinFixture.run(new MigrateJaxbCommand("JAXB_10_CONTENT_MODEL_NAME", "JAXB_10_CONTENT_MODEL_TASK_NAME", stateObject));

		assertTrue(status.toString(), status.isOK());
		String order = AddinFixture.read(new File(this.folder.getRoot(), "src/orders/Order.java"));
		assertTrue(order, order.contains("public interface Order") && order.contains("int getQuantity();"));
		assertTrue(new File(this.folder.getRoot(), "src/orders/impl/OrderImpl.java").isFile());
		// the OX map of the implementation classes, and a sessions.xml whose XML session reads it
		// (named after the schema, unique among the IDE's maps)
		String name = AddinFixture.addin().getContextManager().projectContexts(context.getProject()).next().getModelObject().getName();
		assertTrue(name, name.startsWith("orders"));
		// The map file lives at toplink/<name>/<name>.mwp; for a name of orders that is
		// toplink/orders/orders.mwp.
		String mwp = AddinFixture.read(new File(this.folder.getRoot(), "toplink/" + name + "/" + name + ".mwp"));
		assertTrue(mwp, mwp.contains("<descriptor active=\"true\" class=\"orders.impl.OrderImpl\""));
		String sessions = AddinFixture.read(new File(this.folder.getRoot(), "src/META-INF/sessions.xml"));
		// The session name and the primary project file <name>.xml are matched as one adjacent run
		// of text, so this also fixes their order and that no whitespace lies between them.
		assertTrue(sessions, sessions.contains("<name>" + name + "</name><primary-project xsi:type=\"xml\">" + name + ".xml</primary-project>"));
	}
}
