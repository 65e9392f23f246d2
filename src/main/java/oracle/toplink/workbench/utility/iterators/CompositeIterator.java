package oracle.toplink.workbench.utility.iterators;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that returns the elements of several iterators, one iterator
 * after the other.
 */
public class CompositeIterator<E> implements Iterator<E> {

	/**
	 * The iterator of iterators is consumed lazily, one iterator at a time.
	 */
	private final Iterator<? extends Iterator<? extends E>> iterators;
	private Iterator<? extends E> currentIterator;
	private Iterator<? extends E> lastIteratorToReturnNext;

	/**
	 * Creates an iterator over the elements of the given iterators.
	 */
	public CompositeIterator(Iterator<? extends Iterator<? extends E>> iterators) {
		super();
		this.iterators = iterators;
	}

	/**
	 * Creates an iterator over the elements of the given iterators.
	 */
	public CompositeIterator(Collection<? extends Iterator<? extends E>> iterators) {
		this(iterators.iterator());
	}

	/**
	 * Creates an iterator over the elements of the given iterators.
	 */
	@SafeVarargs
	public CompositeIterator(Iterator<? extends E>... iterators) {
		this(new ArrayIterator<Iterator<? extends E>>(iterators));
	}

	/**
	 * Creates an iterator that returns the given element, then the elements of
	 * the given iterator.
	 */
	public CompositeIterator(E object, Iterator<? extends E> iterator) {
		// The single element comes first, followed by the elements of the iterator.
		this(new SingleElementIterator<E>(object), iterator);
	}

	/**
	 * Creates an iterator that returns the elements of the given iterator,
	 * then the given element.
	 */
	public CompositeIterator(Iterator<? extends E> iterator, E object) {
		this(iterator, new SingleElementIterator<E>(object));
	}

	private Iterator<? extends E> currentIterator() {
		if (this.currentIterator == null) {
			// The first iterator is pulled lazily. With no iterators at all, an empty iterator
			// stands in, so hasNext returns false.
			this.currentIterator = this.iterators.hasNext() ? this.iterators.next() : NullIterator.<E>instance();
		}
		// Empty iterators are skipped. The loop stops on the last iterator even when it is empty.
		while ( ! this.currentIterator.hasNext() && this.iterators.hasNext()) {
			this.currentIterator = this.iterators.next();
		}
		return this.currentIterator;
	}

	public boolean hasNext() {
		return this.currentIterator().hasNext();
	}

	public E next() {
		Iterator<? extends E> iterator = this.currentIterator();
		if ( ! iterator.hasNext()) {
			throw new NoSuchElementException();
		}
		// This is remembered so remove() reaches the iterator that produced the last element, even
		// after hasNext has moved on to a later iterator.
		this.lastIteratorToReturnNext = iterator;
		return iterator.next();
	}

	public void remove() {
		if (this.lastIteratorToReturnNext == null) {
			throw new IllegalStateException();
		}
		this.lastIteratorToReturnNext.remove();
	}

	@Override
	public String toString() {
		return "CompositeIterator";
	}
}
