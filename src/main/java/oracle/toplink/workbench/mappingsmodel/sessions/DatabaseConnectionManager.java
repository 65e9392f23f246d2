/*
 * Relays changes in the connection list to the sessions project. Each deployment-connection event
 * reaches the login of every database session in every sessions list, and for server sessions also
 * the login of every connection pool. Only relational logins act on these events.
 * Development-connection events add, refresh, remove or rename the project's MWDatabase that has
 * the connection's name, and the two refresh hooks do nothing.
 */
package oracle.toplink.workbench.mappingsmodel.sessions;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;

final class DatabaseConnectionManager
	implements MWDatabaseConnectionManager
{
	/**
	 * Source of the sessions lists and databases for every handler; only
	 * developmentConnectionRenamed checks it for null.
	 */
	private MWSessionsProject sessionsProject;


	// ********** constructor **********

	DatabaseConnectionManager(MWSessionsProject sessionsProject) {
		super();
		this.sessionsProject = sessionsProject;
	}


	// ********** behavior **********

	private void connectionAdded(MWLogin login, String connectionName) {
		// Only relational logins track connection names, and this type check is what guards the
		// cast to MWDatabaseLogin; other login types are skipped.
		if (login.getType() == LoginType.RELATIONAL) {
			MWDatabaseLogin databaseLogin = (MWDatabaseLogin) login;
			databaseLogin.connectionAdded(connectionName);
		}
	}

	/**
	 * Both names go to connectionModified, with the old name first.
	 */
	private void connectionChanged(MWLogin login, String oldConnectionName, String newConnectionName) {
		if (login.getType() == LoginType.RELATIONAL) {
			MWDatabaseLogin databaseLogin = (MWDatabaseLogin) login;
			databaseLogin.connectionModified(oldConnectionName, newConnectionName);
		}
	}

	private void connectionRemoved(MWLogin login, String connectionName) {
		if (login.getType() == LoginType.RELATIONAL) {
			MWDatabaseLogin databaseLogin = (MWDatabaseLogin) login;
			databaseLogin.connectionRemoved(connectionName);
		}
	}


	// ********** MWDatabaseConnectionManager implementation **********

	@Override
	public void deploymentConnectionAdded(String connectionName) {
		// The session's own login is updated first, then the logins of its pools, so one added
		// connection reaches every relational login across all sessions lists.
		for (MWSessions sessions : this.sessionsProject.getSessionsList()) {
			for (Iterator<MWDatabaseSession> stream = sessions.databaseSessions(); stream.hasNext(); ) {
				MWDatabaseSession session = stream.next();
				this.connectionAdded(session.getLogin(), connectionName);
				// Only server sessions are searched for connection pools, and the SessionType
				// check guards the cast to MWServerSession.
				if (session.getType() == SessionType.SERVER) {
					MWServerSession serverSession = (MWServerSession) session;
					for (Iterator<MWConnectionPool> stream2 = serverSession.allConnectionPools(); stream2.hasNext(); ) {
						MWConnectionPool connectionPool = stream2.next();
						this.connectionAdded(connectionPool.getLogin(), connectionName);
					}
				}
			}
		}
	}

	@Override
	public void deploymentConnectionChanged(String oldConnectionName, String newConnectionName) {
		// This uses the same traversal as deploymentConnectionAdded, so a rename reaches session
		// logins and pool logins alike.
		for (MWSessions sessions : this.sessionsProject.getSessionsList()) {
			for (Iterator<MWDatabaseSession> stream = sessions.databaseSessions(); stream.hasNext(); ) {
				MWDatabaseSession session = stream.next();
				this.connectionChanged(session.getLogin(), oldConnectionName, newConnectionName);
				if (session.getType() == SessionType.SERVER) {
					MWServerSession serverSession = (MWServerSession) session;
					for (Iterator<MWConnectionPool> stream2 = serverSession.allConnectionPools(); stream2.hasNext(); ) {
						MWConnectionPool connectionPool = stream2.next();
						this.connectionChanged(connectionPool.getLogin(), oldConnectionName, newConnectionName);
					}
				}
			}
		}
	}

	@Override
	public void deploymentConnectionRemoved(String connectionName) {
		// This uses the same traversal again, so a removal reaches every relational session login
		// and pool login.
		for (MWSessions sessions : this.sessionsProject.getSessionsList()) {
			for (Iterator<MWDatabaseSession> stream = sessions.databaseSessions(); stream.hasNext(); ) {
				MWDatabaseSession session = stream.next();
				this.connectionRemoved(session.getLogin(), connectionName);
				if (session.getType() == SessionType.SERVER) {
					MWServerSession serverSession = (MWServerSession) session;
					for (Iterator<MWConnectionPool> stream2 = serverSession.allConnectionPools(); stream2.hasNext(); ) {
						MWConnectionPool connectionPool = stream2.next();
						this.connectionRemoved(connectionPool.getLogin(), connectionName);
					}
				}
			}
		}
	}

	@Override
	public void developmentConnectionAdded(String connectionName) {
		// An existing database of that name is reused unrefreshed; only a newly built one is
		// refreshed. In either case it is passed to addDatabase.
		MWDatabase database = this.sessionsProject.databaseNamed(connectionName);
		if (database == null) {
			database = new MWDatabase(this.sessionsProject, connectionName);
			// a newly created database is refreshed right away
			database.refresh();
		}
		this.sessionsProject.addDatabase(database);
	}

	@Override
	public void developmentConnectionPlatformChanged(String connectionName) {
		// An unknown connection name leaves every database untouched.
		MWDatabase database = this.sessionsProject.databaseNamed(connectionName);
		if (database != null) {
			database.refreshDatabasePlatform();
		}
	}

	@Override
	public void developmentConnectionRemoved(String connectionName) {
		// The database is found by the same name lookup as the other handlers and passed to
		// removeDatabase.
		MWDatabase database = this.sessionsProject.databaseNamed(connectionName);
		this.sessionsProject.removeDatabase(database);
	}

	@Override
	public void developmentConnectionRenamed(String oldName, String newName) {
		// Only a null project is guarded against; the database found for oldName is renamed in
		// place through setName.
		if (this.sessionsProject != null) {
			this.sessionsProject.databaseNamed(oldName).setName(newName);
		}
	}

	/**
	 * Refresh requests change nothing here; only the per-change handlers above update logins and
	 * databases.
	 */
	@Override
	public void refreshDeploymentConnections() {
		// nothing to do
	}

	@Override
	public void refreshDevelopmentConnections() {
		// nothing to do
	}

}
