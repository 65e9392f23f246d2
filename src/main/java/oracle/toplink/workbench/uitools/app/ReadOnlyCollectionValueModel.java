/*
 * Holds a fixed snapshot of items taken at construction from a collection, an array or an
 * iterator; it never fires changes, so engaging and disengaging do nothing.
 */
package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;

/**
 * A <code>CollectionValueModel</code> whose items never change.
 *
 * @param <T> The type of the items
 */
public class ReadOnlyCollectionValueModel<T>
	extends AbstractCollectionValueModel<T>
{
	private final Collection<T> collection;

	public ReadOnlyCollectionValueModel(Collection<? extends T> collection) {
		super();
		// Copying first means later changes to the caller's collection are not seen, and the
		// unmodifiable wrapper makes the iterator's remove fail; a null collection throws
		// NullPointerException in the ArrayList constructor.
		this.collection = Collections.unmodifiableCollection(new ArrayList<T>(collection));
	}

	public ReadOnlyCollectionValueModel(T[] items) {
		this(Arrays.asList(items));
	}

	public ReadOnlyCollectionValueModel(Iterator<? extends T> items) {
		super();
		Collection<T> collection = new ArrayList<T>();
		while (items.hasNext()) {
			collection.add(items.next());
		}
		this.collection = Collections.unmodifiableCollection(collection);
	}

	public Iterator<T> getValue() {
		return this.collection.iterator();
	}

	@Override
	public int size() {
		return this.collection.size();
	}

	@Override
	protected void engageModel() {
		// nothing changes
	}

	@Override
	protected void disengageModel() {
		// nothing changes
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + this.collection;
	}
}
