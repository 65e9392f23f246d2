package oracle.jdeveloper.ejb.wizard;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.lang.model.SourceVersion;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.feedback.FeedbackManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Namespace;
import oracle.ide.wizard.Wizard;
import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.UniqueConstraint;
import oracle.jdeveloper.db.AppDatabaseConnectionEditor;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.DatabaseConnections;
import oracle.jdeveloper.ejb.EjbAppManager;
import oracle.jdeveloper.ejb.cmp.BaseCmpGenerator;
import oracle.jdeveloper.ejb.cmp.CmpProperties;
import oracle.jdeveloper.ejb.cmp.ForeignKey;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.panels.SelectDatabaseObjectsPanel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

/**
 * Stand-in for the IDE host's "CMP Entity Beans from Tables" wizard (File &gt; New), as one
 * dialog: the user picks a database connection ("New..." makes one), a schema, its tables, the
 * package and the persistence manager (the CMP generators registered for EJB 2.0). For each
 * table (it needs a one-column primary key) an EJB 2.0 CMP entity bean is written: the bean
 * class with a CMP field per column, its local and local home interfaces, and its entry in the
 * project's META-INF/ejb-jar.xml. A foreign key between two chosen tables becomes a
 * container-managed relationship: a CMR field on each bean (the referenced bean's local interface
 * on the foreign key's side, a collection of the referring beans on the other), its accessors in
 * the bean and its local interface, and the relation in ejb-jar.xml. Then the chosen generator
 * maps the beans to the tables, the relationships by their foreign keys.
 */
public class CmpFromTablesWizard extends Wizard {

	static final String TITLE = "CMP Entity Beans from Tables";
	static final String EJB_JAR_2_0 = "http://java.sun.com/dtd/ejb-jar_2_0.dtd";

	public CmpFromTablesWizard() {
		super();
	}

	@Override
	public String getShortLabel() {
		return TITLE;
	}

	@Override
	public String getLongLabel() {
		return "Creates EJB 2.0 CMP entity beans from database tables, persisted by the persistence manager chosen.";
	}

	@Override
	public boolean isAvailable(Context context) {
		return (context != null) && (context.getProject() != null);
	}

