package oracle.jdeveloper.java.filter;

/**
 * Stand-in for the IDE host's filter of class names found by a class locator.
 */
public interface ClassNameFilter
{
	boolean acceptClassName(String className, String packagePrefix);

	void setMatchName(String matchName);
}
