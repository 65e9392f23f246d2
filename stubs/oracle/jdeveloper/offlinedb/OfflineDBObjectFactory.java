package oracle.jdeveloper.offlinedb;

import oracle.javatools.db.DBException;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;

/**
 * Stand-in for the IDE host's factory of new schema objects for an offline database: unnamed
 * objects in its default schema.
 */
public class OfflineDBObjectFactory
{
	private final OfflineDBObjectProvider provider;

	public OfflineDBObjectFactory(OfflineDBObjectProvider provider)
	{
		this.provider = provider;
	}

	public <T extends SchemaObject> T newSchemaObject(Class<T> type) throws DBException
	{
		try
		{
			T object = type.getConstructor(String.class, Schema.class).newInstance(null, this.provider.getDefaultSchema());
			return object;
		}
		catch (ReflectiveOperationException e)
		{
			throw new DBException("Cannot make a " + type.getSimpleName(), e);
		}
	}
}
