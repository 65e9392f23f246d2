package oracle.toplink.workbench.mappingsmodel.jpa;

/**
 * Interface giving access to an external representation of an element.
 * @param <T> External representation of information.
 */
public interface SingleLocateableExternalForm<T>
{
	/**
	 * Method to return the external form of the element.
	 * 
	 * If the external form is null, then this indicates that the element
	 * doesn't currently exist.
	 */
	T getExternalForm();
}
