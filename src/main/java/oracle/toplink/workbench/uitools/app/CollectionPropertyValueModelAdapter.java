package oracle.toplink.workbench.uitools.app;

import oracle.toplink.workbench.utility.events.CollectionChangeEvent;
import oracle.toplink.workbench.utility.events.CollectionChangeListener;

/**
 * Presents a value derived from the items of a collection (or list) value
 * model: subclasses compute it in {@link #buildValue()} and may let it be
 * set in {@link #setValue(Object)}. While it has listeners, the value is
 * rebuilt on each change of the collection and the listeners are told when
 * it differs.
 *
 * @param <V> The type of the value
 */
public abstract class CollectionPropertyValueModelAdapter<V>
	extends ChangeListeningModel
	implements PropertyValueModel<V>
{
	/** The collection the value is derived from. */
	protected final CollectionValueModel<?> collectionHolder;

	/** The value as last told to the listeners, while listening. */
	protected V value;

	private final CollectionChangeListener<Object> collectionChangeListener;

	public CollectionPropertyValueModelAdapter(CollectionValueModel<?> collectionHolder) {
		super();
		if (collectionHolder == null) {
			throw new NullPointerException();
		}
		this.collectionHolder = collectionHolder;
		this.collectionChangeListener = new CollectionChangeListener<Object>() {
			public void itemsAdded(CollectionChangeEvent<Object> event) {
				CollectionPropertyValueModelAdapter.this.propertyChanged();
			}
			public void itemsRemoved(CollectionChangeEvent<Object> event) {
				CollectionPropertyValueModelAdapter.this.propertyChanged();
			}
			public void collectionChanged(CollectionChangeEvent<Object> event) {
				CollectionPropertyValueModelAdapter.this.propertyChanged();
			}
			@Override
			public String toString() {
				return "collection listener";
			}
		};
	}

	public CollectionPropertyValueModelAdapter(ListValueModel<?> listHolder) {
		// The list is followed as a collection, so its order plays no part in the value.
		this(new ListCollectionValueModelAdapter<Object>(listHolder));
	}

	/**
	 * Computes the value from the items of {@link #collectionHolder}.
	 */
	protected abstract V buildValue();

	@Override
	protected boolean hasListeners() {
		// Only property listeners on VALUE engage the collection.
		return this.hasAnyPropertyChangeListeners(VALUE);
	}

	public V getValue() {
		// Without listeners the value is computed on each call.
		return this.isEngaged() ? this.value : this.buildValue();
	}

	public void setValue(V value) {
		throw new UnsupportedOperationException();
	}

	protected void propertyChanged() {
		V old = this.value;
		this.value = this.buildValue();
		this.firePropertyChanged(VALUE, old, this.value);
	}

	@Override
	protected void engageModel() {
		this.collectionHolder.addCollectionChangeListener(VALUE, this.collectionChangeListener);
		// Built at engage time, so the first change reports the right old value.
		this.value = this.buildValue();
	}

	@Override
	protected void disengageModel() {
		this.collectionHolder.removeCollectionChangeListener(VALUE, this.collectionChangeListener);
		// Dropped while nothing listens. getValue() then builds it on each call.
		this.value = null;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.value + ")";
	}
}
