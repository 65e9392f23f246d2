package oracle.toplink.workbench.uitools;

/**
 * This interface defines an object which knows how to select an element.
 */
public interface Selector<T>
{

	/**
	 * Commands the selector to select the specified element.
	 * 
	 * @param element
	 *            The element to select
	 */
	void select(T element);
}
