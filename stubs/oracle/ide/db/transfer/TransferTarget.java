package oracle.ide.db.transfer;

import oracle.javatools.db.DBException;
import oracle.javatools.db.SchemaObject;

/**
 * Part of the stand-in for the IDE host's database transfer: a database object provider that can
 * receive transferred objects (an offline database); the transfer manager copies objects into it.
 */
public interface TransferTarget {

	/**
	 * Stores copies of the objects, in the named schema (their own when null); with replace, an
	 * object of the same name and type is replaced.
	 */
	void transferObjects(SchemaObject[] objects, String targetSchemaName, boolean replace) throws DBException;
}
