/*
 * Mirrors sequence renames, additions, removals and schema renames from the offline database into
 * the sequences of every stored MWDatabase. Sequences are matched only by schema name and sequence
 * name, with no synonym lookup. Additions go through refreshSequence, so the MWDatabase builds the
 * sequence from the schema name and sequence name it is given.
 */
package oracle.toplink.workbench.addin.listener.coordinator.database;

import java.beans.PropertyChangeEvent;
import java.util.Collection;
import java.util.Iterator;

import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.Schema;
import oracle.javatools.db.Sequence;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWSequence;

/**
 * Sequence Change Handler
 * @see TableChangeHandler
 */
class SequenceChangeHandler extends AbstractChangeHandler
{
	SequenceChangeHandler(
		OfflineDBObjectProvider provider,
		Collection<MWDatabase> mwDatabases) {

		super(provider, mwDatabases);
	}

	// ********** SequenceChangeHandler implementation **********

	protected void handleMyChange(DBObjectChange change) {
		DBObject databaseObject = change.getDBObject();
		if (!(databaseObject instanceof Sequence))
		{
			return;
			// This should never happen; they created a new handler so that only
			// instances of <code>Sequence</code> will be passed
		}

		Sequence sequence = (Sequence)databaseObject;
		// Only a name change is acted on; other sequence property changes have no effect here.
		if( change.hasNameChanged() )
		{
			// The Sequence already carries its new name, so the old name is read from the "name"
			// property event.
			PropertyChangeEvent event = (PropertyChangeEvent)change.getPropertiesChanged().get( "name" );
			sequenceRenamed(sequence, (String)event.getOldValue());
		}
	}

	private void sequenceRenamed(Sequence renamedSequence, String oldName) {
		MWSequence mwSequence;
		MWDatabase mwDatabase;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			String soName = renamedSequence.getName();
			String soSchemaName = renamedSequence.getSchema().getName();
			// The MW sequence is found under the unchanged schema name and the old name, then
			// renamed in place. For example, SCOTT.SEQ_A renamed to SEQ_B gives
			// sequenceNamed(null, "SCOTT", "SEQ_A") and then rename(null, "SCOTT", "SEQ_B"). A
			// database without a match is skipped.
			mwSequence = mwDatabase.sequenceNamed(null, soSchemaName, oldName);
			if (mwSequence != null) {
				mwSequence.rename(null, soSchemaName, soName);
			}
		}
	}

	/** Add a new MWSequence */
	public void handleObjectAdded(DBObject dbObject) {
		if( dbObject instanceof Sequence) {
			 sequenceAdded((Sequence)dbObject);
		}
	}

	private void sequenceAdded(Sequence sequence) {
		MWDatabase mwDatabase;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			// Each open project asks its own MWDatabase to refresh the sequence by schema name and
			// sequence name.
			mwDatabase.refreshSequence(sequence.getSchema().getName(), sequence.getName());
		}
	}

	/** Remove the sequence from the database in all open projects  */
	public void handleObjectRemoved(DBObject dbObject, DBObject parent)
	{
		if( dbObject instanceof Sequence)
		{
			sequenceRemoved((Sequence)dbObject );
		}
	}

	private void sequenceRemoved(Sequence sequence) {
		MWDatabase mwDatabase;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			// The MW sequence with the removed sequence's schema name and name is looked up in
			// each database and handed to removeSequence.
			mwDatabase.removeSequence(mwDatabase.sequenceNamed("", sequence.getSchema().getName(), sequence.getName()));
		}
	}
	/**
	 * @see DatabaseChangeHandler
	 **/

	public void handleSchemaRenamed(Schema schema, String oldSchemaName, DBObject dbObject) {

		// Schema rename notices can arrive for any object type; only a Sequence is handled here.
		if (!(dbObject instanceof Sequence)) {
			return;
		}

		Sequence sequence = (Sequence)dbObject;
		MWDatabase mwDatabase;
		MWSequence mwSequence;
		Iterator<MWDatabase> mwDatabases = mwDatabases();
		while (mwDatabases.hasNext()) {
			mwDatabase = mwDatabases.next();
			// The sequence keeps its name and moves from the old schema to the new one. For
			// example, SEQ_A in schema OLD with schema renamed to NEW gives sequenceNamed(null,
			// "OLD", "SEQ_A") and then rename(null, "NEW", "SEQ_A").
			mwSequence = mwDatabase.sequenceNamed(null, oldSchemaName, sequence.getName());
			mwSequence.rename(null, schema.getName(), sequence.getName());
		}
	}
}
