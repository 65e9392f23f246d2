/*
 * Runs the migration manager on three deployment descriptors copied from test resources into a
 * temporary input folder and writes to a temporary output folder. The manager is built with a
 * project generator and a migration helper defined here. The generator builds a relational project
 * on the platform passed as options and keeps the saved project in savedProject. The helper
 * records log keys and offline-database calls in log, reads and writes plain files, and names the
 * database platform class. Tests inspect the runtime project, the saved project, log and the
 * written files, some after editing the copied descriptors to reach other cases.
 */
package oracle.toplink.workbench.cmpmigration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Stream;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.model.Project;
import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.exceptions.MigrationUtilityException;
import oracle.toplink.mappings.DatabaseMapping;
import oracle.toplink.mappings.DirectToFieldMapping;
import oracle.toplink.mappings.OneToManyMapping;
import oracle.toplink.mappings.OneToOneMapping;
import oracle.toplink.workbench.cmpmigration.wls.WlsMigrationManager;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.CmrField;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.FieldGroup;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWMappingDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassRepository;
import oracle.toplink.workbench.platformsmodel.DatabasePlatform;
import oracle.toplink.workbench.utility.Logger;
import oracle.toplink.workbench.utility.progress.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Migrates an ejb-jar.xml with its WebLogic descriptors through the migration
 * manager's entry point and checks the runtime and design-time projects.
 */
public class WlsMigrationTest {

	/**
	 * Package prefix of the bean classes; a descriptor's class name is this prefix plus the bean
	 * name.
	 */
	private static final String BEANS = "oracle.toplink.workbench.cmpmigration.beans.";
	/**
	 * Resource names under wls/ beside this class; setUp copies each under the same name.
	 */
	private static final String[] DESCRIPTORS = {"ejb-jar.xml", "weblogic-ejb-jar.xml", "weblogic-cmp-rdbms-jar.xml"};

	private File inputFolder;
	private File outputFolder;
	/**
	 * Message keys from the logger and the helper's offline-database notes, in call order.
	 */
	private final List<String> log = new ArrayList<String>();
	/**
	 * Set only by TestProjectGenerator.save, so it stays null when a migration stops before
	 * saving.
	 */
	private MWRelationalProject savedProject;

