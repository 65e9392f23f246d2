package oracle.ide.index;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the IDE host's index query: the properties a file must have. Known keys:
 * "file.name" (without extension), "file.extension" (with its dot), "xml.root.element" and
 * "java.annotation" (the short name of an annotation the Java source uses).
 */
public class QueryCriteria {

	private final Map<String, String> criteria = new LinkedHashMap<String, String>();

	public QueryCriteria() {
		super();
	}

	public void put(String key, String value) {
		this.criteria.put(key, value);
	}

	public Map<String, String> asMap() {
		return new LinkedHashMap<String, String>(this.criteria);
	}
}
