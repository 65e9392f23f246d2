package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

import oracle.toplink.workbench.utility.AbstractModel;

/**
 * A <code>CollectionValueModel</code> that holds its items in a collection
 * and tells its listeners of each change made through it.
 *
 * @param <T> The type of the items
 */
public class SimpleCollectionValueModel<T>
	extends AbstractModel
	implements CollectionValueModel<T>
{
	/** The items held. */
	protected Collection<T> collection;

	public SimpleCollectionValueModel() {
		this(new ArrayList<T>());
	}

	/**
	 * The given collection is held as is; changes made through this model
	 * change it.
	 */
	public SimpleCollectionValueModel(Collection<T> collection) {
		super();
		// A null collection is replaced by a fresh empty list.
		this.collection = (collection == null) ? new ArrayList<T>() : collection;
	}

	public SimpleCollectionValueModel(T[] items) {
		this(new ArrayList<T>(Arrays.asList(items)));
	}

	public Iterator<T> getValue() {
		// Iterates over a copy, so callers cannot change the items, and a change made while they
		// iterate does not break their iterator.
		return Collections.unmodifiableCollection(new ArrayList<T>(this.collection)).iterator();
	}

	public int size() {
		return this.collection.size();
	}

	public void addItem(T item) {
		// Fires only when the collection reports a change, so a set that already holds the item
		// stays silent.
		if (this.collection.add(item)) {
			this.fireItemsAdded(VALUE, Collections.singleton(item));
		}
	}

	public void addItems(Collection<? extends T> items) {
		Collection<T> added = new ArrayList<T>();
		for (T item : items) {
			// Only the items the collection accepted are collected, so one event lists them all;
			// if none is accepted, no event is fired.
			if (this.collection.add(item)) {
				added.add(item);
			}
		}
		if ( ! added.isEmpty()) {
			this.fireItemsAdded(VALUE, added);
		}
	}

	public void removeItem(T item) {
		if (this.collection.remove(item)) {
			this.fireItemsRemoved(VALUE, Collections.singleton(item));
		}
	}

	public void removeItems(Collection<? extends T> items) {
		Collection<T> removed = new ArrayList<T>();
		for (T item : items) {
			if (this.collection.remove(item)) {
				removed.add(item);
			}
		}
		if ( ! removed.isEmpty()) {
			this.fireItemsRemoved(VALUE, removed);
		}
	}

	/**
	 * Removes all the items.
	 */
	public void clear() {
		// Clearing an empty collection fires nothing.
		if (this.collection.isEmpty()) {
			return;
		}
		this.collection.clear();
		// Reported as a change of the whole collection rather than as a list of the removed items.
		this.fireCollectionChanged(VALUE);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + this.collection;
	}
}
