package oracle.javatools.db;

// Stand-in for the IDE host's DBObject: an object of a database model (schema, table, view,
// column, constraint, sequence, synonym).
public interface DBObject {
	String getName();
	String getType();
	DBObjectID getID();
	DBObject getParent();
}
