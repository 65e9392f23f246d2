package oracle.javatools.db.mysql;

import java.sql.Connection;

// Stand-in for the IDE host's MySQL5: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class MySQL5 extends MySQLDatabaseImpl {
	public MySQL5(String name, Connection connection) {
		super(name, connection);
	}
}
