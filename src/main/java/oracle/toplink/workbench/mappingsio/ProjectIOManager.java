/*
 * Saves a mapping project as one XML document and rebuilds a project from such a document. Writing
 * builds a DOM tree in memory: root attributes first, then the optional database, the connection
 * for relational projects, the classes and the descriptors. The tree is then serialized, indented
 * and in UTF-8, to the stream the file I/O delegate hands out. Reading parses the file through the
 * same delegate and creates the project of the saved kind. It then replays connection, database,
 * classes and descriptors in that fixed order, so tables, columns, references and class attributes
 * exist before mappings look them up by name.
 */
package oracle.toplink.workbench.mappingsio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.toplink.workbench.mappingsmodel.DeploymentPlatform;
import oracle.toplink.workbench.mappingsmodel.FileIODelegate;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAbstractTableReferenceMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWDirectToFieldMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectContainerMapping;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectMapMapping;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.meta.MWClassAttribute;
import oracle.toplink.workbench.mappingsmodel.project.MWProject;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWDatabaseConnectionPolicy;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWLoginSpec;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWEisProject;
import oracle.toplink.workbench.mappingsmodel.project.xml.MWOXProject;
import oracle.toplink.workbench.mappingsmodel.spi.SPIManager;
import oracle.toplink.workbench.platformsmodel.DatabasePlatformRepository;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads and writes mapping projects: a project is saved as one XML file
 * ("<name>.mwp" in its save directory) holding its kind, deployment platform,
 * database (tables, columns and references), classes (with their attributes)
 * and descriptors (with their mappings). The files go through the host's
 * file I/O delegate.
 */
public class ProjectIOManager {

	/**
	 * Supplies every input and output stream and creates missing directories; a null stream from
	 * it is treated as a file that cannot be read or written.
	 */
	private final FileIODelegate fileIODelegate;

	/**
	 * Values of the root's kind attribute: write picks one of the three, and readProject maps each
	 * back to its project class and rejects any other value.
	 */
	private static final String RELATIONAL = "relational";
	private static final String OX = "ox";
	private static final String EIS = "eis";


	public ProjectIOManager(FileIODelegate fileIODelegate) {
		super();
		this.fileIODelegate = fileIODelegate;
	}


	// ********** write **********

	/**
	 * Write the project to its project file; a read-only file is an error. The
	 * project is clean afterwards.
	 */
	public void write(MWProject project) throws ReadOnlyFilesException {
		// The check runs before anything is built, so an existing read-only file fails at once,
		// named in the exception; a file that does not exist yet passes and is created by the
		// output stream.
		File file = project.getProjectFile();
		if (file.exists() && ! file.canWrite()) {
			throw new ReadOnlyFilesException(Collections.singleton(file));
		}
		// getAbsoluteFile gives a relative path such as "p.mwp" a parent directory; a file at a
		// filesystem root has no parent, hence the null check.
		File directory = file.getAbsoluteFile().getParentFile();
		if ((directory != null) && ! directory.exists()) {
			this.fileIODelegate.mkDir(directory);
		}
		// The whole tree is built before the stream is acquired, so a failure while building
		// leaves the file untouched.
		Document document = this.newDocument();
		document.appendChild(this.buildProjectElement(document, project));
		OutputStream stream = this.fileIODelegate.acquireOutputStream(file);
		// A null stream from the delegate is reported the same way as a read-only file.
		if (stream == null) {
			throw new ReadOnlyFilesException(Collections.singleton(file));
		}
		try {
			// The inner finally closes the stream whether the transform succeeds or not; the outer
			// catches cover both steps, so an IOException thrown by close also becomes a
			// ReadOnlyFilesException.
			try {
				Transformer transformer = TransformerFactory.newInstance().newTransformer();
				transformer.setOutputProperty(OutputKeys.INDENT, "yes");
				transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
				transformer.transform(new DOMSource(document), new StreamResult(stream));
			} finally {
				stream.close();
			}
		} catch (TransformerException ex) {
			// A transformer failure is a serialization problem rather than a file problem, so it
			// surfaces unchecked.
			throw new IllegalStateException(ex);
		} catch (IOException ex) {
			throw new ReadOnlyFilesException(Collections.singleton(file));
		}
		// Reached only after the stream closed without error, so any exception above leaves the
		// project dirty.
		project.markEntireBranchClean();
	}