	@Override
	public boolean invoke(Context context) {
		Project project = (context.getProject() != null) ? context.getProject() : Ide.getActiveProject();
		List<String> generators = EjbAppManager.getCmpGeneratorNames(EJB_JAR_2_0);
		if (generators.isEmpty()) {
			JOptionPane.showMessageDialog(Ide.getMainWindow(), "No persistence manager is registered for EJB 2.0 entity beans.", TITLE, JOptionPane.ERROR_MESSAGE);
			return false;
		}
		JComboBox<String> connections = new JComboBox<String>();
		JComboBox<String> schemas = new JComboBox<String>();
		JList<String> tables = new JList<String>(new javax.swing.DefaultListModel<String>());
		tables.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		schemas.addActionListener(e -> listTables((String) connections.getSelectedItem(), (String) schemas.getSelectedItem(), tables));
		connections.addActionListener(e -> listSchemas((String) connections.getSelectedItem(), schemas));
		fillConnections(connections, context);
		JButton newConnection = new JButton("New...");
		newConnection.addActionListener(e -> {
			String created = AppDatabaseConnectionEditor.editConnection(null, context, true);
			if (created != null) {
				fillConnections(connections, context);
				connections.setSelectedItem(created);
			}
		});
		JTextField packageName = new JTextField(JavaProject.getInstance(project).getDefaultPackage(), 20);
		JComboBox<String> generator = new JComboBox<String>(generators.toArray(new String[generators.size()]));

		JPanel panel = new JPanel(new GridBagLayout());
		addRow(panel, 0, "Connection:", connections, newConnection);
		addRow(panel, 1, "Schema:", schemas, null);
		JScrollPane tableScroll = new JScrollPane(tables);
		tableScroll.setPreferredSize(new java.awt.Dimension(300, 150));
		addRow(panel, 2, "Tables:", tableScroll, null);
		addRow(panel, 3, "Package:", packageName, null);
		addRow(panel, 4, "Persistence Manager:", generator, null);

		while (true) {
			int answer = JOptionPane.showConfirmDialog(Ide.getMainWindow(), panel, TITLE, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
			if (answer != JOptionPane.OK_OPTION) {
				return false;
			}
			String problem = null;
			String pkg = packageName.getText().trim();
			if ((connections.getSelectedItem() == null) || (schemas.getSelectedItem() == null)) {
				problem = "Choose a connection and a schema.";
			}
			else if (tables.getSelectedValuesList().isEmpty()) {
				problem = "Choose at least one table.";
			}
			else if (!pkg.isEmpty() && !SourceVersion.isName(pkg)) {
				problem = "\"" + pkg + "\" is not a valid package name.";
			}
			if (problem == null) {
				try {
					generate(project, (String) connections.getSelectedItem(), (String) schemas.getSelectedItem(),
						tables.getSelectedValuesList(), pkg, (String) generator.getSelectedItem());
					return true;
				}
				catch (IllegalArgumentException e) {
					problem = e.getMessage();
				}
				catch (Exception e) {
					FeedbackManager.reportException(e);
					return false;
				}
			}
			JOptionPane.showMessageDialog(Ide.getMainWindow(), problem, TITLE, JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Writes the entity beans of the tables and their ejb-jar.xml entries, then runs the
	 * generator on them.
	 */
	public static void generate(Project project, String connectionName, String schemaName, List<String> tableNames, String packageName, String generatorName) throws Exception {
		DBObjectProvider database = DBObjectProviderFactory.findOrCreateProvider(connectionName);
		Schema schema = database.getSchema(schemaName);
		List<Relation> relations = new ArrayList<Relation>();
		for (String tableName : tableNames) {
			SchemaObject table = database.getObject("TABLE", schema, tableName);
			if (!(table instanceof Relation)) {
				throw new IllegalArgumentException("There is no table " + tableName + " in " + schemaName + ".");
			}
			if (primaryKey((Relation) table) == null) {
				throw new IllegalArgumentException("The table " + tableName + " has no primary key of one column.");
			}
			relations.add((Relation) table);
		}
		URL root = PathsConfiguration.getInstance(project).getProjectSourcePath().getFirstEntry();
		File sourceRoot = new File(URLFileSystem.getPlatformPathName(root));
		Map<String, String> entityTables = new LinkedHashMap<String, String>();
		Map<String, Map<String, String>> cmpFields = new LinkedHashMap<String, Map<String, String>>();
		Map<String, Map<String, String>> accessors = new LinkedHashMap<String, Map<String, String>>();
		for (Relation table : relations) {
			String entity = javaName(table.getName(), true);
			Map<String, String> fields = new LinkedHashMap<String, String>();
			Map<String, String> types = new LinkedHashMap<String, String>();
			for (Column column : table.getColumns()) {
				String field = javaName(column.getName(), false);
				fields.put(field, column.getName());
				types.put(field, javaType(column));
			}
			entityTables.put(entity, schemaName + "." + table.getName());
			cmpFields.put(entity, fields);
			accessors.put(entity, types);
		}
		// the foreign keys between chosen tables, with their CMR fields {foreign key side, other side}
		Map<ForeignKey, String[]> relationships = new LinkedHashMap<ForeignKey, String[]>();
		Document ejbJar = readEjbJar(EjbAppManager.findEjbJarNodeURL(project));
		List<Element> relationElements = new ArrayList<Element>();
		for (Relation table : relations) {
			for (Constraint constraint : table.getConstraints()) {
				DBObject key = (constraint instanceof FKConstraint) ? ((FKConstraint) constraint).getReferenceID().resolveID() : null;
				Relation target = (key instanceof UniqueConstraint) ? ((UniqueConstraint) key).getRelation() : null;
				if ((target == null) || !tableNames.contains(target.getName()) || !schemaName.equals(target.getSchema().getName())) {
					continue;
				}
				ForeignKey foreignKey = new ForeignKey();
				foreignKey.FKTABLE_SCHEM = schemaName;
				foreignKey.FKTABLE_NAME = table.getName();
				foreignKey.FKCOLUMN_NAME = constraint.getColumns()[0].getName();
				foreignKey.PKTABLE_SCHEM = schemaName;
				foreignKey.PKTABLE_NAME = target.getName();
				foreignKey.PKCOLUMN_NAME = ((UniqueConstraint) key).getColumns()[0].getName();
				String entity = javaName(table.getName(), true);
				String targetEntity = javaName(target.getName(), true);
				String field = freeName(javaName(target.getName(), false), accessors.get(entity));
				accessors.get(entity).put(field, targetEntity + "Local");
				String targetField = freeName(javaName(table.getName(), false) + "Collection", accessors.get(targetEntity));
				accessors.get(targetEntity).put(targetField, Collection.class.getName());
				relationships.put(foreignKey, new String[] {field, targetField});
				relationElements.add(relationElement(ejbJar, entity, field, targetEntity, targetField));
			}
		}
		List<Element> entities = new ArrayList<Element>();
		for (Relation table : relations) {
			String entity = javaName(table.getName(), true);
			Map<String, String> types = accessors.get(entity);
			String keyField = javaName(primaryKey(table).getName(), false);
			String prefix = packageName.isEmpty() ? "" : packageName + ".";
			writeSource(project, sourceRoot, packageName, entity + "Bean", beanSource(packageName, entity, types, keyField));
			writeSource(project, sourceRoot, packageName, entity + "Local", localSource(packageName, entity, types));
			writeSource(project, sourceRoot, packageName, entity + "LocalHome", localHomeSource(packageName, entity, types.get(keyField)));
			entities.add(entityElement(ejbJar, entity, prefix, cmpFields.get(entity).keySet(), keyField, types.get(keyField)));
		}
		Element beans = (Element) ejbJar.getDocumentElement().getElementsByTagName("enterprise-beans").item(0);
		if (beans == null) {
			beans = ejbJar.createElement("enterprise-beans");
			ejbJar.getDocumentElement().insertBefore(beans, ejbJar.getDocumentElement().getFirstChild());
		}
		for (Element entity : entities) {
			beans.appendChild(entity);
		}
		if (!relationElements.isEmpty()) {
			Element relationshipsElement = (Element) ejbJar.getDocumentElement().getElementsByTagName("relationships").item(0);
			if (relationshipsElement == null) {
				relationshipsElement = ejbJar.createElement("relationships");
				ejbJar.getDocumentElement().insertBefore(relationshipsElement, beans.getNextSibling());
			}
			for (Element relation : relationElements) {
				relationshipsElement.appendChild(relation);
			}
		}
		writeEjbJar(project, ejbJar, EjbAppManager.findEjbJarNodeURL(project));

		BaseCmpGenerator generator = EjbAppManager.newCmpGenerator(generatorName);
		Namespace namespace = new Namespace();
		namespace.put(CmpProperties.PROJECT, project);
		namespace.put(SelectDatabaseObjectsPanel.CONNECTION_NAME, connectionName);
		generator.generate(namespace, project, entityTables, cmpFields, relationships);
	}

	/**
	 * The name, or the name with the first number that makes it one the bean has no accessors of.
	 */
	private static String freeName(String name, Map<String, String> accessors) {
		String free = name;
		for (int i = 2; accessors.containsKey(free); i++) {
			free = name + i;
		}
		return free;
	}

	/**
	 * The table's primary key column when its primary key has one column, else null.
	 */
	private static Column primaryKey(Relation table) {
		for (Constraint constraint : table.getConstraints()) {
			if ((constraint instanceof PKConstraint) && (constraint.getColumns().length == 1)) {
				return constraint.getColumns()[0];
			}
		}
		return null;
	}

	/**
	 * A Java name made of the database name's parts: "DEPT_ID" gives "deptId" (a field) or
	 * "DeptId" (a class). A field's second letter is not upper case ("L_NAME" gives "lname"), so
	 * that its accessors ("getLname") name it back.
	 */
	static String javaName(String databaseName, boolean type) {
		StringBuilder name = new StringBuilder();
		for (String part : databaseName.toLowerCase().split("[^a-z0-9]+")) {
			if (!part.isEmpty()) {
				boolean lower = !type && ((name.length() == 0) || (name.length() == 1));
				name.append(lower ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
			}
		}
		if ((name.length() == 0) || !Character.isJavaIdentifierStart(name.charAt(0))) {
			name.insert(0, type ? "T" : "f");
		}
		return SourceVersion.isKeyword(name) ? name + "_" : name.toString();
	}

	/**
	 * The Java type of a column's data type.
	 */
	static String javaType(Column column) {
		String type = ((column.getDataTypeUsage() == null) || (column.getDataTypeUsage().getDataType() == null))
			? "" : column.getDataTypeUsage().getDataType().getName().toUpperCase();
		if (type.contains("BIGINT")) {
			return "Long";
		}
		if (type.contains("INT")) {
			return "Integer";
		}
		if (type.contains("NUMERIC") || type.contains("DECIMAL") || type.contains("NUMBER")) {
			return "java.math.BigDecimal";
		}
		if (type.contains("DOUBLE") || type.contains("FLOAT") || type.contains("REAL")) {
			return "Double";
		}
		if (type.contains("BOOL")) {
			return "Boolean";
		}
		if (type.contains("DATE") || type.contains("TIME")) {
			return "java.sql.Timestamp";
		}
		return "String";
	}

	private static String packageLine(String packageName) {
		return packageName.isEmpty() ? "" : "package " + packageName + ";\n\n";
	}

	private static String accessor(String field) {
		return Character.toUpperCase(field.charAt(0)) + field.substring(1);
	}

	private static String beanSource(String packageName, String entity, Map<String, String> types, String keyField) {
		StringBuilder source = new StringBuilder(packageLine(packageName));
		source.append("import javax.ejb.CreateException;\nimport javax.ejb.EntityBean;\nimport javax.ejb.EntityContext;\n\n");
		source.append("public abstract class ").append(entity).append("Bean implements EntityBean {\n");
		for (Map.Entry<String, String> field : types.entrySet()) {
			source.append("\tpublic abstract ").append(field.getValue()).append(" get").append(accessor(field.getKey())).append("();\n");
			source.append("\tpublic abstract void set").append(accessor(field.getKey())).append('(').append(field.getValue()).append(' ').append(field.getKey()).append(");\n");
		}
		String keyType = types.get(keyField);
		source.append("\n\tpublic ").append(keyType).append(" ejbCreate(").append(keyType).append(' ').append(keyField).append(") throws CreateException {\n");
		source.append("\t\tset").append(accessor(keyField)).append('(').append(keyField).append(");\n\t\treturn null;\n\t}\n");
		source.append("\tpublic void ejbPostCreate(").append(keyType).append(' ').append(keyField).append(") {\n\t}\n");
		for (String method : new String[] {"ejbActivate", "ejbLoad", "ejbPassivate", "ejbRemove", "ejbStore", "unsetEntityContext"}) {
			source.append("\tpublic void ").append(method).append("() {\n\t}\n");
		}
		source.append("\tpublic void setEntityContext(EntityContext context) {\n\t}\n}\n");
		return source.toString();
	}

	private static String localSource(String packageName, String entity, Map<String, String> types) {
		StringBuilder source = new StringBuilder(packageLine(packageName));
		source.append("import javax.ejb.EJBLocalObject;\n\npublic interface ").append(entity).append("Local extends EJBLocalObject {\n");
		for (Map.Entry<String, String> field : types.entrySet()) {
			source.append('\t').append(field.getValue()).append(" get").append(accessor(field.getKey())).append("();\n");
			source.append("\tvoid set").append(accessor(field.getKey())).append('(').append(field.getValue()).append(' ').append(field.getKey()).append(");\n");
		}
		return source.append("}\n").toString();
	}

	private static String localHomeSource(String packageName, String entity, String keyType) {
		return packageLine(packageName)
			+ "import javax.ejb.CreateException;\nimport javax.ejb.EJBLocalHome;\nimport javax.ejb.FinderException;\n\n"
			+ "public interface " + entity + "LocalHome extends EJBLocalHome {\n"
			+ "\t" + entity + "Local create(" + keyType + " key) throws CreateException;\n"
			+ "\t" + entity + "Local findByPrimaryKey(" + keyType + " key) throws FinderException;\n}\n";
	}

	/**
	 * Writes the class's source under the source root and makes its node part of the project.
	 */
	private static void writeSource(Project project, File sourceRoot, String packageName, String className, String source) throws IOException {
		File file = new File(new File(sourceRoot, packageName.replace('.', File.separatorChar)), className + ".java");
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), source.getBytes(StandardCharsets.UTF_8));
		Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(file));
		if (node != null) {
			project.add(node);
		}
	}

	private static Element entityElement(Document ejbJar, String entity, String prefix, Iterable<String> fields, String keyField, String keyType) {
		Element element = ejbJar.createElement("entity");
		text(element, "ejb-name", entity);
		text(element, "local-home", prefix + entity + "LocalHome");
		text(element, "local", prefix + entity + "Local");
		text(element, "ejb-class", prefix + entity + "Bean");
		text(element, "persistence-type", "Container");
		text(element, "prim-key-class", keyType.contains(".") ? keyType : "java.lang." + keyType);
		text(element, "reentrant", "False");
		text(element, "cmp-version", "2.x");
		text(element, "abstract-schema-name", entity);
		for (String field : fields) {
			Element cmpField = ejbJar.createElement("cmp-field");
			text(cmpField, "field-name", field);
			element.appendChild(cmpField);
		}
		text(element, "primkey-field", keyField);
		return element;
	}

	/**
	 * The relation (ejb-relation) of a foreign key: many beans of its table refer to one of the
	 * table it refers to, each side with its CMR field.
	 */
	private static Element relationElement(Document ejbJar, String entity, String field, String targetEntity, String targetField) {
		Element relation = ejbJar.createElement("ejb-relation");
		text(relation, "ejb-relation-name", entity + "-" + targetEntity);
		relation.appendChild(roleElement(ejbJar, entity + "-has-" + targetEntity, "Many", entity, field, null));
		relation.appendChild(roleElement(ejbJar, targetEntity + "-has-" + entity + "s", "One", targetEntity, targetField, Collection.class.getName()));
		return relation;
	}

	private static Element roleElement(Document ejbJar, String name, String multiplicity, String entity, String field, String fieldType) {
		Element role = ejbJar.createElement("ejb-relationship-role");
		text(role, "ejb-relationship-role-name", name);
		text(role, "multiplicity", multiplicity);
		Element source = ejbJar.createElement("relationship-role-source");
		text(source, "ejb-name", entity);
		role.appendChild(source);
		Element cmrField = ejbJar.createElement("cmr-field");
		text(cmrField, "cmr-field-name", field);
		if (fieldType != null) {
			text(cmrField, "cmr-field-type", fieldType);
		}
		role.appendChild(cmrField);
		return role;
	}

	private static void text(Element parent, String name, String value) {
		Element element = parent.getOwnerDocument().createElement(name);
		element.setTextContent(value);
		parent.appendChild(element);
	}

	/**
	 * The project's ejb-jar.xml, or a new EJB 2.0 one.
	 */
	private static Document readEjbJar(URL url) throws Exception {
		DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		// the DTD is not read
		builder.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
		if (URLFileSystem.exists(url)) {
			return builder.parse(new File(URLFileSystem.getPlatformPathName(url)));
		}
		Document document = builder.newDocument();
		document.appendChild(document.createElement("ejb-jar"));
		return document;
	}

	private static void writeEjbJar(Project project, Document document, URL url) throws Exception {
		File file = new File(URLFileSystem.getPlatformPathName(url));
		file.getParentFile().mkdirs();
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
		if (!document.getDocumentElement().hasAttribute("xmlns")) {
			// an EJB 2.0 descriptor (a 2.1 one names its schema)
			transformer.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, "-//Sun Microsystems, Inc.//DTD Enterprise JavaBeans 2.0//EN");
			transformer.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, EJB_JAR_2_0);
		}
		transformer.transform(new DOMSource(document), new StreamResult(file));
		Node node = NodeFactory.findOrCreate(url);
		if (node != null) {
			if (node.isOpen()) {
				node.revert();
			}
			project.add(node);
		}
	}

