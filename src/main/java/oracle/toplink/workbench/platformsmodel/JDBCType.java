package oracle.toplink.workbench.platformsmodel;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Types;
import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * One of the generic SQL types that JDBC defines (java.sql.Types), e.g. VARCHAR.
 * Each database type of a platform stands for one JDBC type, and each JDBC type
 * has the Java type a column of that type reads into.
 */
public final class JDBCType implements Comparable<JDBCType> {

	private final String name;
	private final int code;
	private final JavaTypeDeclaration javaTypeDeclaration;

	/** every JDBC type, by name, built from the constants of java.sql.Types */
	private static final Map<String, JDBCType> TYPES = buildTypes();


	private JDBCType(String name, int code) {
		super();
		this.name = name;
		this.code = code;
		this.javaTypeDeclaration = buildJavaTypeDeclaration(code);
	}

	/**
	 * Reflects over the public int constants of java.sql.Types, so the set follows the running
	 * JDK. The TreeMap keeps names in alphabetical order, the same order compareTo gives.
	 */
	private static Map<String, JDBCType> buildTypes() {
		Map<String, JDBCType> types = new TreeMap<String, JDBCType>();
		for (Field field : Types.class.getFields()) {
			// Only static int fields are type codes; any other field Types declares is skipped.
			if (Modifier.isStatic(field.getModifiers()) && (field.getType() == int.class)) {
				try {
					// getInt(null) reads a static field, so no instance is needed.
					types.put(field.getName(), new JDBCType(field.getName(), field.getInt(null)));
				} catch (IllegalAccessException ex) {
					// Raised during class initialization, so it surfaces as an error the first
					// time JDBCType is used.
					throw new IllegalStateException(ex);
				}
			}
		}
		// Read-only because every caller of named() shares the one map.
		return Collections.unmodifiableMap(types);
	}

	/**
	 * The Java type a value of the specified JDBC type reads into, as the JDBC
	 * specification maps them.
	 */
	private static JavaTypeDeclaration buildJavaTypeDeclaration(int code) {
		switch (code) {
			case Types.CHAR:
			case Types.VARCHAR:
			case Types.LONGVARCHAR:
			case Types.NCHAR:
			case Types.NVARCHAR:
			case Types.LONGNVARCHAR:
				return new JavaTypeDeclaration(String.class.getName(), 0);
			case Types.NUMERIC:
			case Types.DECIMAL:
				return new JavaTypeDeclaration(java.math.BigDecimal.class.getName(), 0);
			case Types.BIT:
			case Types.BOOLEAN:
				return new JavaTypeDeclaration(Boolean.class.getName(), 0);
			case Types.TINYINT:
				return new JavaTypeDeclaration(Byte.class.getName(), 0);
			case Types.SMALLINT:
				return new JavaTypeDeclaration(Short.class.getName(), 0);
			case Types.INTEGER:
				return new JavaTypeDeclaration(Integer.class.getName(), 0);
			case Types.BIGINT:
				return new JavaTypeDeclaration(Long.class.getName(), 0);
			case Types.REAL:
				return new JavaTypeDeclaration(Float.class.getName(), 0);
			// FLOAT reads into Double, like DOUBLE; only REAL reads into Float.
			case Types.FLOAT:
			case Types.DOUBLE:
				return new JavaTypeDeclaration(Double.class.getName(), 0);
			case Types.BINARY:
			case Types.VARBINARY:
			case Types.LONGVARBINARY:
			case Types.BLOB:
				// Binary and large-object columns read into byte[], given as element class "byte"
				// with one array dimension.
				return new JavaTypeDeclaration("byte", 1);
			case Types.CLOB:
			case Types.NCLOB:
				// Character large objects read into char[], the same way.
				return new JavaTypeDeclaration("char", 1);
			case Types.DATE:
				return new JavaTypeDeclaration(java.sql.Date.class.getName(), 0);
			case Types.TIME:
			case Types.TIME_WITH_TIMEZONE:
				return new JavaTypeDeclaration(java.sql.Time.class.getName(), 0);
			case Types.TIMESTAMP:
			case Types.TIMESTAMP_WITH_TIMEZONE:
				return new JavaTypeDeclaration(java.sql.Timestamp.class.getName(), 0);
			// Any other code, e.g. ARRAY or OTHER, reads into Object.
			default:
				return new JavaTypeDeclaration(Object.class.getName(), 0);
		}
	}

	/**
	 * Return the JDBC type with the specified name, e.g. "VARCHAR".
	 */
	public static JDBCType named(String name) {
		JDBCType type = TYPES.get(name);
		// An unknown name throws instead of returning null, so callers need no null check.
		if (type == null) {
			throw new IllegalArgumentException("unknown JDBC type: " + name);
		}
		return type;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Return the type's code in java.sql.Types.
	 */
	public int getCode() {
		return this.code;
	}

	public JavaTypeDeclaration javaTypeDeclaration() {
		return this.javaTypeDeclaration;
	}

	/**
	 * Orders by name, the same order as the keys of TYPES.
	 */
	public int compareTo(JDBCType other) {
		return this.name.compareTo(other.name);
	}

	@Override
	public String toString() {
		return this.name;
	}

}