	private Element buildProjectElement(Document document, MWProject project) {
		Element root = document.createElement("project");
		// Relational is tested first, then EIS, and every other project is written as ox.
		root.setAttribute("kind", project.isRelational() ? RELATIONAL : (project.isEIS() ? EIS : OX));
		root.setAttribute("name", project.getName());
		root.setAttribute("deployment-platform", project.getDeploymentPlatform().name());
		root.setAttribute("deployment-xml-directory", project.getDeploymentXMLDirectoryPath());
		// The persistence type is written only for EJB projects, and readProject sets it only when
		// the attribute is present.
		if (project.getEJBPolicy().isEjb()) {
			root.setAttribute("ejb-persistence-type", project.getEJBPolicy().getEjbPersistenceType());
		}
		MWDatabase database = project.getDatabase();
		// The database element is optional; on read, each database child fills the project's
		// existing database rather than creating a new one.
		if (database != null) {
			root.appendChild(this.buildDatabaseElement(document, database));
		}
		if (project.isRelational()) {
			// Only relational projects get a connection element; readProject looks children up by
			// tag, so it reads the connection before the database whatever their order in the
			// file.
			root.appendChild(this.buildConnectionElement(document, ((MWRelationalProject) project).getDatabaseConnectionPolicy()));
		}
		// Classes come from the descriptors, one class element per descriptor, so a type without a
		// descriptor is not saved; they precede the descriptors so readClass fills each type's
		// attributes before readDescriptor looks them up.
		Element classes = document.createElement("classes");
		for (Iterator<MWDescriptor> stream = project.descriptors(); stream.hasNext(); ) {
			classes.appendChild(this.buildClassElement(document, stream.next().getMWClass()));
		}
		root.appendChild(classes);
		Element descriptors = document.createElement("descriptors");
		for (Iterator<MWDescriptor> stream = project.descriptors(); stream.hasNext(); ) {
			descriptors.appendChild(this.buildDescriptorElement(document, stream.next()));
		}
		root.appendChild(descriptors);
		return root;
	}

	private Element buildDatabaseElement(Document document, MWDatabase database) {
		Element element = document.createElement("database");
		// The name is omitted when null; the platform name is always written, and readDatabase
		// resolves it through the platform repository.
		setAttribute(element, "name", database.getName());
		element.setAttribute("platform", database.getDatabasePlatform().getName());
		for (Iterator<MWRelation> stream = database.relations(); stream.hasNext(); ) {
			MWRelation relation = stream.next();
			// The tag records the relation kind: view and synonym are checked first, and any other
			// relation is written as a table; readDatabase maps the three tags back to addView,
			// addSynonym and addTable.
			Element table = document.createElement(relation.isView() ? "view" : (relation.isSynonym() ? "synonym" : "table"));
			// Catalog and schema are omitted when null; on read the missing attribute gives "" and
			// nullIfEmpty turns it back into null.
			setAttribute(table, "catalog", relation.getCatalog());
			setAttribute(table, "schema", relation.getSchema());
			table.setAttribute("name", relation.getShortName());
			for (Iterator<MWColumn> columns = relation.columns(); columns.hasNext(); ) {
				MWColumn column = columns.next();
				Element c = document.createElement("column");
				c.setAttribute("name", column.getName());
				c.setAttribute("type", column.getDatabaseType().getName());
				// Numbers and booleans go through String.valueOf, so a size of 10 is written "10"
				// and allowsNull true is written "true"; Integer.parseInt and Boolean.parseBoolean
				// read them back.
				c.setAttribute("size", String.valueOf(column.getSize()));
				c.setAttribute("sub-size", String.valueOf(column.getSubSize()));
				c.setAttribute("allows-null", String.valueOf(column.allowsNull()));
				c.setAttribute("primary-key", String.valueOf(column.isPrimaryKey()));
				c.setAttribute("unique", String.valueOf(column.isUnique()));
				table.appendChild(c);
			}
			element.appendChild(table);
		}
		// the references come after every table, so their targets are read first
		for (Iterator<MWRelation> stream = database.relations(); stream.hasNext(); ) {
			MWRelation relation = stream.next();
			for (Iterator<MWConcreteReference> references = relation.references(); references.hasNext(); ) {
				MWConcreteReference reference = references.next();
				Element r = document.createElement("reference");
				r.setAttribute("name", reference.getName());
				// Source and target use qualified names, the same form database.relationNamed
				// receives when reading.
				r.setAttribute("source", relation.qualifiedName());
				r.setAttribute("target", reference.getTargetTable().qualifiedName());
				// on-database is the inverse of the virtual flag, so a virtual reference is
				// written "false".
				r.setAttribute("on-database", String.valueOf( ! reference.isVirtual()));
				for (Iterator<MWConcreteColumnPair> pairs = reference.columnPairs(); pairs.hasNext(); ) {
					MWConcreteColumnPair pair = pairs.next();
					Element p = document.createElement("column-pair");
					// Column pairs use short column names; on read they are resolved within the
					// source and target relations.
					p.setAttribute("source", pair.getSourceColumn().getName());
					p.setAttribute("target", pair.getTargetColumn().getName());
					r.appendChild(p);
				}
				element.appendChild(r);
			}
		}
		return element;
	}

