/*
 * Declares a helper that reports a class name and can be disposed.
 */
package oracle.toplink.workbench.framework.ui.helper;

public interface ClassCodeAssist {

	String getClassName();

	void dispose();
}
