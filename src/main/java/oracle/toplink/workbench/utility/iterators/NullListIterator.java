/*
 * An empty list iterator whose cursor sits before a nonexistent first element, so nextIndex is 0
 * and previousIndex is -1.
 */
package oracle.toplink.workbench.utility.iterators;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator over nothing; a single shared instance serves every element type.
 */
public final class NullListIterator<E> implements ListIterator<E> {

	/**
	 * The raw type lets this one instance be returned for any element type, since it never returns
	 * an element.
	 */
	@SuppressWarnings("rawtypes")
	private static final NullListIterator INSTANCE = new NullListIterator();

	/**
	 * Returns the shared instance.
	 */
	@SuppressWarnings("unchecked")
	public static <T> ListIterator<T> instance() {
		return INSTANCE;
	}

	/**
	 * Private, so instance() is the only way to get one.
	 */
	private NullListIterator() {
		super();
	}

	public void add(E o) {
		throw new UnsupportedOperationException();
	}

	public boolean hasNext() {
		return false;
	}

	public boolean hasPrevious() {
		return false;
	}

	public E next() {
		throw new NoSuchElementException();
	}

	public int nextIndex() {
		return 0;
	}

	public E previous() {
		throw new NoSuchElementException();
	}

	public int previousIndex() {
		return -1;
	}

	/**
	 * No element was ever returned, so there is nothing to remove.
	 */
	public void remove() {
		throw new IllegalStateException();
	}

	public void set(E o) {
		throw new IllegalStateException();
	}

	@Override
	public String toString() {
		return "NullListIterator";
	}
}
