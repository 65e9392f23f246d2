package oracle.toplink.workbench.utility.iterators;

import java.util.Iterator;

/**
 * An iterator that returns the elements of another iterator, each passed
 * through {@link #transform(Object)}, which subclasses override; by default
 * an element is returned unchanged (cast to the result type).
 *
 * @param <E> The type of the returned elements
 * @param <T> The type of the elements of the wrapped iterator
 */
public class TransformationIterator<E, T> implements Iterator<E> {

	private final Iterator<? extends T> nestedIterator;

	/**
	 * Creates an iterator that transforms the elements of the given iterator
	 * with {@link #transform(Object)}.
	 */
	public TransformationIterator(Iterator<? extends T> nestedIterator) {
		super();
		this.nestedIterator = nestedIterator;
	}

	public boolean hasNext() {
		return this.nestedIterator.hasNext();
	}

	public E next() {
		// The transformation is applied lazily, once per call to next; hasNext transforms nothing.
		return this.transform(this.nestedIterator.next());
	}

	public void remove() {
		// Removes the wrapped iterator's last returned element, or throws whatever the wrapped
		// iterator throws.
		this.nestedIterator.remove();
	}

	/**
	 * Transforms the given element of the wrapped iterator; by default it is
	 * returned unchanged.
	 */
	@SuppressWarnings("unchecked")
	protected E transform(T next) {
		// The cast is erased at run time, so a wrong type surfaces as ClassCastException where the
		// caller uses the element.
		return (E) next;
	}

	@Override
	public String toString() {
		return "TransformationIterator(" + this.nestedIterator + ")";
	}
}
