// Stand-in for the IDE host's ListStructure (see the type's comment).
package oracle.javatools.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Stand-in for the IDE host's ListStructure: a settings list of values (strings, nested maps and
// lists); each change is told to the listeners.
public class ListStructure extends Structure implements Iterable<Object> {
	private final List<Object> values = new ArrayList<Object>();

	public ListStructure() {
	}

	public synchronized int size() {
		return this.values.size();
	}

	public synchronized boolean isEmpty() {
		return this.values.isEmpty();
	}

	public synchronized Object get(int index) {
		return this.values.get(index);
	}

	public synchronized boolean contains(Object value) {
		return this.values.contains(value);
	}

	public synchronized int indexOf(Object value) {
		return this.values.indexOf(value);
	}

	public boolean add(Object value) {
		synchronized (this) {
			this.values.add(value);
		}
		fireChange(ChangeInfo.ADD, null, null, value);
		return true;
	}

	public void add(int index, Object value) {
		synchronized (this) {
			this.values.add(index, value);
		}
		fireChange(ChangeInfo.ADD, null, null, value);
	}

	public Object set(int index, Object value) {
		Object old;
		synchronized (this) {
			old = this.values.set(index, value);
		}
		fireChange(ChangeInfo.CHANGE, null, old, value);
		return old;
	}

	public Object remove(int index) {
		Object old;
		synchronized (this) {
			old = this.values.remove(index);
		}
		fireChange(ChangeInfo.REMOVE, null, old, null);
		return old;
	}

	public boolean remove(Object value) {
		boolean removed;
		synchronized (this) {
			removed = this.values.remove(value);
		}
		if (removed) fireChange(ChangeInfo.REMOVE, null, value, null);
		return removed;
	}

	public synchronized Iterator<Object> iterator() {
		return new ArrayList<Object>(this.values).iterator();
	}

	@Override
	public synchronized String toString() {
		return this.values.toString();
	}
}
