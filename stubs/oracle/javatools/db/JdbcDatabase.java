// Stand-in for the IDE host's JdbcDatabase (see the type's comment).
package oracle.javatools.db;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.javatools.db.datatypes.DataTypeRegistry;
import oracle.javatools.db.datatypes.DataTypeUsage;

/**
 * Stand-in for the IDE host's JdbcDatabase: the database model of a live database, read from the
 * JDBC metadata of its connection (schemas; tables and views with their columns, primary, unique
 * and foreign keys; synonyms and sequences where the database lists them). Each object is read
 * once and then kept, so it stays the same object.
 */
public class JdbcDatabase implements Database {
	private static final String[] TYPES = { "TABLE", "VIEW", "SYNONYM", "SEQUENCE" };

	private final String name;
	private final Connection connection;
	private final Map<String, Schema> schemas = new LinkedHashMap<String, Schema>();
	private final Map<String, SchemaObject> objects = new LinkedHashMap<String, SchemaObject>();
	private final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

	public JdbcDatabase(String name, Connection connection) {
		this.name = name;
		this.connection = connection;
	}

	public String getName() {
		return this.name;
	}

	public Connection getConnection() {
		return this.connection;
	}

	public void addProviderListener(Listener listener) {
		this.listeners.add(listener);
	}

	public void removeProviderListener(Listener listener) {
		this.listeners.remove(listener);
	}


	public String[] listObjectTypes() {
		return TYPES.clone();
	}

	public synchronized Schema[] listSchemas() throws DBException {
		try (ResultSet rs = metaData().getSchemas()) {
			while (rs.next()) schema(rs.getString("TABLE_SCHEM"));
		} catch (SQLException e) {
			throw failure("list the schemas", e);
		}
		return this.schemas.values().toArray(new Schema[this.schemas.size()]);
	}

	public synchronized Schema getSchema(String name) throws DBException {
		if (name == null) return null;
		listSchemas();
		Schema schema = this.schemas.get(name);
		if (schema == null) {
			for (Schema s : this.schemas.values()) {
				if (s.getName().equalsIgnoreCase(name)) return s;
			}
		}
		return schema;
	}

	private Schema schema(String name) {
		Schema schema = this.schemas.get(name);
		if (schema == null) {
			schema = new Schema(name);
			this.schemas.put(name, schema);
		}
		return schema;
	}

	public synchronized SchemaObject[] listObjects(String[] types, Schema schema) throws DBException {
		List<SchemaObject> result = new ArrayList<SchemaObject>();
		String schemaName = schema == null ? null : schema.getName();
		try {
			for (String type : types) {
				if ("SEQUENCE".equals(type)) {
					for (String sequence : sequenceNames(schemaName, null)) result.add(object("SEQUENCE", schemaName, sequence));
					continue;
				}
				try (ResultSet rs = metaData().getTables(null, schemaName, "%", jdbcTypes(type))) {
					List<String[]> found = new ArrayList<String[]>();
					while (rs.next()) found.add(new String[] { rs.getString("TABLE_SCHEM"), rs.getString("TABLE_NAME") });
					for (String[] f : found) result.add(object(type, f[0], f[1]));
				}
			}
		} catch (SQLException e) {
			throw failure("list the objects of " + schemaName, e);
		}
		return result.toArray(new SchemaObject[result.size()]);
	}

	public synchronized SchemaObject getObject(String type, Schema schema, String name) throws DBException {
		String schemaName = schema == null ? null : schema.getName();
		String key = type + "/" + schemaName + "/" + name;
		if (this.objects.containsKey(key)) return this.objects.get(key);
		try {
			if ("SEQUENCE".equals(type)) {
				return sequenceNames(schemaName, name).isEmpty() ? null : object(type, schemaName, name);
			}
			try (ResultSet rs = metaData().getTables(null, schemaName, name, jdbcTypes(type))) {
				while (rs.next()) {
					if (rs.getString("TABLE_NAME").equals(name)) return object(type, rs.getString("TABLE_SCHEM"), name);
				}
			}
		} catch (SQLException e) {
			throw failure("read " + type + " " + name, e);
		}
		return null;
	}

	private static String[] jdbcTypes(String type) {
		if ("TABLE".equals(type)) return new String[] { "TABLE", "BASE TABLE" };
		return new String[] { type };
	}

