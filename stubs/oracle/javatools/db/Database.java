package oracle.javatools.db;

import java.sql.Connection;

// Stand-in for the IDE host's Database: a provider over a live database connection.
public interface Database extends DBObjectProvider {
	Connection getConnection() throws DBException;
}
