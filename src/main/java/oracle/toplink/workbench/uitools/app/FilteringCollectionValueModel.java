package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;

/**
 * Presents the items of a collection (or list) value model that pass
 * {@link #accept(Object)}. While it has listeners, it follows the source and
 * tells them of the accepted items that came or went.
 *
 * @param <E> The type of the items
 */
public class FilteringCollectionValueModel<E>
	extends AbstractCollectionValueModel<E>
{
	/** The source collection. */
	protected final CollectionValueModel<? extends E> collectionHolder;

	/** The accepted items, while listening. */
	protected final Collection<E> filteredItems;

	private final CollectionChangeListener<E> collectionChangeListener;

	public FilteringCollectionValueModel(CollectionValueModel<? extends E> collectionHolder) {
		super();
		if (collectionHolder == null) {
			throw new NullPointerException();
		}
		this.collectionHolder = collectionHolder;
		// A list keeps duplicates, so each equal source item is counted.
		this.filteredItems = new ArrayList<E>();
		this.collectionChangeListener = new CollectionChangeListener<E>() {
			public void itemsAdded(CollectionChangeEvent<E> event) {
				FilteringCollectionValueModel.this.itemsAdded(event.items());
			}
			public void itemsRemoved(CollectionChangeEvent<E> event) {
				FilteringCollectionValueModel.this.itemsRemoved(event.items());
			}
			public void collectionChanged(CollectionChangeEvent<E> event) {
				FilteringCollectionValueModel.this.collectionChanged();
			}
		};
	}

	public FilteringCollectionValueModel(ListValueModel<? extends E> listHolder) {
		this(new ListCollectionValueModelAdapter<E>(listHolder));
	}

	/**
	 * Returns whether the given item is part of this collection; by default
	 * all items are.
	 */
	protected boolean accept(E value) {
		return true;
	}

	private List<E> filter(Iterator<? extends E> items) {
		List<E> accepted = new ArrayList<E>();
		while (items.hasNext()) {
			E item = items.next();
			if (this.accept(item)) {
				accepted.add(item);
			}
		}
		return accepted;
	}

	public Iterator<E> getValue() {
		// The copy keeps callers from changing the kept items.
		Collection<E> current = this.isEngaged() ? this.filteredItems : this.filter(this.collectionHolder.getValue());
		return Collections.unmodifiableCollection(new ArrayList<E>(current)).iterator();
	}

	@Override
	public int size() {
		// Without listeners, the whole source is filtered just to count it.
		return this.isEngaged() ? this.filteredItems.size() : this.filter(this.collectionHolder.getValue()).size();
	}

	@Override
	protected void engageModel() {
		this.collectionHolder.addCollectionChangeListener(VALUE, this.collectionChangeListener);
		this.filteredItems.clear();
		this.filteredItems.addAll(this.filter(this.collectionHolder.getValue()));
	}

	@Override
	protected void disengageModel() {
		this.collectionHolder.removeCollectionChangeListener(VALUE, this.collectionChangeListener);
		this.filteredItems.clear();
	}

	protected void itemsAdded(Iterator<E> items) {
		// Only accepted items are kept and reported. An empty result fires nothing.
		List<E> added = this.filter(items);
		if ( ! added.isEmpty()) {
			this.filteredItems.addAll(added);
			this.fireItemsAdded(VALUE, added);
		}
	}

	protected void itemsRemoved(Iterator<E> items) {
		List<E> removed = new ArrayList<E>();
		while (items.hasNext()) {
			E item = items.next();
			// Removal goes by what is held, not by accept(), so a change in the criteria does not
			// hide items that must leave. One equal item is removed for each removed source item.
			if (this.filteredItems.remove(item)) {
				removed.add(item);
			}
		}
		if ( ! removed.isEmpty()) {
			this.fireItemsRemoved(VALUE, removed);
		}
	}

	/**
	 * Filters all the items again, e.g. after the filter's own criteria
	 * changed.
	 */
	public void collectionChanged() {
		this.filteredItems.clear();
		this.filteredItems.addAll(this.filter(this.collectionHolder.getValue()));
		this.fireCollectionChanged(VALUE);
	}
}
