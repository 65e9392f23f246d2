package oracle.javatools.db;

// Stand-in for the IDE host's DBObjectProviderAdapter: a provider listener that ignores every
// event it does not override.
public abstract class DBObjectProviderAdapter implements DBObjectProvider.Listener {
	public void schemaObjectsAdded(DBObjectProvider provider, Schema schema, SchemaObject[] objects) {
	}

	public void schemaObjectsRemoved(DBObjectProvider provider, Schema schema, SchemaObject[] objects) {
	}

	public void schemaUpdated(DBObjectProvider provider, DBObjectChange change) {
	}
}
