package oracle.toplink.workbench.utility.events;

/**
 * A list change listener that does nothing; subclasses override what they need.
 */
public class ListChangeAdapter<E> implements ListChangeListener<E> {

	/**
	 * Subclasses override only the events they care about; all the others are ignored.
	 */
	public void itemsAdded(ListChangeEvent<E> e) {
		// do nothing
	}

	public void itemsRemoved(ListChangeEvent<E> e) {
		// do nothing
	}

	public void itemsReplaced(ListChangeEvent<E> e) {
		// do nothing
	}

	public void listChanged(ListChangeEvent<E> e) {
		// do nothing
	}
}
