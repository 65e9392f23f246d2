package oracle.javatools.db.SQLServer;

import java.sql.Connection;

// Stand-in for the IDE host's SQLServerDatabaseImpl: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class SQLServerDatabaseImpl extends oracle.javatools.db.JdbcDatabase {
	public SQLServerDatabaseImpl(String name, Connection connection) {
		super(name, connection);
	}
}
