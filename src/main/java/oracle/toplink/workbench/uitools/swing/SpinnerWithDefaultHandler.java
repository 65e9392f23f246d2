package oracle.toplink.workbench.uitools.swing;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JSpinner;
import javax.swing.UIManager;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.NumberSpinnerModelAdapter;

/**
 * Binds a spinner to a number that may be unset: while the value holder
 * holds <code>null</code>, the spinner shows the default value in the
 * inactive text color, and choosing the default value unsets the number.
 * The spinner is enabled only while there is a subject.
 *
 * @param <V> The type of the number
 */
public class SpinnerWithDefaultHandler<V extends Number> {

	private final JSpinner spinner;
	private final ValueModel<?> subjectHolder;
	private final PropertyValueModel<V> valueHolder;
	private final ValueModel<V> defaultValueHolder;

	@SuppressWarnings("rawtypes")
	public SpinnerWithDefaultHandler(JSpinner spinner,
	                                 ValueModel<?> subjectHolder,
	                                 PropertyValueModel<V> valueHolder,
	                                 ValueModel<V> defaultValueHolder,
	                                 Comparable minimumValue,
	                                 Comparable maximumValue) {
		super();
		this.spinner = spinner;
		this.subjectHolder = subjectHolder;
		this.valueHolder = valueHolder;
		this.defaultValueHolder = defaultValueHolder;
		// The spinner model reads and writes only through the display holder. That way an unset
		// number shows the default, and choosing the default unsets it.
		PropertyValueModel<V> displayHolder = new DisplayValueHolder();
		spinner.setModel(new NumberSpinnerModelAdapter(displayHolder, minimumValue, maximumValue, Integer.valueOf(1), Integer.valueOf(0)));
		PropertyChangeListener listener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				SpinnerWithDefaultHandler.this.updateSpinner();
			}
		};
		// The same listener serves both holders: the color follows the value, and the enabled
		// state follows the subject.
		displayHolder.addPropertyChangeListener(ValueModel.VALUE, listener);
		this.subjectHolder.addPropertyChangeListener(ValueModel.VALUE, listener);
		// Run once so that the initial color and enabled state are right before any change
		// arrives.
		this.updateSpinner();
	}

	/**
	 * Shows the default value in the inactive text color and enables the
	 * spinner only while there is a subject.
	 */
	void updateSpinner() {
		JComponent editor = this.spinner.getEditor();
		// Only the default editor's text field is recolored; a custom editor is left as it is.
		if (editor instanceof JSpinner.DefaultEditor) {
			Color color = (this.valueHolder.getValue() == null) ?
				UIManager.getColor("textInactiveText") :
				UIManager.getColor("FormattedTextField.foreground");
			// The look and feel may have no color for the key. The foreground is then left
			// unchanged.
			if (color != null) {
				((JSpinner.DefaultEditor) editor).getTextField().setForeground(color);
			}
		}
		this.spinner.setEnabled(this.subjectHolder.getValue() != null);
	}

	/**
	 * The number shown: the number, or the default value when it is unset.
	 */
	private class DisplayValueHolder
		extends PropertyValueModelWrapper<V, V>
	{
		private PropertyChangeListener defaultValueListener;

		DisplayValueHolder() {
			super(SpinnerWithDefaultHandler.this.valueHolder);
		}

		@Override
		protected void initialize() {
			super.initialize();
			this.defaultValueListener = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent event) {
					// A change of the default value is passed on as a change of the shown value,
					// since an unset number shows the default.
					DisplayValueHolder.this.valueChanged(event);
				}
			};
		}

		public V getValue() {
			V value = this.valueHolder.getValue();
			return (value != null) ? value : SpinnerWithDefaultHandler.this.defaultValueHolder.getValue();
		}

		@Override
		public void setValue(V value) {
			V defaultValue = SpinnerWithDefaultHandler.this.defaultValueHolder.getValue();
			// equals depends on the class, so Integer 5 does not equal Long 5. The default must be
			// of the spinner's Number class for choosing it to unset the number.
			if ((value != null) && value.equals(defaultValue)) {
				value = null;
			}
			this.valueHolder.setValue(value);
		}

		@Override
		protected void engageValueHolder() {
			super.engageValueHolder();
			// The default holder is listened to only while the wrapped holder is engaged.
			SpinnerWithDefaultHandler.this.defaultValueHolder.addPropertyChangeListener(VALUE, this.defaultValueListener);
		}

		@Override
		protected void disengageValueHolder() {
			// Removed before the wrapped holder is disengaged, the reverse of the engage order.
			SpinnerWithDefaultHandler.this.defaultValueHolder.removePropertyChangeListener(VALUE, this.defaultValueListener);
			super.disengageValueHolder();
		}
	}
}
