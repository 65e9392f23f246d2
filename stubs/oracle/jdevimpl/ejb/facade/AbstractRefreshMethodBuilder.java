package oracle.jdevimpl.ejb.facade;

import java.lang.reflect.Modifier;

import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;

/**
 * Stand-in for the IDE host's builder of the facade's refresh method: "public Object refreshEntity(Object entity)",
 * on the bean and its interfaces; subclasses write the body.
 */
public abstract class AbstractRefreshMethodBuilder extends AbstractMethodBuilder
{
	protected AbstractRefreshMethodBuilder(ClassEngine beanEngine)
	{
		super(beanEngine);
	}

	protected EjbMethodInfo getMethodInfoImpl()
	{
		EjbMethodInfo method = new EjbMethodInfo();
		method.name = "refreshEntity";
		method.type = "Object";
		method.modifiers = Modifier.PUBLIC;
		method.addParameter("Object", "entity");
		return method;
	}
}
