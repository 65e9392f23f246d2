package oracle.javatools.db.timesten;

import java.sql.Connection;

// Stand-in for the IDE host's TimesTenDatabaseImpl: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class TimesTenDatabaseImpl extends oracle.javatools.db.JdbcDatabase {
	public TimesTenDatabaseImpl(String name, Connection connection) {
		super(name, connection);
	}
}
