package oracle.toplink.workbench.utility.iterators;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

/**
 * A list iterator that returns the elements of several list iterators, one
 * after the other, forward and backward.
 */
public class CompositeListIterator<E> implements ListIterator<E> {

	private final List<ListIterator<? extends E>> iterators;
	private int currentIndex;
	private ListIterator<? extends E> lastIteratorUsed;
	private int nextIndex;

	/**
	 * Creates a list iterator over the elements of the given list iterators.
	 */
	public CompositeListIterator(Iterator<? extends ListIterator<? extends E>> iterators) {
		super();
		// The iterators are copied into a list up front so previous() can walk back across them by
		// index.
		this.iterators = new ArrayList<ListIterator<? extends E>>();
		while (iterators.hasNext()) {
			this.iterators.add(iterators.next());
		}
		this.currentIndex = 0;
		this.nextIndex = 0;
	}

	/**
	 * Creates a list iterator over the elements of the given list iterators.
	 */
	public CompositeListIterator(List<? extends ListIterator<? extends E>> iterators) {
		this(iterators.iterator());
	}

	/**
	 * Creates a list iterator over the elements of the given list iterators.
	 */
	@SafeVarargs
	public CompositeListIterator(ListIterator<? extends E>... iterators) {
		this(new ArrayIterator<ListIterator<? extends E>>(iterators));
	}

	/**
	 * Creates a list iterator that returns the given element, then the
	 * elements of the given list iterator.
	 */
	public CompositeListIterator(E object, ListIterator<? extends E> iterator) {
		// The single element is wrapped in a one-element list iterator and placed before the given
		// one.
		this(new ArrayListIterator<E>(newArray(object)), iterator);
	}

	@SuppressWarnings("unchecked")
	private static <T> T[] newArray(T object) {
		// The generic array is an Object[] under a cast, and the iterator only reads elements from
		// it.
		return (T[]) new Object[] { object };
	}

	public void add(E o) {
		throw new UnsupportedOperationException();
	}

	public boolean hasNext() {
		// This scans from the current iterator onward without moving currentIndex, so hasNext has
		// no side effect.
		for (int index = this.currentIndex; index < this.iterators.size(); index++) {
			if (this.iterators.get(index).hasNext()) {
				return true;
			}
		}
		return false;
	}

	public boolean hasPrevious() {
		// Math.min guards against an index past the end. With no iterators the bound is -1 and the
		// loop does not run.
		for (int index = Math.min(this.currentIndex, this.iterators.size() - 1); index >= 0; index--) {
			if (this.iterators.get(index).hasPrevious()) {
				return true;
			}
		}
		return false;
	}

	public E next() {
		while (this.currentIndex < this.iterators.size()) {
			ListIterator<? extends E> iterator = this.iterators.get(this.currentIndex);
			if (iterator.hasNext()) {
				this.lastIteratorUsed = iterator;
				// nextIndex counts the elements passed across all iterators, not within the
				// current one.
				this.nextIndex++;
				return iterator.next();
			}
			// currentIndex never moves past the last iterator, so previous() can resume from it.
			if (this.currentIndex == this.iterators.size() - 1) {
				break;
			}
			this.currentIndex++;
		}
		throw new NoSuchElementException();
	}

	public int nextIndex() {
		return this.nextIndex;
	}

	public E previous() {
		// This happens only when there are no iterators. currentIndex becomes -1 and the loop
		// below does not run, so NoSuchElementException follows.
		if (this.currentIndex >= this.iterators.size()) {
			this.currentIndex = this.iterators.size() - 1;
		}
		while (this.currentIndex >= 0) {
			ListIterator<? extends E> iterator = this.iterators.get(this.currentIndex);
			if (iterator.hasPrevious()) {
				this.lastIteratorUsed = iterator;
				this.nextIndex--;
				return iterator.previous();
			}
			// currentIndex stops at 0 so a later next() can walk forward again.
			if (this.currentIndex == 0) {
				break;
			}
			this.currentIndex--;
		}
		throw new NoSuchElementException();
	}

	public int previousIndex() {
		return this.nextIndex - 1;
	}

	public void remove() {
		if (this.lastIteratorUsed == null) {
			throw new IllegalStateException();
		}
		this.lastIteratorUsed.remove();
	}

	@SuppressWarnings("unchecked")
	public void set(E o) {
		// set goes to whichever iterator returned the last element, whether by next or previous.
		if (this.lastIteratorUsed == null) {
			throw new IllegalStateException();
		}
		((ListIterator<E>) this.lastIteratorUsed).set(o);
	}

	@Override
	public String toString() {
		return "CompositeListIterator";
	}
}