	/**
	 * The offline database the project is developed against and the login it
	 * is deployed with (the deployment connection's values).
	 */
	private Element buildConnectionElement(Document document, MWDatabaseConnectionPolicy policy) {
		Element element = document.createElement("connection");
		setAttribute(element, "offline-database", policy.getOfflineDatabase());
		// Each login value comes from the policy's login spec and is omitted when null, so
		// attributeOrNull returns null for it on read.
		MWLoginSpec spec = policy.asLoginSpec();
		Element login = document.createElement("deployment-login");
		setAttribute(login, "name", spec.getName());
		setAttribute(login, "url", spec.getURL());
		setAttribute(login, "driver-class", spec.getDriverClassName());
		setAttribute(login, "user", spec.getUserName());
		setAttribute(login, "password", spec.getPassword());
		element.appendChild(login);
		return element;
	}

	private Element buildClassElement(Document document, MWClass type) {
		Element element = document.createElement("class");
		element.setAttribute("name", type.getName());
		// Modifiers are stored as their integer code and restored with setCode.
		element.setAttribute("modifier", String.valueOf(type.getModifier().getCode()));
		element.setAttribute("interface", String.valueOf(type.isInterface()));
		// The superclass is omitted when there is none; readClass checks for it with hasAttribute.
		if (type.getSuperclass() != null) {
			element.setAttribute("superclass", type.getSuperclass().getName());
		}
		for (Iterator<MWClassAttribute> stream = type.attributes(); stream.hasNext(); ) {
			MWClassAttribute attribute = stream.next();
			Element a = document.createElement("attribute");
			a.setAttribute("name", attribute.getName());
			a.setAttribute("type", attribute.getType().getName());
			// Dimensionality is written as a number and parsed back with Integer.parseInt; the
			// item type is written only when present.
			a.setAttribute("dimensionality", String.valueOf(attribute.getDimensionality()));
			a.setAttribute("modifier", String.valueOf(attribute.getModifier().getCode()));
			if (attribute.getItemType() != null) {
				a.setAttribute("item-type", attribute.getItemType().getName());
			}
			element.appendChild(a);
		}
		return element;
	}

	private Element buildDescriptorElement(Document document, MWDescriptor descriptor) {
		Element element = document.createElement("descriptor");
		element.setAttribute("class", descriptor.getMWClass().getName());
		element.setAttribute("active", String.valueOf(descriptor.isActive()));
		// Only table descriptors carry a primary table and mappings; any other descriptor is saved
		// with just its class and active flag, which matches readDescriptor's early return.
		if (descriptor instanceof MWTableDescriptor) {
			MWTableDescriptor tableDescriptor = (MWTableDescriptor) descriptor;
			if (tableDescriptor.getPrimaryTable() != null) {
				element.setAttribute("primary-table", tableDescriptor.getPrimaryTable().qualifiedName());
			}
			for (Iterator<MWMapping> stream = tableDescriptor.mappings(); stream.hasNext(); ) {
				Element m = this.buildMappingElement(document, stream.next());
				// buildMappingElement returns null for mapping kinds it does not handle, so those
				// mappings are not written.
				if (m != null) {
					element.appendChild(m);
				}
			}
		}
		return element;
	}

