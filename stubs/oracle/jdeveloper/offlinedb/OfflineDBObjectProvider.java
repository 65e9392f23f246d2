package oracle.jdeveloper.offlinedb;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.db.transfer.TransferTarget;
import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFileSystem;
import oracle.javatools.db.Column;
import oracle.javatools.db.Constraint;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.javatools.db.Database;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Sequence;
import oracle.javatools.db.Synonym;
import oracle.javatools.db.Table;
import oracle.javatools.db.UniqueConstraint;
import oracle.javatools.db.View;
import oracle.javatools.db.datatypes.DataTypeRegistry;
import oracle.javatools.db.datatypes.DataTypeUsage;
import oracle.jdeveloper.offlinedb.browser.ProviderNode;
import oracle.jdeveloper.offlinedb.model.OfflineDBProjectSettings;
import oracle.jdeveloper.offlinedb.model.ProviderSettings;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the IDE host's offline database: schemas and their objects (tables, views,
 * synonyms, sequences with columns and constraints) kept in memory and saved as an XML file
 * (".offlinedb"). Providers are made by the database provider factory for their file URL (see
 * install) and found in the project's offline database roots; listeners hear objects added.
 */
public class OfflineDBObjectProvider implements DBObjectProvider, TransferTarget
{
	private static final String[] TYPES = { "TABLE", "VIEW", "SYNONYM", "SEQUENCE" };
	private static boolean installed;

	private final URL url;
	private final ProviderSettings settings;
	private final Map<String, Schema> schemas = new LinkedHashMap<String, Schema>();
	private final Map<String, SchemaObject> objects = new LinkedHashMap<String, SchemaObject>();
	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

	public OfflineDBObjectProvider(URL url)
	{
		this.url = url;
		String name = URLFileSystem.getFileName(url);
		name = name.endsWith(OfflineDBUtil.EXTENSION) ? name.substring(0, name.length() - OfflineDBUtil.EXTENSION.length()) : name;
		this.settings = new ProviderSettings(name, name.toUpperCase());
	}

	/**
	 * Lets the database provider factory make offline databases for ".offlinedb" URLs and the
	 * IDE recognize their files (done once, at the host's start).
	 */
	public static synchronized void install()
	{
		if (installed)
		{
			return;
		}

		installed = true;
		Recognizer.mapExtensionToClass(OfflineDBUtil.EXTENSION, ProviderNode.class);
		DBObjectProviderFactory.registerProviderMaker(identifier ->
		{
			if (identifier instanceof URL && ((URL) identifier).getPath().endsWith(OfflineDBUtil.EXTENSION))
			{
				return load((URL) identifier);
			}

			return null;
		});
	}

	private static OfflineDBObjectProvider load(URL url)
	{
		OfflineDBObjectProvider provider = new OfflineDBObjectProvider(url);

		try
		{
			provider.read();
		}
		catch (Exception e)
		{
			throw new IllegalStateException("Cannot read " + url, e);
		}

		return provider;
	}

	/**
	 * The offline databases in the project's offline database roots.
	 */
	public static List<OfflineDBObjectProvider> listDBObjectProviders(Project project)
	{
		install();
		List<OfflineDBObjectProvider> providers = new ArrayList<OfflineDBObjectProvider>();

		for (URL root : OfflineDBProjectSettings.getDatabaseSettings(project).getContentSet().getURLPath().asList())
		{
			File directory = new File(URLFileSystem.getPlatformPathName(root));
			File[] files = directory.listFiles();

			if (files == null)
			{
				continue;
			}

			for (File file : files)
			{
				if (file.getName().endsWith(OfflineDBUtil.EXTENSION))
				{
					try
					{
						DBObjectProvider provider = DBObjectProviderFactory.findOrCreateProvider(file.toURI().toURL());

						if (provider instanceof OfflineDBObjectProvider)
						{
							providers.add((OfflineDBObjectProvider) provider);
						}
					}
					catch (IOException | DBException e)
					{
						throw new IllegalStateException(e);
					}
				}
			}
		}

		return providers;
	}

