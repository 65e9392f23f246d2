package oracle.javatools.db.ora;

import java.sql.Connection;

// Stand-in for the IDE host's Oracle11g: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class Oracle11g extends Oracle10gR2 {
	public Oracle11g(String name, Connection connection) {
		super(name, connection);
	}
}
