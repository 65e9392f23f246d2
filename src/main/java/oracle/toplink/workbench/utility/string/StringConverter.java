package oracle.toplink.workbench.utility.string;

/**
 * Converts an object to a string, e.g. to show or to match it.
 */
public interface StringConverter<T> {

	/**
	 * Returns the string of the given object.
	 */
	String convertToString(T o);
}
