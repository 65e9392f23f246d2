package oracle.toplink.workbench.utility.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over an array, or over a range of it.
 */
public class ArrayIterator<E> implements Iterator<E> {

	final E[] array;
	int nextIndex;
	final int maxIndex;

	/**
	 * Creates an iterator over all the elements of the given array.
	 */
	public ArrayIterator(E... array) {
		this(array, 0, array.length);
	}

	/**
	 * Creates an iterator over the given number of elements of the given
	 * array, starting at the given index.
	 */
	public ArrayIterator(E[] array, int start, int length) {
		super();
		if ((start < 0) || (length < 0) || (start + length > array.length)) {
			throw new IllegalArgumentException("start: " + start + " length: " + length);
		}
		this.array = array;
		this.nextIndex = start;
		this.maxIndex = start + length;
	}

	public boolean hasNext() {
		return this.nextIndex < this.maxIndex;
	}

	public E next() {
		if (this.hasNext()) {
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
