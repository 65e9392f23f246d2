package oracle.toplink.workbench.uitools.app;

import java.util.Collection;
import java.util.Iterator;

/**
 * A <code>ValueModel</code> holding an unordered collection of items.
 * Listeners registered as collection change listeners for
 * {@link ValueModel#VALUE} are told of each item added or removed.
 *
 * @param <T> The type of the items
 */
public interface CollectionValueModel<T>
	extends ValueModel<Iterator<T>>
{
	/**
	 * Returns the number of items.
	 */
	int size();

	/**
	 * Adds the given item.
	 */
	void addItem(T item);

	/**
	 * Adds the given items.
	 */
	void addItems(Collection<? extends T> items);

	/**
	 * Removes the given item.
	 */
	void removeItem(T item);

	/**
	 * Removes the given items.
	 */
	void removeItems(Collection<? extends T> items);
}
