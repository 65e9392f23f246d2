package oracle.jdeveloper.db.panels;

import java.sql.SQLException;
import java.util.Properties;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObjectProvider;
import oracle.javatools.db.DBObjectProviderFactory;
import oracle.jdeveloper.db.AppDatabaseConnections;
import oracle.jdeveloper.db.ConnectionException;
import oracle.jdeveloper.db.DatabaseConnections;
import oracle.jdeveloper.db.adapter.DatabaseProvider;

/**
 * Stand-in for the IDE host's lookup of the live database of a connection: the connection (the
 * application's, else the IDE's) is handed to the database provider factory, which opens it.
 */
public final class DatabaseFinder
{
	private DatabaseFinder()
	{
	}

	/**
	 * The database of the named connection, or null when there is no such connection or it
	 * cannot be opened.
	 */
	public static DBObjectProvider findDatabase(String connectionName)
	{
		DatabaseProvider provider = provider(AppDatabaseConnections.getAppDatabaseConnections(), connectionName);

		if (provider == null)
		{
			provider = provider(DatabaseConnections.getInstance(), connectionName);
		}

		if (provider == null)
		{
			return null;
		}

		try
		{
			Properties info = new Properties();

			if (provider.getProperty("user") != null)
			{
				info.setProperty("user", provider.getProperty("user"));
			}

			if (provider.getProperty("password") != null)
			{
				info.setProperty("password", provider.getProperty("password"));
			}

			DBObjectProviderFactory.addConnection(connectionName, provider.getConnectionURL(), info);
			return DBObjectProviderFactory.findOrCreateProvider(connectionName);
		}
		catch (SQLException | DBException e)
		{
			return null;
		}
	}

	private static DatabaseProvider provider(DatabaseConnections connections, String name)
	{
		if (!connections.hasConnection(name))
		{
			return null;
		}

		try
		{
			return (DatabaseProvider) connections.getReferenceable(name);
		}
		catch (ConnectionException e)
		{
			return null;
		}
	}
}
