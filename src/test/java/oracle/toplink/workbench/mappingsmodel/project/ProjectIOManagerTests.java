/*
 * Builds one small relational mapping project, writes it to a project file through
 * ProjectIOManager and reads it back, checking that tables, keys, references, descriptors,
 * mappings, indirection and login settings all come back. Other tests export the same project's
 * deployment XML and search it for expected fragments. buildProject is the shared fixture that
 * every test starts from. It runs against HOST, a proxy whose answers are all empty, and FILES,
 * which opens plain java.io streams. Most XML checks first collapse whitespace, so that one
 * expected string can span several elements.
 */
package oracle.toplink.workbench.mappingsmodel.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Collections;

import oracle.toplink.workbench.mappingsio.ProjectIOManager;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWTypeConversionConverter;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalFieldTransformerAssociation;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.meta.MWTypeDeclaration;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWLoginSpec;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;

import org.junit.Test;

/**
 * A relational project saved to its project file and read back is the same
 * project.
 */
public class ProjectIOManagerTests {

	/**
	 * Writing and reading both go through this delegate. A file that cannot be opened yields null
	 * instead of an exception, so the caller must deal with a null stream.
	 */
	private static final FileIODelegate FILES = new FileIODelegate() {
		public InputStream acquireInputStream(File file) {
			try {
				return new FileInputStream(file);
			} catch (FileNotFoundException ex) {
				// FileNotFoundException becomes null here; the same applies to the output stream
				// below.
				return null;
			}
		}
		public OutputStream acquireOutputStream(File file) {
			try {
				return new FileOutputStream(file);
			} catch (FileNotFoundException ex) {
				return null;
			}
		}
		public boolean delete(File file) {
			return file.delete();
		}
		public boolean mkDir(File file) {
			// mkdirs also creates missing parent directories, and returns false when the directory
			// already exists.
			return file.mkdirs();
		}
		public String getLocalEncoding() {
			// The encoding is fixed, so the file reads back the same whatever the platform's
			// default charset is.
			return "UTF-8";
		}
	};

	/**
	 * A host whose database repository holds empty offline databases (every
	 * other answer is an empty array/iterator or null).
	 */
	private static final SPIManager HOST = (SPIManager) emptyRepository(SPIManager.class);

