package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.text.DecimalFormat;

import javax.swing.JTextField;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This pane displays the widget used to edit the <code>String</code> value.
 */
final class StringPropertyEditorPane extends PropertyEditorPane<PropertyEditorStateObject<String>> {

	/**
	 * Creates a new <code>StringPropertyEditorPane</code>.
	 *
	 * @param subjectHolder The {@link ValueModel} wrapping the subject
	 * @param workbenchContextHolder The holder holding onto the current
	 * workbench and application context
	 * @param componentFactory The factory used to create the various components
	 * @param inspectorContext The context used when a property inspectors needs
	 * to be invoked
	 */
	StringPropertyEditorPane(ValueModel<PropertyEditorStateObject<String>> subjectHolder,
	                         WorkbenchContextHolder workbenchContextHolder,
	                         ComponentFactory componentFactory,
	                         PropertyInspectorContext inspectorContext) {

		super(subjectHolder, workbenchContextHolder, componentFactory, inspectorContext);
	}

	/**
	 * Creates a {@link ValueModel} for the default value of the wrapped subject.
	 *
	 * @return A new {@link ValueModel} for the default value
	 */
	private ValueModel<String> buildDefaultValueHolder() {

		// The default value is read again on every getValue call, so the holder always follows the
		// current subject.
		return new SimplePropertyValueModel<String>() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public String getValue() {

				String defaultValue = StringPropertyEditorPane.this.subject().getDefaultValue();

				// If the user is using an escaped character (unicode) that is contained
				// in the storage, use the escape string in the property inspector
				if (StringTools.length(defaultValue) == 1) {

					char character = defaultValue.charAt(0);

					if (Character.isIdentifierIgnorable(character)) {

						DecimalFormat format = new DecimalFormat("0000");
						defaultValue = "\\u" + format.format((int) character);
	                }
				}

				return defaultValue;
			}
		};
	}

	/**
	 * Creates the {@link PropertyValueModel} listening to changes initiated by
	 * the user and applying them on the subject.
	 *
	 * @return A new {@link PropertyValueModel} for when a value change occurs
	 */
	private PropertyValueModel<String> buildValueHolder() {

		// The adapter listens to the subject's "value" property, and user edits in the text field
		// are written straight back to the subject.
		return new PropertyAspectAdapter<String, PropertyEditorStateObject<String>>(subjectHolder(), "value") {

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected String getValueFromSubject() {
				return subject.getValue();
			}

			/**
			 * {@inheritDoc}
			 */
			@Override
			protected void setValueOnSubject(String value) {
				subject.setValue(value);
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void initializeLayout() {

		// The value holder backs the edited text. The default-value holder supplies what is shown
		// for the default.
		JTextField textField = buildTextField(
			buildValueHolder(),
			buildDefaultValueHolder()
		);

		// This registers an action listener on the text field through the superclass.
		registerActionListener(textField);

		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addWidgets(textField);
	}
}
