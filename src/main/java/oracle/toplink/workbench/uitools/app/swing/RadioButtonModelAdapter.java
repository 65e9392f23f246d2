package oracle.toplink.workbench.uitools.app.swing;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;

/**
 * A radio button model that is selected while a property value model holds
 * the button's value; selecting the button sets that value.
 */
public class RadioButtonModelAdapter
	extends ToggleButtonModelAdapter
{
	/** The value this button stands for. */
	private final Object buttonValue;

	public RadioButtonModelAdapter(PropertyValueModel<?> valueHolder, Object buttonValue) {
		super(valueHolder);
		this.buttonValue = buttonValue;
	}

	@Override
	protected boolean isSelected(Object value) {
		// A null model value selects only a button whose value is null. Otherwise the model's
		// value is compared by equals, not identity.
		return (value == null) ? (this.buttonValue == null) : value.equals(this.buttonValue);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void setValue(boolean selected) {
		// deselecting a radio button leaves the value to the button selected instead
		if (selected) {
			((PropertyValueModel<Object>) this.valueHolder).setValue(this.buttonValue);
		}
	}
}
