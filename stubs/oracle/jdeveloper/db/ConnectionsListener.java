package oracle.jdeveloper.db;

/**
 * Stand-in for the IDE host's listener of database connection changes.
 */
public interface ConnectionsListener
{
	void connectionAdded(ConnectionsEvent event);

	void connectionRemoved(ConnectionsEvent event);

	void connectionUpdated(ConnectionsEvent event);
}
