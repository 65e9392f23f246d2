// Stand-in for the IDE host's SchemaObject (see the type's comment).
package oracle.javatools.db;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the IDE host's SchemaObject: an object that lives in a schema (table, view,
// sequence, synonym); it keeps the listeners registered for its changes.
public abstract class SchemaObject extends BaseDBObject {
	private Schema schema;
	private final List<SchemaObjectListener> listeners = new CopyOnWriteArrayList<SchemaObjectListener>();

	protected SchemaObject(String name, Schema schema) {
		super(name);
		this.schema = schema;
	}

	public Schema getSchema() {
		return this.schema;
	}

	public void setSchema(Schema schema) {
		this.schema = schema;
	}

	@Override
	public DBObject getParent() {
		return this.schema;
	}

	public void addObjectListener(SchemaObjectListener listener) {
		this.listeners.add(listener);
	}

	public void removeObjectListener(SchemaObjectListener listener) {
		this.listeners.remove(listener);
	}
}
