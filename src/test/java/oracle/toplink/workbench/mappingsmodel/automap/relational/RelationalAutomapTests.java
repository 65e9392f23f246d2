/*
 * Tests that run the relational automap end to end on a project built in memory. Each test adds
 * tables, columns and classes by hand and wraps the chosen descriptors in a
 * RelationalProjectStateObject. It then runs the automap passes and copies the result back into
 * the model with updateModelObject before checking the descriptors. The first test covers the
 * choice of table and of a direct-to-field mapping. The second covers the class indicator value
 * that an inheritance hierarchy gets, and how a change to its include flag is written back.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.automap.ClassIndicatorFieldPolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ClassIndicatorValueStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorFieldPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.progress.NullProgressMonitor;

import org.junit.Test;

/**
 * The automap gives a descriptor the table its class is named after, and maps
 * the class's attributes to the columns their names match.
 */
public class RelationalAutomapTests {

	@Test
	public void aClassIsMappedToTheTableAndColumnsItsNamesMatch() {
		// The second argument is the SPI manager slot, which MWClassRepositoryTests fills. None is
		// needed here because every type and attribute is added by hand.
		MWRelationalProject project = new MWRelationalProject("Company", null, DeploymentPlatform.ECLIPSELINK);
		MWDatabase database = project.getDatabase();
		MWTable employee = database.addTable("EMPLOYEE");
		employee.addColumn("EMP_ID").setPrimaryKey(true);
		employee.addColumn("FIRST_NAME");
		// DEPARTMENT is a second table, so the table must be picked by its name and not because it
		// is the only candidate.
		database.addTable("DEPARTMENT").addColumn("DEPT_ID");

		MWClass type = project.typeNamed("com.example.Employee");
		type.addAttribute("id", project.typeNamed("long"));
		type.addAttribute("firstName", project.typeFor(String.class));
		MWTableDescriptor descriptor = (MWTableDescriptor) project.addDescriptorForType(type);

		// Only the Employee descriptor is handed to the automap.
		RelationalProjectStateObject automap = new RelationalProjectStateObject(project, Collections.<MWDescriptor>singleton(descriptor));
		// The passes run in this order: first table and columns, then mapping type, then mapping
		// description. updateModelObject comes last because the assertions read the descriptor,
		// not the state objects.
		automap.automap(new NullProgressMonitor());
		automap.automapMappingType(new NullProgressMonitor());
		automap.automapMappingDescription(new NullProgressMonitor());
		automap.updateModelObject();

		assertSame(employee, descriptor.getPrimaryTable());
		MWMapping firstName = descriptor.mappingNamed("firstName");
		assertNotNull(firstName);
		assertTrue(firstName instanceof MWDirectToFieldMapping);
		// The camel-case attribute firstName lands on the underscore-separated column FIRST_NAME,
		// and assertSame requires the very column object of EMPLOYEE.
		assertSame(employee.columnNamed("FIRST_NAME"), ((MWDirectToFieldMapping) firstName).getColumn());
	}

	@Test
	public void anIndicatorAddedByTheAutomapKeepsItsModelValueAndInclude() {
		MWRelationalProject project = new MWRelationalProject("Company", null, DeploymentPlatform.ECLIPSELINK);
		project.getDatabase().addTable("EMPLOYEE").addColumn("ID").setPrimaryKey(true);
		MWClass type = project.typeNamed("com.example.Employee");
		MWTableDescriptor descriptor = (MWTableDescriptor) project.addDescriptorForType(type);
		MWClass manager = project.typeNamed("com.example.Manager");
		// Making Manager a subclass of Employee gives the two descriptors an inheritance
		// hierarchy, so Employee's state gets a class indicator field policy.
		manager.setSuperclass(type);

		RelationalProjectStateObject automap = new RelationalProjectStateObject(project, Arrays.<MWDescriptor>asList(descriptor, project.addDescriptorForType(manager)));
		automap.automap(new NullProgressMonitor());
		// updateModelObject runs before the indicator is looked up, so the indicator state object
		// already has a model value to keep.
		automap.updateModelObject();
		MappingDescriptorStateObject state = automap.findDescriptorStateObject(descriptor);
		ClassIndicatorValueStateObject indicator = ((ClassIndicatorFieldPolicyStateObject) state.getInheritancePolicyStateObject().getClassIndicatorPolicyStateObject()).findClassIndicatorValue(state);
		// Only the include flag changes, and only this one state object is written back.
		indicator.setInclude(false);
		indicator.updateModelObjectInternal();

		MWClassIndicatorFieldPolicy policy = (MWClassIndicatorFieldPolicy) indicator.getParent().getModelObject();
		// The policy must still hold the same value object for the descriptor, with its include
		// now false, rather than a replacement.
		assertSame(policy.classIndicatorValueFor(descriptor), indicator.getModelObject());
		assertFalse(policy.classIndicatorValueFor(descriptor).isInclude());
	}

}
