package oracle.jdeveloper.db;

import java.util.EventObject;

/**
 * Stand-in for the IDE host's event: a database connection was added, removed or changed
 * (renamed: the original name is the old one).
 */
public class ConnectionsEvent extends EventObject
{
	private final String name;
	private final String originalName;

	public ConnectionsEvent(DatabaseConnections source, String name, String originalName)
	{
		super(source);
		this.name = name;
		this.originalName = originalName;
	}

	public String getName()
	{
		return this.name;
	}

	public String getOriginalName()
	{
		return this.originalName;
	}
}