	@Before
	public void setUp() throws Exception {
		this.inputFolder = Files.createTempDirectory("cmp-in").toFile();
		this.outputFolder = Files.createTempDirectory("cmp-out").toFile();
		for (String name : DESCRIPTORS) {
			// getResourceAsStream returns null for a missing resource and Files.copy then throws,
			// so setUp fails if a descriptor is missing.
			try (InputStream stream = this.getClass().getResourceAsStream("wls/" + name)) {
				Files.copy(stream, new File(this.inputFolder, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	@After
	public void tearDown() throws IOException {
		for (File folder : new File[] {this.inputFolder, this.outputFolder}) {
			try (Stream<java.nio.file.Path> paths = Files.walk(folder.toPath())) {
				// The paths are sorted in reverse so that each file and sub-folder comes before
				// the folder that holds it, leaving every folder empty when deleted; for example
				// out/META-INF/x.xml comes before out/META-INF, which comes before out.
				paths.sorted((a, b) -> b.compareTo(a)).forEach(path -> path.toFile().delete());
			}
		}
	}

	@Test
	public void testMigrateDescriptors() throws Exception {
		WlsMigrationManager manager = this.buildManager();
		// On failure the status text becomes the assertion message.
		Status status = manager.migrate(null);
		assertTrue(String.valueOf(status), status.isOK());

		// The descriptors must yield exactly one project.
		Iterator<String> names = manager.projectNames();
		String projectName = names.next();
		assertFalse(names.hasNext());

		// the runtime project: a descriptor per entity, cmp fields on their columns, the relationship on the foreign key
		oracle.toplink.sessions.Project runtimeProject = manager.getRuntimeProject(projectName);
		ClassDescriptor employee = this.runtimeDescriptor(runtimeProject, BEANS + "EmployeeBean");
		assertEquals("EMP", employee.getTableName());
		// The primary key field, qualified with its table name.
		assertEquals("EMP.EMP_ID", employee.getPrimaryKeyFields().get(0).getQualifiedName());
		assertEquals("EMP.L_NAME", ((DirectToFieldMapping) this.mapping(employee, "lastName")).getFieldName());
		OneToOneMapping department = (OneToOneMapping) this.mapping(employee, "department");
		assertEquals(BEANS + "DepartmentBean", department.getReferenceClassName());
		// The single foreign key pair EMP.DEPT_ID to DEPT.DEPT_ID, in the map's toString form.
		assertEquals("{EMP.DEPT_ID=DEPT.DEPT_ID}", department.getSourceToTargetKeyFields().toString());
		assertTrue(this.mapping(this.runtimeDescriptor(runtimeProject, BEANS + "DepartmentBean"), "employees") instanceof OneToManyMapping);

		// the design-time project, saved, on the migration's platform
		assertEquals(projectName, this.savedProject.getName());
		// buildProject sets the platform from the options it receives, so this checks the platform
		// the manager built from the class name the helper returns.
		assertEquals("Oracle11", this.savedProject.getDatabase().getDatabasePlatform().getName());
		MWMappingDescriptor mwEmployee = (MWMappingDescriptor) this.savedProject.descriptorForTypeNamed(BEANS + "EmployeeBean");
		MWOneToOneMapping mwDepartment = (MWOneToOneMapping) mwEmployee.mappingNamed("department");
		assertEquals(BEANS + "DepartmentBean", mwDepartment.getReferenceDescriptor().getMWClass().getName());
		assertNotNull(this.savedProject.getDatabase().relationNamed("EMP").columnNamed("L_NAME"));
		// The helper's generateOfflineDatabase was called for this project.
		assertTrue(this.log.contains("offline database " + projectName));

		// the written descriptors; the inputs are kept as backups
		String toplinkXml = new String(Files.readAllBytes(new File(this.outputFolder, "META-INF/toplink-ejb-jar.xml").toPath()), "UTF-8");
		// The written descriptor maps the field to column L_NAME of table EMP.
		assertTrue(toplinkXml, toplinkXml.contains("<field table=\"EMP\" name=\"L_NAME\""));
		assertTrue(new File(this.outputFolder, "META-INF/ejb-jar.xml").exists());
		// The CMP input is kept beside the original under a .old suffix.
		assertTrue(new File(this.inputFolder, "weblogic-cmp-rdbms-jar.xml.old").exists());
	}

	@Test
	public void testFieldGroupKeepsItsCmrFields() throws Exception {
		// One field group with one cmp-field and one cmr-field; only the cmr-field may come back
		// from getCmrFields.
		Element element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
			"<field-group><group-name>g</group-name><cmp-field>name</cmp-field><cmr-field>orders</cmr-field></field-group>"))).getDocumentElement();
		FieldGroup group = new FieldGroup();
		group.loadFromElement(element);

		List<String> names = new ArrayList<String>();
		for (CmrField field : group.getCmrFields()) {
			names.add(field.getValue());
		}
		assertEquals(List.of("orders"), names);
	}

	@Test
	public void testVendorDescriptorWithoutEntitiesStopsTheMigration() throws Exception {
		File cmpJar = new File(this.inputFolder, "weblogic-cmp-rdbms-jar.xml");
		String content = new String(Files.readAllBytes(cmpJar.toPath()), "UTF-8");
		// Everything from the root start tag onward is replaced by an empty root, while the text
		// before it is kept.
		content = content.substring(0, content.indexOf("<weblogic-rdbms-jar>")) + "<weblogic-rdbms-jar></weblogic-rdbms-jar>";
		Files.write(cmpJar.toPath(), content.getBytes("UTF-8"));

		WlsMigrationManager manager = this.buildManager();
		// migrate must throw here rather than return a failed status.
		try {
			manager.migrate(null);
			fail("a CMP descriptor without entities cannot be migrated");
		}
		catch (MigrationUtilityException e) {
			assertEquals(MigrationUtilityException.NO_ENTITY_DEFINED_IN_WLS_CMP_JAR, e.getErrorCode());
		}
		// Nothing is left behind: no project name, no saved project and no written descriptor.
		assertFalse(manager.projectNames().hasNext());
		assertNull(this.savedProject);
		assertFalse(new File(this.outputFolder, "META-INF/toplink-ejb-jar.xml").exists());
	}

	@Test
	public void testBeansOfEveryCmpDescriptorGoIntoTheOracleDescriptor() throws Exception {
		// the Department bean moves to a CMP descriptor of its own
		File cmpJar = new File(this.inputFolder, "weblogic-cmp-rdbms-jar.xml");
		String content = new String(Files.readAllBytes(cmpJar.toPath()), "UTF-8");
		// start is the first bean's tab-indented opening tag and end lies just past its closing
		// tag and newline, so [start, end) spans exactly that bean.
		int start = content.indexOf("\t<weblogic-rdbms-bean>");
		int end = content.indexOf("</weblogic-rdbms-bean>") + "</weblogic-rdbms-bean>\n".length();
		// The original file keeps everything except that bean.
		Files.write(cmpJar.toPath(), (content.substring(0, start) + content.substring(end)).getBytes("UTF-8"));
		String head = content.substring(0, start);
		// The new file is the original head, the cut bean and a closing root tag.
		Files.write(new File(this.inputFolder, "dept-cmp-rdbms-jar.xml").toPath(), (head + content.substring(start, end) + "</weblogic-rdbms-jar>\n").getBytes("UTF-8"));
		File wlsEjbJar = new File(this.inputFolder, "weblogic-ejb-jar.xml");
		String wls = new String(Files.readAllBytes(wlsEjbJar.toPath()), "UTF-8");
		// Only the first reference to the CMP descriptor is pointed at the new file, so the beans
		// now come from two descriptors.
		Files.write(wlsEjbJar.toPath(), wls.replaceFirst("META-INF/weblogic-cmp-rdbms-jar.xml", "META-INF/dept-cmp-rdbms-jar.xml").getBytes("UTF-8"));

		Status status = this.buildManager().migrate(null);
		assertTrue(String.valueOf(status), status.isOK());
		String oracleXml = new String(Files.readAllBytes(new File(this.outputFolder, "META-INF/oracle-ejb-jar.xml").toPath()), "UTF-8");
		// Both bean names must appear, quoted, in the one output descriptor.
		assertTrue(oracleXml, oracleXml.contains("\"Department\"") && oracleXml.contains("\"Employee\""));
	}

	/**
	 * Linear search by attribute name; a missing mapping raises an AssertionError rather than
	 * returning null.
	 */
	private DatabaseMapping mapping(ClassDescriptor descriptor, String attributeName) {
		for (DatabaseMapping mapping : descriptor.getMappings()) {
			if (mapping.getAttributeName().equals(attributeName)) {
				return mapping;
			}
		}
		throw new AssertionError("no mapping for " + attributeName);
	}

	/**
	 * The same search over the project's descriptors, by Java class name.
	 */
	private ClassDescriptor runtimeDescriptor(oracle.toplink.sessions.Project runtimeProject, String className) {
		for (Object descriptor : runtimeProject.getOrderedDescriptors()) {
			if (((ClassDescriptor) descriptor).getJavaClassName().equals(className)) {
				return (ClassDescriptor) descriptor;
			}
		}
		throw new AssertionError("no descriptor for " + className);
	}

	/**
	 * Each call makes a new manager over new generator and helper instances that share this test's
	 * fields.
	 */
	private WlsMigrationManager buildManager() {
		WlsMigrationManager manager = new WlsMigrationManager(new TestProjectGenerator(), new TestMigrationHelper());
		manager.setInputDir(this.inputFolder.getPath());
		manager.setOutputDir(this.outputFolder.getPath());
		return manager;
	}


	/**
	 * Casts the options to DatabasePlatform, so any other options object throws
	 * ClassCastException.
	 */
	private class TestProjectGenerator implements ProjectGenerator<MWRelationalProject> {
		public MWRelationalProject buildProject(String projectName, Object externalOptions) {
			MWRelationalProject project = new MWRelationalProject(projectName, null, DeploymentPlatform.ORACLE_TOPLINK);
			project.getDatabase().setDatabasePlatform((DatabasePlatform) externalOptions);
			return project;
		}
		public void save(MWRelationalProject project) {
			WlsMigrationTest.this.savedProject = project;
		}
		public Project getProject() {
			return null;
		}
	}

	private class TestMigrationHelper implements MigrationHelper {
		public void addJarToClasspath(String jarFileName) {
			// the bean classes are on the test class path
		}
		public void generateOfflineDatabase(ProjectGenerator<MWRelationalProject> projectGenerator, MWRelationalProject project) {
			WlsMigrationTest.this.log.add("offline database " + project.getName());
		}
		public ExternalClassRepository getClassRepository() {
			return null;
		}
		public String getDatabasePlatformClassName() {
			return "oracle.toplink.platform.database.oracle.Oracle11Platform";
		}
		public FileIODelegate getFileIODelegate() {
			// Plain file access: stream failures are rethrown unchecked, mkDir also creates
			// missing parents, and the local encoding is UTF-8.
			return new FileIODelegate() {
				public InputStream acquireInputStream(File file) {
					try {
						return new FileInputStream(file);
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}
				public OutputStream acquireOutputStream(File file) {
					try {
						return new FileOutputStream(file);
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}
				public boolean delete(File file) {
					return file.delete();
				}
				public boolean mkDir(File file) {
					return file.mkdirs();
				}
				public String getLocalEncoding() {
					return "UTF-8";
				}
			};
		}
		public Logger getLogger() {
			// Only the message key is recorded and the arguments are dropped, so assertions
			// compare keys.
			return new Logger() {
				public void log(String messageKey, Object... arguments) {
					WlsMigrationTest.this.log.add(messageKey);
				}
			};
		}
		public void removeJarToClasspath(String jarFileName) {
			// nothing added
		}
	}
}
