package oracle.jdeveloper.java.locator;

import oracle.jdeveloper.library.Library;

/**
 * Stand-in for the IDE host's factory of class locators for libraries.
 */
public final class JdevClassLocatorFactory
{
	private JdevClassLocatorFactory()
	{
	}

	public static BaseClassLocator getLibraryLocator(Library library)
	{
		return new BaseClassLocator(library.getClassPath().asList());
	}
}
