/*
 * Runs the JAXB compiler on a test schema into a temporary folder, with collaborators that record
 * calls instead of acting on them. The project generator keeps the saved project, the refinery
 * records file names, the sessions generator logs each call as text, and the file delegate uses
 * plain streams. The tests read the generated sources back, compile them with the system Java
 * compiler, and inspect the saved project and the logged session calls. tearDown removes the whole
 * folder after each test.
 */
package oracle.toplink.workbench.jaxb.compiler;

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
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import oracle.ide.model.Project;
import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.ProjectGenerator;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWOXProject;
import oracle.toplink.workbench.mappingsmodel.sessions.ProjectType;
import oracle.toplink.workbench.mappingsmodel.sessions.SessionsGenerator;
import oracle.toplink.workbench.mappingsmodel.sessions.XMLPlatformType;
import oracle.toplink.workbench.utility.io.JFile;
import oracle.toplink.workbench.utility.io.JFolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.xml.sax.SAXParseException;

/**
 * Compiles a schema through the JAXB compiler's entry point and checks the
 * generated interfaces, implementation classes, descriptors and session.
 */
public class TopLinkJAXBCompilerTest {

	private File outputFolder;
	private MWOXProject savedProject;
	/**
	 * One entry per sessions-generator call, in call order; the tests compare the list as a single
	 * string.
	 */
	private final List<String> sessionCalls = new ArrayList<String>();
	/**
	 * Names of the files passed to the refinery, one entry per call.
	 */
	private final List<String> refinedFiles = new ArrayList<String>();

	@Before
	public void setUp() throws IOException {
		this.outputFolder = Files.createTempDirectory("jaxb-compiler").toFile();
	}

	@After
	public void tearDown() throws IOException {
		try (Stream<java.nio.file.Path> paths = Files.walk(this.outputFolder.toPath())) {
			// Sorting paths in reverse puts every entry before its parent folder, so each folder
			// is already empty when its turn to be deleted comes.
			paths.sorted((a, b) -> b.compareTo(a)).forEach(path -> path.toFile().delete());
		}
	}

	@Test
	public void testGenerateInterfacesImplementationsAndProject() throws Exception {
		this.buildCompiler("order.xsd").generate(null);

		String orderType = this.read("com/acme/po/OrderType.java");
		assertTrue(orderType, orderType.contains("public interface OrderType"));
		// The repeated item element becomes a list typed by the nested Item interface.
		assertTrue(orderType, orderType.contains("java.util.List<com.acme.po.OrderType.Item> getItem();"));
		assertTrue(orderType, orderType.contains("void setShipTo(com.acme.po.AddressType value);"));
		assertTrue("local type nested in its enclosing interface", orderType.contains("public interface Item"));
		// Type derivation in the schema shows up as interface extension, and the implementation
		// classes below mirror the same hierarchy.
		assertTrue(this.read("com/acme/po/USAddressType.java").contains("public interface USAddressType extends com.acme.po.AddressType"));
		// Enumeration constants carry their schema value as a string argument.
		assertTrue(this.read("com/acme/po/StatusType.java").contains("SHIPPED(\"shipped\")"));

		String orderImpl = this.read("com/acme/po/impl/OrderTypeImpl.java");
		assertTrue(orderImpl, orderImpl.contains("public class OrderTypeImpl implements com.acme.po.OrderType"));
		assertTrue(orderImpl, orderImpl.contains("public static class ItemImpl implements com.acme.po.OrderType.Item"));
		assertTrue(this.read("com/acme/po/impl/USAddressTypeImpl.java").contains("extends com.acme.po.impl.AddressTypeImpl"));
		assertFalse("a typesafe enumeration gets no implementation", new File(this.outputFolder, "com/acme/po/impl/StatusTypeImpl.java").exists());
		// The refinery is called three times for this schema.
		assertEquals(3, this.refinedFiles.size());
		// The compiler's customization file must not remain in the output, while the schema itself
		// is copied under xsd.
		assertFalse("the customization file is removed", new File(this.outputFolder, "_tljaxb_cust.xml").exists());
		assertTrue("the schema is copied", new File(this.outputFolder, "xsd/order.xsd").exists());

		// Compiling the output catches generated sources that contain the expected text but do not
		// build.
		this.assertGeneratedSourcesCompile();

		assertNotNull(this.savedProject);
		assertEquals("order", this.savedProject.getName());
		// The nested implementation class is named with dots: the outer class, then ItemImpl.
		MWDescriptor itemDescriptor = this.savedProject.descriptorForTypeNamed("com.acme.po.impl.OrderTypeImpl.ItemImpl");
		assertNotNull(itemDescriptor);
		assertNotNull(itemDescriptor.getMWClass().attributeNamed("quantity"));
		// The enumeration gets no descriptor, matching the missing StatusTypeImpl file.
		assertNull(this.savedProject.descriptorForTypeNamed("com.acme.po.impl.StatusTypeImpl"));
		MWClass usAddress = this.savedProject.descriptorForTypeNamed("com.acme.po.impl.USAddressTypeImpl").getMWClass();
		assertEquals("com.acme.po.impl.AddressTypeImpl", usAddress.getSuperclass().getName());
		assertEquals(4, this.savedProject.descriptorsSize());

		// The expected log: sessions are built first, then one XML session named order on the SAX
		// platform, then the primary XML project order with location order.xml, then save; no
		// database session is added.
		assertEquals("[build, xml order SAX, primary XML order order.xml, save]", this.sessionCalls.toString());
	}

