/*
 * Drives the TopLink add-in in the IDE against a project written before each test: two demo
 * classes, a persistence.xml naming both, an orm.xml mapping them, and a sessions.xml. Some tests
 * open files in editors and inspect or click Swing components through Screen, reading components
 * on the event thread with edt and waiting with idle. Others build the model with ormConfiguration
 * and check what changes reach orm.xml. Tests that need different files build their own project in
 * a subfolder, such as two or joins. Editors are closed after every test.
 */
package oracle.toplink.workbench.addin.ui.view;

import static oracle.toplink.workbench.addin.command.Screen.edt;
import static oracle.toplink.workbench.addin.command.Screen.navigator;
import static oracle.toplink.workbench.addin.command.Screen.open;
import static oracle.toplink.workbench.addin.command.Screen.rows;
import static oracle.toplink.workbench.addin.command.Screen.select;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.text.JTextComponent;
import javax.tools.ToolProvider;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.editor.Editor;
import oracle.toplink.workbench.addin.command.AddinFixture;
import oracle.toplink.workbench.addin.application.TopLinkContextManager;
import oracle.toplink.workbench.addin.command.Screen;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.jpa.MWEntityListener;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEmbeddable;
import oracle.toplink.workbench.mappingsmodel.jpa.entity.MWEntity;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableDefinition;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWJoinTableInverseColumnPair;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToOneMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.orm.MWORMConfiguration;
import oracle.toplink.workbench.mappingsmodel.meta.MWMethod;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.preferences.JPAMetadataType;
import oracle.toplink.workbench.uitools.Displayable;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The JPA files in the TopLink editor on a project of two mapped classes (Employee with field
 * access, Dept a bean): persistence.xml and orm.xml show both classes and their mappings, an
 * entity's Queries tab shows, each class opens in the editor, and the TopLink menu follows the
 * document shown. Edits of the mappings go to orm.xml where the unit prefers it.
 */
public class JpaEditorTest {

	private static final String EMPLOYEE = "package demo;\n\n@javax.persistence.Entity\npublic class Employee {\n"
		+ "\t@javax.persistence.Id\n\tprivate int id;\n\tprivate String name;\n}\n";
	private static final String DEPT = "package demo;\n\n@javax.persistence.Entity\npublic class Dept {\n"
		+ "\tprivate long id;\n\tpublic long getId() { return id; }\n\tpublic void setId(long id) { this.id = id; }\n}\n";
	/**
	 * One unit, demo, listing both classes.
	 */
	private static final String PERSISTENCE = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+ "<persistence xmlns=\"http://java.sun.com/xml/ns/persistence\" version=\"1.0\">\n"
		+ "  <persistence-unit name=\"demo\">\n    <class>demo.Employee</class>\n    <class>demo.Dept</class>\n"
		+ "  </persistence-unit>\n</persistence>\n";
	/**
	 * Employee's id and name are mapped explicitly; Dept is declared with no attributes.
	 */
	private static final String ORM = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
		+ "<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">\n"
		+ "  <entity class=\"demo.Employee\">\n    <attributes>\n      <id name=\"id\"/>\n      <basic name=\"name\"/>\n"
		+ "    </attributes>\n  </entity>\n  <entity class=\"demo.Dept\"/>\n</entity-mappings>\n";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The temporary folder's root, set before each test.
	 */
	private File root;

