package oracle.toplink.workbench.utility.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over nothing; a single shared instance serves every element type.
 */
public final class NullIterator<E> implements Iterator<E> {

	/**
	 * A raw type lets this one instance be returned as an Iterator of any element type. The
	 * unchecked cast cannot fail at use because no element is ever returned.
	 */
	@SuppressWarnings("rawtypes")
	private static final NullIterator INSTANCE = new NullIterator();

	/**
	 * Returns the shared instance.
	 */
	@SuppressWarnings("unchecked")
	public static <T> Iterator<T> instance() {
		return INSTANCE;
	}

	/**
	 * Private, so INSTANCE is the only instance.
	 */
	private NullIterator() {
		super();
	}

	public boolean hasNext() {
		return false;
	}

	public E next() {
		throw new NoSuchElementException();
	}

	public void remove() {
		// Since next never returns an element, remove always finds no element to remove, as
		// Iterator.remove specifies for that case.
		throw new IllegalStateException();
	}

	@Override
	public String toString() {
		return "NullIterator";
	}
}
