/*
 * Keeps the project's XML schemas under unique names. createSchemaFromUrl checks the name, reads
 * the schema and only then adds it, firing a collection change. schemaNamed is the lookup used
 * both by callers and by that name check.
 */
package oracle.toplink.workbench.mappingsmodel.schema;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

import org.xml.sax.SAXException;

/**
 * The XML schemas of an OX project, each with a unique name.
 */
public final class MWXmlSchemaRepository extends MWModel {

	private List<MWXmlSchema> schemas;
		public static final String SCHEMAS_COLLECTION = "schemas";


	public MWXmlSchemaRepository(MWModel project) {
		super(project);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		this.schemas = new Vector<MWXmlSchema>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		synchronized (this.schemas) {
			children.addAll(this.schemas);
		}
	}

	public Iterator<MWXmlSchema> schemas() {
		return new CloneIterator<MWXmlSchema>(this.schemas);
	}

	public MWXmlSchema schemaNamed(String name) {
		// The Vector is locked while it is iterated, so a concurrent add or remove cannot change
		// it mid-scan; names must match exactly, including case.
		synchronized (this.schemas) {
			for (MWXmlSchema schema : this.schemas) {
				if (schema.getName().equals(name)) {
					return schema;
				}
			}
		}
		return null;
	}

	/**
	 * Read the schema at the URL and add it under the name, which must be free.
	 */
	public MWXmlSchema createSchemaFromUrl(String name, String url) throws IOException, SAXException, ParserConfigurationException {
		if (this.schemaNamed(name) != null) {
			throw new IllegalArgumentException("duplicate schema name: " + name);
		}
		MWXmlSchema schema = new MWXmlSchema(this, name, url);
		// Reading happens before the add, so a schema whose URL fails to load, or whose document
		// is not an XML schema, is never added.
		schema.reload();
		this.addItemToCollection(schema, this.schemas, SCHEMAS_COLLECTION);
		return schema;
	}

	public void removeSchema(MWXmlSchema schema) {
		this.removeNodeFromCollection(schema, this.schemas, SCHEMAS_COLLECTION);
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.schemas.size());
		writer.append(" schemas");
	}

}
