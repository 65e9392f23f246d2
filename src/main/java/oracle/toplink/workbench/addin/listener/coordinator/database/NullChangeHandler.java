package oracle.toplink.workbench.addin.listener.coordinator.database;

import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.Schema;

/**
 * This class handles none of the subscribed Database Object Change events.
 *
 */
class NullChangeHandler implements DatabaseChangeHandler
{
	/**
	 * Every callback ignores its arguments, so the factory never returns null for an unknown type.
	 */
	public void handleObjectChanged(DBObjectChange changedObject){}

	public void handleObjectAdded(DBObject addedObject){}

	public void handleObjectRemoved(DBObject removedObject, DBObject parent){}

	/**
	 * @see DatabaseChangeHandler
	 **/
	public void handleSchemaRenamed(Schema schema, String oldName, DBObject dbObject) {}
}
