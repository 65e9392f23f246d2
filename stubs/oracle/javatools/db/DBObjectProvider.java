package oracle.javatools.db;

// Stand-in for the IDE host's DBObjectProvider: a source of database objects (a live database or
// an offline model), listed by schema and type; listeners are told of added, removed and changed
// objects.
public interface DBObjectProvider {
	String getName();
	String[] listObjectTypes();
	Schema[] listSchemas() throws DBException;
	Schema getSchema(String name) throws DBException;
	SchemaObject[] listObjects(String[] types, Schema schema) throws DBException;
	SchemaObject getObject(String type, Schema schema, String name) throws DBException;
	void addProviderListener(Listener listener);
	void removeProviderListener(Listener listener);

	/** Told of the changes of a provider's schemas and objects. */
	interface Listener {
		void schemaObjectsAdded(DBObjectProvider provider, Schema schema, SchemaObject[] objects);
		void schemaObjectsRemoved(DBObjectProvider provider, Schema schema, SchemaObject[] objects);
		void schemaUpdated(DBObjectProvider provider, DBObjectChange change);
	}
}
