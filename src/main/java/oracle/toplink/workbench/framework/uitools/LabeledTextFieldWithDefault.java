package oracle.toplink.workbench.framework.uitools;

import java.awt.BorderLayout;

import javax.swing.JTextField;

import oracle.toplink.workbench.framework.ui.view.AbstractPane;
import oracle.toplink.workbench.framework.ui.view.AbstractSubjectPane;
import oracle.toplink.workbench.framework.ui.view.WidgetPane;
import oracle.toplink.workbench.uitools.app.NullPropertyValueModel;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.TextFieldWithDefaultHandler;

/**
 * A label and a text field editing a string of the subject; while the
 * subject has no value of its own, the field shows the default value.
 */
public abstract class LabeledTextFieldWithDefault<T>
	extends AbstractSubjectPane<T>
{
	private static final long serialVersionUID = 1L;

	protected LabeledTextFieldWithDefault(AbstractSubjectPane<? extends T> parent) {
		super(parent);
	}

	protected LabeledTextFieldWithDefault(AbstractPane parent, ValueModel<? extends T> subjectHolder) {
		super(parent, subjectHolder);
	}

	/**
	 * Return the holder of the value of the subject; null when the subject
	 * uses the default.
	 */
	protected abstract PropertyValueModel<String> buildValueHolder();

	/**
	 * Return the value used when the subject has none.
	 */
	protected abstract String defaultValue();

	protected abstract String labelKey();

	/**
	 * Return the holder of the default value; it asks
	 * <code>defaultValue()</code> each time it is read.
	 */
	protected ValueModel<String> buildDefaultValueHolder() {
		// getValue() is overridden, so the value stored in this model is never read.
		return new SimplePropertyValueModel<String>() {
			@Override
			public String getValue() {
				// While there is no subject the default is null, so the field shows nothing.
				return (LabeledTextFieldWithDefault.this.subject() == null) ? null : LabeledTextFieldWithDefault.this.defaultValue();
			}
		};
	}

	/**
	 * Build the (unbound) text field; a handler then shows the value of the
	 * subject or the default value in it. Subclasses can build another kind
	 * of field (e.g. a password field).
	 */
	protected JTextField buildTextField() {
		// The field is bound to a null model; the handler alone drives its text.
		return this.buildTextField(NullPropertyValueModel.instance());
	}

	@Override
	protected void initializeLayout() {
		this.setLayout(new BorderLayout());
		JTextField textField = this.buildTextField();
		// The handler is built on the field before the field is added to the pane; it is not kept
		// in a field.
		new TextFieldWithDefaultHandler(textField, this.subjectHolder(), this.buildValueHolder(), this.buildDefaultValueHolder());
		WidgetPane<?> widgets = this.buildLabeledComponent(this.labelKey(), textField);
		this.add(widgets, BorderLayout.CENTER);
	}

}
