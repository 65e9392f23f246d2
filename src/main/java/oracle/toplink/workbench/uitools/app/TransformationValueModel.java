package oracle.toplink.workbench.uitools.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import oracle.toplink.workbench.utility.Transformer;

/**
 * Presents the value of another value model transformed by
 * {@link #transform(Object)}; by default <code>null</code> stays
 * <code>null</code> and other values go through
 * {@link #transformNonNull(Object)}, which uses the transformer given, if
 * any. While it has listeners, a change of the
 * wrapped value is passed on transformed.
 *
 * @param <V> The type of the transformed value
 * @param <T> The type of the wrapped value
 */
public class TransformationValueModel<V, T>
	extends ChangeListeningModel
	implements ValueModel<V>
{
	/** The wrapped model. */
	protected final ValueModel<? extends T> valueHolder;

	/** The transformed value as last told to the listeners, while listening. */
	protected V value;

	/** The wrapped value that {@link #value} was transformed from. */
	private T wrappedValue;

	/** Transforms the non-null values, if given. */
	protected final Transformer<V, T> transformer;

	private final PropertyChangeListener valueListener;

	public TransformationValueModel(ValueModel<? extends T> valueHolder) {
		this(valueHolder, null);
	}

	public TransformationValueModel(ValueModel<? extends T> valueHolder, Transformer<V, T> transformer) {
		super();
		this.transformer = transformer;
		if (valueHolder == null) {
			// A null wrapped model fails at construction rather than at first use.
			throw new NullPointerException();
		}
		this.valueHolder = valueHolder;
		this.valueListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				TransformationValueModel.this.valueChanged();
			}
			@Override
			public String toString() {
				return "wrapped value listener";
			}
		};
	}

	@Override
	protected boolean hasListeners() {
		// Only VALUE listeners count toward engaging; listeners of other properties do not start
		// listening to the wrapped model.
		return this.hasAnyPropertyChangeListeners(VALUE);
	}

	public V getValue() {
		// The cached value is reused only while engaged and when the wrapped value is the very
		// same object (identity, not equals); an equal but new String is transformed again.
		T current = this.valueHolder.getValue();
		// a listener of the wrapped model may ask before this model has heard of the change
		return (this.isEngaged() && (current == this.wrappedValue)) ? this.value : this.transform(current);
	}

	/**
	 * Transforms the wrapped value.
	 */
	protected V transform(T value) {
		return (value == null) ? null : this.transformNonNull(value);
	}

	/**
	 * Transforms a non-null wrapped value; by default the transformer does
	 * it, or else it is passed as is.
	 */
	@SuppressWarnings("unchecked")
	protected V transformNonNull(T value) {
		return (this.transformer == null) ? (V) value : this.transformer.transform(value);
	}

	protected void valueChanged() {
		V old = this.value;
		// The wrapped value is read again rather than taken from the event, and it is kept so
		// getValue can tell whether the cache is current.
		this.wrappedValue = this.valueHolder.getValue();
		this.value = this.transform(this.wrappedValue);
		this.firePropertyChanged(VALUE, old, this.value);
	}

	@Override
	protected void engageModel() {
		this.valueHolder.addPropertyChangeListener(VALUE, this.valueListener);
		this.wrappedValue = this.valueHolder.getValue();
		// Cached without firing, because engaging is not a change of value.
		this.value = this.transform(this.wrappedValue);
	}

	@Override
	protected void disengageModel() {
		this.valueHolder.removePropertyChangeListener(VALUE, this.valueListener);
		// Both are cleared, so once disengaged getValue always transforms anew.
		this.value = null;
		this.wrappedValue = null;
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.value + ")";
	}
}
