package oracle.toplink.workbench.utility.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that returns a single element, once.
 */
public class SingleElementIterator<E> implements Iterator<E> {

	private final E element;
	/**
	 * Set by the first next; the element, even null, is returned exactly once.
	 */
	private boolean done;

	/**
	 * Creates an iterator that returns the given element.
	 */
	public SingleElementIterator(E element) {
		super();
		this.element = element;
		this.done = false;
	}

	public boolean hasNext() {
		return ! this.done;
	}

	public E next() {
		if (this.done) {
			throw new NoSuchElementException();
		}
		this.done = true;
		return this.element;
	}

	public void remove() {
		// Removal is unsupported; no collection stands behind the element.
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return "SingleElementIterator(" + this.element + ")";
	}
}
