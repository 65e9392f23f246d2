package oracle.jdeveloper.java.filter;

/**
 * Stand-in for the IDE host's filter of package names found by a class locator.
 */
public interface PackageNameFilter
{
	boolean acceptPackageName(String packageName);
}
