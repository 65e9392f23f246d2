package oracle.toplink.workbench.uitools.app;

import oracle.toplink.workbench.utility.AbstractModel;

/**
 * A <code>PropertyValueModel</code> that simply holds its value.
 *
 * @param <T> The type of the value held
 */
public class SimplePropertyValueModel<T>
	extends AbstractModel
	implements PropertyValueModel<T>
{
	/** The value held. */
	protected T value;

	public SimplePropertyValueModel() {
		this(null);
	}

	public SimplePropertyValueModel(T value) {
		super();
		this.value = value;
	}

	public T getValue() {
		return this.value;
	}

	public void setValue(T value) {
		T old = this.value;
		this.value = value;
		// Fired on every set, with the previous value as the old one; no equality check is made
		// here.
		this.firePropertyChanged(VALUE, old, value);
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.value + ")";
	}
}
