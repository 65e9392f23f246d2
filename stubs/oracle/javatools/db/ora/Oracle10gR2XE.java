package oracle.javatools.db.ora;

import java.sql.Connection;

// Stand-in for the IDE host's Oracle10gR2XE: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class Oracle10gR2XE extends Oracle10gR2 {
	public Oracle10gR2XE(String name, Connection connection) {
		super(name, connection);
	}
}
