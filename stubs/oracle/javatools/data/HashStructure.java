// Stand-in for the IDE host's HashStructure (see the type's comment).
package oracle.javatools.data;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

// Stand-in for the IDE host's HashStructure: a settings map of named values (strings, numbers,
// booleans, nested maps and lists); each change is told to the listeners.
public class HashStructure extends Structure {
	private final Map<String, Object> values = new LinkedHashMap<String, Object>();

	public HashStructure() {
	}

	public static HashStructure newInstance() {
		return new HashStructure();
	}

	public synchronized boolean containsKey(String key) {
		return this.values.containsKey(key);
	}

	public synchronized Set<String> keySet() {
		return Collections.unmodifiableSet(new java.util.LinkedHashSet<String>(this.values.keySet()));
	}

	public synchronized int size() {
		return this.values.size();
	}

	public synchronized Object getObject(String key) {
		return this.values.get(key);
	}

	public void putObject(String key, Object value) {
		Object old;
		synchronized (this) {
			old = this.values.put(key, value);
		}
		if (old instanceof Structure && old != value) ((Structure) old).setHolder(null, null);
		if (value instanceof Structure) ((Structure) value).setHolder(this, key);
		if (old == null ? value != null : !old.equals(value)) {
			fireChange(old == null ? ChangeInfo.ADD : ChangeInfo.CHANGE, key, old, value);
		}
	}

	public Object remove(String key) {
		Object old;
		boolean present;
		synchronized (this) {
			present = this.values.containsKey(key);
			old = this.values.remove(key);
		}
		if (old instanceof Structure) ((Structure) old).setHolder(null, null);
		if (present) fireChange(ChangeInfo.REMOVE, key, old, null);
		return old;
	}

	public String getString(String key) {
		Object value = getObject(key);
		return value == null ? null : value.toString();
	}

	public void putString(String key, String value) {
		putObject(key, value);
	}

	public boolean getBoolean(String key) {
		Object value = getObject(key);
		return value instanceof Boolean ? (Boolean) value : Boolean.parseBoolean(String.valueOf(value));
	}

	public void putBoolean(String key, boolean value) {
		putObject(key, value);
	}

	public int getInt(String key) {
		return (int) number(key);
	}

	public void putInt(String key, int value) {
		putObject(key, value);
	}

	public long getLong(String key) {
		return (long) number(key);
	}

	public void putLong(String key, long value) {
		putObject(key, value);
	}

	public float getFloat(String key) {
		return (float) number(key);
	}

	public void putFloat(String key, float value) {
		putObject(key, value);
	}

	public double getDouble(String key) {
		return number(key);
	}

	public void putDouble(String key, double value) {
		putObject(key, value);
	}

	private double number(String key) {
		Object value = getObject(key);
		if (value instanceof Number) return ((Number) value).doubleValue();
		if (value == null) return 0;
		try {
			return Double.parseDouble(value.toString());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public HashStructure getHashStructure(String key) {
		Object value = getObject(key);
		return value instanceof HashStructure ? (HashStructure) value : null;
	}

	public synchronized HashStructure getOrCreateHashStructure(String key) {
		HashStructure result = getHashStructure(key);
		if (result == null) {
			result = new HashStructure();
			putObject(key, result);
		}
		return result;
	}

	public ListStructure getListStructure(String key) {
		Object value = getObject(key);
		return value instanceof ListStructure ? (ListStructure) value : null;
	}

	public synchronized ListStructure getOrCreateListStructure(String key) {
		ListStructure result = getListStructure(key);
		if (result == null) {
			result = new ListStructure();
			putObject(key, result);
		}
		return result;
	}

	@Override
	public synchronized String toString() {
		return this.values.toString();
	}
}
