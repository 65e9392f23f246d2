package oracle.toplink.workbench.utility.events;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * Tells that items were added to or removed from a named collection of the
 * source, or that the collection changed as a whole (then no items are given).
 */
public class CollectionChangeEvent<E> extends java.util.EventObject {

	private static final long serialVersionUID = 1L;

	private final String collectionName;
	private final Collection<E> items;

	/**
	 * Creates an event telling that the whole collection changed.
	 */
	public CollectionChangeEvent(Object source, String collectionName) {
		// An empty set, so itemsSize is 0 when the whole collection changed.
		this(source, collectionName, Collections.<E>emptySet());
	}

	/**
	 * Creates an event telling that the given items were added or removed.
	 */
	@SuppressWarnings("unchecked")
	public CollectionChangeEvent(Object source, String collectionName, Collection<? extends E> items) {
		super(source);
		this.collectionName = collectionName;
		// The cast is unchecked but only reads items out as E. The collection is held by
		// reference, not copied.
		this.items = (Collection<E>) items;
	}

	/**
	 * Returns the name of the collection that changed.
	 */
	public String getCollectionName() {
		return this.collectionName;
	}

	/**
	 * Returns the items added or removed.
	 */
	public Iterator<E> items() {
		// Wrapped as unmodifiable so a listener cannot remove items through the iterator.
		return Collections.unmodifiableCollection(this.items).iterator();
	}

	/**
	 * Returns the number of items added or removed.
	 */
	public int itemsSize() {
		return this.items.size();
	}
}