	/**
	 * The direct-to-field, one-to-one, one-to-many, many-to-many, direct
	 * collection and direct map mappings are saved.
	 */
	private Element buildMappingElement(Document document, MWMapping mapping) {
		Element element;
		if (mapping instanceof MWDirectToFieldMapping) {
			element = document.createElement("direct-to-field");
			setColumn(element, "column", ((MWDirectToFieldMapping) mapping).getColumn());
		} else if (mapping instanceof MWAbstractTableReferenceMapping) {
			MWAbstractTableReferenceMapping referenceMapping = (MWAbstractTableReferenceMapping) mapping;
			// One-to-one and one-to-many are tested first, and every other table-reference mapping
			// is written as many-to-many; readDescriptor likewise sends any unmatched tag to its
			// many-to-many branch.
			element = document.createElement((mapping instanceof MWOneToOneMapping) ? "one-to-one" : ((mapping instanceof MWOneToManyMapping) ? "one-to-many" : "many-to-many"));
			if (referenceMapping.getReferenceDescriptor() != null) {
				// Only the descriptor's name is stored; readProject resolves it with
				// descriptorNamed once all descriptors exist.
				element.setAttribute("reference-descriptor", referenceMapping.getReferenceDescriptor().getName());
			}
			setReference(element, "reference", referenceMapping.getReference());
			element.setAttribute("private-owned", String.valueOf(referenceMapping.isPrivateOwned()));
			// Indirection is omitted when null; reading compares the string with the mapping
			// class's three indirection constants.
			setAttribute(element, "indirection", referenceMapping.getIndirectionType());
			if (mapping instanceof MWManyToManyMapping) {
				MWManyToManyMapping manyToMany = (MWManyToManyMapping) mapping;
				if (manyToMany.getRelationTable() != null) {
					element.setAttribute("relation-table", manyToMany.getRelationTable().qualifiedName());
				}
				setReference(element, "source-reference", manyToMany.getSourceReference());
				setReference(element, "target-reference", manyToMany.getTargetReference());
			}
		} else if (mapping instanceof MWRelationalDirectContainerMapping) {
			MWRelationalDirectContainerMapping containerMapping = (MWRelationalDirectContainerMapping) mapping;
			// Direct maps are told apart inside the container branch, and every other container
			// mapping is written as direct-collection.
			element = document.createElement((mapping instanceof MWRelationalDirectMapMapping) ? "direct-map" : "direct-collection");
			if (containerMapping.getTargetTable() != null) {
				element.setAttribute("target-table", containerMapping.getTargetTable().qualifiedName());
			}
			setColumn(element, "value-column", containerMapping.getDirectValueColumn());
			setReference(element, "reference", containerMapping.getReference());
			// Both container kinds record the value-holder flag, and direct maps also record
			// transparent indirection; on read, transparent is tested first, then value holder,
			// and no indirection is used when both are false.
			element.setAttribute("value-holder-indirection", String.valueOf(containerMapping.usesValueHolderIndirection()));
			if (mapping instanceof MWRelationalDirectMapMapping) {
				setColumn(element, "key-column", ((MWRelationalDirectMapMapping) mapping).getDirectKeyColumn());
				element.setAttribute("transparent-indirection", String.valueOf(((MWRelationalDirectMapMapping) mapping).usesTransparentIndirection()));
			}
		} else {
			return null;
		}
		// The common attributes are added last; the attribute name is what readDescriptor uses to
		// find the class attribute.
		element.setAttribute("attribute", mapping.getName());
		element.setAttribute("read-only", String.valueOf(mapping.isReadOnly()));
		element.setAttribute("method-accessing", String.valueOf(mapping.usesMethodAccessing()));
		return element;
	}

	private static void setColumn(Element element, String name, MWColumn column) {
		if (column != null) {
			// The qualified name is stored, so that database.columnNamed can resolve it on read;
			// nothing is written for a null column.
			element.setAttribute(name, column.qualifiedName());
		}
	}

	/**
	 * A reference is saved as its name and the (qualified) name of the table
	 * that holds it, in the attributes NAME and NAME-table.
	 */
	private static void setReference(Element element, String name, MWConcreteReference reference) {
		// Both attributes are omitted for a null reference, and referenceAt then returns null
		// because the table attribute is absent.
		if (reference != null) {
			element.setAttribute(name, reference.getName());
			element.setAttribute(name + "-table", reference.getSourceTable().qualifiedName());
		}
	}


