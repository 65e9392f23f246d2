package oracle.toplink.workbench.framework.app;

/**
 * A node that supplies the name read by accessibility tools.
 */
public interface AccessibleNode {

	/**
	 * By default this is the display string.
	 */
	String accessibleName();

}
