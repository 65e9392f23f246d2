package oracle.toplink.workbench.utility.iterators;

import java.util.Iterator;

import oracle.toplink.workbench.utility.Transformer;

/**
 * An iterator that returns the elements of another iterator, each passed
 * through {@link #transform(Object)}. Subclasses override that method, or a
 * {@link Transformer} is given; by default an element is returned unchanged
 * (cast to the result type).
 *
 * @param <E> The type of the returned elements
 * @param <T> The type of the elements of the wrapped iterator
 */
public class TransformationIterator<E, T> implements Iterator<E> {

	private final Iterator<? extends T> nestedIterator;
	private final Transformer<E, T> transformer;

	/**
	 * Creates an iterator that transforms the elements of the given iterator
	 * with {@link #transform(Object)}.
	 */
	public TransformationIterator(Iterator<? extends T> nestedIterator) {
		this(nestedIterator, null);
	}

	/**
	 * Creates an iterator that transforms the elements of the given iterator
	 * with the given transformer.
	 */
	public TransformationIterator(Iterator<? extends T> nestedIterator, Transformer<E, T> transformer) {
		super();
		this.nestedIterator = nestedIterator;
		this.transformer = transformer;
	}

	public boolean hasNext() {
		return this.nestedIterator.hasNext();
	}

	public E next() {
		return this.transform(this.nestedIterator.next());
	}

	public void remove() {
		this.nestedIterator.remove();
	}

	/**
	 * Transforms the given element of the wrapped iterator.
	 */
	@SuppressWarnings("unchecked")
	protected E transform(T next) {
		return (this.transformer == null) ? (E) next : this.transformer.transform(next);
	}

	@Override
	public String toString() {
		return "TransformationIterator(" + this.nestedIterator + ")";
	}
}
