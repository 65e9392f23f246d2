package oracle.jdeveloper.java;

import oracle.javatools.parser.java.v2.model.JavaClass;

/**
 * Stand-in for the IDE host's Java model: the types visible from a source path and class path.
 */
public abstract class JavaModel
{
	/**
	 * The type of that (qualified) name, or null.
	 */
	public abstract JavaClass getClass(String className);

	/**
	 * A class loader over the model's class path.
	 */
	public abstract ClassLoader getClassLoader();
}
