/*
 * Maps a tri-state check box model onto a property value model. getState reads the value on each
 * call, and setState writes only when the state differs. The value model is subscribed to only
 * while the button model has change listeners: the first listener added subscribes and removing
 * the last one unsubscribes. Each value change fires a state change, so the check box repaints
 * from getState.
 */
package oracle.toplink.workbench.uitools.app.swing;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.event.ChangeListener;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.TriStateCheckBox;
import oracle.toplink.workbench.utility.TriStateBoolean;

/**
 * A tri-state check box model whose state is read from and written to a
 * property value model (<code>null</code> reads as undefined). While it has
 * listeners, it follows the value model.
 */
public class TriStateCheckBoxModelAdapter
	extends TriStateCheckBox.TriStateButtonModel
{
	private final PropertyValueModel<TriStateBoolean> valueHolder;

	private final PropertyChangeListener valueListener;

	public TriStateCheckBoxModelAdapter(PropertyValueModel<TriStateBoolean> valueHolder) {
		super();
		if (valueHolder == null) {
			throw new NullPointerException();
		}
		this.valueHolder = valueHolder;
		this.valueListener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				TriStateCheckBoxModelAdapter.this.fireStateChanged();
			}
		};
	}

	@Override
	public TriStateBoolean getState() {
		TriStateBoolean state = this.valueHolder.getValue();
		return (state == null) ? TriStateBoolean.UNDEFINED : state;
	}

	@Override
	public void setState(TriStateBoolean state) {
		if (state == null) {
			state = TriStateBoolean.UNDEFINED;
		}
		// Compared by reference after null became undefined, so setting null while the model holds
		// null writes nothing.
		if (this.getState() != state) {
			this.valueHolder.setValue(state);
		}
	}

	@Override
	public void addChangeListener(ChangeListener listener) {
		// Counted before the superclass adds the listener, so only the first listener subscribes
		// to the value model.
		if (this.getChangeListeners().length == 0) {
			this.valueHolder.addPropertyChangeListener(ValueModel.VALUE, this.valueListener);
		}
		super.addChangeListener(listener);
	}

	@Override
	public void removeChangeListener(ChangeListener listener) {
		super.removeChangeListener(listener);
		// Counted after removal, so only the last listener's removal drops the subscription.
		if (this.getChangeListeners().length == 0) {
			this.valueHolder.removePropertyChangeListener(ValueModel.VALUE, this.valueListener);
		}
	}
}