	private DatabaseMetaData metaData() throws SQLException {
		return this.connection.getMetaData();
	}

	private static DBException failure(String what, SQLException e) {
		return new DBException("cannot " + what + ": " + e.getMessage(), e);
	}

	/** The kept object of a type and name, read from the metadata the first time. */
	private SchemaObject object(String type, String schemaName, String name) throws SQLException {
		String key = type + "/" + schemaName + "/" + name;
		SchemaObject object = this.objects.get(key);
		if (object != null) return object;
		Schema schema = schemaName == null ? null : schema(schemaName);
		if ("TABLE".equals(type)) object = new Table(name, schema);
		else if ("VIEW".equals(type)) object = new View(name, schema);
		else if ("SYNONYM".equals(type)) object = new Synonym(name, schema);
		else object = new Sequence(name, schema);
		this.objects.put(key, object);
		if (object instanceof Relation) readRelation((Relation) object, schemaName, name);
		if (object instanceof Synonym) readSynonym((Synonym) object, schemaName, name);
		return object;
	}

	private void readRelation(Relation relation, String schemaName, String name) throws SQLException {
		DatabaseMetaData md = metaData();
		try (ResultSet rs = md.getColumns(null, schemaName, name, "%")) {
			while (rs.next()) {
				Column column = new Column(rs.getString("COLUMN_NAME"));
				DataTypeUsage usage = DataTypeRegistry.type(rs.getString("TYPE_NAME")).createDefaultUsage();
				int jdbcType = rs.getInt("DATA_TYPE");
				int size = rs.getInt("COLUMN_SIZE");
				boolean sized = !rs.wasNull();
				int scale = rs.getInt("DECIMAL_DIGITS");
				boolean scaled = !rs.wasNull();
				if (jdbcType == Types.NUMERIC || jdbcType == Types.DECIMAL) {
					if (sized) usage.setAttributeValue("precision", size);
					if (scaled) usage.setAttributeValue("scale", scale);
				} else if (isSized(jdbcType) && sized) {
					usage.setAttributeValue("size", size);
				}
				column.setDataTypeUsage(usage);
				column.setNotNull(rs.getInt("NULLABLE") == DatabaseMetaData.columnNoNulls);
				relation.addColumn(column);
			}
		}
		if (!(relation instanceof Table)) return;
		Set<String> pkColumns = new LinkedHashSet<String>();
		try (ResultSet rs = md.getPrimaryKeys(null, schemaName, name)) {
			TreeMap<Short, String> columns = new TreeMap<Short, String>();
			String pkName = null;
			while (rs.next()) {
				columns.put(rs.getShort("KEY_SEQ"), rs.getString("COLUMN_NAME"));
				pkName = rs.getString("PK_NAME");
			}
			if (!columns.isEmpty()) {
				PKConstraint pk = new PKConstraint(pkName == null ? "PK_" + name : pkName);
				for (String c : columns.values()) pk.addColumn(relation.getColumn(c));
				pkColumns.addAll(columns.values());
				relation.addConstraint(pk);
			}
		}
		Map<String, List<String>> uniques = new LinkedHashMap<String, List<String>>();
		try (ResultSet rs = md.getIndexInfo(null, schemaName, name, true, false)) {
			while (rs.next()) {
				String index = rs.getString("INDEX_NAME");
				String column = rs.getString("COLUMN_NAME");
				if (index == null || column == null || rs.getBoolean("NON_UNIQUE")) continue;
				uniques.computeIfAbsent(index, k -> new ArrayList<String>()).add(column);
			}
		}
		for (Map.Entry<String, List<String>> unique : uniques.entrySet()) {
			if (new LinkedHashSet<String>(unique.getValue()).equals(pkColumns)) continue;
			UniqueConstraint constraint = new UniqueConstraint(unique.getKey());
			for (String c : unique.getValue()) constraint.addColumn(relation.getColumn(c));
			relation.addConstraint(constraint);
		}
		Map<String, TreeMap<Short, String[]>> foreignKeys = new LinkedHashMap<String, TreeMap<Short, String[]>>();
		try (ResultSet rs = md.getImportedKeys(null, schemaName, name)) {
			while (rs.next()) {
				String fkName = rs.getString("FK_NAME");
				if (fkName == null) fkName = "FK_" + name + "_" + rs.getString("PKTABLE_NAME");
				foreignKeys.computeIfAbsent(fkName, k -> new TreeMap<Short, String[]>()).put(rs.getShort("KEY_SEQ"),
					new String[] { rs.getString("FKCOLUMN_NAME"), rs.getString("PKTABLE_SCHEM"), rs.getString("PKTABLE_NAME"), rs.getString("PKCOLUMN_NAME") });
			}
		}
		for (Map.Entry<String, TreeMap<Short, String[]>> fk : foreignKeys.entrySet()) {
			FKConstraint constraint = new FKConstraint(fk.getKey());
			List<String> referenced = new ArrayList<String>();
			String[] first = fk.getValue().firstEntry().getValue();
			for (String[] pair : fk.getValue().values()) {
				constraint.addColumn(relation.getColumn(pair[0]));
				referenced.add(pair[3]);
			}
			constraint.setReferenceID(new KeyReference(first[1], first[2], referenced));
			relation.addConstraint(constraint);
		}
	}

