package oracle.toplink.workbench.addin.listener.coordinator.database;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import oracle.javatools.db.DBException;
import oracle.javatools.db.DBObject;
import oracle.javatools.db.DBObjectChange;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.Synonym;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.utility.iterators.CloneIterator;

/**
 * Base for the per-type handlers: walks a change's owned objects before the object's own change,
 * and offers the lookups the subclasses share.
 */
abstract class AbstractChangeHandler implements DatabaseChangeHandler
{
	/** The OfflineDatabaseLibraryAddin from which to obtain any DBObjects */
	private OfflineDBObjectProvider provider;

	/**
	 * The Collection of MWDatabase to which the Database changes must be passed
	 * Using a Collection here allows JDeveloper to support
	 * multiple open Projects.
	 */
	private Collection<MWDatabase> mwDatabases;

	// ********** constructors **********

	public AbstractChangeHandler(OfflineDBObjectProvider provider, Collection<MWDatabase> mwDatabases)
	{
		// Routed through the overridable initialize, so a subclass override runs before its own
		// field initializers.
		initialize(provider, mwDatabases);
	}

	// ***************** DatabaseChangeHandler Implementation ****************

	public final void handleObjectChanged(DBObjectChange change)
	{
		// Owned objects go first, each to a handler picked by its own type; the subclass sees its
		// own change last, after additions, removals and child changes are applied.
		handleOwnedObjectsAdded(change.getOwnedObjectsAdded());
		// The changed object is passed as parent because a removed object may no longer be able to
		// report its owner.
		handleOwnedObjectsRemoved(change.getOwnedObjectsRemoved(), change.getDBObject());
		// Only the map's values are used; each entry carries its own DBObject for picking the
		// handler.
		handleOwnedObjectsChanged(change.getOwnedObjectsChanged().values());
		handleMyChange(change);
	}

	private void handleOwnedObjectsAdded(Collection<DBObject> addedObjects)
	{
		for (DBObject addedObject : addedObjects)
		{
			DatabaseChangeHandlers.getChangeHandlerFor(addedObject, getProvider(), mwDatabases()).handleObjectAdded(addedObject);
		}
	}

	private void handleOwnedObjectsRemoved(Collection<DBObject> removedObjects, DBObject parent)
	{
		for (DBObject removedObject : removedObjects)
		{
			DatabaseChangeHandlers.getChangeHandlerFor(removedObject, getProvider(), mwDatabases()).handleObjectRemoved(removedObject, parent);
		}
	}

	protected abstract void handleMyChange(DBObjectChange change);

	private void handleOwnedObjectsChanged(Collection<DBObjectChange> changes)
	{
		for (DBObjectChange change : changes)
		{
			// Passes the raw collection, unlike its siblings, which pass the iterator overload and
			// so a fresh copy.
			DatabaseChangeHandlers.getChangeHandlerFor(change.getDBObject(), provider, mwDatabases).handleObjectChanged(change);
		}
	}

	// **************** Initialization ********************************

	/**
	 * Set the {@link OfflineDBObjectProvider} and store the passed {@link
	 * Collection} of {@link MWDatabase}s
	 */
	protected void initialize(OfflineDBObjectProvider provider, Collection<MWDatabase> mwDatabases) {

		this.provider = provider;
		// A private copy, so later changes to the caller's collection do not change which
		// databases get updates.
		this.mwDatabases = new ArrayList<MWDatabase>();
		this.mwDatabases.addAll(mwDatabases);
	}

	// **************** Internal Behavior *****************************

	/**
	 * Return an Iterator on the stored Collection of MWDatabases
	 *
	 * @return an <code>Iterator</code> over <code>MWDatabases</code>
	 */
	protected Iterator<MWDatabase> mwDatabases() {
		// Iterates a clone, so a handler may change the stored list while looping.
		return new CloneIterator<MWDatabase>(this.mwDatabases);
	}

