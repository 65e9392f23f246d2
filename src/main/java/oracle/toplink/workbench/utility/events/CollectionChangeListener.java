package oracle.toplink.workbench.utility.events;

import java.util.EventListener;

/**
 * Notified when a named collection of a model changes.
 */
public interface CollectionChangeListener<E> extends EventListener {

	/**
	 * Items were added to the collection.
	 */
	void itemsAdded(CollectionChangeEvent<E> e);

	/**
	 * Items were removed from the collection.
	 */
	void itemsRemoved(CollectionChangeEvent<E> e);

	/**
	 * The collection changed as a whole.
	 */
	void collectionChanged(CollectionChangeEvent<E> e);
}
