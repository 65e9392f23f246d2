package oracle.javatools.db;

// Stand-in for the IDE host's Table: a database table.
public class Table extends Relation {
	public Table() {
		this(null, null);
	}

	public Table(String name, Schema schema) {
		super(name, schema);
	}

	public String getType() {
		return "TABLE";
	}
}
