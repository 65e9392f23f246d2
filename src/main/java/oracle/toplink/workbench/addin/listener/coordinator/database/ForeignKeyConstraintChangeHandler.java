/*
 * Keeps the references of Mapping Workbench relations in step with foreign key constraints that
 * are renamed, added or removed in the offline database, in every stored MWDatabase. A rename is
 * applied to the relation named after the constraint's parent and to the relations of synonyms
 * that resolve to that parent. An addition or removal touches only the relation named after the
 * parent itself, and a database without that relation is skipped. The relation named after the
 * constraint's target becomes the new reference's target.
 */
package oracle.toplink.workbench.addin.listener.coordinator.database;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Iterator;

import oracle.ide.feedback.FeedbackManager;
import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.SchemaObject;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;

/**
 * Foreign Key Constraint Change Handler
 *
 */
class ForeignKeyConstraintChangeHandler extends AbstractChangeHandler
{
	ForeignKeyConstraintChangeHandler(
		OfflineDBObjectProvider provider,
		Collection<MWDatabase> mwDatabases) {

		super(provider, mwDatabases);
	}

	// ********** ForeignKeyConstraintChangeHandler implementation **********

	protected void handleMyChange(DBObjectChange change) {
		DBObject databaseObject = change.getDBObject();
		if (!(databaseObject instanceof FKConstraint))
		{
			return;
			// This should never happen; they created a new handler so that only
			// instances of <code>FKConstraint</code> will be passed
		}

		FKConstraint foreignKeyConstraint = (FKConstraint)databaseObject;
		// Only a name change is handled here; other property changes of the constraint are
		// ignored.
		if( change.hasNameChanged() )
		{
			// The constraint already has its new name, so the old one comes from the event stored
			// under the "name" property.
			PropertyChangeEvent event = (PropertyChangeEvent)change.getPropertiesChanged().get( "name" );
			foreignKeyRenamed(foreignKeyConstraint, (String)event.getOldValue());
		}
	}

	/** Update the MW equivalent (if it exists) with the new name */
	private void foreignKeyRenamed(FKConstraint foreignKey, String oldName)
	{
		DBObject parent = foreignKey.getParent();
		MWDatabase mwDb;
		SchemaObject parentSchemaObject;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDb = mwDatabases.next();
			if (parent instanceof SchemaObject) {
				parentSchemaObject = (SchemaObject) parent;

				Collection<MWRelation> relationsForUpdate = findEquivalentMWRelations(parentSchemaObject, mwDb);
				for (MWRelation relation : relationsForUpdate) {
					// The MW reference still has the old name, so it is found by that name; null
					// relations and relations without such a reference are left alone.
					MWConcreteReference reference = (relation == null) ? null : relation.referenceNamed(oldName);
					if (reference != null) {
						reference.setName(foreignKey.getName());
					}
				}
			}
		}
	}

	/** Add a new MW reference for the added foreign key */
	public void handleObjectAdded(DBObject dbObject) {
		if (dbObject instanceof FKConstraint) {
			foreignKeyConstraintAdded((FKConstraint)dbObject);
		}
	}

	private void foreignKeyConstraintAdded(FKConstraint foreignKey) {
		DBObject parent = foreignKey.getParent();
		MWDatabase mwDatabase;
		MWRelation sourceRelation;
		MWRelation targetRelation;
		SchemaObject parentSchemaObject;
		SchemaObject targetSchemaObject;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			if (parent instanceof SchemaObject) {
				parentSchemaObject = (SchemaObject) parent;
				// The source relation is looked up with an empty first name part, plus the
				// parent's schema name and table name.
				sourceRelation = mwDatabase.relationNamed("", parentSchemaObject.getSchema().getName(), parentSchemaObject.getName());
				// A project that has no relation for the parent table is skipped, and the loop
				// moves on to the next database.
				if (sourceRelation == null) {
					continue;
				}

				try {
					// The target table is found by resolving the constraint's reference ID and
					// taking the parent of the resolved object.
					targetSchemaObject = (SchemaObject) foreignKey.getReferenceID().resolveID().getParent();
					targetRelation = mwDatabase.relationNamed("", targetSchemaObject.getSchema().getName(), targetSchemaObject.getName());
					// The new reference is named after the constraint and points at the relation
					// named after the target table in the same database.
					sourceRelation.addReference(foreignKey.getName(), (MWTable)targetRelation);
				}
				catch (DBException e) {
					// A DBException from resolving the target is reported through FeedbackManager
					// and ends the work only for this database; the loop goes on to the next one.
					FeedbackManager.reportException(e);
				}
			}
		}
	}

	/** Remove the MW reference for the removed foreign key */
	public void handleObjectRemoved(DBObject dbObject, DBObject parent)
	{
		if( dbObject instanceof FKConstraint)
		{
			foreignKeyRemoved( ( FKConstraint ) dbObject, parent );
		}
	}

	private void foreignKeyRemoved(FKConstraint foreignKey, DBObject parent)
	{
		MWDatabase mwDatabase;
		MWRelation parentRelation;
		SchemaObject parentSchemaObject;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			if (parent instanceof SchemaObject) {
				parentSchemaObject = (SchemaObject) parent;
				// Removal is limited to the relation named after the given parent; relations found
				// through synonyms keep their references.
				parentRelation = mwDatabase.relationNamed("", parentSchemaObject.getSchema().getName(), parentSchemaObject.getName());
				if (parentRelation == null) {
					continue;
				}
				// The reference to remove is found by the constraint's current name.
				parentRelation.removeReference(parentRelation.referenceNamed(foreignKey.getName()));
			}
		}
	}
}
