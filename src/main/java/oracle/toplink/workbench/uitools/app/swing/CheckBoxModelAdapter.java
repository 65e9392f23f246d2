package oracle.toplink.workbench.uitools.app.swing;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;

/**
 * A check box model whose selected state is the <code>Boolean</code> of a
 * property value model (<code>null</code> reads as not selected).
 */
public class CheckBoxModelAdapter
	extends ToggleButtonModelAdapter
{
	public CheckBoxModelAdapter(PropertyValueModel<Boolean> valueHolder) {
		super(valueHolder);
	}

	@Override
	protected boolean isSelected(Object value) {
		// Only Boolean.TRUE selects; null, FALSE or any other value reads as not selected.
		return Boolean.TRUE.equals(value);
	}

	/**
	 * Always sets a non-null Boolean, so a null value never comes back from the check box.
	 */
	@Override
	@SuppressWarnings("unchecked")
	protected void setValue(boolean selected) {
		((PropertyValueModel<Boolean>) this.valueHolder).setValue(Boolean.valueOf(selected));
	}
}
