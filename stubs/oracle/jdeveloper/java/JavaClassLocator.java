package oracle.jdeveloper.java;

import java.net.URL;
import java.util.List;

import oracle.jdeveloper.java.locator.BaseClassLocator;

/**
 * Stand-in for the IDE host's class locator of a Java model: the types on its source path and
 * class path.
 */
public class JavaClassLocator extends BaseClassLocator
{
	public JavaClassLocator(List<URL> entries)
	{
		super(entries);
	}
}
