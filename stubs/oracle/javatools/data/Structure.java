// Stand-in for the IDE host's Structure (see the type's comment).
package oracle.javatools.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the IDE host's Structure: a settings structure (a map or a list of values) that
// tells its listeners of each change; a change inside a nested structure is also told to the
// listeners of the structure holding it, named by its path ("key/property").
public abstract class Structure {
	private final List<StructureChangeListener> listeners = new CopyOnWriteArrayList<StructureChangeListener>();
	private volatile Structure holder;
	private volatile String key;

	public void addStructureChangeListener(StructureChangeListener listener) {
		this.listeners.add(listener);
	}

	public void removeStructureChangeListener(StructureChangeListener listener) {
		this.listeners.remove(listener);
	}

	/** Puts this structure in another one under a key (null: in none). */
	void setHolder(Structure holder, String key) {
		this.holder = holder;
		this.key = key;
	}

	protected void fireChange(int changeType, String propertyName, Object oldValue, Object newValue) {
		if (!this.listeners.isEmpty()) {
			StructureChangeEvent event = new StructureChangeEvent(this, new ChangeInfo[] { new ChangeInfo(changeType, propertyName, oldValue, newValue) });
			for (StructureChangeListener listener : this.listeners) listener.structureValuesChanged(event);
		}
		Structure h = this.holder;
		if (h != null) h.fireChange(changeType, propertyName == null ? this.key : this.key + "/" + propertyName, oldValue, newValue);
	}
}