	// ********** read **********

	/**
	 * Read the project from the project file; its save directory is the file's
	 * directory. The project is clean.
	 */
	public MWProject read(File projectFile, SPIManager spiManager) {
		Document document;
		InputStream stream = this.fileIODelegate.acquireInputStream(projectFile);
		// A null stream means the delegate could not open the file; this is reported before any
		// parsing starts.
		if (stream == null) {
			throw new IllegalArgumentException("cannot read the project file: " + projectFile);
		}
		try {
			// The nested finally closes the stream even when parsing fails; I/O, parse and
			// parser-configuration failures are each rethrown unchecked, with the file path as the
			// message.
			try {
				document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(stream);
			} finally {
				stream.close();
			}
		} catch (IOException ex) {
			throw new IllegalStateException(projectFile.getPath(), ex);
		} catch (SAXException ex) {
			throw new IllegalStateException(projectFile.getPath(), ex);
		} catch (ParserConfigurationException ex) {
			throw new IllegalStateException(projectFile.getPath(), ex);
		}
		MWProject project = this.readProject(document.getDocumentElement(), spiManager);
		// The save directory comes from the file's absolute parent, so a later write goes back to
		// the same place.
		project.setSaveDirectory(projectFile.getAbsoluteFile().getParentFile());
		// The project is marked clean so it starts unmodified, even though loading called many
		// setters on it.
		project.markEntireBranchClean();
		return project;
	}

	private MWProject readProject(Element root, SPIManager spiManager) {
		String kind = root.getAttribute("kind");
		String name = root.getAttribute("name");
		// valueOf throws IllegalArgumentException when the attribute is missing or is not a
		// constant name; write stores name(), so the two match.
		DeploymentPlatform platform = DeploymentPlatform.valueOf(root.getAttribute("deployment-platform"));
		MWProject project;
		if (RELATIONAL.equals(kind)) {
			project = new MWRelationalProject(name, spiManager, platform);
		} else if (EIS.equals(kind)) {
			// EIS projects are built without the deployment platform that the other two kinds
			// receive.
			project = new MWEisProject(name, spiManager);
		} else if (OX.equals(kind)) {
			project = new MWOXProject(name, spiManager, platform);
		} else {
			throw new IllegalArgumentException("unknown kind of project: " + kind);
		}
		// For a missing attribute, DOM's getAttribute returns "", which is what gets set here.
		project.setDeploymentXMLDirectoryPath(root.getAttribute("deployment-xml-directory"));
		if (root.hasAttribute("ejb-persistence-type")) {
			// the policy compares the type with its constants by identity
			project.getEJBPolicy().setEjbPersistenceType(root.getAttribute("ejb-persistence-type").intern());
		}
		// the connection comes first: naming the database reads the offline database's platform,
		// the saved platform then replaces it
		for (Element connection : children(root, "connection")) {
			// The cast relies on connection elements appearing only for relational projects, as
			// write produces them.
			this.readConnection(connection, (MWRelationalProject) project);
		}
		for (Element database : children(root, "database")) {
			this.readDatabase(database, project.getDatabase());
		}
		if (project.isRelational()) {
			((MWRelationalProject) project).getDatabaseConnectionPolicy().setDatabasePlatform(project.getDatabase().getDatabasePlatform());
		}
		// Classes are read before descriptors, so each descriptor's class already has its
		// attributes when mappings call attributeNamed.
		for (Element classes : children(root, "classes")) {
			for (Element type : children(classes, "class")) {
				this.readClass(type, project);
			}
		}
		for (Element descriptors : children(root, "descriptors")) {
			// Collects each table-reference mapping with its element, for one descriptors element
			// at a time, so reference descriptors are resolved only after every descriptor in it
			// exists; each entry is resolved on its own, so HashMap iteration order does not
			// matter.
			Map<MWMapping, Element> referenceMappings = new HashMap<MWMapping, Element>();
			for (Element descriptor : children(descriptors, "descriptor")) {
				this.readDescriptor(descriptor, project, referenceMappings);
			}
			// the reference descriptors are resolved once every descriptor is read
			for (Map.Entry<MWMapping, Element> entry : referenceMappings.entrySet()) {
				String referenceDescriptor = entry.getValue().getAttribute("reference-descriptor");
				// An empty value means no reference descriptor was written, so the mapping's
				// descriptor is left unset.
				if (referenceDescriptor.length() != 0) {
					((MWAbstractTableReferenceMapping) entry.getKey()).setReferenceDescriptor(project.descriptorNamed(referenceDescriptor));
				}
			}
		}
		return project;
	}

