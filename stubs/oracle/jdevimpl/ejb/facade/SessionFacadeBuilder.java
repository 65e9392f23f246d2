package oracle.jdevimpl.ejb.facade;

import java.util.List;

import oracle.ide.util.Namespace;
import oracle.jdeveloper.ejb.EntityEngine;

/**
 * Stand-in for the IDE host's session facade builder: generate() runs every method builder of
 * every entity builder into the session bean, then commits (or, on failure, rolls back).
 */
public abstract class SessionFacadeBuilder
{
	protected SessionFacadeBuilder()
	{
	}

	protected abstract void commitTransaction(Namespace namespace);

	protected abstract void rollbackTransaction(Namespace namespace);

	protected abstract List<EntityBuilder> getEntities(Namespace namespace);

	protected abstract EntityBuilder getEntityBuilder(Namespace namespace, EntityEngine entityEngine);

	protected abstract boolean isEnabledImpl();

	public boolean isEnabled()
	{
		return isEnabledImpl();
	}

	public void generate(Namespace namespace)
	{
		try
		{
			for (EntityBuilder entity : getEntities(namespace))
			{
				for (Object methodBuilder : entity.getMethodBuilders())
				{
					((MethodBuilder) methodBuilder).generate(this, namespace);
				}
			}
		}
		catch (RuntimeException e)
		{
			rollbackTransaction(namespace);
			throw e;
		}

		commitTransaction(namespace);
	}
}
