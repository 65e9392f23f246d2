package oracle.javatools.db.ora;

import java.sql.Connection;

// Stand-in for the IDE host's Oracle10gR2: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class Oracle10gR2 extends Oracle10g {
	public Oracle10gR2(String name, Connection connection) {
		super(name, connection);
	}
}
