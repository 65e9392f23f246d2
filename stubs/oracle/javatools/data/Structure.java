package oracle.javatools.data;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for the IDE host's Structure: a settings structure (a map or a list of values) that
// tells its listeners of each change.
public abstract class Structure {
	private final List<StructureChangeListener> listeners = new CopyOnWriteArrayList<StructureChangeListener>();

	public void addStructureChangeListener(StructureChangeListener listener) {
		this.listeners.add(listener);
	}

	public void removeStructureChangeListener(StructureChangeListener listener) {
		this.listeners.remove(listener);
	}

	protected void fireChange(int changeType, String propertyName, Object oldValue, Object newValue) {
		if (this.listeners.isEmpty()) return;
		StructureChangeEvent event = new StructureChangeEvent(this, new ChangeInfo[] { new ChangeInfo(changeType, propertyName, oldValue, newValue) });
		for (StructureChangeListener listener : this.listeners) listener.structureValuesChanged(event);
	}
}
