package oracle.javatools.db;

// Stand-in for the IDE host's DBObjectID: a reference to a database object, resolved when asked.
public class DBObjectID {
	private final DBObject object;

	public DBObjectID(DBObject object) {
		this.object = object;
	}

	public DBObject resolveID() throws DBException {
		return this.object;
	}
}
