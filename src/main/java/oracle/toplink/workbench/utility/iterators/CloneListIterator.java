package oracle.toplink.workbench.utility.iterators;

import java.util.List;
import java.util.ListIterator;

/**
 * A list iterator over a snapshot of a list, taken when the iterator is built:
 * the list can change while the iterator is used. Changes made through the
 * iterator are made to the snapshot and handed on to {@link #add(int, Object)},
 * {@link #remove(int)} and {@link #set(int, Object)}, which change the original
 * list unless subclasses override them.
 */
public class CloneListIterator<E> implements ListIterator<E> {

	private final List<E> list;
	private final java.util.ArrayList<E> snapshot;
	private final ListIterator<E> nestedListIterator;
	private int lastIndex;

	/**
	 * Creates a list iterator over a copy of the given list.
	 */
	@SuppressWarnings("unchecked")
	public CloneListIterator(List<? extends E> list) {
		super();
		this.list = (List<E>) list;
		// The snapshot is an ArrayList copy, so iteration is unaffected by outside changes to the
		// list.
		this.snapshot = new java.util.ArrayList<E>(list);
		this.nestedListIterator = this.snapshot.listIterator();
		this.lastIndex = -1;
	}

	/**
	 * Creates a list iterator over a copy of the given array; the iterator
	 * cannot change anything.
	 */
	public CloneListIterator(E[] array) {
		// Arrays.asList over a clone gives a fixed-size list that does not share the caller's
		// array.
		this(java.util.Arrays.asList(array.clone()));
	}

	public void add(E o) {
		// The index is taken before the add, since adding moves the cursor one past the new
		// element.
		int index = this.nestedListIterator.nextIndex();
		this.nestedListIterator.add(o);
		// After an add, remove and set are refused until next or previous is called again, as
		// ListIterator requires.
		this.lastIndex = -1;
		this.add(index, o);
	}

	/**
	 * Adds the given element to the original list at the given index.
	 */
	protected void add(int index, E o) {
		this.list.add(index, o);
	}

	public boolean hasNext() {
		return this.nestedListIterator.hasNext();
	}

	public boolean hasPrevious() {
		return this.nestedListIterator.hasPrevious();
	}

	public E next() {
		// Records the snapshot index of the element about to be returned, which remove and set
		// use.
		this.lastIndex = this.nestedListIterator.nextIndex();
		return this.nestedListIterator.next();
	}

	public int nextIndex() {
		return this.nestedListIterator.nextIndex();
	}

	public E previous() {
		this.lastIndex = this.nestedListIterator.previousIndex();
		return this.nestedListIterator.previous();
	}

	public int previousIndex() {
		return this.nestedListIterator.previousIndex();
	}

	public void remove() {
		if (this.lastIndex == -1) {
			throw new IllegalStateException();
		}
		// The same index is applied to the snapshot and to the original list, keeping the two
		// aligned while changes go through this iterator.
		this.nestedListIterator.remove();
		this.remove(this.lastIndex);
		this.lastIndex = -1;
	}

	/**
	 * Removes the element at the given index from the original list.
	 */
	protected void remove(int index) {
		this.list.remove(index);
	}

	public void set(E o) {
		if (this.lastIndex == -1) {
			throw new IllegalStateException();
		}
		this.nestedListIterator.set(o);
		// lastIndex is left as it is, so set may be called again on the same element.
		this.set(this.lastIndex, o);
	}

	/**
	 * Sets the element at the given index in the original list.
	 */
	protected void set(int index, E o) {
		this.list.set(index, o);
	}

	@Override
	public String toString() {
		return "CloneListIterator";
	}
}
