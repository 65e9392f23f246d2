package oracle.toplink.workbench.uitools.app.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToggleButton;
import javax.swing.event.ChangeListener;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;

/**
 * Base of the button models whose selected state is read from and written to
 * a property value model. While the button model has listeners, it follows
 * the value model and updates the buttons.
 */
abstract class ToggleButtonModelAdapter
	extends JToggleButton.ToggleButtonModel
{
	/** The value the selected state stands for. */
	protected final PropertyValueModel<?> valueHolder;

	private final PropertyChangeListener valueListener;

	ToggleButtonModelAdapter(PropertyValueModel<?> valueHolder) {
		super();
		if (valueHolder == null) {
			throw new NullPointerException();
		}
		this.valueHolder = valueHolder;
		this.valueListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				ToggleButtonModelAdapter.this.valueChanged();
			}
		};
	}

	/**
	 * Returns whether the given value means "selected".
	 */
	protected abstract boolean isSelected(Object value);

	/**
	 * Writes the given selected state to the value model.
	 */
	protected abstract void setValue(boolean selected);

	@Override
	public boolean isSelected() {
		// The selected state is never stored here. It is read from the holder every time.
		return this.isSelected(this.valueHolder.getValue());
	}

	@Override
	public void setSelected(boolean selected) {
		// An unchanged state writes nothing to the model.
		if (this.isSelected() == selected) {
			return;
		}
		// The superclass is not called. Listeners hear of the change through valueChanged once the
		// model fires.
		this.setValue(selected);
	}

	protected void valueChanged() {
		this.fireStateChanged();
		// The item event reports the state read back from the model.
		this.fireItemStateChanged(new java.awt.event.ItemEvent(this, java.awt.event.ItemEvent.ITEM_STATE_CHANGED, this,
			this.isSelected() ? java.awt.event.ItemEvent.SELECTED : java.awt.event.ItemEvent.DESELECTED));
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		// Only the first listener starts following the holder, and only the last one leaving stops
		// it.
		if (this.getChangeListeners().length == 0) {
			this.valueHolder.addPropertyChangeListener(ValueModel.VALUE, this.valueListener);
		}
		super.addChangeListener(listener);
	}

	@Override
	public void removeChangeListener(ChangeListener listener) {
		super.removeChangeListener(listener);
		if (this.getChangeListeners().length == 0) {
			this.valueHolder.removePropertyChangeListener(ValueModel.VALUE, this.valueListener);
		}
	}
}
