package oracle.toplink.workbench.framework.app;

import javax.swing.Icon;

/**
 * Builds the icon of a node when it is asked for.
 */
public interface IconBuilder {

	/**
	 * CompositeIconBuilder returns a new icon on each call when it adds anything.
	 */
	Icon buildIcon();

}
