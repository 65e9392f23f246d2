/*
 * Returns the Icon given at construction on every call, so all callers share that one instance.
 */
package oracle.toplink.workbench.framework.app;

import javax.swing.Icon;

/**
 * Always builds the same icon.
 */
public class SimpleIconBuilder
	implements IconBuilder
{
	private final Icon icon;

	public SimpleIconBuilder(Icon icon) {
		super();
		this.icon = icon;
	}

	public Icon buildIcon() {
		return this.icon;
	}

}
