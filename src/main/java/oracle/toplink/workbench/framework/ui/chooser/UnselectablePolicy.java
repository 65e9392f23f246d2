package oracle.toplink.workbench.framework.ui.chooser;

/**
 * Decides whether elements shown in the class chooser should not be
 * selectable.
 */
public interface UnselectablePolicy<T> {

	/**
	 * Return whether the specified element should not be selectable.
	 */
	boolean classIsUnselectable(T element);
}
