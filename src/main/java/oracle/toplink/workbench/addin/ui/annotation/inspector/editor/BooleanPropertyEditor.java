/*
 * Shows a single-value annotation argument as a localized true/false label in a
 * BooleanPropertyEditorPane. The state object starts with no value, and the renderer treats that
 * missing value as false.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.RootAnnotationPropertyDefinition;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Places a label showing whether this boolean single-value annotation has been set.
 */
final class BooleanPropertyEditor
	extends AbstractPropertyEditor<PropertyEditorStateObject<Boolean>, Boolean>
{
	BooleanPropertyEditor(WorkbenchContext context,
		                    RootAnnotationPropertyDefinition propertyDefinition,
		                    Context uiContext)
	{
		super(context, propertyDefinition, uiContext);
	}

	PropertyInspectorCellRendererAdapter<Boolean> buildCellRendererAdapter()
	{
		return new AbstractPropertyInspectorCellRendererAdapter<Boolean>() {
			public String buildText(Boolean value)
			{
				// A null value, such as before any value is set, renders as the FALSE choice.
				if (value == null)
				{
					value = Boolean.FALSE;
				}
				// For example, Boolean.TRUE looks up BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_TRUE, the
				// same key prefix BooleanEnumerationPropertyEditor uses.
				return resourceRepository().getString("BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_" + value.toString().toUpperCase());
			}
		};
	}

	Component buildEditorPane(ComponentFactory componentFactory)
	{
		return new BooleanPropertyEditorPane(
			subjectHolder(),
			workbenchContextHolder(),
			componentFactory,
			inspectorContext()
		);
	}

	PropertyEditorStateObject<Boolean> buildStateObject()
	{
		return new DefaultPropertyEditorStateObject<Boolean>();
	}

	RootAnnotationPropertyDefinition getPropertyDefinition()
	{
		// The cast matches the only definition type the constructor accepts.
		return (RootAnnotationPropertyDefinition) super.getPropertyDefinition();
	}

}
