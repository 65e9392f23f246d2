/*
 * Builds a two-table relational project, in which EMP's DEPT_ID refers to DEPT, and has the
 * descriptor generator turn it into descriptors joined by a one-to-many relationship. It hands
 * them to the source code generator, which writes through a file delegate over real files in a
 * temporary folder. The first test reads the sources back and compiles them with the platform
 * compiler. The second makes each write fail and counts the listener calls. Each test builds its
 * own project, because descriptors adds the tables to the project's database it is given.
 */
package oracle.toplink.workbench.addin.mappingcreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.generation.MWAbstractRelationshipHolder;
import oracle.toplink.workbench.mappingsmodel.generation.MWDescriptorGenerator;
import oracle.toplink.workbench.mappingsmodel.generation.MWRelationshipHolderFactory;
import oracle.toplink.workbench.mappingsmodel.generation.ObjectDetail;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.progress.NullProgressMonitor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The source generated for the classes of generated descriptors: one file a
 * class in its package directory, accessors reading and writing their
 * variables, the collection initialized by the zero argument constructor, and
 * the whole compiling; a file that can't be written asks the listeners, and a
 * "no" stops the generation.
 */
public class SourceCodeGeneratorTest {

	/**
	 * The rule gives each test a fresh, empty root that is deleted afterwards, so files written by
	 * one test never meet another test's checks.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/** Writes plain files; a file named in failing can't be written. */
	private static FileIODelegate fileIODelegate(final Collection<String> failing) {
		// The generator only writes here, so acquireInputStream throws to make any read through
		// this delegate fail the test at once.
		return new FileIODelegate() {
			public InputStream acquireInputStream(File file) {
				throw new UnsupportedOperationException();
			}
			public OutputStream acquireOutputStream(File file) {
				try {
					// The match is on the bare file name, not the path: with "Dept.java" in
					// failing, writing com/example/Dept.java throws, while any other name opens a
					// real FileOutputStream.
					if (failing.contains(file.getName())) {
						throw new FileNotFoundException(file.getPath());
					}
					return new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					// The checked exception is wrapped unchecked, since acquireOutputStream
					// declares none; its message becomes the cause's toString, which ends with the
					// file's path.
					throw new RuntimeException(e);
				}
			}
			public boolean delete(File file) {
				return file.delete();
			}
			public boolean mkDir(File file) {
				// mkdirs creates the whole package path, such as com/example, in one call, and
				// returns false if it already exists.
				return file.mkdirs();
			}
			public String getLocalEncoding() {
				// UTF-8 matches the charset the first test decodes the written sources with.
				return "UTF-8";
			}
		};
	}

	/**
	 * DEPT gets the key DEPT_ID, and EMP gets EMP_ID plus a DEPT_ID that reference EMP_DEPT pairs
	 * with DEPT's key.
	 */
	private static Collection<MWTableDescriptor> descriptors(MWRelationalProject project) {
		MWDatabase database = project.getDatabase();
		MWTable dept = database.addTable("DEPT");
		dept.addColumn("DEPT_ID").setPrimaryKey(true);
		MWTable emp = database.addTable("EMP");
		emp.addColumn("EMP_ID").setPrimaryKey(true);
		emp.addColumn("DEPT_ID");
		MWConcreteReference reference = emp.addReference("EMP_DEPT", dept);
		reference.addColumnPair(emp.columnNamed("DEPT_ID"), dept.columnNamed("DEPT_ID"));
		MWAbstractRelationshipHolder relationship = new MWRelationshipHolderFactory().buildRelationshipHolder(dept, emp, reference, true);
		// One-to-many gives Dept the collection of Emp that the first test expects to find
		// initialized as emps.
		relationship.setOneToMany();

		MWDescriptorGenerator generator = new MWDescriptorGenerator();
		generator.setProject(project);
		generator.setTables(Arrays.<MWRelation>asList(dept, emp));
		generator.setObjectDetails(Collections.<ObjectDetail>emptySet());
		// With no object details given, the classes land in com.example, so DEPT becomes
		// com/example/Dept.java.
		generator.setDefaultPackageName("com.example");
		generator.setGenerateBidirectionalRelationships(true);
		// Method accessors produce the getter and setter bodies checked for deptId.
		generator.setGenerateMethodAccessors(true);
		generator.setRelationshipsToCreate(Collections.singleton(relationship));
		return generator.generate(new NullProgressMonitor());
	}

