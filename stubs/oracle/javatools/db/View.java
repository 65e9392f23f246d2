package oracle.javatools.db;

// Stand-in for the IDE host's View: a database view.
public class View extends Relation {
	public View(String name, Schema schema) {
		super(name, schema);
	}

	public String getType() {
		return "VIEW";
	}
}
