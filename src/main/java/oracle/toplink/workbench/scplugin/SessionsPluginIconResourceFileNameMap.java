package oracle.toplink.workbench.scplugin;

import oracle.toplink.workbench.framework.resources.AbstractIconResourceFileNameMap;

/**
 * Maps the icon keys of the sessions plug-in that the add-in's map does not hold (the
 * creation actions, the connection pools and the large icons of the panes' descriptions) to
 * their image files, found under the images folder of the framework's resources.
 */
final class SessionsPluginIconResourceFileNameMap
	extends AbstractIconResourceFileNameMap
{
	@Override
	@SuppressWarnings("nls")
	protected String[][] getEntries() {
		// Each row pairs an icon key with its image file under the images folder. These keys add
		// to the add-in's map, which holds the other icons of the plug-in.
		return new String[][] {
			{ "connection.pool",          "sc/connection.pool.png" },
			{ "connection.pool.add",      "sc/connection.pool.add.png" },
			{ "connection.pool.large",    "sc/connection.pool.large.png" },
			{ "connection.pool.read",     "sc/connection.pool.read.png" },
			{ "connection.pool.sequence", "sc/connection.pool.sequence.png" },
			{ "connection.pool.write",    "sc/connection.pool.write.png" },
			{ "session.add",              "sc/session.add.png" },
			{ "session.broker.add",       "sc/session.broker.add.png" },
			{ "session.broker.large",     "sc/session.broker.large.png" },
			{ "session.large",            "sc/session.large.png" },
		};
	}
}
