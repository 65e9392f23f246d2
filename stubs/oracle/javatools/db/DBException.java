package oracle.javatools.db;

// Stand-in for the IDE host's DBException: a failure reading or writing a database model.
public class DBException extends Exception {
	public DBException(String message) {
		super(message);
	}

	public DBException(String message, Throwable cause) {
		super(message, cause);
	}
}
