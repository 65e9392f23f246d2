package oracle.jdevimpl.ejb.facade;

import java.lang.reflect.Modifier;

import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;

/**
 * Stand-in for the IDE host's builder of the facade's remove method: "public void removeEntity(Object entity)",
 * on the bean and its interfaces; subclasses write the body.
 */
public abstract class AbstractRemoveMethodBuilder extends AbstractMethodBuilder
{
	protected AbstractRemoveMethodBuilder(ClassEngine beanEngine)
	{
		super(beanEngine);
	}

	protected EjbMethodInfo getMethodInfoImpl()
	{
		EjbMethodInfo method = new EjbMethodInfo();
		method.name = "removeEntity";
		method.type = "void";
		method.modifiers = Modifier.PUBLIC;
		method.addParameter("Object", "entity");
		return method;
	}
}
