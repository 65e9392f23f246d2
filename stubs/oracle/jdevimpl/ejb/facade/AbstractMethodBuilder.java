package oracle.jdevimpl.ejb.facade;

import oracle.ide.util.Namespace;
import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;
import oracle.jdevimpl.ejb.codegen.EntityCodegenOptions;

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

	/**
	 * The type of a collection of elements: generic ("java.util.List<Employee>") when the
	 * wizard generates generic collections, else the raw collection type.
	 */
	protected String getCollectionTypeName(String collectionType, String elementType, Namespace namespace)
	{
		return EntityCodegenOptions.getUseGenericCollectionTypes(namespace) ? collectionType + '<' + elementType + '>' : collectionType;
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
