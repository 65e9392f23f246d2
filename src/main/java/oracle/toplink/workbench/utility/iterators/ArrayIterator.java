package oracle.toplink.workbench.utility.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over an array.
 */
public class ArrayIterator<E> implements Iterator<E> {

	/**
	 * These fields are package-private so that ArrayListIterator can move the cursor both ways.
	 */
	final E[] array;
	int nextIndex;
	final int maxIndex;

	/**
	 * Creates an iterator over all the elements of the given array.
	 */
	public ArrayIterator(E... array) {
		super();
		this.array = array;
		this.nextIndex = 0;
		this.maxIndex = array.length;
	}

	public boolean hasNext() {
		return this.nextIndex < this.maxIndex;
	}

	public E next() {
		if (this.hasNext()) {
			// Post-increment returns the element at the cursor and moves past it. For an empty
			// array hasNext is false at once.
			return this.array[this.nextIndex++];
		}
		throw new NoSuchElementException();
	}

	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return "ArrayIterator(" + this.array.length + ")";
	}
}
