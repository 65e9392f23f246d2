package oracle.toplink.workbench.uitools.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Base of the property value models that wrap another one: while it has
 * listeners, the wrapper listens to the wrapped model
 * ({@link #engageValueHolder()}) and passes its changes on through
 * {@link #valueChanged(PropertyChangeEvent)}, which tells the listeners of
 * the wrapper's own value when it differs.
 *
 * @param <V> The type of the wrapper's value
 * @param <T> The type of the wrapped value
 */
public abstract class PropertyValueModelWrapper<V, T>
	extends ChangeListeningModel
	implements PropertyValueModel<V>
{
	/** The wrapped model. */
	protected final PropertyValueModel<T> valueHolder;

	/** Listens to the wrapped model. */
	protected PropertyChangeListener valueChangeListener;

	/** The value as last told to the listeners, while listening. */
	private V value;

	protected PropertyValueModelWrapper(PropertyValueModel<T> valueHolder) {
		super();
		if (valueHolder == null) {
			throw new NullPointerException();
		}
		this.valueHolder = valueHolder;
		// Called from the constructor, so subclass overrides run before the subclass's own fields
		// are initialized.
		this.initialize();
	}

	/**
	 * Builds the listeners; subclasses building more call super first.
	 */
	protected void initialize() {
		this.valueChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				PropertyValueModelWrapper.this.valueChanged(event);
			}
			@Override
			public String toString() {
				return "wrapped value listener";
			}
		};
	}

	@Override
	protected boolean hasListeners() {
		// Only property change listeners on VALUE count as listeners of this wrapper.
		return this.hasAnyPropertyChangeListeners(VALUE);
	}

	@SuppressWarnings("unchecked")
	public void setValue(V value) {
		// Passes the value on unconverted. The unchecked cast checks nothing, so a V that is not a
		// T fails only where the wrapped model uses it.
		this.valueHolder.setValue((T) value);
	}

	/**
	 * Something the value depends on changed: tell the listeners of the new
	 * value.
	 */
	protected void valueChanged(PropertyChangeEvent event) {
		V old = this.value;
		// Reads the wrapper's value through the subclass's getValue().
		this.value = this.getValue();
		this.firePropertyChanged(VALUE, old, this.value);
	}

	protected void engageValueHolder() {
		this.valueHolder.addPropertyChangeListener(VALUE, this.valueChangeListener);
	}

	protected void disengageValueHolder() {
		this.valueHolder.removePropertyChangeListener(VALUE, this.valueChangeListener);
	}

	@Override
	protected void engageModel() {
		this.engageValueHolder();
		// Cached after listening starts, so the first valueChanged() has an old value to report.
		this.value = this.getValue();
	}

	@Override
	protected void disengageModel() {
		this.disengageValueHolder();
		// Cleared while no one listens.
		this.value = null;
	}
}
