package oracle.javatools.db.ora;

import java.sql.Connection;

// Stand-in for the IDE host's OracleDatabase: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class OracleDatabase extends oracle.javatools.db.JdbcDatabase {
	public OracleDatabase(String name, Connection connection) {
		super(name, connection);
	}
}
