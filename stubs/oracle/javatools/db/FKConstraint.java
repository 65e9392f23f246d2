package oracle.javatools.db;

// Stand-in for the IDE host's FKConstraint: a foreign key; its reference is the unique key (or
// primary key) of the table it refers to.
public class FKConstraint extends Constraint {
	private DBObjectID referenceID;

	public FKConstraint(String name) {
		super(name);
	}

	public DBObjectID getReferenceID() {
		return this.referenceID;
	}

	public void setReferenceID(DBObjectID referenceID) {
		this.referenceID = referenceID;
	}
}
