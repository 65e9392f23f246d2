package oracle.toplink.workbench.utility.string;

/**
 * Holds the string that stands for something (an object, a group of
 * objects) when strings are matched.
 */
public interface StringHolder {

	/**
	 * Returns the string to match.
	 */
	String getString();
}
