package oracle.toplink.workbench.mappingsmodel.db;

/**
 * Told of the changes to the database connections the user defines in the host:
 * the deployment connections (the login the runtime uses) and the development
 * connections (the databases the tables are read from).
 */
public interface MWDatabaseConnectionManager {

	void deploymentConnectionAdded(String connectionName);

	/**
	 * Both names are passed, so a listener that keeps state by connection name can move its entry.
	 */
	void deploymentConnectionChanged(String oldConnectionName, String newConnectionName);

	void deploymentConnectionRemoved(String connectionName);

	void developmentConnectionAdded(String connectionName);

	void developmentConnectionPlatformChanged(String connectionName);

	void developmentConnectionRemoved(String connectionName);

	/**
	 * The old name lets a listener find what it holds for the connection before it keys that under
	 * the new name.
	 */
	void developmentConnectionRenamed(String oldName, String newName);

	/**
	 * Read again every deployment connection.
	 */
	void refreshDeploymentConnections();

	/**
	 * Read again every development connection.
	 */
	void refreshDevelopmentConnections();

}
