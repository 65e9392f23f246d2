package oracle.toplink.workbench.utility.iterators;

import java.util.Collection;
import java.util.Iterator;

/**
 * An iterator over a snapshot of a collection, taken when the iterator is
 * built: the collection can change while the iterator is used. A call to
 * {@link #remove()} removes the current element from the snapshot's source by
 * calling {@link #remove(Object)}, which subclasses override to remove the
 * element from the original collection through its owner.
 */
public class CloneIterator<E> implements Iterator<E> {

	private final Iterator<Object> nestedIterator;
	private final Collection<? extends E> collection;
	private E current;
	private boolean removeAllowed;

	/**
	 * Creates an iterator over a copy of the given collection; {@link #remove()}
	 * removes the element from the given collection unless {@link #remove(Object)}
	 * is overridden.
	 */
	public CloneIterator(Collection<? extends E> collection) {
		// toArray takes the snapshot now, so later changes to the collection do not affect
		// iteration.
		this(collection.toArray(), collection);
	}

	/**
	 * Creates an iterator over a copy of the given array.
	 */
	public CloneIterator(E[] array) {
		// The array is cloned so later changes to the caller's array are not seen. With no
		// collection, remove() throws unless remove(Object) is overridden.
		this(array.clone(), null);
	}

	private CloneIterator(Object[] snapshot, Collection<? extends E> collection) {
		super();
		this.nestedIterator = new ArrayIterator<Object>(snapshot);
		this.collection = collection;
		this.current = null;
		this.removeAllowed = false;
	}

	public boolean hasNext() {
		return this.nestedIterator.hasNext();
	}

	@SuppressWarnings("unchecked")
	public E next() {
		this.current = (E) this.nestedIterator.next();
		this.removeAllowed = true;
		return this.current;
	}

	public void remove() {
		if ( ! this.removeAllowed) {
			throw new IllegalStateException();
		}
		// Only the source loses the element. The snapshot keeps it, so iteration continues
		// unchanged.
		this.remove(this.current);
		// remove() is allowed only once for each next(), as Iterator requires.
		this.removeAllowed = false;
	}

	/**
	 * Removes the given element from the original collection; subclasses
	 * override to remove it through the collection's owner.
	 */
	protected void remove(E element) {
		if (this.collection == null) {
			throw new UnsupportedOperationException();
		}
		// Collection.remove drops one element equal to the given one. With duplicates, that need
		// not be the same instance.
		this.collection.remove(element);
	}

	@Override
	public String toString() {
		return "CloneIterator";
	}
}
