package oracle.javatools.db;

// Stand-in for the IDE host's SchemaObjectListener: told when a schema object changes.
public interface SchemaObjectListener {
	void schemaObjectUpdated(DBObjectChange change);
}
