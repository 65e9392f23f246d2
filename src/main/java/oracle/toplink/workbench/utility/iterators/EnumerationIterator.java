package oracle.toplink.workbench.utility.iterators;

import java.util.Enumeration;
import java.util.Iterator;

/**
 * An iterator over the elements of an enumeration.
 */
public class EnumerationIterator<E> implements Iterator<E> {

	private final Enumeration<? extends E> enumeration;

	/**
	 * Creates an iterator over the given enumeration.
	 */
	public EnumerationIterator(Enumeration<? extends E> enumeration) {
		super();
		this.enumeration = enumeration;
	}

	public boolean hasNext() {
		return this.enumeration.hasMoreElements();
	}

	public E next() {
		// nextElement throws NoSuchElementException when the enumeration is exhausted, which
		// matches the Iterator contract.
		return this.enumeration.nextElement();
	}

	public void remove() {
		// Enumeration offers no removal.
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return "EnumerationIterator(" + this.enumeration + ")";
	}
}
