package oracle.toplink.workbench.utility.iterators;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator over an array; it can move forward and backward but the
 * array cannot be changed through it.
 */
public class ArrayListIterator<E> extends ArrayIterator<E> implements ListIterator<E> {

	/**
	 * Creates a list iterator over all the elements of the given array.
	 */
	public ArrayListIterator(E... array) {
		super(array);
	}

	/**
	 * The iterator never changes the array, so add and set are refused.
	 */
	public void add(E o) {
		throw new UnsupportedOperationException();
	}

	public boolean hasPrevious() {
		return this.nextIndex > 0;
	}

	public int nextIndex() {
		return this.nextIndex;
	}

	public E previous() {
		if (this.hasPrevious()) {
			// Pre-decrement moves the cursor back first, so previous() returns the element that
			// next() just returned.
			return this.array[--this.nextIndex];
		}
		throw new NoSuchElementException();
	}

	public int previousIndex() {
		// Gives -1 at the start of the array, as ListIterator requires.
		return this.nextIndex - 1;
	}

	public void set(E o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return "ArrayListIterator(" + this.array.length + ")";
	}
}
