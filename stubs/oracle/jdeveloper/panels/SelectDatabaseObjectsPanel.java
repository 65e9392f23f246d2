package oracle.jdeveloper.panels;

import oracle.ide.util.Namespace;

/**
 * Stand-in for the IDE host's wizard page choosing database objects from a connection; the
 * chosen connection's name is kept in the wizard's Namespace.
 */
public class SelectDatabaseObjectsPanel
{
	public static final String CONNECTION_NAME = "connectionName";

	public static String getCurrConnName(Namespace namespace)
	{
		return (String) namespace.get(CONNECTION_NAME);
	}
}
