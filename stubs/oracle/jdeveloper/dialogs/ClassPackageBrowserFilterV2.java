package oracle.jdeveloper.dialogs;

import oracle.javatools.parser.java.v2.model.JavaClass;

/**
 * Stand-in for the IDE host's filter of the class and package browser.
 */
public interface ClassPackageBrowserFilterV2
{
	boolean acceptClass(JavaClass javaClass);

	boolean acceptPackage(String packageName);
}
