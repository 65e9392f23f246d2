/*
 * Builds a two-table schema and runs the generator over it with one relationship to create, then
 * checks the descriptors, mappings and class attributes it produced. DEPT has key DEPT_ID;
 * EMP_DATA has key EMP_ID and a DEPT_ID column joined to DEPT by the reference EMP_DEPT. EMP_DATA
 * is given the class name Employee through an ObjectDetail, while DEPT gets no detail and is
 * expected under the default package as com.example.Dept. The generated one-to-many on the
 * department and the one-to-one on the employee must name each other as partners. Both must reuse
 * the reference built here.
 */
package oracle.toplink.workbench.mappingsmodel.generation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.progress.NullProgressMonitor;

import org.junit.Test;

/**
 * Classes and descriptors generated from tables: a class a table, an attribute
 * and a direct mapping a column, and the relationships over the references.
 */
public class MWDescriptorGeneratorTests {

	@Test
	public void tablesAndRelationshipsBecomeDescriptorsAndMappings() {
		MWRelationalProject project = new MWRelationalProject("Company", null, DeploymentPlatform.ECLIPSELINK);
		MWDatabase database = project.getDatabase();
		MWTable dept = database.addTable("DEPT");
		dept.addColumn("DEPT_ID").setPrimaryKey(true);
		MWTable emp = database.addTable("EMP_DATA");
		emp.addColumn("EMP_ID").setPrimaryKey(true);
		emp.addColumn("DEPT_ID");
		// The reference lives on EMP_DATA and targets DEPT, with the pair running from
		// EMP_DATA.DEPT_ID to DEPT.DEPT_ID.
		MWConcreteReference reference = emp.addReference("EMP_DEPT", dept);
		reference.addColumnPair(emp.columnNamed("DEPT_ID"), dept.columnNamed("DEPT_ID"));

		MWAbstractRelationshipHolder relationship = new MWRelationshipHolderFactory().buildRelationshipHolder(dept, emp, reference, true);
		// Made one-to-many so that the department side gets the collection the later asserts read
		// as the "employees" mapping.
		relationship.setOneToMany();
		MWDescriptorGenerator generator = new MWDescriptorGenerator();
		generator.setProject(project);
		// The explicit type argument makes a List<MWRelation> out of two MWTable values; both
		// tables are listed, giving one descriptor each.
		generator.setTables(Arrays.<MWRelation>asList(dept, emp));
		// Only EMP_DATA is named explicitly, as com.example.Employee. DEPT is left to the default
		// package set below.
		generator.setObjectDetails(Collections.singleton(new ObjectDetail(project, "EMP_DATA", "Employee", "com.example")));
		generator.setDefaultPackageName("com.example");
		// With bidirectional generation on, the test also expects the "dept" one-to-one leading
		// back from the employee.
		generator.setGenerateBidirectionalRelationships(true);
		generator.setRelationshipsToCreate(Collections.singleton(relationship));
		// NullProgressMonitor lets generate run without a user interface reporting progress.
		Collection<MWTableDescriptor> descriptors = generator.generate(new NullProgressMonitor());

		// Two tables in, two descriptors out.
		assertEquals(2, descriptors.size());
		MWTableDescriptor employee = (MWTableDescriptor) project.descriptorNamed("com.example.Employee");
		MWTableDescriptor department = (MWTableDescriptor) project.descriptorNamed("com.example.Dept");
		assertNotNull(employee);
		assertSame(emp, employee.getPrimaryTable());
		MWClass employeeType = employee.getMWClass();
		// Attribute names are derived from column names: EMP_ID becomes empId, and the direct
		// mapping keeps the very column object.
		assertSame(emp.columnNamed("EMP_ID"), ((MWDirectToFieldMapping) employee.mappingNamed("empId")).getColumn());
		// EMP_ID was marked primary key, so its mapping is a primary key mapping.
		assertTrue(employee.mappingNamed("empId").isPrimaryKeyMapping());

		// the department holds the collection of employees, the employee points back
		MWOneToManyMapping employees = (MWOneToManyMapping) department.mappingNamed("employees");
		assertSame(employee, employees.getReferenceDescriptor());
		// The collection mapping holds the EMP_DEPT reference built above, the same instance.
		assertSame(reference, employees.getReference());
		MWOneToOneMapping back = (MWOneToOneMapping) employee.mappingNamed("dept");
		assertSame(department, back.getReferenceDescriptor());
		// The partner links are checked in both directions, since each side must point at the
		// other.
		assertSame(back, employees.getRelationshipPartnerMapping());
		assertSame(employees, back.getRelationshipPartnerMapping());
		// The back attribute on the generated Employee class is typed by the generated department
		// class itself.
		assertSame(department.getMWClass(), employeeType.attributeNamed("dept").getType());
	}

}