	/**
	 * The database is named directly (switching the offline database would
	 * refresh its tables from it), so the policy's switch finds it named; the
	 * deployment login is adapted as a loaded project's is: the host's
	 * connection with these values, else a custom one.
	 */
	private void readConnection(Element element, MWRelationalProject project) {
		MWDatabaseConnectionPolicy policy = project.getDatabaseConnectionPolicy();
		// nullIfEmpty turns both an absent and an empty attribute into null, in which case neither
		// the database name nor the policy is touched.
		String offlineDatabase = nullIfEmpty(element.getAttribute("offline-database"));
		if (offlineDatabase != null) {
			project.getDatabase().setName(offlineDatabase);
			policy.setOfflineDatabase(offlineDatabase);
		}
		for (Element login : children(element, "deployment-login")) {
			// A login without a url is ignored entirely; the other three values are passed as null
			// when they were not written.
			if (login.getAttribute("url").length() != 0) {
				policy.getJdbcConnection().adaptConnectionInfo(
					login.getAttribute("url"),
					attributeOrNull(login, "driver-class"),
					attributeOrNull(login, "user"),
					attributeOrNull(login, "password"));
			}
		}
	}

	private void readDatabase(Element element, MWDatabase database) {
		// The platform is set first because each column's type is looked up on it by name below.
		database.setDatabasePlatform(DatabasePlatformRepository.getDefault().platformNamed(element.getAttribute("platform")));
		// All children are scanned, but only table, view and synonym tags are handled here;
		// reference elements and any other tag are skipped by continue, and references get a
		// second pass once every relation and column exists.
		for (Element table : children(element, null)) {
			String tag = table.getTagName();
			MWRelation relation;
			String catalog = nullIfEmpty(table.getAttribute("catalog"));
			String schema = nullIfEmpty(table.getAttribute("schema"));
			if (tag.equals("table")) {
				relation = database.addTable(catalog, schema, table.getAttribute("name"));
			} else if (tag.equals("view")) {
				relation = database.addView(catalog, schema, table.getAttribute("name"));
			} else if (tag.equals("synonym")) {
				relation = database.addSynonym(catalog, schema, table.getAttribute("name"));
			} else {
				continue;
			}
			for (Element c : children(table, "column")) {
				MWColumn column = relation.addColumn(c.getAttribute("name"));
				column.setDatabaseType(database.getDatabasePlatform().databaseTypeNamed(c.getAttribute("type")));
				// A missing size or sub-size gives "" and makes parseInt throw
				// NumberFormatException, while a missing boolean attribute reads as false.
				column.setSize(Integer.parseInt(c.getAttribute("size")));
				column.setSubSize(Integer.parseInt(c.getAttribute("sub-size")));
				column.setPrimaryKey(Boolean.parseBoolean(c.getAttribute("primary-key")));
				column.setAllowsNull(Boolean.parseBoolean(c.getAttribute("allows-null")));
				column.setUnique(Boolean.parseBoolean(c.getAttribute("unique")));
			}
		}
		for (Element r : children(element, "reference")) {
			// Relations are looked up by the qualified names write stored; the reference is added
			// to the source relation, where referenceAt later finds it by name.
			MWRelation source = database.relationNamed(r.getAttribute("source"));
			MWRelation target = database.relationNamed(r.getAttribute("target"));
			MWConcreteReference reference = source.addReference(r.getAttribute("name"), target);
			reference.setOnDatabase(Boolean.parseBoolean(r.getAttribute("on-database")));
			for (Element p : children(r, "column-pair")) {
				// The source column is resolved in the source relation and the target column in
				// the target relation, matching how write stored the short names.
				reference.addColumnPair(source.columnNamed(p.getAttribute("source")), target.columnNamed(p.getAttribute("target")));
			}
		}
	}

