/*
 * Turns a property value model holding a number into a Swing spinner model. Values are read
 * through to the holder each time, with the default standing in for null. Writes are converted to
 * the Number type currently shown. Steps are computed from the shown number and the step size. The
 * holder is listened to only while the spinner has change listeners.
 */
package oracle.toplink.workbench.uitools.app.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeListener;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * A spinner model whose number is read from and written to a property value
 * model; a <code>null</code> value shows the default value. While it has
 * listeners, it follows the value model.
 */
public class NumberSpinnerModelAdapter
	extends SpinnerNumberModel
{
	private final PropertyValueModel<? extends Number> numberHolder;

	/** Shown when the model holds <code>null</code>. */
	private final Number defaultValue;

	private final PropertyChangeListener numberListener;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public NumberSpinnerModelAdapter(PropertyValueModel<? extends Number> numberHolder, Comparable minimum, Comparable maximum, Number stepSize, Number defaultValue) {
		// The superclass gets the default as its own value, but the value shown always comes from
		// the holder instead.
		super(defaultValue, minimum, maximum, stepSize);
		this.numberHolder = numberHolder;
		this.defaultValue = defaultValue;
		this.numberListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				NumberSpinnerModelAdapter.this.fireStateChanged();
			}
		};
	}

	@Override
	public Object getValue() {
		Number value = this.numberHolder.getValue();
		return (value == null) ? this.defaultValue : value;
	}

	@Override
	public Number getNumber() {
		return (Number) this.getValue();
	}

	@Override
	@SuppressWarnings("unchecked")
	public void setValue(Object value) {
		if ( ! (value instanceof Number)) {
			throw new IllegalArgumentException("not a number: " + value);
		}
		// Equal values are skipped. This also means that setting the default while the holder
		// holds null leaves null in place.
		if (value.equals(this.getValue())) {
			return;
		}
		((PropertyValueModel<Object>) (PropertyValueModel<?>) this.numberHolder).setValue(this.convert((Number) value));
	}

	/**
	 * Converts the number to the type of the number shown, the type the
	 * model holds.
	 */
	private Number convert(Number value) {
		// The target type follows what is shown now, so with a null holder it is the default's
		// type. A Long 7 set while an Integer is shown is stored as Integer 7.
		Object type = this.getValue();
		if (type instanceof Integer) {
			return Integer.valueOf(value.intValue());
		}
		if (type instanceof Long) {
			return Long.valueOf(value.longValue());
		}
		if (type instanceof Short) {
			return Short.valueOf(value.shortValue());
		}
		if (type instanceof Double) {
			return Double.valueOf(value.doubleValue());
		}
		if (type instanceof Float) {
			return Float.valueOf(value.floatValue());
		}
		return value;
	}

	@Override
	public Object getNextValue() {
		return this.incrValue(+1);
	}

	@Override
	public Object getPreviousValue() {
		return this.incrValue(-1);
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Object incrValue(int direction) {
		Number value = this.getNumber();
		Number step = this.getStepSize();
		Number next;
		// Float and Double step in double arithmetic and all other types in long arithmetic, and
		// the result is converted back. For example, Integer 5 with step 2 going down gives Long
		// 3, which is stored as Integer 3.
		if ((value instanceof Float) || (value instanceof Double)) {
			next = this.convert(Double.valueOf(value.doubleValue() + step.doubleValue() * direction));
		}
		else {
			next = this.convert(Long.valueOf(value.longValue() + step.longValue() * direction));
		}
		Comparable maximum = this.getMaximum();
		Comparable minimum = this.getMinimum();
		// A null result tells the spinner there is no next or previous value. With maximum 10,
		// value 9 and step 2, the next value 11 is refused.
		if ((maximum != null) && (maximum.compareTo(next) < 0)) {
			return null;
		}
		if ((minimum != null) && (minimum.compareTo(next) > 0)) {
			return null;
		}
		return next;
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		// Only the first change listener hooks the holder, and removing the last one unhooks it.
		if (this.getChangeListeners().length == 0) {
			this.numberHolder.addPropertyChangeListener(ValueModel.VALUE, this.numberListener);
		}
		super.addChangeListener(listener);
	}

	@Override
	public void removeChangeListener(ChangeListener listener) {
		super.removeChangeListener(listener);
		if (this.getChangeListeners().length == 0) {
			this.numberHolder.removePropertyChangeListener(ValueModel.VALUE, this.numberListener);
		}
	}
}
