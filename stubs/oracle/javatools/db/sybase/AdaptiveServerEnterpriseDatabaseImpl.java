package oracle.javatools.db.sybase;

import java.sql.Connection;

// Stand-in for the IDE host's AdaptiveServerEnterpriseDatabaseImpl: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class AdaptiveServerEnterpriseDatabaseImpl extends oracle.javatools.db.JdbcDatabase {
	public AdaptiveServerEnterpriseDatabaseImpl(String name, Connection connection) {
		super(name, connection);
	}
}
