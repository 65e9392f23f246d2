package oracle.toplink.workbench.utility.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

import oracle.toplink.workbench.utility.filters.Filter;

/**
 * An iterator that returns only the elements of another iterator that
 * {@link #accept(Object)} accepts. Subclasses override that method, or a
 * {@link Filter} is given. The iterator looks one element ahead, so elements
 * cannot be removed through it.
 */
public class FilteringIterator<E> implements Iterator<E> {

	private final Iterator<? extends E> nestedIterator;
	private final Filter<? super E> filter;
	private E next;
	private boolean loaded;
	private boolean done;

	/**
	 * Creates an iterator over the elements of the given iterator that
	 * {@link #accept(Object)} accepts.
	 */
	public FilteringIterator(Iterator<? extends E> nestedIterator) {
		// With a null filter, accept must be overridden, or the first look-ahead throws.
		this(nestedIterator, null);
	}

	/**
	 * Creates an iterator over the elements of the given iterator that the
	 * given filter accepts.
	 */
	public FilteringIterator(Iterator<? extends E> nestedIterator, Filter<? super E> filter) {
		super();
		this.nestedIterator = nestedIterator;
		this.filter = filter;
		this.loaded = false;
		this.done = false;
	}

	/**
	 * Returns whether the given element is returned by this iterator; by
	 * default, what the filter accepts.
	 */
	protected boolean accept(E o) {
		if (this.filter == null) {
			// This fires on the first hasNext or next call, not at construction, because the
			// look-ahead is lazy.
			throw new UnsupportedOperationException("accept(Object) must be overridden or a filter given");
		}
		return this.filter.accept(o);
	}

	public boolean hasNext() {
		if ( ! this.loaded) {
			this.loadNext();
		}
		return ! this.done;
	}

	/**
	 * Looks ahead for the next accepted element; the look-ahead is lazy so
	 * that subclasses are fully built before {@link #accept(Object)} is called.
	 */
	private void loadNext() {
		this.loaded = true;
		// The iterator counts as exhausted until an accepted element is found.
		this.done = true;
		while (this.nestedIterator.hasNext()) {
			E o = this.nestedIterator.next();
			if (this.accept(o)) {
				this.next = o;
				this.done = false;
				return;
			}
		}
		// The reference is cleared when the nested iterator runs dry.
		this.next = null;
	}

	public E next() {
		if ( ! this.hasNext()) {
			throw new NoSuchElementException();
		}
		E result = this.next;
		// The next call to hasNext or next looks ahead again.
		this.loaded = false;
		// Dropping the reference keeps the returned element from being held by the iterator.
		this.next = null;
		return result;
	}

	public void remove() {
		// The nested iterator has already moved past the look-ahead element, so it cannot remove
		// the element returned here.
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return "FilteringIterator(" + this.nestedIterator + ")";
	}
}