	public static Iterator<OfflineDBObjectProvider> getProviderIterator(Project project)
	{
		return listDBObjectProviders(project).iterator();
	}

	public String getName()
	{
		return this.settings.getName();
	}

	public URL getURL()
	{
		return this.url;
	}

	public ProviderSettings getSettings()
	{
		return this.settings;
	}

	public String[] listObjectTypes()
	{
		return TYPES.clone();
	}

	public void addProviderListener(Listener listener)
	{
		this.listeners.add(listener);
	}

	public void removeProviderListener(Listener listener)
	{
		this.listeners.remove(listener);
	}

	// ********** schemas **********

	public synchronized Schema[] listSchemas() throws DBException
	{
		return this.schemas.values().toArray(new Schema[this.schemas.size()]);
	}

	public synchronized Schema getSchema(String name) throws DBException
	{
		return this.schemas.get(name);
	}

	public synchronized Schema getSchema(String name, boolean create)
	{
		Schema schema = this.schemas.get(name);

		if (schema == null && create)
		{
			schema = new Schema(name);
			this.schemas.put(name, schema);
		}

		return schema;
	}

	public Schema getDefaultSchema()
	{
		return getSchema(this.settings.getDefaultSchemaName(), true);
	}

	public synchronized void createSchema(Schema schema, boolean flush) throws DBException
	{
		if (!this.schemas.containsKey(schema.getName()))
		{
			this.schemas.put(schema.getName(), schema);
		}

		if (flush)
		{
			save();
		}
	}

	// ********** objects **********

	private static String key(String type, String schemaName, String name)
	{
		return type + '/' + schemaName + '/' + name;
	}

	public synchronized SchemaObject[] listObjects(String[] types, Schema schema) throws DBException
	{
		List<SchemaObject> result = new ArrayList<SchemaObject>();

		for (SchemaObject object : this.objects.values())
		{
			boolean typeMatches = (types == null);

			for (int i = 0; !typeMatches && i < types.length; i++)
			{
				typeMatches = types[i].equals(object.getType());
			}

			if (typeMatches && (schema == null || (object.getSchema() != null && object.getSchema().getName().equals(schema.getName()))))
			{
				result.add(object);
			}
		}

		return result.toArray(new SchemaObject[result.size()]);
	}

	public synchronized SchemaObject getObject(String type, Schema schema, String name) throws DBException
	{
		String schemaName = (schema == null) ? this.settings.getDefaultSchemaName() : schema.getName();
		return this.objects.get(key(type, schemaName, name));
	}

	/**
	 * Adds the objects (their schemas too); an object of the same type and name is replaced
	 * only when replace is true.
	 */
	public void createObjects(SchemaObject[] newObjects, boolean replace) throws DBException
	{
		Map<Schema, List<SchemaObject>> added = new LinkedHashMap<Schema, List<SchemaObject>>();

		synchronized (this)
		{
			for (SchemaObject object : newObjects)
			{
				if (object.getSchema() == null)
				{
					object.setSchema(getDefaultSchema());
				}

				Schema schema = getSchema(object.getSchema().getName(), true);
				object.setSchema(schema);
				String key = key(object.getType(), schema.getName(), object.getName());

				if (this.objects.containsKey(key) && !replace)
				{
					throw new DBException(object.getType() + ' ' + object.getName() + " already exists in " + getName());
				}

				this.objects.put(key, object);
				List<SchemaObject> list = added.get(schema);

				if (list == null)
				{
					list = new ArrayList<SchemaObject>();
					added.put(schema, list);
				}

				list.add(object);
			}
		}

		save();

		for (Map.Entry<Schema, List<SchemaObject>> entry : added.entrySet())
		{
			SchemaObject[] array = entry.getValue().toArray(new SchemaObject[entry.getValue().size()]);

			for (Listener listener : this.listeners)
			{
				listener.schemaObjectsAdded(this, entry.getKey(), array);
			}
		}
	}

