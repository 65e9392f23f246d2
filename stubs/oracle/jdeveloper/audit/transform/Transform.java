package oracle.jdeveloper.audit.transform;

import java.lang.reflect.Method;

import oracle.jdeveloper.audit.service.Violation;

/**
 * Stand-in for the IDE host's audit transform (quick fix). Subclasses declare public
 * apply(TransformContext, T) methods for the constructs they fix; applyTo(violation) runs one
 * through the adapter as the host's "fix" action does.
 */
public abstract class Transform
{
	private final String id;
	private final String extensionId;
	private final TransformAdapter adapter;
	private boolean enabled;

	protected Transform(String id, String extensionId, TransformAdapter adapter)
	{
		this.id = id;
		this.extensionId = extensionId;
		this.adapter = adapter;
	}

	public String id()
	{
		return this.id;
	}

	public String getExtensionId()
	{
		return this.extensionId;
	}

	public boolean isEnabled()
	{
		return this.enabled;
	}

	public void setEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	public String label()
	{
		return this.id;
	}

	public void applyTo(Violation violation) throws Exception
	{
		Object construct = violation.getConstruct();
		TransformContext context = this.adapter.createContext(this, violation, violation.getLocation());
		Method apply = null;

		for (Method method : getClass().getMethods())
		{
			Class<?>[] params = method.getParameterTypes();

			if (method.getName().equals("apply") && params.length == 2
				&& params[0].isInstance(context) && params[1].isInstance(construct))
			{
				apply = method;
			}
		}

		if (apply == null)
		{
			return;
		}

		this.adapter.beginTransform(context);

		try
		{
			apply.invoke(this, context, construct);
		}
		catch (Exception e)
		{
			this.adapter.cancelTransform(context);
			throw e;
		}

		this.adapter.endTransform(context);
	}
}
