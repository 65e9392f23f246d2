package oracle.toplink.workbench.mappingsmodel.db;

/**
 * A connection manager that ignores every change; a subclass overrides the
 * changes it is interested in.
 */
public class MWDatabaseConnectionManagerAdapter implements MWDatabaseConnectionManager {

	/**
	 * Each method is empty. A subclass overrides only the notifications it handles and does not
	 * need to call super.
	 */
	public void deploymentConnectionAdded(String connectionName) {
		// ignored
	}

	public void deploymentConnectionChanged(String oldConnectionName, String newConnectionName) {
		// ignored
	}

	public void deploymentConnectionRemoved(String connectionName) {
		// ignored
	}

	public void developmentConnectionAdded(String connectionName) {
		// ignored
	}

	public void developmentConnectionPlatformChanged(String connectionName) {
		// ignored
	}

	public void developmentConnectionRemoved(String connectionName) {
		// ignored
	}

	public void developmentConnectionRenamed(String oldName, String newName) {
		// ignored
	}

	/**
	 * The refresh requests are ignored like the changes, so they do nothing unless overridden.
	 */
	public void refreshDeploymentConnections() {
		// ignored
	}

	public void refreshDevelopmentConnections() {
		// ignored
	}

}