	@Test
	public void testEnumerationValuesWithQuoteAndBackslashCompile() throws Exception {
		this.buildCompiler("quoted.xsd").generate(null);

		String sizeType = this.read("com/acme/po/SizeType.java");
		// The value big "one" must have its quotes escaped in the Java literal, and left\right
		// must have its backslash doubled, or the sources would not compile.
		assertTrue(sizeType, sizeType.contains("BIG_ONE(\"big \\\"one\\\"\")"));
		assertTrue(sizeType, sizeType.contains("LEFT_RIGHT(\"left\\\\right\")"));
		this.assertGeneratedSourcesCompile();
	}

	@Test
	public void testInvalidSchemaFailsBeforeGeneration() throws Exception {
		try {
			this.buildCompiler("broken.xsd").generate(null);
			fail("a schema naming an undefined type must not compile");
		}
		catch (TopLinkJAXBGenerationException e) {
			// the schema error itself, reported through the XML error handler
			assertTrue(String.valueOf(e.getCause()), e.getCause() instanceof SAXParseException);
			assertTrue(e.getCause().getMessage(), e.getCause().getMessage().contains("UndefinedType"));
		}
		// With no com folder and no saved project, the failure must have come before any source or
		// project was written.
		assertFalse(new File(this.outputFolder, "com").exists());
		assertNull(this.savedProject);
	}

	/**
	 * Wires the four collaborators and the settings every test shares; only the schema differs
	 * between tests.
	 */
	private TopLinkJAXBCompiler buildCompiler(String schemaName) throws URISyntaxException {
		TopLinkJAXBCompiler compiler = new TopLinkJAXBCompiler(new TestProjectGenerator(), new TopLinkJAXBSourceRefinery() {
			public void formatSource(JFile file) {
				TopLinkJAXBCompilerTest.this.refinedFiles.add(file.name());
			}
		}, new TestSessionsGenerator(), new TestIODelegate());
		// The schema is a resource next to this class; getResource returns null for a missing one,
		// and the call to toURI then throws.
		compiler.setSchemaLocation(new JFile(new File(this.getClass().getResource(schemaName).toURI())));
		compiler.setOutputLocation(new JFolder(this.outputFolder));
		compiler.setJaxbProvider(DeploymentPlatform.ECLIPSELINK);
		compiler.setTargetPackage("com.acme.po");
		compiler.setImplementationPackageName("com.acme.po.impl");
		return compiler;
	}

	private String read(String path) throws IOException {
		// Reads a generated file as UTF-8, the encoding the file delegate reports.
		return new String(Files.readAllBytes(new File(this.outputFolder, path).toPath()), StandardCharsets.UTF_8);
	}

	private void assertGeneratedSourcesCompile() throws IOException {
		List<String> arguments = new ArrayList<String>();
		arguments.add("-d");
		// Class files go to a folder inside the output, so tearDown removes them as well.
		arguments.add(Files.createTempDirectory(this.outputFolder.toPath(), "classes").toString());
		// Only the sources under com are compiled; Files.walk fails if no com folder was
		// generated.
		try (Stream<java.nio.file.Path> paths = Files.walk(new File(this.outputFolder, "com").toPath())) {
			arguments.addAll(paths.filter(path -> path.toString().endsWith(".java")).map(Object::toString).collect(Collectors.toList()));
		}
		JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
		// JavaCompiler.run returns 0 only on success; getSystemJavaCompiler returns null on a
		// runtime without a compiler, which fails here with a NullPointerException.
		assertEquals("generated sources compile", 0, javac.run(null, null, null, arguments.toArray(new String[0])));
	}


	private class TestProjectGenerator implements ProjectGenerator<MWOXProject> {
		public MWOXProject buildProject(String projectName, Object externalOptions) {
			// Expects the options to be a DeploymentPlatform; any other non-null object throws
			// ClassCastException.
			return new MWOXProject(projectName, null, (DeploymentPlatform) externalOptions);
		}
		public void save(MWOXProject project) {
			// Saving only records the project, so a null savedProject means save was never called.
			TopLinkJAXBCompilerTest.this.savedProject = project;
		}
		public Project getProject() {
			return null;
		}
	}

	/**
	 * Logs each call as a short text entry so that order and arguments can be compared in one
	 * string.
	 */
	private class TestSessionsGenerator implements SessionsGenerator {
		public void addDatabaseSession(String databaseSessionName) {
			TopLinkJAXBCompilerTest.this.sessionCalls.add("database " + databaseSessionName);
		}
		public void addXmlSession(String xmlSessionName, XMLPlatformType xmlPlatformType) {
			TopLinkJAXBCompilerTest.this.sessionCalls.add("xml " + xmlSessionName + " " + xmlPlatformType);
		}
		public void setPrimaryProject(ProjectType projectType, String projectName, String location) {
			TopLinkJAXBCompilerTest.this.sessionCalls.add("primary " + projectType + " " + projectName + " " + location);
		}
		public void buildSessions(JFolder folder, DeploymentPlatform deploymentPlatform) {
			TopLinkJAXBCompilerTest.this.sessionCalls.add("build");
		}
		public void save() {
			TopLinkJAXBCompilerTest.this.sessionCalls.add("save");
		}
	}

	/**
	 * Plain file access; IOExceptions are rethrown unchecked because these methods declare no
	 * checked exceptions.
	 */
	private static class TestIODelegate implements FileIODelegate {
		public InputStream acquireInputStream(File file) {
			try {
				return new FileInputStream(file);
			}
			catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		public OutputStream acquireOutputStream(File file) {
			try {
				return new FileOutputStream(file);
			}
			catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		public boolean delete(File file) {
			return file.delete();
		}
		public boolean mkDir(File file) {
			// mkdirs also creates any missing parent folders.
			return file.mkdirs();
		}
		public String getLocalEncoding() {
			return "UTF-8";
		}
	}
}
