/*
 * Keeps the Mapping Workbench relations that stand for synonyms in step with synonym changes in
 * the offline database, in every stored MWDatabase. Any change first renames the relation if the
 * synonym's name changed, then refreshes the synonym. An addition refreshes the synonym and all
 * relation references, then does the same for each synonym found by findReferents for it. A
 * removal drops the relation named after the synonym, and a schema rename moves the relation to
 * the new schema before refreshing it.
 */
package oracle.toplink.workbench.addin.listener.coordinator.database;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Iterator;

import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Synonym;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

/**
 * Synonym Change Handler
 * @see TableChangeHandler
 */
class SynonymChangeHandler extends AbstractChangeHandler
{
	SynonymChangeHandler(
		OfflineDBObjectProvider provider,
		Collection<MWDatabase> mwDatabases) {

		super(provider, mwDatabases);
	}

	// ********** SynonymChangeHandler implementation **********

	protected void handleMyChange(DBObjectChange change) {
		DBObject databaseObject = change.getDBObject();
		if (!(databaseObject instanceof Synonym)) {
			return;
			// This should never happen; they created a new handler so that only
			// instances of <code>Synonym</code> will be passed
		}

		Synonym synonym = (Synonym)databaseObject;
		if (change.hasNameChanged()) {
			PropertyChangeEvent event = (PropertyChangeEvent) change.getPropertiesChanged().get("name");
			synonymRenamed(synonym, (String)event.getOldValue());
		}
		// The refresh runs after every change, not only after renames; because it follows
		// synonymRenamed, it uses the synonym's new name.
		refreshSynonym(synonym);
	}

	private void synonymRenamed(Synonym renamedSynonym, String oldName) {
		MWRelation relation;
		MWDatabase mwDatabase;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			String soName = renamedSynonym.getName();
			String soSchemaName = renamedSynonym.getSchema().getName();
			// The relation is found under the unchanged schema name and the old synonym name, then
			// renamed to the new name in the same schema.
			relation = mwDatabase.relationNamed(null, soSchemaName, oldName);
			if (relation != null) {
				relation.rename(null, soSchemaName, soName);
			}
		}
	}

	/** Refresh the added synonym and any synonyms referring to it in all open projects */
	public void handleObjectAdded(DBObject dbObject)
	{
		if( dbObject instanceof Synonym)
		{
			synonymAdded( ( Synonym ) dbObject );
		}
	}

	private void synonymAdded(Synonym synonym) {
		MWDatabase mwDatabase;

		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			// Each database refreshes the synonym by schema name and name, then refreshes all
			// relation references.
			mwDatabase.refreshSynonym(synonym.getSchema().getName(), synonym.getName());
			mwDatabase.refreshAllRelationReferences();
		}

		// Refresh all database referents to this synonym
		Collection<Synonym> referringSynonyms = findReferents(getProvider(), synonym);
		for (Synonym referringSynonym : referringSynonyms) {
			// A new iterator is needed for each referring synonym because the previous one is
			// already used up.
			mwDatabases = mwDatabases();
			while (mwDatabases.hasNext()) {
				mwDatabase = mwDatabases.next();
				mwDatabase.refreshSynonym(referringSynonym.getSchema().getName(), referringSynonym.getName());
				mwDatabase.refreshAllRelationReferences();
			}
		}
	}

	/** Remove the synonym's relation from the database in all open projects  */
	public void handleObjectRemoved(DBObject dbObject, DBObject parent)
	{
		if( dbObject instanceof Synonym)
		{
			synonymRemoved( ( Synonym ) dbObject );
		}
	}

	private void synonymRemoved(Synonym synonym)
	{
		MWDatabase mwDatabase;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			// The relation named after the synonym's schema name and name is looked up in each
			// database and passed to removeRelation.
			mwDatabase.removeRelation(mwDatabase.relationNamed("", synonym.getSchema().getName(), synonym.getName()));
		}
	}

	/** Refresh the synonym in each MW Database */

	private void refreshSynonym(Synonym synonym)
	{
		MWDatabase mwDatabase;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			mwDatabase.refreshSynonym(synonym.getSchema().getName(), synonym.getName());
		}
	}

	/**
	 * @see DatabaseChangeHandler
	 **/

	public void handleSchemaRenamed(Schema schema, String oldSchemaName, DBObject dbObject) {
		// Only Synonym objects are handled; other types passed with a schema rename are ignored.
		if (!(dbObject instanceof Synonym)) {
			return;
		}

		Synonym synonym = (Synonym) dbObject;

		MWDatabase mwDatabase;
		MWRelation relation;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			// The relation still has the old schema name, so it is found by that and the unchanged
			// synonym name, then moved to the new schema.
			relation = mwDatabase.relationNamed(null, oldSchemaName, synonym.getName());
			if (relation != null) {
				relation.rename(null, schema.getName(), synonym.getName());
			}
		}

		// The refresh runs after the rename so that each database refreshes the synonym under its
		// new schema name.
		refreshSynonym(synonym);
	}
}
