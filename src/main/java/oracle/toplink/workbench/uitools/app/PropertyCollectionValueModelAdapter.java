package oracle.toplink.workbench.uitools.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Iterator;

/**
 * Presents the value of a <code>ValueModel</code> as a collection holding
 * that value, or nothing when the value is <code>null</code>. While it has
 * listeners, a change of the value is passed on as the old value removed and
 * the new one added.
 *
 * @param <E> The type of the value
 */
public class PropertyCollectionValueModelAdapter<E>
	extends AbstractCollectionValueModel<E>
{
	/** The model holding the value. */
	protected final ValueModel<? extends E> valueHolder;

	/** The value as last told to the listeners, while listening. */
	protected E value;

	private final PropertyChangeListener valueListener;

	public PropertyCollectionValueModelAdapter(ValueModel<? extends E> valueHolder) {
		super();
		if (valueHolder == null) {
			throw new NullPointerException();
		}
		this.valueHolder = valueHolder;
		this.valueListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				PropertyCollectionValueModelAdapter.this.valueChanged();
			}
			@Override
			public String toString() {
				return "value listener";
			}
		};
	}

	private E currentValue() {
		// Engaged: the cached value. Otherwise the holder is read on each call.
		return this.isEngaged() ? this.value : this.valueHolder.getValue();
	}

	public Iterator<E> getValue() {
		E current = this.currentValue();
		// A null value makes an empty collection, so the collection never holds null.
		if (current == null) {
			return Collections.<E>emptyList().iterator();
		}
		return Collections.singletonList(current).iterator();
	}

	@Override
	public int size() {
		return (this.currentValue() == null) ? 0 : 1;
	}

	@Override
	protected void engageModel() {
		this.valueHolder.addPropertyChangeListener(VALUE, this.valueListener);
		// Cached after listening starts, so valueChanged() has an old value to compare.
		this.value = this.valueHolder.getValue();
	}

	@Override
	protected void disengageModel() {
		this.valueHolder.removePropertyChangeListener(VALUE, this.valueListener);
		this.value = null;
	}

	protected void valueChanged() {
		E old = this.value;
		this.value = this.valueHolder.getValue();
		// Compared by identity: the same object fires nothing, while equal but distinct objects
		// fire a removal and an addition.
		if (old == this.value) {
			return;
		}
		// A change from null fires only the addition, and a change to null only the removal.
		if (old != null) {
			this.fireItemsRemoved(VALUE, Collections.singleton(old));
		}
		if (this.value != null) {
			this.fireItemsAdded(VALUE, Collections.singleton(this.value));
		}
	}
}
