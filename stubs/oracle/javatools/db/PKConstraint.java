package oracle.javatools.db;

// Stand-in for the IDE host's PKConstraint: the primary key of a table.
public class PKConstraint extends UniqueConstraint {
	public PKConstraint(String name) {
		super(name);
	}
}
