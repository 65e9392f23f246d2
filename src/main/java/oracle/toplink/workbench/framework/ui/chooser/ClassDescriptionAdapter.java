/*
 * Adapts a class description of type T, giving its full, short and package names and its location.
 */
package oracle.toplink.workbench.framework.ui.chooser;

import java.net.URL;

public interface ClassDescriptionAdapter<T> {

	public String className(T classDescription);

	public URL location(T classDescription);

	public String packageName(T classDescription);

	public String shortClassName(T classDescription);
	
}
