// Stand-in for the IDE host's DataTypeRegistry (see the type's comment).
package oracle.javatools.db.datatypes;

import java.sql.JDBCType;
import java.util.Locale;

// Stand-in for the IDE host's DataTypeRegistry: the ANSI (JDBC) data types by name.
public class DataTypeRegistry {
	private static final DataTypeRegistry INSTANCE = new DataTypeRegistry();

	public static DataTypeRegistry getInstance() {
		return INSTANCE;
	}

	/** The data type of an ANSI/JDBC type name (such as "VARCHAR"), or null when it names none. */
	public DataType findAnsiType(String name) {
		if (name == null) return null;
		try {
			return type(JDBCType.valueOf(name.trim().toUpperCase(Locale.ROOT)).getName());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/** A data type of a name as a database reports it. */
	public static DataType type(final String name) {
		return new DataType() {
			public String getName() {
				return name;
			}

			public DataTypeUsage createDefaultUsage() {
				return new DataTypeUsage(this);
			}

			@Override
			public boolean equals(Object o) {
				return (o instanceof DataType) && ((DataType) o).getName().equals(name);
			}

			@Override
			public int hashCode() {
				return name.hashCode();
			}

			@Override
			public String toString() {
				return name;
			}
		};
	}
}
