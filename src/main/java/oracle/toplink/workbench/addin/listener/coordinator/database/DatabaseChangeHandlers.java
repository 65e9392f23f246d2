package oracle.toplink.workbench.addin.listener.coordinator.database;

import java.util.Collection;
import java.util.Iterator;

import oracle.javatools.db.DBObject;
import oracle.jdeveloper.offlinedb.OfflineDBObjectProvider;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.utility.CollectionTools;

/**
 * This class is responsible for producing the correct Change Handler
 * for the selected DBObject.
 */
public class DatabaseChangeHandlers
{
	/**
	 * Use the requested DBObject type to decide which change handler
	 * to instantiate.
	 *
	 * All listeners receive the same OfflineDBObjectProvider which encapsulates
	 * the OfflineDBLibraryAddin's management of the JDeveloper OJ library.
	 *
	 * Each listener receives a Collection of MWDatabases from the current
	 * project. Using a Collection here allows JDeveloper to support
	 * multiple open Projects.
	 *
	 * @param dbObject the <code>DBObject</code> that is changing
	 *
	 * @param provider the <code>OfflineDBObjectProvider</code> that
	 * can supply other objects in the OJ library.
	 *
	 * @param mwDatabases an <code>Iterator</code> over the MWDatabases to which the
	 * change should be passed.
	 *
	 * @return the <code>DatabaseChangeHandler</code> for the given object
	 *
	 */
	@SuppressWarnings("ucd")
	public static final DatabaseChangeHandler getChangeHandlerFor(DBObject dbObject, OfflineDBObjectProvider provider, Iterator<MWDatabase> mwDatabases)
	{
		// Gathers the iterator into a collection, so the handler keeps its own snapshot of the
		// databases.
		return getChangeHandlerFor(dbObject, provider, CollectionTools.collection(mwDatabases));
	}

	/**
	 * Use the requested DBObject type to decide which change handler
	 * to instantiate.
	 *
	 * All listeners receive the same OfflineDBObjectProvider which encapsulates
	 * the OfflineDBLibraryAddin's management of the JDeveloper OJ library.
	 *
	 * Each listener receives a Collection of MWDatabases from the current
	 * project. Using a Collection here allows JDeveloper to support
	 * multiple open Projects.
	 *
	 * @param dbObject the <code>DBObject</code> that is changing
	 *
	 * @param provider the <code>OfflineDBObjectProvider</code> that
	 * can supply other objects in the OJ library.
	 *
	 * @param mwDatabases the <code>Collection</code> of MWDatabases to which the
	 * change should be passed.
	 *
	 * @return the <code>DatabaseChangeHandler</code> for the given object
	 *
	 */
	public static final DatabaseChangeHandler getChangeHandlerFor(DBObject dbObject, OfflineDBObjectProvider provider, Collection<MWDatabase> mwDatabases)
	{
		// Matching is exact and case-sensitive on the type string; an unknown type or different
		// case falls through to the null handler.
		String dbObjectType = dbObject.getType();
		if ("TABLE".equals(dbObjectType))
		{
			return new TableChangeHandler(provider, mwDatabases);
		}
		if ("VIEW".equals(dbObjectType))
		{
			return new ViewChangeHandler(provider, mwDatabases);
		}
		if ("SYNONYM".equals(dbObjectType))
		{
			return new SynonymChangeHandler(provider, mwDatabases);
		}
		if ("SEQUENCE".equals(dbObjectType))
		{
			return new SequenceChangeHandler(provider, mwDatabases);
		}
		if ("COLUMN".equals(dbObjectType))
		{
			return new ColumnChangeHandler(provider, mwDatabases);
		}
		if ("CONSTRAINT".equals(dbObjectType))
		{
			// Every "CONSTRAINT" goes to the foreign key handler; it ignores objects that are not
			// FKConstraint.
			return new ForeignKeyConstraintChangeHandler(provider, mwDatabases);
		}

		// Any other object type is not handled; always provide a non-null
		// return value.
		return new NullChangeHandler();
	}

}