	@Before
	public void writeProject() throws Exception {
		// All files are written first, and the project is created only once they are on disk.
		this.root = this.folder.getRoot();
		AddinFixture.write(new File(this.root, "src/demo/Employee.java"), EMPLOYEE);
		AddinFixture.write(new File(this.root, "src/demo/Dept.java"), DEPT);
		AddinFixture.write(new File(this.root, "src/META-INF/persistence.xml"), PERSISTENCE);
		AddinFixture.write(new File(this.root, "src/META-INF/orm.xml"), ORM);
		// An empty toplink-sessions root, opened by the menu test.
		AddinFixture.write(new File(this.root, "src/sessions.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<toplink-sessions version=\"10g Release 3 (10.1.3.0.0)\"/>\n");
		AddinFixture.newProject(this.root);
	}

	@After
	public void closeEditors() throws Exception {
		// Closes what each test opened, so the next test starts with no editors.
		Screen.closeEditors();
	}

	@Test
	public void persistenceXmlShowsTheUnitWithBothClasses() throws Exception {
		// the classes' source files have no node before the unit reads them
		open(new File(this.root, "src/META-INF/persistence.xml"));

		// Each class is listed with its mapped attributes: Dept's id through its accessors, and
		// Employee's id and name through its fields.
		assertEquals(Arrays.asList("JPA Persistence Descriptor", "demo", "Mapped Classes", "demo", "Dept", "id", "Employee", "id", "name"),
			rows(navigator()));
	}

	@Test
	public void secondUnitShowsItsConnectionAndCachingTabs() throws Exception {
		// a project of its own, whose persistence.xml has a second unit
		File two = new File(this.root, "two");
		AddinFixture.write(new File(two, "src/demo/Dept.java"), DEPT);
		// The replace puts a second unit, extra, before the closing tag; it is resource-local and
		// names a non-JTA data source property.
		File file = AddinFixture.write(new File(two, "src/META-INF/persistence.xml"), PERSISTENCE.replace("</persistence>",
			"  <persistence-unit name=\"extra\" transaction-type=\"RESOURCE_LOCAL\">\n    <class>demo.Dept</class>\n    <properties>\n"
			+ "      <property name=\"javax.persistence.nonJtaDataSource\" value=\"jdbc/ExtraLocal\"/>\n    </properties>\n"
			+ "  </persistence-unit>\n</persistence>"));
		AddinFixture.newProject(two);
		// open returns the editor; its GUI is cast to Container so its components can be searched.
		Container gui = (Container) open(file).getGUI();
		select(navigator(), "extra");
		// The tabbed pane that has a Connection tab is the unit's property tabs.
		JTabbedPane tabs = Screen.find(gui, JTabbedPane.class, t -> t.indexOfTab("Connection") >= 0);

		tab(tabs, "Connection");
		assertTrue(Screen.texts(gui).toString(), Screen.texts(gui).contains("jdbc/ExtraLocal"));
		// Changes the field labelled with this text; the check after Save expects the new value in
		// the file.
		Screen.type(gui, "Non-JTA Datasource Property:", "jdbc/ExtraPool");
		// the unit's own cache settings head the caching tree
		tab(tabs, "Caching");
		// The predicate accepts any tree, so this relies on the caching tree being the tree that
		// is found once the Caching tab shows.
		JTree caching = Screen.find(gui, JTree.class, t -> true);
		assertEquals("(Default)", edt(() -> ((Displayable<?>) caching.getPathForRow(0).getLastPathComponent()).displayString()));

		Screen.clickMenu("File", "Save");
		// The property line must hold the typed value, so the edit reached persistence.xml through
		// Save.
		assertTrue(AddinFixture.read(file).contains("<property name=\"javax.persistence.nonJtaDataSource\" value=\"jdbc/ExtraPool\"/>"));
	}

	@Test
	public void f2OnACachingRowWithoutAnEditorStartsNoEdit() throws Exception {
		Container gui = (Container) open(new File(this.root, "src/META-INF/persistence.xml")).getGUI();
		select(navigator(), "demo");
		tab(Screen.find(gui, JTabbedPane.class, t -> t.indexOfTab("Caching") >= 0), "Caching");
		JTree caching = Screen.find(gui, JTree.class, t -> true);
		// the unit's cache settings row selected, then the "(Default)" row above it added: F2
		assertFalse(edt(() -> {
			// Row 0 is expanded so the unit's settings row sits at index 1. That row is selected
			// first, then row 0 is added, leaving two rows selected.
			caching.expandRow(0);
			caching.setSelectionRow(1);
			caching.addSelectionRow(0);
			// The tree's own startEditing action is invoked directly, as F2 would; isEditing must
			// stay false.
			caching.getActionMap().get("startEditing").actionPerformed(new ActionEvent(caching, ActionEvent.ACTION_PERFORMED, null));
			return caching.isEditing();
		}));
	}

	/** Shows the tab of the title. */
	private static void tab(JTabbedPane tabs, String title) throws Exception {
		edt(() -> {
			// The change of selected tab runs on the event thread, and idle then waits for the
			// panes it triggers.
			tabs.setSelectedIndex(tabs.indexOfTab(title));
			return null;
		});
		Screen.idle();
	}

	@Test
	public void ormXmlShowsBothEntities() throws Exception {
		open(new File(this.root, "src/META-INF/orm.xml"));

		List<String> rows = rows(navigator());
		// Only presence is checked, not the order of the two entities.
		assertTrue(rows.toString(), rows.contains("Dept") && rows.contains("Employee"));
	}

	@Test
	public void entityWithFieldAccessShowsItsMappings() throws Exception {
		open(new File(this.root, "src/META-INF/orm.xml"));

		List<String> rows = rows(navigator());
		// The slice from Employee to the end must equal exactly these three rows, so Employee
		// comes last and shows only its two attributes.
		assertEquals(Arrays.asList("Employee", "id", "name"), rows.subList(rows.indexOf("Employee"), rows.size()));
	}

	@Test
	public void entityQueriesTabShows() throws Exception {
		Editor editor = open(new File(this.root, "src/META-INF/orm.xml"));
		select(navigator(), "Employee");
		edt(() -> {
			JTabbedPane tabs = null;
			for (Component component : Screen.components(editor.getGUI())) {
				// The last showing pane with a Queries tab wins. If none matches, tabs stays null
				// and the next call throws, failing the test.
				if ((component instanceof JTabbedPane) && component.isShowing() && (((JTabbedPane) component).indexOfTab("Queries") >= 0)) {
					tabs = (JTabbedPane) component;
				}
			}
			tabs.setSelectedIndex(tabs.indexOfTab("Queries"));
			return null;
		});
		Screen.idle();

		List<String> tips = edt(() -> {
			List<String> texts = new ArrayList<String>();
			for (Component component : Screen.components(editor.getGUI())) {
				// Buttons give their tool tips and labels give their text; a button with no tool
				// tip adds null, which the contains check ignores.
				if ((component instanceof AbstractButton) && component.isShowing()) {
					texts.add(((AbstractButton) component).getToolTipText());
				}
				if ((component instanceof JLabel) && component.isShowing()) {
					texts.add(((JLabel) component).getText());
				}
			}
			return texts;
		});
		assertTrue(tips.toString(), tips.contains("Create New Named Query"));
	}

	@Test
	public void joinColumnsAddedToAManyToOneAndAOneToOneAreWrittenToOrmXml() throws Exception {
		File joins = new File(this.root, "joins");
		// Plain classes with no annotations, so the mappings come only from the joins project's
		// orm.xml.
		AddinFixture.write(new File(joins, "src/demo/Dept.java"), "package demo;\npublic class Dept {\n\tprivate int id;\n}\n");
		AddinFixture.write(new File(joins, "src/demo/Employee.java"), "package demo;\npublic class Employee {\n"
			+ "\tprivate int id;\n\tprivate Dept dept;\n\tprivate Dept office;\n}\n");
		File orm = AddinFixture.write(new File(joins, "src/META-INF/orm.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">\n"
			+ "<entity class=\"demo.Employee\"><attributes><id name=\"id\"/><many-to-one name=\"dept\"/>"
			+ "<one-to-one name=\"office\"/></attributes></entity>\n"
			+ "<entity class=\"demo.Dept\"><attributes><id name=\"id\"/></attributes></entity>\n</entity-mappings>\n");
		MWORMConfiguration configuration = ormConfiguration(joins);
		MWEntity employee = configuration.getEntityProvider().getEntity("Employee");
		// The column table comes from a new database named db under the configuration's parent.
		MWTable table = new MWDatabase(configuration.getParent(), "db").addTable("EMPLOYEE");
		// the entity's primary key join columns prefer annotations; the mappings' join columns stay with orm.xml
		employee.getMetadataPreferences().getPropertyPreference("primary-key-join-columns").setPreferredSource(JPAMetadataType.ANNOTATION);

		((MWManyToOneMapping) employee.mappingNamed("dept")).addJoinColumnPair(table.addColumn("DEPT_ID"));
		((MWOneToOneMapping) employee.mappingNamed("office")).addJoinColumnPair(table.addColumn("OFFICE_ID"));

		// The file is read right after the two additions, with no save step.
		String text = AddinFixture.read(orm);
		// The join column must be nested directly in its mapping, with no whitespace between the
		// tags.
		assertTrue(text, text.contains("<many-to-one name=\"dept\"><join-column name=\"DEPT_ID\"/></many-to-one>"));
		assertTrue(text, text.contains("<one-to-one name=\"office\"><join-column name=\"OFFICE_ID\"/></one-to-one>"));
	}

	@Test
	public void anInverseJoinColumnAddedToAJoinTableIsFoundByItsColumn() throws Exception {
		File joins = new File(this.root, "joins");
		AddinFixture.write(new File(joins, "src/demo/Dept.java"), "package demo;\npublic class Dept {\n\tprivate int id;\n}\n");
		AddinFixture.write(new File(joins, "src/demo/Employee.java"), "package demo;\npublic class Employee {\n"
			+ "\tprivate int id;\n\tprivate java.util.Collection<Dept> depts;\n}\n");
		AddinFixture.write(new File(joins, "src/META-INF/orm.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">\n"
			+ "<entity class=\"demo.Employee\"><attributes><id name=\"id\"/>"
			+ "<many-to-many name=\"depts\" target-entity=\"demo.Dept\"/></attributes></entity>\n"
			+ "<entity class=\"demo.Dept\"><attributes><id name=\"id\"/></attributes></entity>\n</entity-mappings>\n");
		MWORMConfiguration configuration = ormConfiguration(joins);
		MWDatabase database = new MWDatabase(configuration.getParent(), "db");
		MWTable table = database.addTable("EMP_DEPT");
		// The database is handed to the entity provider before the mapping is fetched and its join
		// table is set.
		configuration.getEntityProvider().setDatabase(database);
		MWManyToManyMapping depts = (MWManyToManyMapping) configuration.getEntityProvider().getEntity("Employee").mappingNamed("depts");
		// The join table prefers XML, so its columns go to orm.xml.
		depts.getMetadataPreferences().getPropertyPreference("join-table").setPreferredSource(JPAMetadataType.XML);
		MWJoinTableDefinition joinTable = depts.getJoinTableDefinition();
		joinTable.setTable(table);

		MWJoinTableInverseColumnPair pair = joinTable.addInverseJoinColumnPair(table.addColumn("DEPT_ID"));
		// assertSame: the lookup by column must return the very pair that was added, not an equal
		// copy.
		assertSame(pair, joinTable.getInverseJoinColumnPair(table.columnNamed("DEPT_ID")));
	}

	/** The orm.xml configuration of the project in the directory, as the add-in reads it. */
	private static MWORMConfiguration ormConfiguration(File directory) throws Exception {
		// A project is created for the directory, its persistence project context is found or
		// made, and a refresh runs. The first orm.xml configuration context's model is then
		// returned.
		Context context = AddinFixture.newProject(directory);
		TopLinkContextManager manager = AddinFixture.addin().getContextManager();
		manager.findOrCreatePersistenceProjectContext(context);
		manager.refresh(context);
		return manager.ormConfigurationContexts(context.getProject()).next().getModelObject();
	}

	@Test
	public void anEmbeddableDeclaredInOrmXmlIsListedOnce() throws Exception {
		// Address is written after the shared project was created, and ormConfiguration then makes
		// a project for the same root.
		AddinFixture.write(new File(this.root, "src/demo/Address.java"), "package demo;\npublic class Address {\n\tprivate String city;\n}\n");
		MWORMConfiguration configuration = ormConfiguration(this.root);
		MWEmbeddable address = new MWEmbeddable(configuration, configuration.typeNamed("demo.Address"));

		address.addORMDeclaration(configuration);
		// One declaration of Address must give one embeddable, not two.
		assertEquals(1, configuration.embeddablesSize());
	}

	@Test
	public void anEntityListenerCallbackTakingTheEntityIsReadBackFromOrmXml() throws Exception {
		// The callback's only parameter is the entity type, Employee.
		AddinFixture.write(new File(this.root, "src/demo/Audit.java"), "package demo;\npublic class Audit {\n"
			+ "\tpublic void check(Employee employee) {}\n}\n");
		MWEntity employee = ormConfiguration(this.root).getEntityProvider().getEntity("Employee");
		// Listener methods prefer XML, so the callback is written to orm.xml.
		employee.getMetadataPreferences().getPropertyPreference("listener-methods").setPreferredSource(JPAMetadataType.XML);
		MWEntityListener audit = employee.getLifecycleListenerPolicy().addEntityListener(employee.typeNamed("demo.Audit"));
		// The first method named check on the listener class.
		MWMethod check = audit.getListenerClass().methodsNamed("check").next();

		audit.setPrePersistMethod(check);
		assertTrue(AddinFixture.read(new File(this.root, "src/META-INF/orm.xml")).contains("<pre-persist method-name=\"check\"/>"));
		// read back from orm.xml
		employee.refresh();
		// After the entity refreshes from orm.xml, the same method object must come back.
		assertSame(check, audit.getPrePersistMethod());
	}

	@Test
	public void aLobSetWhereTheLobPreferenceSaysIsWrittenToOrmXml() throws Exception {
		MWBasicMapping name = (MWBasicMapping) ormConfiguration(this.root).getEntityProvider().getEntity("Employee").mappingNamed("name");
		// lob prefers XML while enumerated-type prefers annotations, so only the lob setting is
		// routed to orm.xml.
		name.getMetadataPreferences().getPropertyPreference("lob").setPreferredSource(JPAMetadataType.XML);
		name.getMetadataPreferences().getPropertyPreference("enumerated-type").setPreferredSource(JPAMetadataType.ANNOTATION);

		name.setIsLob(Boolean.TRUE);
		String text = AddinFixture.read(new File(this.root, "src/META-INF/orm.xml"));
		assertTrue(text, text.contains("<lob"));
	}

	@Test
	public void aMappingsPropertySetMethodIsItsSetter() throws Exception {
		MWMapping id = ormConfiguration(this.root).getEntityProvider().getEntity("Dept").mappingNamed("id");

		// Dept's id comes from its accessor pair, so its set method is setId.
		assertEquals("setId", id.getPropertySetMethod().getName());
	}

	@Test
	public void joinColumnsCanBeAddedToEachOneToManyAndOneToOneShown() throws Exception {
		File joins = new File(this.root, "joins");
		AddinFixture.write(new File(joins, "src/demo/Dept.java"), "package demo;\npublic class Dept {\n\tprivate int id;\n}\n");
		// Two one-to-many and two one-to-one relationships, so each kind can be shown twice in a
		// row.
		AddinFixture.write(new File(joins, "src/demo/Employee.java"), "package demo;\npublic class Employee {\n\tprivate int id;\n"
			+ "\tprivate java.util.Collection<Dept> depts;\n\tprivate java.util.Collection<Dept> olds;\n\tprivate Dept office;\n\tprivate Dept home;\n}\n");
		AddinFixture.write(new File(joins, "src/META-INF/persistence.xml"), PERSISTENCE);
		File orm = AddinFixture.write(new File(joins, "src/META-INF/orm.xml"), "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<entity-mappings xmlns=\"http://java.sun.com/xml/ns/persistence/orm\" version=\"1.0\">\n<entity class=\"demo.Employee\"><attributes>"
			+ "<id name=\"id\"/><one-to-many name=\"depts\" target-entity=\"demo.Dept\"/><one-to-many name=\"olds\" target-entity=\"demo.Dept\"/>"
			+ "<one-to-one name=\"office\"/><one-to-one name=\"home\"/></attributes></entity>\n"
			+ "<entity class=\"demo.Dept\"><attributes><id name=\"id\"/></attributes></entity>\n</entity-mappings>\n");
		AddinFixture.newProject(joins);
		Container gui = (Container) open(orm).getGUI();

		// the joining pane is kept from one mapping to the next of its kind
		joining(gui, "depts");
		// The second one-to-many is shown after the first, and its add button must still be
		// enabled.
		joining(gui, "olds");
		assertTrue(addEnabled(gui, "Create New Table Column"));
		joining(gui, "office");
		joining(gui, "home");
		// The same holds for the second one-to-one, for both of its add buttons.
		assertTrue(addEnabled(gui, "Create New Join Column") && addEnabled(gui, "Create New Primary Key Join Column"));
	}

	/** Selects the mapping and shows its Joining tab. */
	private static void joining(Container gui, String mapping) throws Exception {
		select(navigator(), mapping);
		// The pane of this mapping that has a Joining tab.
		tab(Screen.find(gui, JTabbedPane.class, t -> t.indexOfTab("Joining") >= 0), "Joining");
	}

	/** Whether the shown button of the tool tip is enabled. */
	private static boolean addEnabled(Container gui, String toolTip) throws Exception {
		// Calling equals on the tool tip passed in means buttons with no tool tip compare as false
		// instead of throwing.
		return edt(() -> Screen.find(gui, AbstractButton.class, b -> toolTip.equals(b.getToolTipText())).isEnabled());
	}

	@Test
	public void eachMappedClassOpensInTheEditor() throws Exception {
		open(new File(this.root, "src/demo/Employee.java"));
		// Employee opens first, then Dept; only Dept's editor is inspected.
		Editor editor = open(new File(this.root, "src/demo/Dept.java"));

		String entityName = edt(() -> {
			List<Component> components = Screen.components(editor.getGUI());
			for (int i = 0; i < components.size(); i++) {
				// Finds the label with this text and reads the text field it labels; the result is
				// null if no such label is showing.
				if ((components.get(i) instanceof JLabel) && "Entity Name:".equals(((JLabel) components.get(i)).getText())) {
					return ((JTextComponent) ((JLabel) components.get(i)).getLabelFor()).getText();
				}
			}
			return null;
		});
		assertEquals("Dept", entityName);
	}

	@Test
	public void goToSourceOfAClassCompiledFromALibraryDoesNotCrash() throws Exception {
		// a project of its own, whose Dept is only a compiled class (an annotated field) in its output
		File two = new File(this.root, "two");
		// Dept with @Id on its field is written under lib, outside the two project's source
		// folder.
		File dept = AddinFixture.write(new File(this.root, "lib/demo/Dept.java"), DEPT.replace("private long id", "@javax.persistence.Id private long id"));
		new File(two, "classes").mkdirs();
		// Compiled with the test's own class path into two/classes, so Dept exists there only as a
		// class file; the compiler's result code is not checked.
		ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"), "-d", new File(two, "classes").getPath(), dept.getPath());
		AddinFixture.write(new File(two, "src/demo/Employee.java"), EMPLOYEE);
		AddinFixture.write(new File(two, "src/META-INF/persistence.xml"), PERSISTENCE);
		File orm = AddinFixture.write(new File(two, "src/META-INF/orm.xml"), ORM);
		AddinFixture.newProject(two);
		open(orm);

		// what the event thread throws on the clicks
		AtomicReference<Throwable> thrown = new AtomicReference<Throwable>();
		// The event thread's current handler is saved so the finally block can put it back.
		Thread.UncaughtExceptionHandler handler = edt(() -> Thread.currentThread().getUncaughtExceptionHandler());
		// Anything thrown on the event thread during the clicks is recorded instead of being
		// handled as usual.
		edt(() -> { Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown.set(e)); return null; });
		try {
			// the class, then its id field
			Screen.clickNodeMenu(navigator(), "Dept", "Go to Source");
			Screen.clickNodeMenu(navigator(), "id", "Go to Source");
			Screen.idle();
		}
		finally {
			edt(() -> { Thread.currentThread().setUncaughtExceptionHandler(handler); return null; });
		}
		// The message shows the recorded throwable, or "null" if none was recorded.
		assertNull(String.valueOf(thrown.get()), thrown.get());
	}

	@Test
	public void topLinkMenuFollowsTheDocumentShown() throws Exception {
		open(new File(this.root, "src/sessions.xml"));
		// With sessions.xml shown, the TopLink menu holds exactly these two items.
		assertEquals(Arrays.asList("New", "Help Topics"), topLinkMenu());
		// none lies loose on the menu bar
		assertFalse(edt(() -> {
			for (Component component : Ide.getMainWindow().getJMenuBar().getComponents()) {
				// Every top-level component of the menu bar is cast to a button and its text
				// compared, so Help Topics must not appear outside the TopLink menu.
				if ("Help Topics".equals(((AbstractButton) component).getText())) {
					return true;
				}
			}
			return false;
		}));

		// the persistence descriptor's plug-in adds no main menu items
		open(new File(this.root, "src/META-INF/persistence.xml"));
		// An empty list results both when the TopLink menu is empty and when it is absent.
		assertEquals(Arrays.asList(), topLinkMenu());
	}

	/** The items of the menu bar's TopLink menu. */
	private static List<String> topLinkMenu() throws Exception {
		// Waits for pending UI work, so the menu reflects the document just opened.
		Screen.idle();
		return edt(() -> {
			List<String> items = new ArrayList<String>();
			for (Component component : Ide.getMainWindow().getJMenuBar().getComponents()) {
				// Only a menu titled TopLink is read, and only its button items count, so
				// separators are skipped.
				if ((component instanceof javax.swing.JMenu) && "TopLink".equals(((javax.swing.JMenu) component).getText())) {
					for (Component item : ((javax.swing.JMenu) component).getMenuComponents()) {
						if (item instanceof AbstractButton) {
							items.add(((AbstractButton) item).getText());
						}
					}
				}
			}
			return items;
		});
	}
}
