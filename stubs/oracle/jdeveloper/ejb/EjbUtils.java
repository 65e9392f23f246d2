package oracle.jdeveloper.ejb;

import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;

/**
 * Stand-in for the IDE host's EJB helpers.
 */
public final class EjbUtils
{
	private EjbUtils()
	{
	}

	/**
	 * The class of that name, from source where the model has it.
	 */
	public static JavaClass getSourceClass(JavaManager javaManager, String className)
	{
		JavaClass javaClass = javaManager.getSourceClass(className);
		return (javaClass != null) ? javaClass : javaManager.getClass(className);
	}
}