	/**
	 * Returns a dynamic proxy for the interface that answers each call by its return type alone.
	 * An array type gets a zero-length array of the same component type, and Iterator gets an
	 * empty iterator. A type named ExternalDatabase or ExternalDatabaseRepository gets another
	 * proxy built by this method, so the chain from SPIManager to a repository to a database is
	 * never null. Every other call returns null.
	 */
	private static Object emptyRepository(Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
				// toString, equals and hashCode are answered by the handler itself, so they never
				// reach the return-type rules below.
				if (method.getDeclaringClass() == Object.class) {
					return method.invoke(this, args);
				}
				Class<?> result = method.getReturnType();
				if (result.isArray()) {
					// For example, a method declared to return Foo[] gets new Foo[0].
					return Array.newInstance(result.getComponentType(), 0);
				}
				if (result == java.util.Iterator.class) {
					return Collections.emptyIterator();
				}
				// matches tests the whole simple name, so only ExternalDatabase or
				// ExternalDatabaseRepository qualify; a name such as ExternalDatabaseDriver gets
				// null.
				return result.getSimpleName().matches("ExternalDatabase(Repository)?") ? emptyRepository(result) : null;
			}
		});
	}

	/**
	 * Tables and their references are created before the mappings that look them up by name, so
	 * each mapping holds the same objects that the tests later compare with assertSame. The
	 * project is only built here and not saved; each test decides whether to write it or export
	 * it.
	 */
	private MWRelationalProject buildProject(File directory) {
		MWRelationalProject project = new MWRelationalProject("Company", HOST, DeploymentPlatform.ECLIPSELINK);
		project.setSaveDirectory(directory);
		// The read-back test expects both the connection policy and the database to report this
		// name.
		project.getDatabaseConnectionPolicy().setOfflineDatabase("COMPANY_DB");
		// Takes the URL, driver, user and password, which the read-back test reads again through
		// the login spec.
		project.getDatabaseConnectionPolicy().getJdbcConnection().adaptConnectionInfo("jdbc:h2:mem:company", "org.h2.Driver", "sa", "secret");
		MWDatabase database = project.getDatabase();
		MWTable address = database.addTable("ADDRESS");
		address.addColumn("ID").setPrimaryKey(true);
		MWTable employee = database.addTable("EMPLOYEE");
		MWColumn id = employee.addColumn("ID");
		id.setPrimaryKey(true);
		// Only EMPLOYEE.ID gets a database type, and the test checks that it reads back as
		// "NUMBER".
		id.setDatabaseType(database.getDatabasePlatform().databaseTypeNamed("NUMBER"));
		employee.addColumn("ADDR_ID");
		// EMP_ADDR pairs EMPLOYEE.ADDR_ID with ADDRESS.ID. That single pair is what the
		// column-pair count of 1 checks, and it is the source-field that appears in the deployment
		// XML.
		employee.addReference("EMP_ADDR", address).addColumnPair(employee.columnNamed("ADDR_ID"), address.columnNamed("ID"));

		MWClass addressType = project.typeNamed("com.example.Address");
		MWClass employeeType = project.typeNamed("com.example.Employee");
		employeeType.addAttribute("id", project.typeNamed("long"));
		employeeType.addAttribute("address", addressType);
		MWTableDescriptor addressDescriptor = (MWTableDescriptor) project.addDescriptorForType(addressType);
		addressDescriptor.setPrimaryTable(address);
		MWTableDescriptor employeeDescriptor = (MWTableDescriptor) project.addDescriptorForType(employeeType);
		employeeDescriptor.setPrimaryTable(employee);
		// The id mapping is bound to the same ID column that the read-back test compares by
		// identity.
		employeeDescriptor.addDirectMapping(employeeType.attributeNamed("id")).setColumn(id);
		MWOneToOneMapping toAddress = employeeDescriptor.addOneToOneMapping(employeeType.attributeNamed("address"));
		toAddress.setReferenceDescriptor(addressDescriptor);
		toAddress.setReference(employee.referenceNamed("EMP_ADDR"));

		// many-to-many through a relation table, and a direct map held in another table
		MWTable task = database.addTable("TASK");
		task.addColumn("ID").setPrimaryKey(true);
		MWTable empTask = database.addTable("EMP_TASK");
		// EMP_TASK gets one reference back to EMPLOYEE.ID and one to TASK.ID. Each source column
		// is created inside the pair.
		empTask.addReference("EMP_TASK_EMP", employee).addColumnPair(empTask.addColumn("EMP_ID"), id);
		empTask.addReference("EMP_TASK_TASK", task).addColumnPair(empTask.addColumn("TASK_ID"), task.columnNamed("ID"));
		MWTable phone = database.addTable("PHONE");
		// PHONE_EMP pairs PHONE.EMP_ID with EMPLOYEE.ID. The deployment test expects this pair as
		// the direct map's reference-foreign-key.
		phone.addReference("PHONE_EMP", employee).addColumnPair(phone.addColumn("EMP_ID"), id);
		phone.addColumn("KIND");
		phone.addColumn("NUM");
		MWClass taskType = project.typeNamed("com.example.Task");
		// The attributes are typed Collection and Map so that they can take a many-to-many mapping
		// and a direct map mapping.
		employeeType.addAttribute("tasks", project.typeFor(java.util.Collection.class));
		employeeType.addAttribute("phones", project.typeFor(java.util.Map.class));
		MWTableDescriptor taskDescriptor = (MWTableDescriptor) project.addDescriptorForType(taskType);
		taskDescriptor.setPrimaryTable(task);
		MWManyToManyMapping tasks = employeeDescriptor.addManyToManyMapping(employeeType.attributeNamed("tasks"));
		tasks.setReferenceDescriptor(taskDescriptor);
		tasks.setRelationTable(empTask);
		tasks.setSourceReference(empTask.referenceNamed("EMP_TASK_EMP"));
		tasks.setTargetReference(empTask.referenceNamed("EMP_TASK_TASK"));
		// Transparent indirection on tasks is checked both after reading and in the deployment
		// XML.
		tasks.setUseTransparentIndirection();
		// phones is left without an indirection setting here; tests that need one set it
		// themselves.
		MWRelationalDirectMapMapping phones = employeeDescriptor.addDirectMapMapping(employeeType.attributeNamed("phones"));
		phones.setTargetTable(phone);
		phones.setDirectKeyColumn(phone.columnNamed("KIND"));
		phones.setDirectValueColumn(phone.columnNamed("NUM"));
		phones.setReference(phone.referenceNamed("PHONE_EMP"));
		return project;
	}

	@Test
	public void aProjectReadsBackAsItWasWritten() throws Exception {
		// A new temporary directory per test keeps the written files apart.
		File directory = Files.createTempDirectory("mwp").toFile();
		// write saves into the directory given by setSaveDirectory, under the project's name plus
		// ".mwp", which is the file checked next.
		new ProjectIOManager(FILES).write(this.buildProject(directory));
		File file = new File(directory, "Company.mwp");
		assertTrue(file.exists());

		// A second manager reads the file, so reading depends on nothing kept by the writer.
		MWProject read = new ProjectIOManager(FILES).read(file, HOST);
		assertTrue(read.isRelational());
		assertEquals("Company", read.getName());
		// The save directory is compared in absolute form.
		assertEquals(directory.getAbsoluteFile(), read.getSaveDirectory());
		// A freshly read project is expected to report no unsaved changes.
		assertFalse(read.isDirtyBranch());

		MWDatabase database = read.getDatabase();
		MWTable employee = (MWTable) database.relationNamed("EMPLOYEE");
		MWColumn id = employee.columnNamed("ID");
		assertTrue(id.isPrimaryKey());
		assertEquals("NUMBER", id.getDatabaseType().getName());
		// assertSame checks that the reference was resolved to the table object of the read
		// database itself.
		assertSame(database.relationNamed("ADDRESS"), employee.referenceNamed("EMP_ADDR").getTargetTable());
		assertEquals(1, employee.referenceNamed("EMP_ADDR").columnPairsSize());

		MWTableDescriptor employeeDescriptor = (MWTableDescriptor) read.descriptorNamed("com.example.Employee");
		assertSame(employee, employeeDescriptor.getPrimaryTable());
		// The mapping's column must be the very column object held by the read EMPLOYEE table.
		assertSame(id, ((MWDirectToFieldMapping) employeeDescriptor.mappingNamed("id")).getColumn());
		MWOneToOneMapping toAddress = (MWOneToOneMapping) employeeDescriptor.mappingNamed("address");
		assertSame(read.descriptorNamed("com.example.Address"), toAddress.getReferenceDescriptor());
		assertNotNull(toAddress.getReference());

		MWManyToManyMapping tasks = (MWManyToManyMapping) employeeDescriptor.mappingNamed("tasks");
		MWTable empTask = (MWTable) database.relationNamed("EMP_TASK");
		assertSame(empTask, tasks.getRelationTable());
		assertSame(empTask.referenceNamed("EMP_TASK_EMP"), tasks.getSourceReference());
		assertSame(empTask.referenceNamed("EMP_TASK_TASK"), tasks.getTargetReference());
		assertTrue(tasks.usesTransparentIndirection());
		MWRelationalDirectMapMapping phones = (MWRelationalDirectMapMapping) employeeDescriptor.mappingNamed("phones");
		MWTable phone = (MWTable) database.relationNamed("PHONE");
		assertSame(phone, phones.getTargetTable());
		assertSame(phone.columnNamed("KIND"), phones.getDirectKeyColumn());
		assertSame(phone.columnNamed("NUM"), phones.getDirectValueColumn());
		assertSame(phone.referenceNamed("PHONE_EMP"), phones.getReference());

		// the offline database and the deployment login
		assertEquals("COMPANY_DB", ((MWRelationalProject) read).getDatabaseConnectionPolicy().getOfflineDatabase());
		assertEquals("COMPANY_DB", database.getName());
		MWLoginSpec login = ((MWRelationalProject) read).getDatabaseConnectionPolicy().asLoginSpec();
		assertEquals("jdbc:h2:mem:company", login.getURL());
		assertEquals("org.h2.Driver", login.getDriverClassName());
		assertEquals("sa", login.getUserName());
		// The password must survive the write and the read unchanged.
		assertEquals("secret", login.getPassword());
	}

	@Test
	public void aDirectMapWithTransparentIndirectionReadsBackTransparent() throws Exception {
		File directory = Files.createTempDirectory("mwp").toFile();
		MWRelationalProject project = this.buildProject(directory);
		// The builder leaves phones without indirection, so this setting is the only thing the
		// read-back check can pick up.
		this.phones(project).setUseTransparentIndirection();
		new ProjectIOManager(FILES).write(project);
		MWProject read = new ProjectIOManager(FILES).read(new File(directory, "Company.mwp"), HOST);
		assertTrue(this.phones(read).usesTransparentIndirection());
	}

	@Test
	public void theDeploymentXMLHoldsTheActiveDescriptorsAndTheirMappings() throws Exception {
		MWRelationalProject project = this.buildProject(Files.createTempDirectory("mwp").toFile());
		// With Address inactive, it gets no class entry of its own, yet Employee's one-to-one
		// still names it as its reference class.
		project.descriptorNamed("com.example.Address").setActive(false);
		StringWriter writer = new StringWriter();
		project.exportDeploymentXML(writer, "UTF-8");
		String xml = writer.toString();
		assertTrue(xml, xml.contains("<class>com.example.Employee</class>"));
		assertFalse(xml, xml.contains("<class>com.example.Address</class>"));
		assertTrue(xml, xml.contains("<reference-class>com.example.Address</reference-class>"));
		assertTrue(xml, xml.contains("<source-field table=\"EMPLOYEE\" name=\"ADDR_ID\""));
	}

	@Test
	public void aDirectMapIsDeployedWithItsKeyValueAndReferenceKeyColumns() throws Exception {
		MWRelationalProject project = this.buildProject(Files.createTempDirectory("mwp").toFile());
		StringWriter writer = new StringWriter();
		project.exportDeploymentXML(writer, "UTF-8");
		String xml = writer.toString();
		// These fragments each lie inside a single element, so they are matched against the raw
		// XML without collapsing whitespace.
		assertTrue(xml, xml.contains("<reference-table>PHONE</reference-table>"));
		assertTrue(xml, xml.contains("<direct-field table=\"PHONE\" name=\"NUM\""));
		assertTrue(xml, xml.contains("<direct-key-field table=\"PHONE\" name=\"KIND\""));
		// the reference key is the target table's column, paired with the descriptor's key
		assertTrue(xml, xml.replaceAll("\\s+", " ").contains(
				"<reference-foreign-key> <field-reference> <source-field table=\"PHONE\" name=\"EMP_ID\" xsi:type=\"column\"/> <target-field table=\"EMPLOYEE\" name=\"ID\""));
	}

	/**
	 * Exports the deployment XML and turns every run of whitespace into one space. For example,
	 * ">\n    <" becomes "> <", so a fragment spanning several elements can be written on one
	 * line, and no newline is left to stop "." in the regex checks.
	 */
	private String deploymentXML(MWRelationalProject project) {
		StringWriter writer = new StringWriter();
		project.exportDeploymentXML(writer, "UTF-8");
		return writer.toString().replaceAll("\\s+", " ");
	}

	/**
	 * Takes any MWProject, so the same lookup works on a built project and on one read back from
	 * disk.
	 */
	private MWRelationalDirectMapMapping phones(MWProject project) {
		return (MWRelationalDirectMapMapping) ((MWTableDescriptor) project.descriptorNamed("com.example.Employee")).mappingNamed("phones");
	}

	@Test
	public void aPrivateOwnedManyToManyIsDeployedPrivateOwned() throws Exception {
		MWRelationalProject project = this.buildProject(Files.createTempDirectory("mwp").toFile());
		MWTableDescriptor employeeDescriptor = (MWTableDescriptor) project.descriptorNamed("com.example.Employee");
		((MWManyToManyMapping) employeeDescriptor.mappingNamed("tasks")).setPrivateOwned(true);
		String xml = this.deploymentXML(project);
		// The tempered token ((?!</attribute-mapping>).)* consumes characters only while no
		// "</attribute-mapping>" starts there. This keeps the private-owned element inside the
		// mapping of tasks and not a later mapping.
		assertTrue(xml, xml.matches(".*<attribute-name>tasks</attribute-name>((?!</attribute-mapping>).)*<private-owned>true</private-owned>.*"));
	}

	@Test
	public void aManyToManyWithTransparentIndirectionIsDeployedTransparent() throws Exception {
		String xml = this.deploymentXML(this.buildProject(Files.createTempDirectory("mwp").toFile()));
		// The same scoped pattern, here looking for the transparent indirection element within
		// tasks' mapping.
		assertTrue(xml, xml.matches(".*<attribute-name>tasks</attribute-name>((?!</attribute-mapping>).)*<indirection xsi:type=\"transparent-collection-indirection-policy\"/>.*"));
	}

	@Test
	public void aDirectMapSwitchedFromTransparentToNoIndirectionIsDeployedWithout() throws Exception {
		MWRelationalProject project = this.buildProject(Files.createTempDirectory("mwp").toFile());
		MWRelationalDirectMapMapping phones = this.phones(project);
		phones.setUseTransparentIndirection();
		// Switching back to no indirection must clear the transparent policy that was set just
		// before.
		phones.setUseNoIndirection();
		String xml = this.deploymentXML(project);
		assertFalse(xml, xml.matches(".*<attribute-name>phones</attribute-name>((?!</attribute-mapping>).)*transparent-collection-indirection-policy.*"));
	}

	@Test
	public void aDirectMapIsDeployedWithItsKeyConverter() throws Exception {
		MWRelationalProject project = this.buildProject(Files.createTempDirectory("mwp").toFile());
		MWRelationalDirectMapMapping phones = this.phones(project);
		// Setting the key converter returns it so that it can be configured. The expected XML
		// lists the object class, Integer, before the data class, String.
		MWTypeConversionConverter converter = phones.setTypeConversionDirectKeyConverter();
		converter.setDataType(new MWTypeDeclaration(converter, project.typeNamed("java.lang.String"), 0));
		converter.setAttributeType(new MWTypeDeclaration(converter, project.typeNamed("java.lang.Integer"), 0));
		String xml = this.deploymentXML(project);
		assertTrue(xml, xml.contains("<key-converter xsi:type=\"type-conversion-converter\"> <object-class>java.lang.Integer</object-class> <data-class>java.lang.String</data-class>"));
	}

	@Test
	public void aDirectMapWithoutAKeyColumnIsDeployed() throws Exception {
		MWRelationalProject project = this.buildProject(Files.createTempDirectory("mwp").toFile());
		// With no key column, the value column NUM must still be deployed, and no direct-key-field
		// element may appear anywhere.
		this.phones(project).setDirectKeyColumn(null);
		String xml = this.deploymentXML(project);
		assertTrue(xml, xml.contains("<direct-field table=\"PHONE\" name=\"NUM\"") && ! xml.contains("direct-key-field"));
	}

	@Test
	public void aDirectMapGivenAnotherTargetTableDropsTheOldKeyColumn() throws Exception {
		MWRelationalProject project = this.buildProject(Files.createTempDirectory("mwp").toFile());
		MWRelationalDirectMapMapping phones = this.phones(project);
		// CONTACT has no columns, and the key column KIND belonged to PHONE, so it is expected to
		// be cleared.
		phones.setTargetTable(project.getDatabase().addTable("CONTACT"));
		assertNull(phones.getDirectKeyColumn());
	}

	@Test
	public void aDirectMappingIsDeployedWithItsConverter() throws Exception {
		MWRelationalProject project = this.buildProject(Files.createTempDirectory("mwp").toFile());
		MWTableDescriptor employeeDescriptor = (MWTableDescriptor) project.descriptorNamed("com.example.Employee");
		((MWDirectToFieldMapping) employeeDescriptor.mappingNamed("id")).setSerializedObjectConverter();
		String xml = this.deploymentXML(project);
		assertTrue(xml, xml.contains("<attribute-name>id</attribute-name> <field table=\"EMPLOYEE\" name=\"ID\" xsi:type=\"column\"/> <converter xsi:type=\"serialized-object-converter\"/>"));
	}

	@Test
	public void aRemovedFieldTransformerMethodIsDroppedFromItsField() throws Exception {
		MWRelationalProject project = this.buildProject(Files.createTempDirectory("mwp").toFile());
		MWClass employeeType = project.typeNamed("com.example.Employee");
		employeeType.addAttribute("salary", project.typeNamed("int"));
		MWTableDescriptor employeeDescriptor = (MWTableDescriptor) project.descriptorNamed("com.example.Employee");
		// The transformation mapping for salary gets a field association for a new SALARY column
		// added to EMPLOYEE.
		MWRelationalFieldTransformerAssociation field = employeeDescriptor.addTransformationMapping(employeeType.attributeNamed("salary"))
				.addFieldTransformerAssociation(((MWTable) project.getDatabase().relationNamed("EMPLOYEE")).addColumn("SALARY"));
		MWMethod method = employeeType.addMethod("salaryField", project.typeNamed("int"));
		field.setFieldTransformerMethod(method);
		// Removing the method from the class must also clear the association that refers to it.
		employeeType.removeMethod(method);
		assertNull(field.getFieldTransformerMethod());
	}

}