	private void readClass(Element element, MWProject project) {
		// Each class element updates the type the project returns for its name: modifier code,
		// interface flag, optional superclass, then one attribute per attribute child.
		MWClass type = project.typeNamed(element.getAttribute("name"));
		type.getModifier().setCode(Integer.parseInt(element.getAttribute("modifier")));
		type.setInterface(Boolean.parseBoolean(element.getAttribute("interface")));
		if (element.hasAttribute("superclass")) {
			type.setSuperclass(project.typeNamed(element.getAttribute("superclass")));
		}
		for (Element a : children(element, "attribute")) {
			// Attribute types and item types are resolved by name through the same project lookup
			// used for the class itself.
			MWClassAttribute attribute = type.addAttribute(a.getAttribute("name"), project.typeNamed(a.getAttribute("type")));
			attribute.setDimensionality(Integer.parseInt(a.getAttribute("dimensionality")));
			attribute.getModifier().setCode(Integer.parseInt(a.getAttribute("modifier")));
			if (a.hasAttribute("item-type")) {
				attribute.setItemType(project.typeNamed(a.getAttribute("item-type")));
			}
		}
	}

	private void readDescriptor(Element element, MWProject project, Map<MWMapping, Element> referenceMappings) {
		// The descriptor's kind comes from addDescriptorForType; non-table descriptors stop after
		// the active flag, as nothing else was written for them.
		MWDescriptor descriptor = project.addDescriptorForType(project.typeNamed(element.getAttribute("class")));
		descriptor.setActive(Boolean.parseBoolean(element.getAttribute("active")));
		if ( ! (descriptor instanceof MWTableDescriptor)) {
			return;
		}
		MWTableDescriptor tableDescriptor = (MWTableDescriptor) descriptor;
		MWDatabase database = project.getDatabase();
		if (element.hasAttribute("primary-table")) {
			tableDescriptor.setPrimaryTable(database.relationNamed(element.getAttribute("primary-table")));
		}
		// Every child element is treated as a mapping: direct-to-field, direct-map and
		// direct-collection are matched first, and any other tag falls into the reference branch.
		for (Element m : children(element, null)) {
			// The attribute is looked up on the descriptor's class, which readClass has already
			// filled.
			MWClassAttribute attribute = descriptor.getMWClass().attributeNamed(m.getAttribute("attribute"));
			MWMapping mapping;
			String tag = m.getTagName();
			if (tag.equals("direct-to-field")) {
				MWDirectToFieldMapping directMapping = tableDescriptor.addDirectMapping(attribute);
				// columnAt returns null when the attribute was not written, which leaves the
				// mapping without a column.
				directMapping.setColumn(columnAt(m, "column", database));
				mapping = directMapping;
			} else if (tag.equals("direct-map") || tag.equals("direct-collection")) {
				MWRelationalDirectContainerMapping containerMapping;
				if (tag.equals("direct-map")) {
					MWRelationalDirectMapMapping mapMapping = tableDescriptor.addDirectMapMapping(attribute);
					containerMapping = mapMapping;
					// the key column is set after the target table, which clears it
					containerMapping.setTargetTable(relationAt(m, "target-table", database));
					mapMapping.setDirectKeyColumn(columnAt(m, "key-column", database));
				} else {
					containerMapping = tableDescriptor.addDirectCollectionMapping(attribute);
					containerMapping.setTargetTable(relationAt(m, "target-table", database));
				}
				containerMapping.setDirectValueColumn(columnAt(m, "value-column", database));
				containerMapping.setReference(referenceAt(m, "reference", database));
				// Transparent indirection is tested first and is only ever written for direct
				// maps, so the cast applies to those; a direct collection lacks the attribute,
				// which parses as false.
				if (Boolean.parseBoolean(m.getAttribute("transparent-indirection"))) {
					((MWRelationalDirectMapMapping) containerMapping).setUseTransparentIndirection();
				} else if (Boolean.parseBoolean(m.getAttribute("value-holder-indirection"))) {
					containerMapping.setUseValueHolderIndirection();
				} else {
					containerMapping.setUseNoIndirection();
				}
				mapping = containerMapping;
			} else {
				MWAbstractTableReferenceMapping referenceMapping;
				if (tag.equals("one-to-one")) {
					referenceMapping = tableDescriptor.addOneToOneMapping(attribute);
				} else if (tag.equals("one-to-many")) {
					referenceMapping = tableDescriptor.addOneToManyMapping(attribute);
				} else {
					MWManyToManyMapping manyToMany = tableDescriptor.addManyToManyMapping(attribute);
					// the references are set after the relation table, which clears them
					manyToMany.setRelationTable(relationAt(m, "relation-table", database));
					manyToMany.setSourceReference(referenceAt(m, "source-reference", database));
					manyToMany.setTargetReference(referenceAt(m, "target-reference", database));
					referenceMapping = manyToMany;
				}
				// The main reference is set for all three kinds, after a many-to-many's relation
				// table and its two references.
				referenceMapping.setReference(referenceAt(m, "reference", database));
				referenceMapping.setPrivateOwned(Boolean.parseBoolean(m.getAttribute("private-owned")));
				String indirection = m.getAttribute("indirection");
				// The saved string is compared with the three constants; a value matching none
				// leaves the indirection the mapping was created with.
				if (indirection.equals(MWAbstractTableReferenceMapping.NO_INDIRECTION)) {
					referenceMapping.setUseNoIndirection();
				} else if (indirection.equals(MWAbstractTableReferenceMapping.TRANSPARENT_INDIRECTION)) {
					referenceMapping.setUseTransparentIndirection();
				} else if (indirection.equals(MWAbstractTableReferenceMapping.VALUE_HOLDER_INDIRECTION)) {
					referenceMapping.setUseValueHolderIndirection();
				}
				// Kept for readProject's later pass, where the element supplies the saved
				// reference-descriptor name.
				referenceMappings.put(referenceMapping, m);
				mapping = referenceMapping;
			}
			// The flags common to all mappings are applied last, whatever the kind.
			mapping.setReadOnly(Boolean.parseBoolean(m.getAttribute("read-only")));
			mapping.setUsesMethodAccessing(Boolean.parseBoolean(m.getAttribute("method-accessing")));
		}
	}

