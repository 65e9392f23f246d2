package oracle.toplink.workbench.mappingsmodel.jpa.query;

import static org.junit.Assert.assertEquals;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.application.TopLinkORMContext;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.mappingsmodel.jpa.MWNamedQuery;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The types of a JPQL query's result and parameters, over the entities of an orm.xml that the
 * add-in read on a refresh of the project: the helper is a library entry point, which nothing
 * in the program calls.
 */
public class JPQLQueryHelperTest {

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
		manager.findOrCreatePersistenceProjectContext(context);
		manager.refresh(context);
		TopLinkORMContext orm = manager.ormConfigurationContexts(context.getProject()).next();
		MWNamedQuery query = orm.getModelObject().addNamedQuery("staff");
		query.setExpression("SELECT e.manager FROM Employee e WHERE e.name = :name AND e.id > ?1");

		JPQLQueryHelper helper = new JPQLQueryHelper(query);

		assertEquals("demo.Employee", helper.returnType().getName());
		assertEquals("java.lang.String", helper.parameterType(":name").getName());
		assertEquals("int", helper.parameterType("1").getName());

		// the aggregates' types, as JPQL gives them
		query.setExpression("SELECT COUNT(e) FROM Employee e");
		assertEquals("java.lang.Long", helper.returnType().getName());
		query.setExpression("SELECT AVG(e.id) FROM Employee e");
		assertEquals("java.lang.Double", helper.returnType().getName());

		// a decimal literal takes the smallest type that holds it
		query.setExpression("SELECT e FROM Employee e WHERE :rate > 1.5E39");
		assertEquals("java.lang.Double", helper.parameterType(":rate").getName());
	}
}
