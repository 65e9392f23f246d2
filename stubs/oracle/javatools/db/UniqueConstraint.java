package oracle.javatools.db;

// Stand-in for the IDE host's UniqueConstraint: a unique key of a table.
public class UniqueConstraint extends Constraint {
	public UniqueConstraint(String name) {
		super(name);
	}
}
