package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IDE host's namespace: named values handed between a wizard and its pages or
 * builders.
 */
public class Namespace {

	private final Map<String, Object> values = new HashMap<String, Object>();

	public Namespace() {
		super();
	}

	public Object get(String name) {
		return this.values.get(name);
	}

	public void put(String name, Object value) {
		this.values.put(name, value);
	}
}
