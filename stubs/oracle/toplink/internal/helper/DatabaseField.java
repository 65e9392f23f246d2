/*
 * Stand-in for oracle.toplink.internal.helper.DatabaseField (the persistence runtime, not available
 * here): hands on to the served EclipseLink type org.eclipse.persistence.internal.helper.DatabaseField.
 */
package oracle.toplink.internal.helper;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public class DatabaseField extends org.eclipse.persistence.internal.helper.DatabaseField {

	public DatabaseField() {
		super();
	}

	public DatabaseField(String name) {
		super(name);
	}

	/**
	 * Returns the given field as this type: the same object when it already is one, else a copy
	 * with the same name and table (null stays null).
	 */
	public static DatabaseField from(org.eclipse.persistence.internal.helper.DatabaseField field) {
		if (field == null || field instanceof DatabaseField) {
			return (DatabaseField) field;
		}
		DatabaseField copy = new DatabaseField(field.getName());
		copy.setTable(field.getTable());
		return copy;
	}

	/** Copies of the given fields as this type, in the same order. */
	public static Vector<DatabaseField> fromAll(List<? extends org.eclipse.persistence.internal.helper.DatabaseField> fields) {
		Vector<DatabaseField> result = new Vector<DatabaseField>(fields.size());
		for (org.eclipse.persistence.internal.helper.DatabaseField field : fields) {
			result.add(from(field));
		}
		return result;
	}

	/** Copy of the given field-to-field map with keys and values as this type, in the same order. */
	public static Map<DatabaseField, DatabaseField> fromAll(Map<? extends org.eclipse.persistence.internal.helper.DatabaseField, ? extends org.eclipse.persistence.internal.helper.DatabaseField> fields) {
		Map<DatabaseField, DatabaseField> result = new java.util.LinkedHashMap<DatabaseField, DatabaseField>();
		for (Map.Entry<? extends org.eclipse.persistence.internal.helper.DatabaseField, ? extends org.eclipse.persistence.internal.helper.DatabaseField> entry : fields.entrySet()) {
			result.put(from(entry.getKey()), from(entry.getValue()));
		}
		return result;
	}
}
