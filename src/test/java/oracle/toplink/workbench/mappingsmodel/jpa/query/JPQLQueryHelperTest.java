package oracle.toplink.workbench.mappingsmodel.jpa.query;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkORMContext;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;
import oracle.toplink.workbench.mappingsmodel.jpa.query.parser.JPQLExpression;
import oracle.toplink.workbench.utility.CollectionTools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The types of a JPQL query's result and parameters, over the entities of an orm.xml that the
 * add-in read on a refresh of the project: the helper is a library entry point, which nothing
 * in the program calls. And the query pane's completion over the same entities.
 */
public class JPQLQueryHelperTest {

	/**
	 * Each test gets a fresh project root, removed after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void resultAndParameterTypesFollowTheMappedClasses() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AddinFixture.addFile(context, "src/demo/Employee.java", "package demo;\npublic class Employee {\n"
			+ "\tprivate int id;\n\tprivate String name;\n\tprivate Employee manager;\n}\n");
		AddinFixture.addFile(context, "src/META-INF/orm.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">\n"
			+ "<entity class=\"demo.Employee\"><attributes><id name=\"id\"/><basic name=\"name\"/>"
			+ "<many-to-one name=\"manager\"/></attributes></entity>\n</entity-mappings>\n");
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		// The persistence project context is made first, so the refresh that follows has a context
		// to read the orm.xml into.
		manager.findOrCreatePersistenceProjectContext(context);
		manager.refresh(context);
		// Only one orm.xml is added, so the first ORM configuration context is the one holding
		// Employee.
		TopLinkORMContext orm = manager.ormConfigurationContexts(context.getProject()).next();
		MWNamedQuery query = orm.getModelObject().addNamedQuery("staff");
		query.setExpression("SELECT e.manager FROM Employee e WHERE e.name = :name AND e.id > ?1");

		// The helper reads the query's expression on every call: below, only the expression
		// changes and the same helper gives the new answers.
		JPQLQueryHelper helper = new JPQLQueryHelper(query);

		// e.manager is declared as Employee, so the result type is demo.Employee.
		assertEquals("demo.Employee", helper.returnType().getName());
		// A parameter compared with a path takes the path's type: :name against the String field
		// name.
		assertEquals("java.lang.String", helper.parameterType(":name").getName());
		// A positional parameter is asked for by its number without the question mark, ?1 as "1";
		// compared with the int id it takes the primitive int.
		assertEquals("int", helper.parameterType("1").getName());

		// the aggregates' types, as JPQL gives them
		query.setExpression("SELECT COUNT(e) FROM Employee e");
		// COUNT gives Long whatever it counts, and AVG gives Double even over the int id.
		assertEquals("java.lang.Long", helper.returnType().getName());
		query.setExpression("SELECT AVG(e.id) FROM Employee e");
		assertEquals("java.lang.Double", helper.returnType().getName());

		// a decimal literal takes the smallest type that holds it
		query.setExpression("SELECT e FROM Employee e WHERE :rate > 1.5E39");
		// 1.5E39 is beyond the largest float, about 3.4E38, so the literal and the parameter
		// compared with it are Double.
		assertEquals("java.lang.Double", helper.parameterType(":rate").getName());
	}

	/**
	 * The query pane's content assist after a path through a relationship: the properties of the
	 * related entity are offered.
	 */
	@Test
	public void completionOffersThePropertiesOfTheRelatedEntity() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		AddinFixture.addFile(context, "src/demo/Dept.java", "package demo;\npublic class Dept {\n"
			+ "\tprivate int id;\n\tprivate String name;\n}\n");
		AddinFixture.addFile(context, "src/demo/Employee.java", "package demo;\npublic class Employee {\n"
			+ "\tprivate int id;\n\tprivate Dept dept;\n\tprivate java.util.List<Dept> depts;\n}\n");
		AddinFixture.addFile(context, "src/META-INF/orm.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">\n"
			+ "<entity class=\"demo.Employee\"><attributes><id name=\"id\"/><many-to-one name=\"dept\"/>"
			+ "<one-to-many name=\"depts\" target-entity=\"demo.Dept\"/></attributes></entity>\n"
			+ "<entity class=\"demo.Dept\"><attributes><id name=\"id\"/><basic name=\"name\"/></attributes></entity>\n"
			+ "</entity-mappings>\n");
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		manager.findOrCreatePersistenceProjectContext(context);
		manager.refresh(context);
		TopLinkORMContext orm = manager.ormConfigurationContexts(context.getProject()).next();
		MWNamedQuery query = orm.getModelObject().addNamedQuery("staff");

		// A path through the many-to-one dept offers Dept's properties, each under the full path
		// typed so far.
		assertEquals(Arrays.asList("property:e.dept.id", "property:e.dept.name"),
			choices(query, "SELECT e FROM Employee e WHERE e.dept."));
		// The collection member variable d ranges over the target-entity given in the orm.xml,
		// Dept, so its properties are offered under d.
		assertEquals(Arrays.asList("property:d.id", "property:d.name"),
			choices(query, "SELECT e FROM Employee e, IN(e.depts) d WHERE d."));
	}

	/** The choices at the end of the text, as the query pane asks for them. */
	private static List<String> choices(MWNamedQuery query, String text) {
		// The cursor is put at the end of the text, as when typing.
		List<String> choices = CollectionTools.list(
			new JPQLExpression(text, new DefaultExpressionFactoryHelper(query)).choices(text, text.length()));
		// Sorted, so the assertions do not depend on the order the choices come in.
		Collections.sort(choices);
		return choices;
	}
}
