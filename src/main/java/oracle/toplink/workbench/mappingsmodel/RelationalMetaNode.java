package oracle.toplink.workbench.mappingsmodel;

import oracle.toplink.workbench.mappingsmodel.db.MWDatabaseConnectionManager;

/**
 * Interface implemented by nodes that have access to the user's
 * relational database.
 */
public interface RelationalMetaNode extends MetaNode {

	/**
	 * Relational nodes reach the user's database through this manager.
	 */
	MWDatabaseConnectionManager getConnectionManager();
}
