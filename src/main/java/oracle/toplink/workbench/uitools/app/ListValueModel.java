package oracle.toplink.workbench.uitools.app;

import java.util.List;
import java.util.ListIterator;

/**
 * A <code>ValueModel</code> holding an ordered list of items. Listeners
 * registered as list change listeners for {@link ValueModel#VALUE} are told
 * of each item added, removed or replaced.
 *
 * @param <T> The type of the items
 */
public interface ListValueModel<T>
	extends ValueModel<ListIterator<T>>
{
	/**
	 * Returns the item at the given index.
	 */
	T getItem(int index);

	/**
	 * Returns the number of items.
	 */
	int size();

	/**
	 * Inserts the given item at the given index.
	 */
	void addItem(int index, T item);

	/**
	 * Inserts the given items at the given index.
	 */
	void addItems(int index, List<? extends T> items);

	/**
	 * Removes the item at the given index and returns it.
	 */
	T removeItem(int index);

	/**
	 * Removes the given number of items starting at the given index and
	 * returns them.
	 */
	List<T> removeItems(int index, int length);

	/**
	 * Replaces the item at the given index and returns the old one.
	 */
	T replaceItem(int index, T item);
}