	private static MWRelation relationAt(Element element, String name, MWDatabase database) {
		// Returns null when the attribute was not written, otherwise the relation found by its
		// qualified name.
		return element.hasAttribute(name) ? database.relationNamed(element.getAttribute(name)) : null;
	}

	private static MWColumn columnAt(Element element, String name, MWDatabase database) {
		// Returns null when absent, otherwise the column found by the qualified name setColumn
		// stored.
		return element.hasAttribute(name) ? database.columnNamed(element.getAttribute(name)) : null;
	}

	/**
	 * The reference saved by {@link #setReference(Element, String, MWConcreteReference)}.
	 */
	private static MWConcreteReference referenceAt(Element element, String name, MWDatabase database) {
		// The NAME-table attribute decides: without it, null is returned and NAME is never read.
		MWRelation table = relationAt(element, name + "-table", database);
		return (table == null) ? null : table.referenceNamed(element.getAttribute(name));
	}


	// ********** DOM **********

	private Document newDocument() {
		try {
			// Produces the empty document write fills; a parser configuration failure is
			// unexpected and is rethrown unchecked.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException ex) {
			throw new IllegalStateException(ex);
		}
	}

	/**
	 * Return the child elements with the specified tag (all of them for null).
	 */
	private static List<Element> children(Element parent, String tagName) {
		List<Element> result = new ArrayList<Element>();
		NodeList nodes = parent.getChildNodes();
		// Only direct children are scanned, and text nodes such as the whitespace from indented
		// output are skipped; for example, children(root, "classes") finds the classes element but
		// no nested one.
		for (int i = 0; i < nodes.getLength(); i++) {
			if (nodes.item(i) instanceof Element) {
				Element child = (Element) nodes.item(i);
				if ((tagName == null) || child.getTagName().equals(tagName)) {
					result.add(child);
				}
			}
		}
		return result;
	}

	private static void setAttribute(Element element, String name, String value) {
		// Null values are skipped, so the attribute is absent instead of holding the text "null";
		// readers tell the cases apart with hasAttribute or with an empty getAttribute result.
		if (value != null) {
			element.setAttribute(name, value);
		}
	}

	/**
	 * Return the attribute's value, null when it was not written (a null value).
	 */
	private static String attributeOrNull(Element element, String name) {
		return element.hasAttribute(name) ? element.getAttribute(name) : null;
	}

	private static String nullIfEmpty(String value) {
		// DOM's getAttribute returns "" for a missing attribute, so this maps both missing and
		// empty values to null.
		return (value.length() == 0) ? null : value;
	}

}
