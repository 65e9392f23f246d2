package oracle.jdeveloper.db;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.javatools.db.DBObjectProviderFactory;
import oracle.jdeveloper.db.adapter.DatabaseProvider;

/**
 * Stand-in for the IDE host's registry of database connections (the IDE-wide one is
 * getInstance()): keeps the connections by name and tells its listeners of each change.
 */
public class DatabaseConnections
{
	private static final DatabaseConnections INSTANCE = new DatabaseConnections();

	private final Map<String, DatabaseProvider> connections = new LinkedHashMap<String, DatabaseProvider>();
	private final List<ConnectionsListener> listeners = new CopyOnWriteArrayList<ConnectionsListener>();

	protected DatabaseConnections()
	{
	}

	public static DatabaseConnections getInstance()
	{
		return INSTANCE;
	}

	public synchronized Collection<String> listConnections()
	{
		return new ArrayList<String>(this.connections.keySet());
	}

	public synchronized boolean hasConnection(String name)
	{
		return this.connections.containsKey(name);
	}

	/**
	 * The connection of that name (a DatabaseProvider).
	 */
	public synchronized Object getReferenceable(String name) throws ConnectionException
	{
		DatabaseProvider provider = this.connections.get(name);

		if (provider == null)
		{
			throw new ConnectionException("No connection named " + name);
		}

		return provider;
	}

	/**
	 * Adds the connection, or replaces the one of the original name (a rename when the names
	 * differ); the database provider factory learns it, so it can open it by name.
	 */
	public void putConnection(String originalName, DatabaseProvider provider)
	{
		boolean updated;

		synchronized (this)
		{
			updated = originalName != null && this.connections.remove(originalName) != null;
			this.connections.put(provider.getName(), provider);
		}

		try
		{
			Properties info = new Properties();

			for (String key : new String[] { "user", "password" })
			{
				if (provider.getProperty(key) != null)
				{
					info.setProperty(key, provider.getProperty(key));
				}
			}

			DBObjectProviderFactory.addConnection(provider.getName(), provider.getConnectionURL(), info);
		}
		catch (SQLException e)
		{
			// a connection without URL cannot be opened by name
		}

		ConnectionsEvent event = new ConnectionsEvent(this, provider.getName(), updated ? originalName : null);

		for (ConnectionsListener listener : this.listeners)
		{
			if (updated)
			{
				listener.connectionUpdated(event);
			}
			else
			{
				listener.connectionAdded(event);
			}
		}
	}

	public void removeConnection(String name)
	{
		boolean removed;

		synchronized (this)
		{
			removed = this.connections.remove(name) != null;
		}

		if (removed)
		{
			ConnectionsEvent event = new ConnectionsEvent(this, name, name);

			for (ConnectionsListener listener : this.listeners)
			{
				listener.connectionRemoved(event);
			}
		}
	}

	public void addListener(ConnectionsListener listener)
	{
		this.listeners.add(listener);
	}

	public void removeListener(ConnectionsListener listener)
	{
		this.listeners.remove(listener);
	}
}