	public void transferObjects(SchemaObject[] newObjects, String targetSchemaName, boolean replace) throws DBException
	{
		if (targetSchemaName != null)
		{
			Schema schema = getSchema(targetSchemaName, true);

			for (SchemaObject object : newObjects)
			{
				object.setSchema(schema);
			}
		}

		createObjects(newObjects, replace);
	}

	// ********** file **********

	private File file()
	{
		try
		{
			return new File(this.url.toURI());
		}
		catch (URISyntaxException e)
		{
			return new File(this.url.getPath());
		}
	}

	/**
	 * Writes the offline database to its file.
	 */
	public synchronized void save() throws DBException
	{
		try
		{
			Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
			Element root = document.createElement("offline-database");
			root.setAttribute("name", this.settings.getName());
			root.setAttribute("source", this.settings.getDataTypeSettings().getSource().getName());
			root.setAttribute("default-schema", this.settings.getDefaultSchemaName());
			document.appendChild(root);

			for (Schema schema : this.schemas.values())
			{
				Element element = document.createElement("schema");
				element.setAttribute("name", schema.getName());
				root.appendChild(element);
			}

			for (SchemaObject object : this.objects.values())
			{
				root.appendChild(write(document, object));
			}

			File file = file();
			Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());

			try (OutputStream out = Files.newOutputStream(file.toPath()))
			{
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.transform(new DOMSource(document), new StreamResult(out));
			}
		}
		catch (Exception e)
		{
			throw new DBException("Cannot save " + this.url + ": " + e.getMessage(), e);
		}
	}

	private Element write(Document document, SchemaObject object) throws DBException
	{
		Element element = document.createElement("object");
		element.setAttribute("type", object.getType());
		element.setAttribute("schema", object.getSchema().getName());
		element.setAttribute("name", object.getName());

		if (object instanceof Relation)
		{
			for (Column column : ((Relation) object).getColumns())
			{
				Element columnElement = document.createElement("column");
				columnElement.setAttribute("name", column.getName());
				columnElement.setAttribute("not-null", String.valueOf(column.isNotNull()));
				DataTypeUsage usage = column.getDataTypeUsage();

				if (usage != null && usage.getDataType() != null)
				{
					columnElement.setAttribute("data-type", usage.getDataType().getName());

					for (String attribute : new String[] { "size", "precision", "scale" })
					{
						if (usage.getAttributeValue(attribute) != null)
						{
							columnElement.setAttribute(attribute, usage.getAttributeValue(attribute).toString());
						}
					}
				}

				element.appendChild(columnElement);
			}

			for (Constraint constraint : ((Relation) object).getConstraints())
			{
				Element constraintElement = document.createElement("constraint");
				constraintElement.setAttribute("kind", (constraint instanceof PKConstraint) ? "PK" : (constraint instanceof FKConstraint) ? "FK" : "UNIQUE");
				constraintElement.setAttribute("name", String.valueOf(constraint.getName()));
				constraintElement.setAttribute("columns", names(constraint.getColumns()));

				if (constraint instanceof FKConstraint && ((FKConstraint) constraint).getReferenceID() != null)
				{
					DBObject reference = ((FKConstraint) constraint).getReferenceID().resolveID();

					if (reference instanceof Constraint && ((Constraint) reference).getRelation() != null)
					{
						Relation relation = ((Constraint) reference).getRelation();
						constraintElement.setAttribute("references", relation.getSchema().getName() + '/' + relation.getName() + '/' + reference.getName());
					}
				}

				element.appendChild(constraintElement);
			}
		}

		return element;
	}

	private static String names(Column[] columns)
	{
		StringBuilder names = new StringBuilder();

		for (Column column : columns)
		{
			names.append((names.length() == 0) ? "" : ",").append(column.getName());
		}

		return names.toString();
	}

	/**
	 * Reads the file (an absent file is an empty offline database).
	 */
	@SuppressWarnings("unchecked")
	private synchronized void read() throws Exception
	{
		File file = file();

		// an empty file (made for a new offline database) is a new, empty database
		if (!file.isFile() || (file.length() == 0))
		{
			return;
		}

		Document document;

		try (InputStream in = Files.newInputStream(file.toPath()))
		{
			document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
		}

		Element root = document.getDocumentElement();
		this.settings.setName(root.getAttribute("name"));
		this.settings.setDefaultSchemaName(root.getAttribute("default-schema"));

		if (root.getAttribute("source").length() > 0)
		{
			this.settings.getDataTypeSettings().setSource((Class<? extends Database>) Class.forName(root.getAttribute("source")));
		}

		List<Object[]> references = new ArrayList<Object[]>();

		for (Node child = root.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (!(child instanceof Element))
			{
				continue;
			}

			Element element = (Element) child;

			if ("schema".equals(element.getTagName()))
			{
				getSchema(element.getAttribute("name"), true);
			}
			else if ("object".equals(element.getTagName()))
			{
				SchemaObject object = read(element, references);
				this.objects.put(key(object.getType(), object.getSchema().getName(), object.getName()), object);
			}
		}

		for (Object[] reference : references)
		{
			String[] path = ((String) reference[1]).split("/", 3);
			SchemaObject target = this.objects.get(key("TABLE", path[0], path[1]));

			if (target instanceof Relation)
			{
				for (Constraint constraint : ((Relation) target).getConstraints())
				{
					if (path[2].equals(constraint.getName()))
					{
						((FKConstraint) reference[0]).setReferenceID(constraint.getID());
					}
				}
			}
		}
	}

	private SchemaObject read(Element element, List<Object[]> references)
	{
		String type = element.getAttribute("type");
		String name = element.getAttribute("name");
		Schema schema = getSchema(element.getAttribute("schema"), true);
		SchemaObject object;

		if ("VIEW".equals(type))
		{
			object = new View(name, schema);
		}
		else if ("SYNONYM".equals(type))
		{
			object = new Synonym(name, schema);
		}
		else if ("SEQUENCE".equals(type))
		{
			object = new Sequence(name, schema);
		}
		else
		{
			object = new Table(name, schema);
		}

		for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof Element && object instanceof Relation)
			{
				readPart((Relation) object, (Element) child, references);
			}
		}

		return object;
	}

	private void readPart(Relation relation, Element element, List<Object[]> references)
	{
		if ("column".equals(element.getTagName()))
		{
			Column column = new Column(element.getAttribute("name"));
			column.setNotNull(Boolean.parseBoolean(element.getAttribute("not-null")));

			if (element.hasAttribute("data-type"))
			{
				DataTypeUsage usage = new DataTypeUsage(DataTypeRegistry.type(element.getAttribute("data-type")));

				for (String attribute : new String[] { "size", "precision", "scale" })
				{
					if (element.hasAttribute(attribute))
					{
						usage.setAttributeValue(attribute, number(element.getAttribute(attribute)));
					}
				}

				column.setDataTypeUsage(usage);
			}

			relation.addColumn(column);
		}
		else if ("constraint".equals(element.getTagName()))
		{
			String kind = element.getAttribute("kind");
			String name = element.getAttribute("name");
			Constraint constraint = "PK".equals(kind) ? new PKConstraint(name) : "FK".equals(kind) ? new FKConstraint(name) : new UniqueConstraint(name);
			relation.addConstraint(constraint);

			for (String columnName : element.getAttribute("columns").split(","))
			{
				Column column = relation.getColumn(columnName);

				if (column != null)
				{
					constraint.addColumn(column);
				}
			}

			if (element.hasAttribute("references"))
			{
				references.add(new Object[] { constraint, element.getAttribute("references") });
			}
		}
	}

	private static Object number(String text)
	{
		try
		{
			return Integer.valueOf(text);
		}
		catch (NumberFormatException e)
		{
			return text;
		}
	}

	public String toString()
	{
		return getName();
	}
}
