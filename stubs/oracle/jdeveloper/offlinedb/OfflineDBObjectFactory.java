package oracle.jdeveloper.offlinedb;

import oracle.javatools.db.Column;
import oracle.javatools.db.DBException;
import oracle.javatools.db.FKConstraint;
import oracle.javatools.db.PKConstraint;
import oracle.javatools.db.Relation;
import oracle.javatools.db.Schema;
import oracle.javatools.db.SchemaObject;
import oracle.javatools.db.UniqueConstraint;

/**
 * Stand-in for the IDE host's factory of new objects for an offline database: schema objects
 * (unnamed, in its default schema), columns and constraints.
 */
public class OfflineDBObjectFactory
{
	private final OfflineDBObjectProvider provider;

	public OfflineDBObjectFactory(OfflineDBObjectProvider provider)
	{
		this.provider = provider;
	}

	/**
	 * A new column (the caller adds it to the relation).
	 */
	public Column newColumn(String name, Relation relation)
	{
		return new Column(name);
	}

	/**
	 * A new primary key, added to the relation.
	 */
	public PKConstraint newPKConstraint(String name, Relation relation)
	{
		PKConstraint constraint = new PKConstraint(name);
		relation.addConstraint(constraint);
		return constraint;
	}

	/**
	 * A new unique key, added to the relation.
	 */
	public UniqueConstraint newUniqueConstraint(String name, Relation relation)
	{
		UniqueConstraint constraint = new UniqueConstraint(name);
		relation.addConstraint(constraint);
		return constraint;
	}

	/**
	 * A new foreign key, added to the relation.
	 */
	public FKConstraint newFKConstraint(String name, Relation relation)
	{
		FKConstraint constraint = new FKConstraint(name);
		relation.addConstraint(constraint);
		return constraint;
	}

	public <T extends SchemaObject> T newSchemaObject(Class<T> type) throws DBException
	{
		try
		{
			return type.getConstructor(String.class, Schema.class).newInstance(null, this.provider.getDefaultSchema());
		}
		catch (ReflectiveOperationException e)
		{
			throw new DBException("Cannot make a " + type.getSimpleName(), e);
		}
	}
}
