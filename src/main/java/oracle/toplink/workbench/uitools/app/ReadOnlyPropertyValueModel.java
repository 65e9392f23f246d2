package oracle.toplink.workbench.uitools.app;

import oracle.toplink.workbench.utility.AbstractModel;

/**
 * A <code>PropertyValueModel</code> whose value never changes.
 *
 * @param <T> The type of the value held
 */
public class ReadOnlyPropertyValueModel<T>
	extends AbstractModel
	implements PropertyValueModel<T>
{
	/**
	 * Final and never reassigned, so the value given here, null included, lasts for the life of
	 * the model.
	 */
	private final T value;

	public ReadOnlyPropertyValueModel(T value) {
		super();
		this.value = value;
	}

	public T getValue() {
		return this.value;
	}

	public void setValue(T value) {
		// Always throws, so the value never changes and no change event is ever fired.
		throw new UnsupportedOperationException();
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.value + ")";
	}
}
