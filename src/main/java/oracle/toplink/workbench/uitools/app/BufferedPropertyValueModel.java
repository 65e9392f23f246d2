package oracle.toplink.workbench.uitools.app;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Holds the values set on it in a buffer instead of passing them to the
 * wrapped model: the buffered value is written to the wrapped model only when
 * the trigger turns <code>TRUE</code>, and dropped when it turns
 * <code>FALSE</code>. Until a value is set, the wrapped value is shown and
 * its changes are passed on.
 *
 * @param <T> The type of the value
 */
public class BufferedPropertyValueModel<T>
	extends PropertyValueModelWrapper<T, T>
{
	/** Tells when to write (<code>TRUE</code>) or drop (<code>FALSE</code>) the buffer. */
	private final ValueModel<Boolean> triggerHolder;

	/** The value set on this model and not yet written. */
	private T bufferedValue;

	/** Whether a value is waiting in the buffer. */
	private boolean buffering;

	/** Listens to the trigger. */
	private PropertyChangeListener triggerChangeListener;

	/**
	 * The listener added here is the one built in initialize().
	 */
	public BufferedPropertyValueModel(PropertyValueModel<T> valueHolder, ValueModel<Boolean> triggerHolder) {
		super(valueHolder);
		if (triggerHolder == null) {
			throw new NullPointerException();
		}
		this.triggerHolder = triggerHolder;
		// the trigger is followed even without listeners, so a value set
		// while no view looks at this model is still written
		this.triggerHolder.addPropertyChangeListener(VALUE, this.triggerChangeListener);
	}

	@Override
	protected void initialize() {
		super.initialize();
		this.triggerChangeListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				BufferedPropertyValueModel.this.triggerChanged((Boolean) event.getNewValue());
			}
			@Override
			public String toString() {
				return "trigger listener";
			}
		};
	}

	public T getValue() {
		return this.buffering ? this.bufferedValue : this.valueHolder.getValue();
	}

	@Override
	public void setValue(T value) {
		// Taken before the buffer is set, so listeners get the value they were shown, whether that
		// came from the wrapped model or from an earlier buffer.
		T old = this.getValue();
		this.bufferedValue = value;
		this.buffering = true;
		this.firePropertyChanged(VALUE, old, value);
	}

	@Override
	protected void valueChanged(PropertyChangeEvent event) {
		// While a value is buffered it is the one shown, so changes of the wrapped value are not
		// passed on.
		if ( ! this.buffering) {
			super.valueChanged(event);
		}
	}

	protected void triggerChanged(Boolean trigger) {
		// Nothing buffered means nothing to write or drop. A null trigger is the rest state that
		// Trigger returns to after each use.
		if ( ! this.buffering || trigger == null) {
			return;
		}
		if (trigger.booleanValue()) {
			T value = this.bufferedValue;
			// Buffering ends before the write, so the wrapped model's change event passes through
			// valueChanged() to the listeners.
			this.buffering = false;
			this.bufferedValue = null;
			this.valueHolder.setValue(value);
		}
		else {
			T old = this.bufferedValue;
			this.buffering = false;
			this.bufferedValue = null;
			// Views go back from the dropped value to the wrapped one.
			this.firePropertyChanged(VALUE, old, this.valueHolder.getValue());
		}
	}


	/**
	 * The trigger of buffered models: {@link #accept()} writes their buffers,
	 * {@link #reset()} drops them. It returns to <code>null</code> after each
	 * use, so each use is told to the buffered models.
	 */
	public static class Trigger
		extends SimplePropertyValueModel<Boolean>
	{
		public Trigger() {
			super();
		}

		/**
		 * Writes the buffered values to their models.
		 */
		public void accept() {
			this.setValue(Boolean.TRUE);
			// Back to null, so the next accept() is again a change to TRUE.
			this.setValue(null);
		}

		/**
		 * Drops the buffered values.
		 */
		public void reset() {
			this.setValue(Boolean.FALSE);
			// Back to null, so the next reset() is again a change to FALSE.
			this.setValue(null);
		}
	}
}
