package oracle.javatools.db.ora;

import java.sql.Connection;

// Stand-in for the IDE host's OracleLite: the database model of a live database of this kind (read like
// any JDBC database); its class also names the kind (a database platform).
public class OracleLite extends OracleDatabase {
	public OracleLite(String name, Connection connection) {
		super(name, connection);
	}
}
