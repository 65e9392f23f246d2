package oracle.toplink.workbench.utility.iterators;

import java.util.ListIterator;

/**
 * A list iterator that returns the elements of another list iterator, each
 * passed through {@link #transform(Object)}. Elements can be removed but not
 * added or set.
 *
 * @param <E> The type of the returned elements
 * @param <T> The type of the elements of the wrapped list iterator
 */
public class TransformationListIterator<E, T> implements ListIterator<E> {

	private final ListIterator<? extends T> nestedIterator;

	/**
	 * Creates a list iterator that transforms the elements of the given list
	 * iterator with {@link #transform(Object)}.
	 */
	public TransformationListIterator(ListIterator<? extends T> nestedIterator) {
		super();
		this.nestedIterator = nestedIterator;
	}

	public void add(E o) {
		throw new UnsupportedOperationException();
	}

	public boolean hasNext() {
		return this.nestedIterator.hasNext();
	}

	public boolean hasPrevious() {
		return this.nestedIterator.hasPrevious();
	}

	public E next() {
		// Every call transforms again, so an element visited forward and then back is transformed
		// twice.
		return this.transform(this.nestedIterator.next());
	}

	public int nextIndex() {
		// The indexes are those of the wrapped iterator; transforming elements does not change
		// them.
		return this.nestedIterator.nextIndex();
	}

	public E previous() {
		return this.transform(this.nestedIterator.previous());
	}

	public int previousIndex() {
		return this.nestedIterator.previousIndex();
	}

	public void remove() {
		// Removes the wrapped iterator's last returned element, whichever way it moved.
		this.nestedIterator.remove();
	}

	public void set(E o) {
		// Both set and add throw, since an element of type E cannot be turned back into a T for
		// the wrapped iterator.
		throw new UnsupportedOperationException();
	}

	/**
	 * Transforms the given element of the wrapped list iterator; by default
	 * it is returned unchanged.
	 */
	@SuppressWarnings("unchecked")
	protected E transform(T next) {
		return (E) next;
	}

	@Override
	public String toString() {
		return "TransformationListIterator(" + this.nestedIterator + ")";
	}
}
