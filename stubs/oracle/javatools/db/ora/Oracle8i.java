package oracle.javatools.db.ora;

import java.sql.Connection;

// Stand-in for the IDE host's Oracle8i: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class Oracle8i extends OracleDatabase {
	public Oracle8i(String name, Connection connection) {
		super(name, connection);
	}
}
