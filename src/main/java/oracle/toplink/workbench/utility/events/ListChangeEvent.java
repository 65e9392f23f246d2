package oracle.toplink.workbench.utility.events;

import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

/**
 * Tells that items were added to, removed from or replaced in a named list of
 * the source, starting at an index, or that the list changed as a whole (then
 * no items are given and the index is -1).
 */
public class ListChangeEvent<E> extends java.util.EventObject {

	private static final long serialVersionUID = 1L;

	private final String listName;
	private final int index;
	private final List<E> items;
	private final List<E> replacedItems;

	/**
	 * Creates an event telling that the whole list changed.
	 */
	public ListChangeEvent(Object source, String listName) {
		// The index -1 together with empty items is what marks a whole-list change.
		this(source, listName, -1, Collections.<E>emptyList());
	}

	/**
	 * Creates an event telling that the given items were added or removed at
	 * the given index.
	 */
	public ListChangeEvent(Object source, String listName, int index, List<? extends E> items) {
		// Add and remove events replace nothing, so their replaced items are empty.
		this(source, listName, index, items, Collections.<E>emptyList());
	}

	/**
	 * Creates an event telling that the given replaced items were replaced by
	 * the given items at the given index.
	 */
	@SuppressWarnings("unchecked")
	public ListChangeEvent(Object source, String listName, int index, List<? extends E> items, List<? extends E> replacedItems) {
		super(source);
		this.listName = listName;
		// The index is not checked, so values other than -1 below zero pass through.
		this.index = index;
		this.items = (List<E>) items;
		// Both lists are held by reference, not copied. Changing them after firing changes what
		// listeners see.
		this.replacedItems = (List<E>) replacedItems;
	}

	/**
	 * Returns the index of the first item added, removed or replaced; -1 when
	 * the whole list changed.
	 */
	public int getIndex() {
		return this.index;
	}

	/**
	 * Returns the name of the list that changed.
	 */
	public String getListName() {
		return this.listName;
	}

	/**
	 * Returns the items added, removed or put in place of others.
	 */
	public ListIterator<E> items() {
		// The iterator is unmodifiable, so remove, set and add on it throw
		// UnsupportedOperationException.
		return Collections.unmodifiableList(this.items).listIterator();
	}

	/**
	 * Returns the number of items added, removed or put in place of others.
	 */
	public int itemsSize() {
		return this.items.size();
	}

	/**
	 * Returns the items that were replaced.
	 */
	public ListIterator<E> replacedItems() {
		// This is empty except for events built with replaced items.
		return Collections.unmodifiableList(this.replacedItems).listIterator();
	}
}
