package oracle.toplink.workbench.uitools.app;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.toplink.workbench.utility.Transformer;
import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;

/**
 * Presents the items of several collection value models as one collection.
 * Each item of the source collection (or list) is turned into a collection
 * value model by {@link #transform(Object)} (or the given transformer); the
 * items of all of them make up this collection. While it has listeners, it
 * follows the source and each of the component collections.
 *
 * @param <E> The type of the items of this collection
 * @param <T> The type of the items of the source
 */
public class CompositeCollectionValueModel<E, T>
	extends AbstractCollectionValueModel<E>
{
	/** The source collection. */
	protected final CollectionValueModel<? extends T> collectionHolder;

	/** Turns a source item into a collection value model, if given. */
	private final Transformer<?, ?> transformer;

	/** The component collection of each source item, while listening. */
	private final Map<T, CollectionValueModel<? extends E>> components;

	private final CollectionChangeListener<T> sourceListener;

	private final CollectionChangeListener<E> componentListener;

	public CompositeCollectionValueModel(CollectionValueModel<? extends T> collectionHolder) {
		this(collectionHolder, null);
	}

	public CompositeCollectionValueModel(CollectionValueModel<? extends T> collectionHolder, Transformer<?, ?> transformer) {
		super();
		if (collectionHolder == null) {
			throw new NullPointerException();
		}
		this.collectionHolder = collectionHolder;
		this.transformer = transformer;
		// Keyed by identity, so equal but distinct source items each get their own component. A
		// removal must report the same instance that was added.
		this.components = new IdentityHashMap<T, CollectionValueModel<? extends E>>();
		this.sourceListener = new CollectionChangeListener<T>() {
			public void itemsAdded(CollectionChangeEvent<T> event) {
				CompositeCollectionValueModel.this.sourceItemsAdded(event.items());
			}
			public void itemsRemoved(CollectionChangeEvent<T> event) {
				CompositeCollectionValueModel.this.sourceItemsRemoved(event.items());
			}
			public void collectionChanged(CollectionChangeEvent<T> event) {
				CompositeCollectionValueModel.this.sourceCollectionChanged();
			}
		};
		this.componentListener = new CollectionChangeListener<E>() {
			public void itemsAdded(CollectionChangeEvent<E> event) {
				CompositeCollectionValueModel.this.fireItemsAdded(VALUE, ListAspectAdapter.list(event.items()));
			}
			public void itemsRemoved(CollectionChangeEvent<E> event) {
				CompositeCollectionValueModel.this.fireItemsRemoved(VALUE, ListAspectAdapter.list(event.items()));
			}
			public void collectionChanged(CollectionChangeEvent<E> event) {
				CompositeCollectionValueModel.this.fireCollectionChanged(VALUE);
			}
		};
	}

	public CompositeCollectionValueModel(ListValueModel<? extends T> listHolder) {
		this(new ListCollectionValueModelAdapter<T>(listHolder));
	}

	public CompositeCollectionValueModel(ListValueModel<? extends T> listHolder, Transformer<?, ?> transformer) {
		this(new ListCollectionValueModelAdapter<T>(listHolder), transformer);
	}

	/**
	 * Turns the given source item into the collection value model holding
	 * its part of this collection; by default the transformer given to the
	 * constructor does it.
	 */
	@SuppressWarnings("unchecked")
	protected CollectionValueModel<E> transform(T value) {
		if (this.transformer == null) {
			throw new UnsupportedOperationException();
		}
		// Used only when a subclass does not override transform(). Throws
		// UnsupportedOperationException when there is neither a transformer nor an override.
		return (CollectionValueModel<E>) ((Transformer<Object, Object>) this.transformer).transform(value);
	}

	public Iterator<E> getValue() {
		List<E> items = new ArrayList<E>();
		// Engaged items come from the kept components in map order, not source order. Otherwise
		// transform() is called again for each source item on each call.
		if (this.isEngaged()) {
			for (CollectionValueModel<? extends E> component : this.components.values()) {
				addAll(items, component.getValue());
			}
		}
		else {
			for (Iterator<? extends T> iter = this.collectionHolder.getValue(); iter.hasNext(); ) {
				addAll(items, this.transform(iter.next()).getValue());
			}
		}
		return Collections.unmodifiableList(items).iterator();
	}

	private static <E> void addAll(List<E> items, Iterator<? extends E> iter) {
		while (iter.hasNext()) {
			items.add(iter.next());
		}
	}

	@Override
	protected void engageModel() {
		// Each component's listener is added here. disengageModel() removes them before the map is
		// cleared; without that they would stay attached.
		this.collectionHolder.addCollectionChangeListener(VALUE, this.sourceListener);
		for (Iterator<? extends T> iter = this.collectionHolder.getValue(); iter.hasNext(); ) {
			this.engageComponent(iter.next());
		}
	}

	@Override
	protected void disengageModel() {
		// Component listeners are removed while the map still holds the components.
		for (CollectionValueModel<? extends E> component : this.components.values()) {
			component.removeCollectionChangeListener(VALUE, this.componentListener);
		}
		this.components.clear();
		this.collectionHolder.removeCollectionChangeListener(VALUE, this.sourceListener);
	}

	private CollectionValueModel<? extends E> engageComponent(T item) {
		CollectionValueModel<? extends E> component = this.transform(item);
		component.addCollectionChangeListener(VALUE, this.componentListener);
		this.components.put(item, component);
		return component;
	}

	protected void sourceItemsAdded(Iterator<T> items) {
		List<E> added = new ArrayList<E>();
		while (items.hasNext()) {
			// A new component's current items are reported as added, all in one event.
			addAll(added, this.engageComponent(items.next()).getValue());
		}
		if ( ! added.isEmpty()) {
			this.fireItemsAdded(VALUE, added);
		}
	}

	protected void sourceItemsRemoved(Iterator<T> items) {
		List<E> removed = new ArrayList<E>();
		while (items.hasNext()) {
			// Source items without a component are skipped. A component's items at the time of
			// removal are reported as removed.
			CollectionValueModel<? extends E> component = this.components.remove(items.next());
			if (component != null) {
				component.removeCollectionChangeListener(VALUE, this.componentListener);
				addAll(removed, component.getValue());
			}
		}
		if ( ! removed.isEmpty()) {
			this.fireItemsRemoved(VALUE, removed);
		}
	}

	protected void sourceCollectionChanged() {
		// All components are rebuilt, and the change is reported once as a whole instead of item
		// by item.
		this.disengageModel();
		this.engageModel();
		this.fireCollectionChanged(VALUE);
	}
}
