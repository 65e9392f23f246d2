// Stand-in for the IDE host's DataTypeUsage (see the type's comment).
package oracle.javatools.db.datatypes;

import java.util.LinkedHashMap;
import java.util.Map;

// Stand-in for the IDE host's DataTypeUsage: a data type as a column uses it, with its attributes
// ("size", "precision", "scale").
public class DataTypeUsage {
	private final DataType dataType;
	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	public DataTypeUsage(DataType dataType) {
		this.dataType = dataType;
	}

	public DataType getDataType() {
		return this.dataType;
	}

	public Object getAttributeValue(String name) {
		return this.attributes.get(name);
	}

	public void setAttributeValue(String name, Object value) {
		if (value == null) this.attributes.remove(name);
		else this.attributes.put(name, value);
	}
}
