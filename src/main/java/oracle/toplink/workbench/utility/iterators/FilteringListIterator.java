package oracle.toplink.workbench.utility.iterators;

import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator that returns only the elements of another list iterator
 * that {@link #accept(Object)} accepts, forward and backward. The list cannot
 * be changed through it.
 */
public abstract class FilteringListIterator<E> implements ListIterator<E> {

	private final ListIterator<? extends E> nestedIterator;

	/**
	 * The number of accepted elements before the cursor.
	 */
	private int nextIndex;

	/**
	 * Creates a list iterator over the elements of the given list iterator
	 * that {@link #accept(Object)} accepts.
	 */
	public FilteringListIterator(ListIterator<? extends E> nestedIterator) {
		super();
		this.nestedIterator = nestedIterator;
		this.nextIndex = 0;
	}

	/**
	 * Returns whether the given element is returned by this iterator;
	 * subclasses override it.
	 */
	protected abstract boolean accept(E o);

	public void add(E o) {
		throw new UnsupportedOperationException();
	}

	public boolean hasNext() {
		// This walks forward to the first accepted element, then steps back the same count so the
		// cursor is unchanged. Each call may call accept on every remaining element.
		int count = 0;
		boolean found = false;
		while (this.nestedIterator.hasNext()) {
			count++;
			if (this.accept(this.nestedIterator.next())) {
				found = true;
				break;
			}
		}
		for ( ; count > 0; count--) {
			this.nestedIterator.previous();
		}
		return found;
	}

	public boolean hasPrevious() {
		// This mirrors hasNext backward, stepping forward again afterwards so the cursor does not
		// move.
		int count = 0;
		boolean found = false;
		while (this.nestedIterator.hasPrevious()) {
			count++;
			if (this.accept(this.nestedIterator.previous())) {
				found = true;
				break;
			}
		}
		for ( ; count > 0; count--) {
			this.nestedIterator.next();
		}
		return found;
	}

	public E next() {
		while (this.nestedIterator.hasNext()) {
			E o = this.nestedIterator.next();
			if (this.accept(o)) {
				// nextIndex counts only accepted elements, not positions in the nested iterator.
				this.nextIndex++;
				return o;
			}
		}
		throw new NoSuchElementException();
	}

	public int nextIndex() {
		return this.nextIndex;
	}

	public E previous() {
		while (this.nestedIterator.hasPrevious()) {
			E o = this.nestedIterator.previous();
			if (this.accept(o)) {
				this.nextIndex--;
				return o;
			}
		}
		throw new NoSuchElementException();
	}

	public int previousIndex() {
		return this.nextIndex - 1;
	}

	public void remove() {
		// hasNext and hasPrevious move the nested cursor away and back, so the nested iterator's
		// last returned element need not be the one returned here.
		throw new UnsupportedOperationException();
	}

	public void set(E o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return "FilteringListIterator(" + this.nestedIterator + ")";
	}
}
