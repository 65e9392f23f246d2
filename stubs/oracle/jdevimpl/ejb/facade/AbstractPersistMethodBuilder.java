package oracle.jdevimpl.ejb.facade;

import java.lang.reflect.Modifier;

import oracle.jdeveloper.ejb.EjbMethodInfo;
import oracle.jdeveloper.engine.ClassEngine;

/**
 * Stand-in for the IDE host's builder of the facade's persist method: "public Object persistEntity(Object entity)",
 * on the bean and its interfaces; subclasses write the body.
 */
public abstract class AbstractPersistMethodBuilder extends AbstractMethodBuilder
{
	protected AbstractPersistMethodBuilder(ClassEngine beanEngine)
	{
		super(beanEngine);
	}

	protected EjbMethodInfo getMethodInfoImpl()
	{
		EjbMethodInfo method = new EjbMethodInfo();
		method.name = "persistEntity";
		method.type = "Object";
		method.modifiers = Modifier.PUBLIC;
		method.addParameter("Object", "entity");
		return method;
	}
}
