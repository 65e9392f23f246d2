// Stand-in for the IDE host's DBObjectChange (see the type's comment).
package oracle.javatools.db;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for the IDE host's DBObjectChange: what changed in a database object (its properties
// by name, and the objects it owns that were added, removed or changed).
public class DBObjectChange {
	private final DBObject object;
	private final Map<String, PropertyChangeEvent> propertiesChanged = new LinkedHashMap<String, PropertyChangeEvent>();
	private final Collection<DBObject> added = new ArrayList<DBObject>();
	private final Collection<DBObject> removed = new ArrayList<DBObject>();
	private final Map<DBObject, DBObjectChange> changed = new LinkedHashMap<DBObject, DBObjectChange>();

	public DBObjectChange(DBObject object) {
		this.object = object;
	}

	public DBObject getDBObject() {
		return this.object;
	}

	public void propertyChanged(String name, Object oldValue, Object newValue) {
		this.propertiesChanged.put(name, new PropertyChangeEvent(this.object, name, oldValue, newValue));
	}

	public boolean hasNameChanged() {
		return this.propertiesChanged.containsKey("name");
	}

	public Map<String, PropertyChangeEvent> getPropertiesChanged() {
		return this.propertiesChanged;
	}

	public Collection<DBObject> getOwnedObjectsAdded() {
		return this.added;
	}

	public Collection<DBObject> getOwnedObjectsRemoved() {
		return this.removed;
	}

	public Map<DBObject, DBObjectChange> getOwnedObjectsChanged() {
		return this.changed;
	}
}
