package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.utility.events.ListChangeEvent;
import oracle.toplink.workbench.utility.events.ListChangeListener;

/**
 * Base of the list value models derived from another list value model (the
 * source). While it has listeners, the adapter keeps its own list, built by
 * {@link #buildList()} from the source; on each change of the source it is
 * rebuilt and the listeners are told of the items that differ.
 *
 * @param <E> The type of the items of this list
 * @param <T> The type of the items of the source list
 */
public abstract class ListValueModelAdapter<E, T>
	extends AbstractListValueModel<E>
{
	/** The source list. */
	protected final ListValueModel<? extends T> listHolder;

	/** The list as last told to the listeners, while listening. */
	protected List<E> list;

	/** Listens to the source list. */
	private final ListChangeListener<T> listChangeListener;

	protected ListValueModelAdapter(ListValueModel<? extends T> listHolder) {
		super();
		// Fails at construction rather than on the first use of the source.
		if (listHolder == null) {
			throw new NullPointerException();
		}
		this.listHolder = listHolder;
		// Stays empty while not engaged; this.list holds the built list only while engaged.
		this.list = new ArrayList<E>();
		this.listChangeListener = this.buildListChangeListener();
	}

	private ListChangeListener<T> buildListChangeListener() {
		return new ListChangeListener<T>() {
			public void itemsAdded(ListChangeEvent<T> event) {
				ListValueModelAdapter.this.itemsAdded(event);
			}
			public void itemsRemoved(ListChangeEvent<T> event) {
				ListValueModelAdapter.this.itemsRemoved(event);
			}
			public void itemsReplaced(ListChangeEvent<T> event) {
				ListValueModelAdapter.this.itemsReplaced(event);
			}
			public void listChanged(ListChangeEvent<T> event) {
				ListValueModelAdapter.this.listChanged(event);
			}
			@Override
			public String toString() {
				return "source list listener";
			}
		};
	}

	/**
	 * Builds this list from the current items of the source.
	 */
	protected abstract List<E> buildList();

	/**
	 * Returns the current items of the source.
	 */
	protected List<T> sourceItems() {
		// Copies the items, so callers such as FilteringListValueModel may change the returned
		// list without touching the source.
		List<T> items = new ArrayList<T>(this.listHolder.size());
		for (ListIterator<? extends T> iter = this.listHolder.getValue(); iter.hasNext(); ) {
			items.add(iter.next());
		}
		return items;
	}

	public ListIterator<E> getValue() {
		// Not engaged: the list is rebuilt from the source on each call. The copy is handed out
		// unmodifiable, so callers can never change this.list, and a later rebuild does not affect
		// an iterator in use.
		List<E> current = this.isEngaged() ? this.list : this.buildList();
		return Collections.unmodifiableList(new ArrayList<E>(current)).listIterator();
	}

	@Override
	public E getItem(int index) {
		// When not engaged, every call rebuilds the whole list just to read one item.
		return this.isEngaged() ? this.list.get(index) : this.buildList().get(index);
	}

	@Override
	public int size() {
		return this.isEngaged() ? this.list.size() : this.buildList().size();
	}

	@Override
	protected void engageModel() {
		this.listHolder.addListChangeListener(VALUE, this.listChangeListener);
		this.list = this.buildList();
	}

	@Override
	protected void disengageModel() {
		this.listHolder.removeListChangeListener(VALUE, this.listChangeListener);
		// Drops the references to the items while no one listens.
		this.list = new ArrayList<E>();
	}


	// ********** source changes **********

	protected void itemsAdded(ListChangeEvent<T> event) {
		// Every kind of source change rebuilds the whole list and diffs it; the event's index and
		// items are not used.
		this.synchronizeList();
	}

	protected void itemsRemoved(ListChangeEvent<T> event) {
		this.synchronizeList();
	}

	protected void itemsReplaced(ListChangeEvent<T> event) {
		this.synchronizeList();
	}

	protected void listChanged(ListChangeEvent<T> event) {
		this.synchronizeList();
	}

	/**
	 * Rebuilds this list and tells the listeners which items differ.
	 */
	protected void synchronizeList() {
		this.synchronizeList(this.buildList());
	}

	/**
	 * Replaces this list with the given one; the listeners are told of the
	 * run of items that differ between the two (the items before and after it
	 * are the same in both).
	 */
	protected void synchronizeList(List<E> newList) {
		List<E> oldList = this.list;
		int oldSize = oldList.size();
		int newSize = newList.size();
		int start = 0;
		// Items are compared by identity, not equals().
		while (start < oldSize && start < newSize && oldList.get(start) == newList.get(start)) {
			start++;
		}
		int oldEnd = oldSize;
		int newEnd = newSize;
		// Stops at start, so the common prefix and suffix never overlap. For example, old [a, b,
		// c, d] and new [a, x, d] give start 1, oldEnd 3 and newEnd 2, so removed is [b, c] and
		// added is [x].
		while (oldEnd > start && newEnd > start && oldList.get(oldEnd - 1) == newList.get(newEnd - 1)) {
			oldEnd--;
			newEnd--;
		}
		List<E> removed = new ArrayList<E>(oldList.subList(start, oldEnd));
		List<E> added = new ArrayList<E>(newList.subList(start, newEnd));
		// No event is fired, but this.list still becomes the new list.
		if (removed.isEmpty() && added.isEmpty()) {
			this.list = newList;
			return;
		}
		// Runs of equal length go out as one replace event. For example, [a, b] to [b, a] replaces
		// both items at index 0.
		if (removed.size() == added.size()) {
			this.list = newList;
			this.fireItemsReplaced(VALUE, start, added, removed);
			return;
		}
		if ( ! removed.isEmpty()) {
			// Listeners that read this model during the removal event see the old list with the
			// run removed, not the new list.
			List<E> remaining = new ArrayList<E>(oldList);
			remaining.subList(start, oldEnd).clear();
			this.list = remaining;
			this.fireItemsRemoved(VALUE, start, removed);
		}
		// Set before the added event, so listeners then see the final list.
		this.list = newList;
		if ( ! added.isEmpty()) {
			this.fireItemsAdded(VALUE, start, added);
		}
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + this.list;
	}
}