	/**
	 * Return the OfflineDBObjectProvider managing the current
	 * OJ library in the JDeveloper environment
	 */
	protected OfflineDBObjectProvider getProvider() {
		return this.provider;
	}

	/**
	 * Finds any synonyms that point to this SchemaObject, directly or
	 * indirectly (through a chain of other synonyms).
	 *
	 * Do the discovery here, and return all these synonyms.
	 */
	protected Collection<Synonym> findReferents(OfflineDBObjectProvider provider, SchemaObject candidateSchemaObject)
	{
		// Lists every synonym in every schema, so the cost grows with the synonym count of the
		// whole library.
		Collection<Synonym> referringSynonyms = new ArrayList<Synonym>();
		try
		{
			// Identify all schemas.
			Schema[] schemas = provider.listSchemas();

			// Check if any of the schemas has a synonym which points to this one
			for (Schema schema : schemas)
			{
				// Each result is cast to Synonym below, which relies on listObjects returning only
				// synonyms for this filter.
				SchemaObject[] synonyms = provider.listObjects(new String[] {"SYNONYM"}, schema);
				for (SchemaObject schemaObject : synonyms)
				{
					Synonym synonym = (Synonym) schemaObject;
					DBObject targetDbObject = resolveSynonym(synonym);
					// Compares against the end of the chain, so a synonym of a synonym of the
					// candidate is also found.
					if ((targetDbObject != null) && targetDbObject.equals(candidateSchemaObject))
					{
						referringSynonyms.add(synonym);
					}
				}
			}
			return referringSynonyms;
		}
		catch (DBException e)
		{
			// Not a big problem if this fails; ignore it.
			return Collections.emptyList();
		}
	}

	/**
	 * Helper method.
	 * Used to follow a potential chain of synonyms to the final object
	 * that is not itself a synonym.
	 **/
	private DBObject resolveSynonym(Synonym synonym) throws DBException
	{
		// Follows references until a non-synonym; a cycle of synonyms would recurse until the
		// stack overflows.
		DBObject targetDbObject = synonym.getReference().resolveID();
		if (targetDbObject instanceof Synonym)
		{
			return resolveSynonym((Synonym) targetDbObject);
		}
		else
		{
			return targetDbObject;
		}
	}

	/**
	 * Identifies and returns the MWRelation in a collection of Databases that
	 * corresponds to a SchemaObject. This includes synonyms indirectly point to
	 * a SchemaObject.
	 * @return the collection of <code>MWRelations</code> matching the given <code>SchemaObject</code>.
	 */
	protected Collection<MWRelation> findEquivalentMWRelations(SchemaObject schemaObject, MWDatabase mwDatabase)
	{
		// The first entry is the direct match for the object, then one entry per referring
		// synonym; relationNamed results go in as returned, so entries may be null.
		ArrayList<MWRelation> relations = new ArrayList<MWRelation>();

		// Add the relation directly matching this object
		relations.add(mwDatabase.relationNamed("", schemaObject.getSchema().getName(), schemaObject.getName()));

		// Then find synonyms that point to this object
		Collection<Synonym> directReferents = findReferents(getProvider(), schemaObject);

		// Now add MWRelations for each of those synonyms
		for (Synonym synonym : directReferents)
		{
			relations.add(mwDatabase.relationNamed("", synonym.getSchema().getName(), synonym.getName()));
		}
		return relations;

	}

	/**
	 * Database Object Change Handler interface implementation. By default,
	 * we're not interested in any schema changes, so our default
	 * implementation does nothing.
	 *
	 * @param schema	the <code>Schema</code> subscribed to for changes
	 * @param oldSchemaName	a <code>String</code> with the Schema's old name
	 * @param dbObject	the <code>DBObject</code> that is changing
	 *
	 * @see DatabaseChangeHandlers#getChangeHandlerFor(DBObject, OfflineDBObjectProvider, Collection)
	 */
	public void handleSchemaRenamed(Schema schema, String oldSchemaName, DBObject dbObject) {
		// nothing to do
	}

}
