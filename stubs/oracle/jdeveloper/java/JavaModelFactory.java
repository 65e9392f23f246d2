package oracle.jdeveloper.java;

import oracle.jdeveloper.java.locator.ClassLocatorFactory;

/**
 * Stand-in for the IDE host's Java model factory: hands out the class locator factory.
 */
public final class JavaModelFactory
{
	private static final JavaModelFactory INSTANCE = new JavaModelFactory();

	private final ClassLocatorFactory locatorFactory = new ClassLocatorFactory();

	private JavaModelFactory()
	{
	}

	public static JavaModelFactory getInstance()
	{
		return INSTANCE;
	}

	public ClassLocatorFactory getLocatorFactory()
	{
		return this.locatorFactory;
	}
}