	private static void fillConnections(JComboBox<String> connections, Context context) {
		TreeSet<String> names = new TreeSet<String>(DatabaseConnections.getInstance().listConnections());
		names.addAll(AppDatabaseConnections.getAppDatabaseConnections(context).listConnections());
		connections.removeAllItems();
		for (String name : names) {
			connections.addItem(name);
		}
	}

	private static void listSchemas(String connectionName, JComboBox<String> schemas) {
		schemas.removeAllItems();
		if (connectionName == null) {
			return;
		}
		try {
			for (Schema schema : DBObjectProviderFactory.findOrCreateProvider(connectionName).listSchemas()) {
				schemas.addItem(schema.getName());
			}
		}
		catch (DBException e) {
			FeedbackManager.reportException(e);
		}
	}

	private static void listTables(String connectionName, String schemaName, JList<String> tables) {
		javax.swing.DefaultListModel<String> model = (javax.swing.DefaultListModel<String>) tables.getModel();
		model.clear();
		if ((connectionName == null) || (schemaName == null)) {
			return;
		}
		try {
			DBObjectProvider database = DBObjectProviderFactory.findOrCreateProvider(connectionName);
			for (SchemaObject table : database.listObjects(new String[] {"TABLE"}, database.getSchema(schemaName))) {
				model.addElement(table.getName());
			}
		}
		catch (DBException e) {
			FeedbackManager.reportException(e);
		}
	}

	private static void addRow(JPanel panel, int row, String label, JComponent field, JComponent right) {
		Insets insets = new Insets(4, 4, 4, 4);
		JLabel title = new JLabel(label);
		title.setLabelFor((field instanceof JScrollPane) ? ((JScrollPane) field).getViewport().getView() : field);
		panel.add(title, new GridBagConstraints(0, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0));
		panel.add(field, new GridBagConstraints(1, row, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, insets, 0, 0));
		if (right != null) {
			panel.add(right, new GridBagConstraints(2, row, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, insets, 0, 0));
		}
	}
}
