/*
 * Feeds the WebLogic CMP migration wizard's state object an input folder built for each test. The
 * folder holds three WebLogic deployment descriptors copied from test resources and empty abstract
 * bean sources for Employee and Department, and it goes on the class path. problemKeys sets the
 * descriptor path and returns the message keys that validation reports; this is how the refusal of
 * a folder holding only ejb-jar.xml is shown. MigrateWebLogicCommand then runs through
 * AddinFixture.run, and the tests read the written toplink-ejb-jar.xml, the saved map file and the
 * migrated finder queries.
 */
package oracle.toplink.workbench.addin.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.model.stateobject.migration.MigrationProblemsConstants;
import oracle.toplink.workbench.addin.model.stateobject.migration.WebLogicMigrationStateObject;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.query.MWQueryManager;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.progress.Status;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The "WebLogic CMP Migration" gallery wizard: a folder without weblogic-ejb-jar.xml is refused;
 * the two entity beans of an ejb-jar.xml with its WebLogic descriptors become the project's
 * EJB 2.x map and its toplink-ejb-jar.xml.
 */
public class MigrateWebLogicCommandTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The path is set before validateBranch because validation reads it, and the path stays on the
	 * state object after the call returns. Keys come back in the order branchProblems yields them,
	 * and the list is empty when there is no problem.
	 */
	private static List<String> problemKeys(WebLogicMigrationStateObject stateObject, String path) {
		stateObject.setDeploymentDescriptorPath(path);
		stateObject.validateBranch();
		List<String> keys = new ArrayList<String>();
		for (Iterator<Problem> problems = stateObject.branchProblems(); problems.hasNext(); ) {
			keys.add(problems.next().getMessageKey());
		}
		return keys;
	}

	/** The WebLogic descriptors of two entity beans, with the beans' classes, in a new input folder. */
	private File webLogicInput() throws IOException {
		// TemporaryFolder refuses a second folder with the same name, so this helper can run only
		// once per test.
		File input = this.folder.newFolder("wls");
		for (String name : new String[] {"ejb-jar.xml", "weblogic-ejb-jar.xml", "weblogic-cmp-rdbms-jar.xml"}) {
			try (InputStream stream = this.getClass().getResourceAsStream("/oracle/toplink/workbench/cmpmigration/wls/" + name)) {
				Files.copy(stream, new File(input, name).toPath());
			}
		}
		// The directory matches the package the written sources declare, so the bean classes
		// resolve under the class path entry.
		File beans = new File(input, "oracle/toplink/workbench/cmpmigration/beans");
		beans.mkdirs();
		for (String bean : new String[] {"Employee", "Department"}) {
			// Each bean is an empty abstract class implementing EntityBean; for example,
			// "Employee" gives EmployeeBean.java declaring EmployeeBean.
			Files.write(new File(beans, bean + "Bean.java").toPath(), ("package oracle.toplink.workbench.cmpmigration.beans;\n"
				+ "public abstract class " + bean + "Bean implements javax.ejb.EntityBean {\n}\n").getBytes("UTF-8"));
		}
		return input;
	}

	@Test
	public void twoEntityBeansAreMigratedAndAFolderWithoutWebLogicDescriptorIsRefused() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File input = this.webLogicInput();
		File ejbOnly = this.folder.newFolder("ejb");
		// This second folder gets only ejb-jar.xml, with none of the WebLogic descriptors.
		Files.copy(new File(input, "ejb-jar.xml").toPath(), new File(ejbOnly, "ejb-jar.xml").toPath());
		// The (key, arguments) callback is ignored here.
		WebLogicMigrationStateObject stateObject = new WebLogicMigrationStateObject(AddinFixture.addin().getContextManager(), context, (key, arguments) -> { });

		// The input folder goes in at position 0 of the class path before either validation.
		stateObject.addClassPathEntry(0, input.getPath());

		// Only the presence of the NO_WEBLOGIC_EJB_JAR_XML key is asserted, whatever else is
		// reported.
		assertTrue(problemKeys(stateObject, ejbOnly.getPath()).contains(MigrationProblemsConstants.NO_WEBLOGIC_EJB_JAR_XML));
		// Comparing with "[]" requires no problem at all for the full folder, and this call also
		// leaves the descriptor path on that folder for the command.
		assertEquals("[]", problemKeys(stateObject, input.getPath()).toString());
		Status status = AddinFixture.run(new MigrateWebLogicCommand(stateObject));

		assertTrue(status.toString(), status.isOK());
		String descriptors = AddinFixture.read(new File(this.folder.getRoot(), "src/META-INF/toplink-ejb-jar.xml"));
		assertTrue(descriptors, descriptors.contains("<field table=\"EMP\" name=\"L_NAME\""));
		// the map (named uniquely among the open maps), saved
		MWProject map = AddinFixture.addin().getContextManager().projectContexts(context.getProject()).next().getModelObject();
		assertTrue(map.isEjb2XProject());
		String mwp = AddinFixture.read(new File(this.folder.getRoot(), "toplink/" + map.getName() + "/" + map.getName() + ".mwp"));
		assertTrue(mwp, mwp.contains("EmployeeBean") && mwp.contains("DepartmentBean"));
	}

	@Test
	public void overloadedFindersOfABeanAreBothMigrated() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		File input = this.webLogicInput();
		// findByLastName() and findByLastName(String), in this order
		File ejbJar = new File(input, "ejb-jar.xml");
		// The first %s fills method-params and the second is appended to the EJB QL. With "" and
		// "" the result is a finder with no parameters and "SELECT OBJECT(e) FROM Employee e". The
		// second call gives one String parameter and adds " WHERE e.lastName = ?1".
		String finder = "<query><query-method><method-name>findByLastName</method-name><method-params>%s</method-params></query-method>"
			+ "<ejb-ql>SELECT OBJECT(e) FROM Employee e%s</ejb-ql></query>";
		// Both queries are inserted after the primkey-field of the entity that closes
		// enterprise-beans; if the exact whitespace does not match, replace leaves the file
		// unchanged.
		Files.write(ejbJar.toPath(), AddinFixture.read(ejbJar).replace("<primkey-field>id</primkey-field>\n\t\t</entity>\n\t</enterprise-beans>",
			"<primkey-field>id</primkey-field>\n" + String.format(finder, "", "") + String.format(finder, "<method-param>java.lang.String</method-param>", " WHERE e.lastName = ?1")
			+ "\n\t\t</entity>\n\t</enterprise-beans>").getBytes("UTF-8"));
		File beans = new File(input, "oracle/toplink/workbench/cmpmigration/beans");
		// The local home declares both overloads, matching the parameter lists of the two
		// query-methods.
		Files.write(new File(beans, "EmployeeLocalHome.java").toPath(), ("package oracle.toplink.workbench.cmpmigration.beans;\n"
			+ "public interface EmployeeLocalHome extends javax.ejb.EJBLocalHome {\n\tjava.util.Collection findByLastName();\n"
			+ "\tjava.util.Collection findByLastName(java.lang.String lastName);\n}\n").getBytes("UTF-8"));
		WebLogicMigrationStateObject stateObject = new WebLogicMigrationStateObject(AddinFixture.addin().getContextManager(), context, (key, arguments) -> { });
		stateObject.addClassPathEntry(0, input.getPath());
		// Here the path is set directly, without validating.
		stateObject.setDeploymentDescriptorPath(input.getPath());

		Status status = AddinFixture.run(new MigrateWebLogicCommand(stateObject));

		assertTrue(status.toString(), status.isOK());
		MWProject map = AddinFixture.addin().getContextManager().projectContexts(context.getProject()).next().getModelObject();
		MWQueryManager queries = ((MWMappingDescriptor) map.descriptorForTypeNamed("oracle.toplink.workbench.cmpmigration.beans.EmployeeBean")).getQueryManager();
		// Queries are looked up by signature, so each overload must survive as its own query.
		assertNotNull(queries.queryWithSignature("findByLastName()"));
		assertNotNull(queries.queryWithSignature("findByLastName(java.lang.String)"));
	}
}