	private static boolean isSized(int jdbcType) {
		switch (jdbcType) {
			case Types.CHAR: case Types.VARCHAR: case Types.LONGVARCHAR: case Types.NCHAR: case Types.NVARCHAR:
			case Types.LONGNVARCHAR: case Types.BINARY: case Types.VARBINARY: case Types.LONGVARBINARY:
				return true;
			default:
				return false;
		}
	}

	/** The unique key (or primary key) of a table over some columns, read when first resolved. */
	private final class KeyReference extends DBObjectID {
		private final String schemaName;
		private final String tableName;
		private final List<String> columns;

		KeyReference(String schemaName, String tableName, List<String> columns) {
			super(null);
			this.schemaName = schemaName;
			this.tableName = tableName;
			this.columns = columns;
		}

		@Override
		public DBObject resolveID() {
			try {
				SchemaObject table;
				synchronized (JdbcDatabase.this) {
					table = object("TABLE", this.schemaName, this.tableName);
				}
				for (Constraint constraint : ((Relation) table).getConstraints()) {
					if (!(constraint instanceof UniqueConstraint)) continue;
					List<String> names = new ArrayList<String>();
					for (Column c : constraint.getColumns()) names.add(c.getName());
					if (new LinkedHashSet<String>(names).equals(new LinkedHashSet<String>(this.columns))) return constraint;
				}
				return table;
			} catch (SQLException e) {
				return null;
			}
		}
	}

	/** The referenced object of a synonym, where the database lists synonyms in its information schema. */
	private void readSynonym(Synonym synonym, String schemaName, String name) {
		String sql = "SELECT SYNONYM_FOR_SCHEMA, SYNONYM_FOR FROM INFORMATION_SCHEMA.SYNONYMS WHERE SYNONYM_SCHEMA = ? AND SYNONYM_NAME = ?";
		try (PreparedStatement ps = this.connection.prepareStatement(sql)) {
			ps.setString(1, schemaName);
			ps.setString(2, name);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					final String targetSchema = rs.getString(1);
					final String target = rs.getString(2);
					synonym.setReference(new DBObjectID(null) {
						@Override
						public DBObject resolveID() {
							try {
								Schema schema = getSchema(targetSchema);
								SchemaObject object = getObject("TABLE", schema, target);
								return object != null ? object : getObject("VIEW", schema, target);
							} catch (DBException e) {
								return null;
							}
						}
					});
				}
			}
		} catch (SQLException e) {
			// a database without an information schema of synonyms gives no reference
		}
	}

	/** The sequences of a schema (one name, or all when the name is null), from the information schema. */
	private List<String> sequenceNames(String schemaName, String name) {
		List<String> result = new ArrayList<String>();
		String sql = "SELECT SEQUENCE_NAME FROM INFORMATION_SCHEMA.SEQUENCES WHERE SEQUENCE_SCHEMA = ?" + (name == null ? "" : " AND SEQUENCE_NAME = ?");
		try (PreparedStatement ps = this.connection.prepareStatement(sql)) {
			ps.setString(1, schemaName);
			if (name != null) ps.setString(2, name);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) result.add(rs.getString(1));
			}
		} catch (SQLException e) {
			// a database without an information schema of sequences lists none
		}
		return result;
	}

	@Override
	public String toString() {
		return this.name + " " + Arrays.toString(TYPES);
	}
}
