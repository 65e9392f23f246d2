/*
 * Binds a spinner to the numeric value in the state object held by the subject holder, with that
 * state object's default value and the extension's minimum and maximum as bounds. Reads and writes
 * go through an adapter on the "value" aspect. The spinner's text editor is handed to the
 * superclass's action listener registration.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import javax.swing.JSpinner;
import javax.swing.JTextField;

import oracle.toplink.workbench.addin.ui.annotation.inspector.NumericPropertyExtension;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.LayoutBuilder;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.SimplePropertyValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Pane used to edit a numeric property with a spinner.
 */
final class NumericPropertyEditorPane
	extends PropertyEditorPane<PropertyEditorStateObject<Number>>
{
	NumericPropertyEditorPane(ValueModel<PropertyEditorStateObject<Number>> subjectHolder, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory, PropertyInspectorContext propertyInspectorContext, NumericPropertyExtension numericPropertyExtension) {
		super(subjectHolder, workbenchContextHolder, componentFactory, propertyInspectorContext, numericPropertyExtension);
	}

	private ValueModel<Number> buildDefaultValueHolder() {
		return new SimplePropertyValueModel<Number>() {
			@Override
			public Number getValue() {
				// The current subject's default is read on each call, so a new subject's default
				// shows without rebuilding the spinner.
				return subject().getDefaultValue();
			}
		};
	}
	
	private PropertyValueModel<Number> buildValueHolder()
	{
		return new PropertyAspectAdapter<Number, PropertyEditorStateObject<Number>>(subjectHolder(), "value") {
			@Override
			protected Number getValueFromSubject() {
				return subject.getValue();
			}

			@Override
			protected void setValueOnSubject(Number value) {
				// Writes the spinner's value straight into the state object, whose "value" aspect
				// this adapter listens to.
				subject.setValue(value);
			}
		};			
	}

	@Override
	protected void initializeLayout() {
		
		// The bounds come from the extension passed as the constructor's last argument.
		JSpinner spinner = buildSpinner(buildValueHolder(), buildDefaultValueHolder(), numericPropertyExtension().minimumValue(), numericPropertyExtension().maximumValue()); 
		
		// The cast needs buildSpinner to return a spinner whose editor is itself a JTextField.
		registerActionListener((JTextField)spinner.getEditor());
				
		LayoutBuilder layoutBuilder = new LayoutBuilder(this);
		layoutBuilder.addLeft(spinner);
	}

	private NumericPropertyExtension<Comparable<Number>> numericPropertyExtension() {
		// Reads helper index 1, where the constructor's extension is expected; the cast is
		// unchecked.
		return (NumericPropertyExtension<Comparable<Number>>)helpers()[1];
	}
}
