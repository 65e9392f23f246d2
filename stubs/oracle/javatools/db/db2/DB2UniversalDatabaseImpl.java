package oracle.javatools.db.db2;

import java.sql.Connection;

// Stand-in for the IDE host's DB2UniversalDatabaseImpl: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class DB2UniversalDatabaseImpl extends oracle.javatools.db.JdbcDatabase {
	public DB2UniversalDatabaseImpl(String name, Connection connection) {
		super(name, connection);
	}
}
