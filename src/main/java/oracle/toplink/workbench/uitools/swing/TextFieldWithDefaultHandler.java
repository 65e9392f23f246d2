package oracle.toplink.workbench.uitools.swing;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.regex.Pattern;

import javax.swing.JTextField;
import javax.swing.UIManager;

import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModelWrapper;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.app.swing.DocumentAdapter;

/**
 * Binds a text field to a text that may be unset: while the text holder
 * holds <code>null</code>, the field shows the default value in the inactive
 * text color; clearing the field, or typing the default value, unsets the
 * text. The field is enabled only while there is a subject.
 */
public class TextFieldWithDefaultHandler {

	private final JTextField textField;
	private final ValueModel<?> subjectHolder;
	private final PropertyValueModel<String> textHolder;
	private final ValueModel<String> defaultValueHolder;

	public TextFieldWithDefaultHandler(JTextField textField,
	                                   ValueModel<?> subjectHolder,
	                                   PropertyValueModel<String> textHolder,
	                                   ValueModel<String> defaultValueHolder) {
		// No pattern is passed to the document.
		this(textField, subjectHolder, textHolder, defaultValueHolder, null);
	}

	public TextFieldWithDefaultHandler(JTextField textField,
	                                   ValueModel<?> subjectHolder,
	                                   PropertyValueModel<String> textHolder,
	                                   ValueModel<String> defaultValueHolder,
	                                   Pattern pattern) {
		super();
		this.textField = textField;
		this.subjectHolder = subjectHolder;
		this.textHolder = textHolder;
		this.defaultValueHolder = defaultValueHolder;
		PropertyValueModel<String> displayHolder = new DisplayTextHolder();
		// The document reads and writes only through the display holder, so the shown text and the
		// stored text can differ.
		textField.setDocument(new DocumentAdapter(displayHolder, pattern));
		PropertyChangeListener listener = new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				TextFieldWithDefaultHandler.this.updateField();
			}
		};
		displayHolder.addPropertyChangeListener(ValueModel.VALUE, listener);
		this.subjectHolder.addPropertyChangeListener(ValueModel.VALUE, listener);
		this.updateField();
	}

	/**
	 * Shows the default value in the inactive text color and enables the
	 * field only while there is a subject.
	 */
	void updateField() {
		// The color depends on the stored text, not on the shown one. A shown default is gray even
		// though its text equals the default.
		Color color = (this.textHolder.getValue() == null) ?
			UIManager.getColor("textInactiveText") :
			UIManager.getColor("TextField.foreground");
		if (color != null) {
			this.textField.setForeground(color);
		}
		// With no subject the field is disabled, whatever it shows.
		this.textField.setEnabled(this.subjectHolder.getValue() != null);
	}

	/**
	 * The text shown: the text, or the default value when it is unset.
	 */
	private class DisplayTextHolder
		extends PropertyValueModelWrapper<String, String>
	{
		private PropertyChangeListener defaultValueListener;

		DisplayTextHolder() {
			super(TextFieldWithDefaultHandler.this.textHolder);
		}

		@Override
		protected void initialize() {
			super.initialize();
			this.defaultValueListener = new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent event) {
					// A change of the default value is passed on as a change of the shown text,
					// since an unset text shows the default.
					DisplayTextHolder.this.valueChanged(event);
				}
			};
		}

		public String getValue() {
			String text = this.valueHolder.getValue();
			// When both the text and the default are null, null is shown.
			return (text != null) ? text : TextFieldWithDefaultHandler.this.defaultValueHolder.getValue();
		}

		@Override
		public void setValue(String value) {
			String defaultValue = TextFieldWithDefaultHandler.this.defaultValueHolder.getValue();
			// Null, empty and default-equal text all unset the text, so an empty string is never
			// stored. With a default of "db", typing "db" stores null and shows a gray "db"; the
			// comparison is case sensitive.
			if ((value == null) || (value.length() == 0) || value.equals(defaultValue)) {
				value = null;
			}
			this.valueHolder.setValue(value);
		}

		@Override
		protected void engageValueHolder() {
			super.engageValueHolder();
			// The default holder is listened to only while the wrapped holder is engaged.
			TextFieldWithDefaultHandler.this.defaultValueHolder.addPropertyChangeListener(VALUE, this.defaultValueListener);
		}

		@Override
		protected void disengageValueHolder() {
			// Removed before the wrapped holder is disengaged, the reverse of the engage order.
			TextFieldWithDefaultHandler.this.defaultValueHolder.removePropertyChangeListener(VALUE, this.defaultValueListener);
			super.disengageValueHolder();
		}
	}
}
