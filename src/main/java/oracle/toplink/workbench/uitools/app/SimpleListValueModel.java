package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.utility.AbstractModel;

/**
 * A <code>ListValueModel</code> that holds its items in a list and tells its
 * listeners of each change made through it.
 *
 * @param <T> The type of the items
 */
public class SimpleListValueModel<T>
	extends AbstractModel
	implements ListValueModel<T>
{
	/** The items held. */
	protected List<T> list;

	public SimpleListValueModel() {
		this(new ArrayList<T>());
	}

	/**
	 * The given list is held as is; changes made through this model change
	 * it.
	 */
	public SimpleListValueModel(List<T> list) {
		super();
		// A null list is replaced by a fresh empty list.
		this.list = (list == null) ? new ArrayList<T>() : list;
	}

	public SimpleListValueModel(T[] items) {
		this(new ArrayList<T>(Arrays.asList(items)));
	}

	public ListIterator<T> getValue() {
		return Collections.unmodifiableList(new ArrayList<T>(this.list)).listIterator();
	}

	public T getItem(int index) {
		return this.list.get(index);
	}

	public int size() {
		return this.list.size();
	}

	/**
	 * Returns the index of the given item, -1 if it is not in the list.
	 */
	public int indexOfItem(Object item) {
		return this.list.indexOf(item);
	}

	public void addItem(int index, T item) {
		this.list.add(index, item);
		// Fired after the insert, with the index the item now holds.
		this.fireItemsAdded(VALUE, index, Collections.singletonList(item));
	}

	/**
	 * Adds the given item at the end of the list.
	 */
	public void addItem(T item) {
		// Appending is inserting at index size; with 3 items the new one goes in at 3.
		this.addItem(this.list.size(), item);
	}

	public void addItems(int index, List<? extends T> items) {
		// An empty list of items changes nothing and fires nothing.
		if (items.isEmpty()) {
			return;
		}
		this.list.addAll(index, items);
		// The items are copied into the event, so later changes to the caller's list do not alter
		// it.
		this.fireItemsAdded(VALUE, index, new ArrayList<T>(items));
	}

	public T removeItem(int index) {
		T item = this.list.remove(index);
		this.fireItemsRemoved(VALUE, index, Collections.singletonList(item));
		return item;
	}

	/**
	 * Removes the given item, if present.
	 */
	public void removeItem(Object item) {
		// Only the first equal item is removed.
		int index = this.list.indexOf(item);
		if (index != -1) {
			this.removeItem(index);
		}
	}

	public List<T> removeItems(int index, int length) {
		// A zero length returns an empty list without touching the list or firing.
		if (length == 0) {
			return new ArrayList<T>();
		}
		// Covers index to index + length - 1; index 2 and length 3 remove items 2, 3 and 4. The
		// copy is taken before the view is cleared, because the view empties with the list.
		List<T> subList = this.list.subList(index, index + length);
		List<T> removed = new ArrayList<T>(subList);
		subList.clear();
		this.fireItemsRemoved(VALUE, index, removed);
		return removed;
	}

	public T replaceItem(int index, T item) {
		T old = this.list.set(index, item);
		this.fireItemsReplaced(VALUE, index, Collections.singletonList(item), Collections.singletonList(old));
		return old;
	}

	/**
	 * Removes all the items.
	 */
	public void clear() {
		if (this.list.isEmpty()) {
			return;
		}
		this.list.clear();
		this.fireListChanged(VALUE);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + this.list;
	}
}
