package oracle.toplink.workbench.addin.listener.coordinator.database;

import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.Schema;

/**
 * Callback contract for one object type; DatabaseChangeHandlers picks the implementation by the
 * object's type string.
 */
public interface DatabaseChangeHandler
{
	/** Notification of a change to the associated object */
	public void handleObjectChanged(DBObjectChange changedObject);

	/** Notification of a new object that was added to this object */
	public void handleObjectAdded(DBObject addedObject);

	/** Notification of an object that was removed from this object */
	public void handleObjectRemoved(DBObject removedObject, DBObject parent);

	/**
	 * Notification of a Schema changing name.
	 *
	 * @param schema	the <code>Schema</code> subscribed to for changes
	 * @param oldName	a <code>String</code> with the Schema's old name
	 * @param dbObject	the <code>DBObject</code> that is changing
	 */
	public void handleSchemaRenamed(Schema schema, String oldName, DBObject dbObject);

}
