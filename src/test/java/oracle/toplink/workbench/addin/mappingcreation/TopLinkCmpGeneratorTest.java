package oracle.toplink.workbench.addin.mappingcreation;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.jdeveloper.ejb.wizard.CmpFromTablesWizard;
import oracle.toplink.workbench.addin.command.AddinFixture;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * File &gt; New &gt; CMP Entity Beans from Tables with the "TopLink" persistence manager: the
 * beans of two H2 tables are written with the relationship of the foreign key between them, and
 * the add-in's CMP generator maps them in a map of the project.
 */
public class TopLinkCmpGeneratorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void entityBeansFromTablesAreMappedByTopLink() throws Exception {
		Context context = AddinFixture.newProject(this.folder.getRoot());
		// The foreign key from EMP.DEPT_ID to DEPT(ID) is what gives the relationship between the
		// beans.
		AddinFixture.addConnection(context, "cmpdb", "CREATE TABLE DEPT (ID INT PRIMARY KEY, DNAME VARCHAR(30))",
			"CREATE TABLE EMP (ID INT PRIMARY KEY, L_NAME VARCHAR(30), DEPT_ID INT REFERENCES DEPT(ID))");

		SwingUtilities.invokeAndWait(() -> {
			try {
				// Unquoted tables in H2 fall in its default schema PUBLIC. The beans go to package
				// "hr".
				CmpFromTablesWizard.generate(context.getProject(), "cmpdb", "PUBLIC", Arrays.asList("DEPT", "EMP"), "hr", "TopLink");
			}
			catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});

		String bean = AddinFixture.read(new File(this.folder.getRoot(), "src/hr/EmpBean.java"));
		// The column L_NAME becomes the property Lname and the attribute lname; the underscore is
		// dropped.
		assertTrue(bean, bean.contains("public abstract String getLname();") && bean.contains("public abstract DeptLocal getDept();"));
		String dept = AddinFixture.read(new File(this.folder.getRoot(), "src/hr/DeptLocal.java"));
		assertTrue(dept, dept.contains("java.util.Collection getEmpCollection();"));
		String ejbJar = AddinFixture.read(new File(this.folder.getRoot(), "src/META-INF/ejb-jar.xml"));
		assertTrue(ejbJar, ejbJar.contains("<ejb-class>hr.EmpBean</ejb-class>") && ejbJar.contains("<cmr-field-name>dept</cmr-field-name>"));
		// the generator's command runs on its own
		File map = new File(this.folder.getRoot(), "toplink/toplink-ejb-jar/toplink-ejb-jar.mwp");
		// It starts as "" rather than null, so contains() works before the map exists.
		String mapped = "";
		// This polls at most 300 × 100 ms, about 30 s. The loop ends quietly on timeout, and the
		// asserts below then show the last text read. dname is looked for because DEPT's mapping
		// is the one awaited.
		for (int i = 0; (i < 300) && !mapped.contains("attribute=\"dname\""); i++) {
			Thread.sleep(100);
			mapped = map.isFile() ? AddinFixture.read(map) : "";
		}
		// Tables and columns are qualified with the schema, e.g. PUBLIC.EMP.L_NAME.
		assertTrue(mapped, mapped.contains("<descriptor active=\"true\" class=\"hr.EmpBean\" primary-table=\"PUBLIC.EMP\">"));
		assertTrue(mapped, mapped.contains("<direct-to-field attribute=\"lname\" column=\"PUBLIC.EMP.L_NAME\""));
		assertTrue(mapped, mapped.contains("<direct-to-field attribute=\"dname\" column=\"PUBLIC.DEPT.DNAME\""));
		// EMP.DEPT_ID refers to DEPT: a relationship, mapped one-to-one and one-to-many by the foreign key
		assertTrue(mapped, mapped.contains("<one-to-one attribute=\"dept\"") && mapped.contains("reference-descriptor=\"hr.DeptBean\""));
		assertTrue(mapped, mapped.contains("<one-to-many attribute=\"empCollection\"") && mapped.contains("reference-descriptor=\"hr.EmpBean\""));
	}
}
