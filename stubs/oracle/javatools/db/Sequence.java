package oracle.javatools.db;

// Stand-in for the IDE host's Sequence: a database sequence.
public class Sequence extends SchemaObject {
	public Sequence(String name, Schema schema) {
		super(name, schema);
	}

	public String getType() {
		return "SEQUENCE";
	}
}