	@Test
	public void generatedSourceCompilesWithWorkingAccessors() throws Exception {
		MWRelationalProject project = new MWRelationalProject("Company", null, DeploymentPlatform.ECLIPSELINK);
		File root = this.folder.newFolder("src");
		// An empty failing set lets every write succeed.
		SourceCodeGenerator generator = new SourceCodeGenerator(project, descriptors(project), root, ModelSourceGenerationHelper.NULL_INSTANCE, fileIODelegate(Collections.<String>emptySet()));
		generator.generate(new NullProgressMonitor());

		File dept = new File(root, "com/example/Dept.java");
		File emp = new File(root, "com/example/Emp.java");
		String deptSource = new String(Files.readAllBytes(dept.toPath()), StandardCharsets.UTF_8);
		assertTrue(deptSource, deptSource.contains("package com.example;"));
		// Each run of whitespace is collapsed to one space, so the checks hold whatever
		// indentation and line breaks the generator uses.
		assertTrue(deptSource, deptSource.replaceAll("\\s+", " ").contains("return this.deptId;"));
		assertTrue(deptSource, deptSource.replaceAll("\\s+", " ").contains("this.deptId = arg0;"));
		// The plain ArrayList assignment shows the one-to-many collection is created by the
		// zero-argument constructor.
		assertTrue(deptSource, deptSource.replaceAll("\\s+", " ").contains("this.emps = new ArrayList();"));

		// getSystemJavaCompiler returns null when the running Java has no compiler, so this needs
		// a JDK.
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		File classes = this.folder.newFolder("classes");
		// Null streams mean the compiler uses System.in, out and err. Both files are passed
		// together because Emp's source refers to Dept, and 0 means both compiled.
		assertEquals(0, compiler.run(null, null, null, "-d", classes.getPath(), dept.getPath(), emp.getPath()));
	}

	@Test
	public void unwritableFileAsksTheListenersAndNoStops() throws Exception {
		MWRelationalProject project = new MWRelationalProject("Company", null, DeploymentPlatform.ECLIPSELINK);
		File root = this.folder.newFolder("src");
		Collection<MWTableDescriptor> descriptors = descriptors(project);
		final List<Exception> reported = new ArrayList<Exception>();
		// Both names fail, so whichever file the generator writes first raises the exception.
		SourceCodeGenerator generator = new SourceCodeGenerator(project, descriptors, root, ModelSourceGenerationHelper.NULL_INSTANCE, fileIODelegate(Arrays.asList("Dept.java", "Emp.java")));
		generator.addContinuableExceptionListener(new SourceCodeGenerator.ContinuableExceptionListener() {
			public boolean continueOnException(SourceCodeGenerator.ContinuableExceptionEvent e) {
				reported.add(e.getException());
				// Returning false is the "no" that stops the generation.
				return false;
			}
		});
		generator.generate(new NullProgressMonitor());

		// A single report shows the generator stopped after the first failure instead of going on
		// to ask about the second file.
		assertEquals(1, reported.size());
		// The message is that of the wrapping RuntimeException, "java.io.FileNotFoundException:
		// <path>", so it ends with the failing file's .java name.
		assertTrue(reported.get(0).getMessage(), reported.get(0).getMessage().endsWith(".java"));
		// The delegate throws before a FileOutputStream is opened, so not even an empty file is
		// left behind.
		assertFalse(new File(root, "com/example/Emp.java").exists() || new File(root, "com/example/Dept.java").exists());
	}
}
