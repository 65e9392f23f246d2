package oracle.toplink.workbench.utility.events;

import java.util.EventListener;

/**
 * Notified when a named list of a model changes.
 */
public interface ListChangeListener<E> extends EventListener {

	/**
	 * Items were added to the list.
	 */
	void itemsAdded(ListChangeEvent<E> e);

	/**
	 * Items were removed from the list.
	 */
	void itemsRemoved(ListChangeEvent<E> e);

	/**
	 * Items of the list were replaced.
	 */
	void itemsReplaced(ListChangeEvent<E> e);

	/**
	 * The list changed as a whole.
	 */
	void listChanged(ListChangeEvent<E> e);
}
