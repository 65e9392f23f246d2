package oracle.jdeveloper.java.locator;

import java.net.URL;
import java.util.Collections;

/**
 * Stand-in for the IDE host's factory of class locators for single class path entries.
 */
public class ClassLocatorFactory
{
	public BaseClassLocator getClassLocator(URL classPathEntry)
	{
		return new BaseClassLocator(Collections.singletonList(classPathEntry));
	}
}
