/*
 * Keeps the columns of Mapping Workbench relations in step with column renames, additions and
 * removals reported by the offline database. A table's change reaches this class through
 * AbstractChangeHandler.handleObjectChanged, which sends owned added and removed objects to the
 * handler that DatabaseChangeHandlers picks for the "COLUMN" type. Each event is applied in every
 * stored MWDatabase, both to the relation named after the column's parent and to each relation
 * named after a synonym whose chain of synonyms ends at that parent.
 */
package oracle.toplink.workbench.addin.listener.coordinator.database;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Iterator;

import oracle.javatools.db.Column;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

/**
 * Column Change Handler
 *
 */
class ColumnChangeHandler extends AbstractChangeHandler
{
	public ColumnChangeHandler(
		OfflineDBObjectProvider provider,
		Collection<MWDatabase> mwDatabases) {

		super(provider, mwDatabases);
	}

	// ********** ColumnChangeHandler implementation **********

	protected void handleMyChange(DBObjectChange change)
	{
		DBObject dbObject = change.getDBObject();
		// DatabaseChangeHandlers picks this handler from the object's type string, so this check
		// keeps any object that is not a Column out of the cast below.
		if (!(dbObject instanceof Column))
		{
			return;
			// This should never happen; they created a new handler so that only
			// instances of <code>Column</code> will be passed
		}


		Column column = (Column)dbObject;
		if( change.hasNameChanged() )
		{
			// The Column already carries its new name, so the old name is read from the
			// PropertyChangeEvent stored under the "name" key of the change's properties.
			PropertyChangeEvent event = (PropertyChangeEvent)change.getPropertiesChanged().get( "name" );
			columnRenamed(column, (String)event.getOldValue());
		}
	}

	/** Update the MW equivalent (if it exists) with the new name */
	private void columnRenamed(Column column, String oldName)
	{
		// A rename takes the parent from the column itself, while a removal is given its parent as
		// an argument.
		DBObject parent = column.getParent();
		MWDatabase mwDb;
		SchemaObject parentSchemaObject;
		// mwDatabases() iterates over a CloneIterator on the handler's own list of databases,
		// which was copied in the constructor.
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDb = mwDatabases.next();
			if (parent instanceof SchemaObject) {
				parentSchemaObject = (SchemaObject) parent;

				// The first entry is the relation named after the parent's schema and name, which
				// is null when the project has no such relation; one more entry follows for each
				// synonym that resolves to the parent. For example, table SCOTT.EMP with synonym
				// HR.STAFF gives [EMP relation, STAFF relation].
				Collection<MWRelation> relationsForUpdate = findEquivalentMWRelations(parentSchemaObject, mwDb);
				for (MWRelation relation : relationsForUpdate) {
					// The lookup uses the old name because the MW column still has it; null
					// relations and relations without that column are skipped.
					MWColumn mwColumn = (relation == null) ? null : relation.columnNamed(oldName);
					if (mwColumn != null) {
						mwColumn.setName(column.getName());
					}
				}
			}
		}
	}

	/** Add the new column to all equivalent MW relations */
	public void handleObjectAdded(DBObject dbObject)
	{
		if( dbObject instanceof Column)
		{
			columnAdded( ( Column ) dbObject );
		}
	}

	private void columnAdded(Column column)
	{
		DBObject parent = column.getParent();
		MWDatabase mwDatabase;
		SchemaObject parentSchemaObject;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			if (parent instanceof SchemaObject) {
				parentSchemaObject = (SchemaObject) parent;
				Collection<MWRelation> relationsForUpdate = findEquivalentMWRelations(parentSchemaObject, mwDatabase);
				for (MWRelation relation : relationsForUpdate) {
					// Relations found through synonyms also get the column, so each relation that
					// stands for the same table keeps the same columns.
					if (relation != null) {
						relation.addColumn(column.getName());
					}
				}
			}
		}
	}

	/** Remove the column from all equivalent MW relations */
	public void handleObjectRemoved(DBObject dbObject, DBObject parent)
	{
		if( dbObject instanceof Column)
		{
			columnRemoved( ( Column ) dbObject, parent );
		}
	}

	private void columnRemoved(Column column, DBObject parent)
	{
		MWDatabase mwDatabase;
		SchemaObject parentSchemaObject;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			if (parent instanceof SchemaObject) {
				parentSchemaObject = (SchemaObject) parent;
				Collection<MWRelation> relationsForUpdate = findEquivalentMWRelations(parentSchemaObject, mwDatabase);
				for (MWRelation relation : relationsForUpdate) {
					// The column is looked up by name in each relation before removal; missing
					// relations or columns are skipped.
					MWColumn mwColumn = (relation == null) ? null : relation.columnNamed(column.getName());
					if (mwColumn != null) {
						relation.removeColumn(mwColumn);
					}
				}
			}
		}
	}
}
