package oracle.toplink.workbench.utility.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator over a chain of links: it starts with the given link and asks
 * {@link #nextLink(Object)} for each following link, until that returns
 * <code>null</code>.
 */
public abstract class ChainIterator<E> implements Iterator<E> {

	private E nextLink;

	/**
	 * Creates an iterator that starts with the given link; a <code>null</code>
	 * link gives an empty iterator.
	 */
	protected ChainIterator(E startLink) {
		super();
		this.nextLink = startLink;
	}

	public boolean hasNext() {
		return this.nextLink != null;
	}

	public E next() {
		// This check depends on null marking the end of the chain, so a chain cannot hold a null
		// link.
		if (this.nextLink == null) {
			throw new NoSuchElementException();
		}
		E result = this.nextLink;
		// The following link is fetched as soon as this one is handed out, so nextLink runs one
		// step ahead of the caller and hasNext only tests for null.
		this.nextLink = this.nextLink(result);
		return result;
	}

	/**
	 * Returns the link that follows the given one, or <code>null</code> at
	 * the end of the chain.
	 */
	protected abstract E nextLink(E currentLink);

	public void remove() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return "ChainIterator(" + this.nextLink + ")";
	}
}
