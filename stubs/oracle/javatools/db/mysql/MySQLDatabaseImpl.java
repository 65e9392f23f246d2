package oracle.javatools.db.mysql;

import java.sql.Connection;

// Stand-in for the IDE host's MySQLDatabaseImpl: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class MySQLDatabaseImpl extends oracle.javatools.db.JdbcDatabase {
	public MySQLDatabaseImpl(String name, Connection connection) {
		super(name, connection);
	}
}
