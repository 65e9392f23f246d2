package oracle.jdeveloper.java.legacy;

import javax.lang.model.SourceVersion;

/**
 * Stand-in for the IDE host's Java name checks.
 */
public final class JotNames
{
	private JotNames()
	{
	}

	/**
	 * True for a (possibly qualified) class name whose every part is a Java identifier and no
	 * keyword.
	 */
	public static boolean isValidClassName(String className)
	{
		return className != null && SourceVersion.isName(className);
	}
}
