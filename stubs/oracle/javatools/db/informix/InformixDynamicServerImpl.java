package oracle.javatools.db.informix;

import java.sql.Connection;

// Stand-in for the IDE host's InformixDynamicServerImpl: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class InformixDynamicServerImpl extends oracle.javatools.db.JdbcDatabase {
	public InformixDynamicServerImpl(String name, Connection connection) {
		super(name, connection);
	}
}
