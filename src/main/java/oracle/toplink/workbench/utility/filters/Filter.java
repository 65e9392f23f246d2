package oracle.toplink.workbench.utility.filters;

/**
 * Decides whether an object is accepted.
 */
public interface Filter<T> {

	/**
	 * Returns whether the given object is accepted.
	 */
	boolean accept(T o);
}
