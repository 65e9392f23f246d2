package oracle.javatools.db;

// Stand-in for the IDE host's Schema: a database schema, by name.
public class Schema extends BaseDBObject {
	public Schema(String name) {
		super(name);
	}

	public String getType() {
		return "SCHEMA";
	}
}
