package oracle.javatools.db;

// Stand-in for the IDE host's Synonym: another name for a schema object, with a reference to it.
public class Synonym extends SchemaObject {
	private DBObjectID reference;

	public Synonym(String name, Schema schema) {
		super(name, schema);
	}

	public String getType() {
		return "SYNONYM";
	}

	public DBObjectID getReference() {
		return this.reference;
	}

	public void setReference(DBObjectID reference) {
		this.reference = reference;
	}
}
