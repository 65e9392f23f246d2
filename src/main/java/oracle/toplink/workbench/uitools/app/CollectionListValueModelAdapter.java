/*
 * Presents a collection value model as a list value model. While it has listeners, it keeps its
 * own ordered copy of the source items in list. That copy is filled when listening starts, and
 * added items are appended to its end. A removed item takes out its first equal entry, and a whole
 * collection change rebuilds the copy. Without listeners, list stays empty and each read copies
 * the source again.
 */
package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;

/**
 * Presents a <code>CollectionValueModel</code> as a
 * <code>ListValueModel</code>: while it has listeners, the items keep the
 * order in which they were added to the collection; added items go to the
 * end of the list.
 *
 * @param <E> The type of the items
 */
public class CollectionListValueModelAdapter<E>
	extends AbstractListValueModel<E>
{
	/** The source collection. */
	protected final CollectionValueModel<? extends E> collectionHolder;

	/** The items in order, while listening. */
	protected final List<E> list;

	/** Listens to the source collection. */
	private final CollectionChangeListener<E> collectionChangeListener;

	public CollectionListValueModelAdapter(CollectionValueModel<? extends E> collectionHolder) {
		super();
		if (collectionHolder == null) {
			throw new NullPointerException();
		}
		this.collectionHolder = collectionHolder;
		this.list = new ArrayList<E>();
		this.collectionChangeListener = new CollectionChangeListener<E>() {
			public void itemsAdded(CollectionChangeEvent<E> event) {
				CollectionListValueModelAdapter.this.itemsAdded(event.items());
			}
			public void itemsRemoved(CollectionChangeEvent<E> event) {
				CollectionListValueModelAdapter.this.itemsRemoved(event.items());
			}
			public void collectionChanged(CollectionChangeEvent<E> event) {
				CollectionListValueModelAdapter.this.collectionChanged();
			}
			@Override
			public String toString() {
				return "source collection listener";
			}
		};
	}

	private List<E> buildList() {
		List<E> items = new ArrayList<E>();
		for (Iterator<? extends E> iter = this.collectionHolder.getValue(); iter.hasNext(); ) {
			items.add(iter.next());
		}
		return items;
	}

	public ListIterator<E> getValue() {
		// The list is cleared whenever no one listens, so the source is read instead; either way
		// callers get an unmodifiable copy that later changes to list can't affect.
		List<E> current = this.isEngaged() ? this.list : this.buildList();
		return Collections.unmodifiableList(new ArrayList<E>(current)).listIterator();
	}

	@Override
	public E getItem(int index) {
		return this.isEngaged() ? this.list.get(index) : this.buildList().get(index);
	}

	@Override
	public int size() {
		// Without listeners the list is empty, so the size comes from the source.
		return this.isEngaged() ? this.list.size() : this.collectionHolder.size();
	}

	@Override
	protected void engageModel() {
		this.collectionHolder.addCollectionChangeListener(VALUE, this.collectionChangeListener);
		this.list.clear();
		this.list.addAll(this.buildList());
	}

	@Override
	protected void disengageModel() {
		this.collectionHolder.removeCollectionChangeListener(VALUE, this.collectionChangeListener);
		this.list.clear();
	}

	protected void itemsAdded(Iterator<E> items) {
		List<E> added = ListAspectAdapter.list(items);
		if (added.isEmpty()) {
			return;
		}
		// The old size is the index of the first appended item: with 3 items and 2 added, the
		// event reports index 3 and those 2 items.
		int index = this.list.size();
		this.list.addAll(added);
		this.fireItemsAdded(VALUE, index, added);
	}

	protected void itemsRemoved(Iterator<E> items) {
		while (items.hasNext()) {
			E item = items.next();
			// Each removed item drops only its first equal entry, so duplicates go one per item.
			// Items not in the list are skipped with no event. One event per removal keeps each
			// reported index valid.
			int index = this.list.indexOf(item);
			if (index != -1) {
				this.list.remove(index);
				this.fireItemsRemoved(VALUE, index, Collections.singletonList(item));
			}
		}
	}

	protected void collectionChanged() {
		this.list.clear();
		this.list.addAll(this.buildList());
		this.fireListChanged(VALUE);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + this.list;
	}
}
