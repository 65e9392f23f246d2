package oracle.javatools.db.ora;

import java.sql.Connection;

// Stand-in for the IDE host's Oracle9iR2: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class Oracle9iR2 extends OracleDatabase {
	public Oracle9iR2(String name, Connection connection) {
		super(name, connection);
	}
}
