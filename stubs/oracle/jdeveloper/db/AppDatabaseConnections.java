package oracle.jdeveloper.db;

import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Workspace;

/**
 * Stand-in for the IDE host's database connections of an application (workspace): one
 * registry per workspace, the active workspace's when no context is given.
 */
public class AppDatabaseConnections extends DatabaseConnections
{
	private static final Map<Workspace, AppDatabaseConnections> INSTANCES = new WeakHashMap<Workspace, AppDatabaseConnections>();
	private static final AppDatabaseConnections NO_WORKSPACE = new AppDatabaseConnections();

	protected AppDatabaseConnections()
	{
	}

	public static AppDatabaseConnections getAppDatabaseConnections()
	{
		return forWorkspace(Ide.getActiveWorkspace());
	}

	public static AppDatabaseConnections getAppDatabaseConnections(Context context)
	{
		return forWorkspace((context == null || context.getWorkspace() == null) ? Ide.getActiveWorkspace() : context.getWorkspace());
	}

	private static synchronized AppDatabaseConnections forWorkspace(Workspace workspace)
	{
		if (workspace == null)
		{
			return NO_WORKSPACE;
		}

		AppDatabaseConnections connections = INSTANCES.get(workspace);

		if (connections == null)
		{
			connections = new AppDatabaseConnections();
			INSTANCES.put(workspace, connections);
		}

		return connections;
	}
}
