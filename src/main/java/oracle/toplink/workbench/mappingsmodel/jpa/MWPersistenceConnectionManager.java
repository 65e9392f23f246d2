/*
 * Relays connection events to the JPA project. Deployment events go to the JDBC connection of
 * every persistence unit in every persistence configuration. Development events add, rename,
 * refresh or remove the project's database models, found by connection name. Both refresh methods
 * do nothing.
 */
package oracle.toplink.workbench.mappingsmodel.jpa;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWJDBCLogin;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceConfiguration;
import oracle.toplink.workbench.mappingsmodel.jpa.persistence.MWPersistenceUnit;

/**
 * A persistence connection manager tracks changes
 * in connection names.
 */
public class MWPersistenceConnectionManager
	extends JPAModel
	implements MWDatabaseConnectionManager
{


	// ********** connection construction/removal/renaming **********

	public MWPersistenceConnectionManager(MWPersistenceProject parent) {
		super(parent);
	}
	
	/**
	 * Walks each configuration and, inside it, each persistence unit. The change and removal
	 * handlers use the same nested walk and differ only in the call made on the JDBC connection.
	 */
	public void deploymentConnectionAdded(String connectionName) {
		// need to update each persistence unit's jdbc connection
		Iterator<MWPersistenceConfiguration> persistences = this.getParent().persistenceConfigurations();
		while (persistences.hasNext()) {
			MWPersistenceConfiguration persistence = persistences.next();
			Iterator<MWPersistenceUnit> persistenceUnits = persistence.persistenceUnits();
			while (persistenceUnits.hasNext()) {
				MWPersistenceUnit persistenceUnit = persistenceUnits.next();
				MWJDBCLogin login = persistenceUnit.getConnectionPolicy().getJDBCLogin();
				login.getJdbcConnection().connectionAdded(connectionName);
			}
		}
	}
	
	public void developmentConnectionAdded(String connectionName) {
		// A database already known to the root under this name is reused. Only when none exists is
		// a new one built and refreshed before it is added to the project.
		MWDatabase database = this.getRoot().databaseNamed(connectionName);
		if (database == null) {
			database = new MWDatabase(this.getRoot(), connectionName);
			database.refresh();
		}
		this.getParent().addDatabase(database);
	}
	
	public void deploymentConnectionChanged(String oldConnectionName, String newConnectionName) {
		// need to update the connection on each persistence unit
		Iterator<MWPersistenceConfiguration> persistences = this.getParent().persistenceConfigurations();
		while (persistences.hasNext()) {
			MWPersistenceConfiguration persistence = persistences.next();
			Iterator<MWPersistenceUnit> persistenceUnits = persistence.persistenceUnits();
			while (persistenceUnits.hasNext()) {
				MWPersistenceUnit persistenceUnit = persistenceUnits.next();
				MWJDBCLogin login = persistenceUnit.getConnectionPolicy().getJDBCLogin();
				login.getJdbcConnection().connectionModified(oldConnectionName, newConnectionName);
			}
		}
	}
	
	public void developmentConnectionRenamed(String oldName, String newName) {
		MWPersistenceProject root = this.getParent();
		// Renames only when the manager has a parent project; the database is looked up under its
		// old name before setName changes it.
		if (root != null) {
			root.databaseNamed(oldName).setName(newName);
		}
	}
	
	public void developmentConnectionPlatformChanged(String connectionName) {
		// A connection with no matching database is ignored; otherwise only that database's
		// platform is refreshed.
		MWDatabase db = this.getParent().databaseNamed(connectionName);
		if (db != null) {
			db.refreshDatabasePlatform();
		}
	}
	
	public void deploymentConnectionRemoved(String connectionName) {
		// need to update the connection on each persistence unit that has the deleted connection
		Iterator<MWPersistenceConfiguration> persistences = this.getParent().persistenceConfigurations();
		while (persistences.hasNext()) {
			MWPersistenceConfiguration persistence = persistences.next();
			Iterator<MWPersistenceUnit> persistenceUnits = persistence.persistenceUnits();
			while (persistenceUnits.hasNext()) {
				MWPersistenceUnit persistenceUnit = persistenceUnits.next();
				MWJDBCLogin login = persistenceUnit.getConnectionPolicy().getJDBCLogin();
				login.getJdbcConnection().connectionRemoved(connectionName);
			}
		}
	}
	
	public void developmentConnectionRemoved(String connectionName) {
		// Looks the database up by connection name and removes it from the project's databases
		// collection.
		this.getParent().removeDatabase(this.getParent().databaseNamed(connectionName));
	}
	
	public MWPersistenceProject getParent() {
		// Narrows the parent to MWPersistenceProject; the constructor accepts only that type as
		// parent.
		return (MWPersistenceProject) super.getParent();
	}
	
	public void refreshDeploymentConnections() {
		// no-op
	}
	
	public void refreshDevelopmentConnections() {
		// no-op
	}
	
}
