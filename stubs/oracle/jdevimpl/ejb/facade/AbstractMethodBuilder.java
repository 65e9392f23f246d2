package oracle.jdevimpl.ejb.facade;

import oracle.ide.util.Namespace;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;

/**
 * Stand-in for the IDE host's base of facade method builders: generates into the bean class
 * of its class engine, from the method info it describes.
 */
public abstract class AbstractMethodBuilder implements MethodBuilder
{
	private final ClassEngine beanEngine;
	private EjbMethodInfo methodInfo;

	protected AbstractMethodBuilder(ClassEngine beanEngine)
	{
		this.beanEngine = beanEngine;
	}

	protected abstract void generateImpl(SessionFacadeBuilder sessionFacadeBuilder, ClassEngine beanEngine, Namespace namespace);

	protected abstract EjbMethodInfo getMethodInfoImpl();

	public EjbMethodInfo getEjbMethodInfo()
	{
		if (this.methodInfo == null)
		{
			this.methodInfo = getMethodInfoImpl();
		}

		return this.methodInfo;
	}

	public boolean isImmutable()
	{
		return false;
	}

	public void generate(SessionFacadeBuilder sessionFacadeBuilder, Namespace namespace)
	{
		ClassEngine engine = SessionFacadeHelper.getClassEngine(namespace);
		generateImpl(sessionFacadeBuilder, (engine != null) ? engine : this.beanEngine, namespace);
	}
}
