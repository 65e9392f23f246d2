package oracle.jdeveloper.db;

/**
 * Stand-in for the IDE host's failure to find or open a database connection.
 */
public class ConnectionException extends Exception
{
	public ConnectionException(String message)
	{
		super(message);
	}

	public ConnectionException(String message, Throwable cause)
	{
		super(message, cause);
	}
}
