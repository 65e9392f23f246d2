/*
 * Edits a numeric annotation property with a spinner pane. The state object starts from the
 * definition's default value, and the pane receives the definition's numeric extension, which
 * supplies the spinner's minimum and maximum.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.NumericArgumentPropertyDefinition;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * The <code>PropertyEditor</code> class for a <code>NumericArgumentPropertyDefinition</code>.
 */
final class NumericPropertyEditor
	extends AbstractPropertyEditor<PropertyEditorStateObject<Number>, Number> {
	
	NumericPropertyEditor(WorkbenchContext workbenchContext, NumericArgumentPropertyDefinition propertyDefinition, Context context) {
		super(workbenchContext, propertyDefinition, context);
	}

	@Override
	PropertyInspectorCellRendererAdapter<Number> buildCellRendererAdapter() {
		return new AbstractPropertyInspectorCellRendererAdapter<Number>() {
			// Renders with toString, so 2.5 shows as "2.5" and a Long 10 shows as "10".
			@Override
			public String buildText(Number value) {
				return value.toString();
			}
		};
	}

	@Override
	Component buildEditorPane(ComponentFactory componentFactory) {
		return new NumericPropertyEditorPane(subjectHolder(), workbenchContextHolder(), componentFactory, inspectorContext(), getPropertyDefinition().getNumericPropertyExtension());
	}

	@Override
	PropertyEditorStateObject<Number> buildStateObject() {
		// A generic state object is enough, since only the value and its default are tracked.
		return new DefaultPropertyEditorStateObject<Number>(getPropertyDefinition().getDefaultValue());
	}

	/**
	 * Narrows the stored definition back to the numeric type that the constructor accepts.
	 */
	@Override
	NumericArgumentPropertyDefinition getPropertyDefinition() {
		return (NumericArgumentPropertyDefinition)super.getPropertyDefinition();
	}
}
