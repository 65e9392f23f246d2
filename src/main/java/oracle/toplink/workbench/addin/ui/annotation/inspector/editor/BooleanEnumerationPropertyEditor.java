/*
 * Edits a boolean annotation argument as a two-choice enumeration of the strings "false" and
 * "true". buildStateObject seeds the state object with the definition's default value turned into
 * a string, plus those two names. The cell renderer maps the same strings to localized labels, and
 * buildEditorPane wires the renderer into an EnumerationPropertyEditorPane with the NULL_CHECK
 * checker.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.BooleanArgumentPropertyDefinition;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * A convenience enumeration editor to handle boolean types.
 */
final class BooleanEnumerationPropertyEditor
	extends AbstractPropertyEditor<EnumerationPropertyEditorStateObject, String>
{
	BooleanEnumerationPropertyEditor(WorkbenchContext context,
	                                 BooleanArgumentPropertyDefinition propertyDefinition,
	                                 Context uiContext)
	{
		super(context, propertyDefinition, uiContext);
	}

	/**
	 * Builds the boolean values as String.
	 */
	private String[] buildBooleanConstantNames()
	{
		// Boolean.toString gives exactly "false" and "true", the same strings the renderer matches
		// below.
		return new String[] { Boolean.FALSE.toString(), Boolean.TRUE.toString() };
	}

	PropertyInspectorCellRendererAdapter<String> buildCellRendererAdapter()
	{
		return new AbstractPropertyInspectorCellRendererAdapter<String>() {
			public String buildText(String value)
			{
				// The match ignores case, so "True" or "TRUE" is also localized, while any other
				// string, or null, is returned unchanged.
				if (Boolean.TRUE.toString().equalsIgnoreCase(value) ||
					  Boolean.FALSE.toString().equalsIgnoreCase(value))
				{
				  // The key is built from the upper-cased value: "true" becomes
				  // BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_TRUE.
				  value = resourceRepository().getString("BOOLEAN_PROPERTY_EDITOR_PANE_CHOICE_" + value.toString().toUpperCase());
				}
				return value;
			}
		};
	}

	Component buildEditorPane(ComponentFactory componentFactory)
	{
		return new EnumerationPropertyEditorPane(
			subjectHolder(),
			workbenchContextHolder(),
			componentFactory,
			buildCellRendererAdapter(),
			inspectorContext(),
			EnumerationPropertyEditorPane.EqualivencyChecker.NULL_CHECK
		);
	}

	EnumerationPropertyEditorStateObject buildStateObject()
	{
		return new EnumerationPropertyEditorStateObject(
			getPropertyDefinition().getDefaultValue().toString(),
			buildBooleanConstantNames()
		);
	}

	BooleanArgumentPropertyDefinition getPropertyDefinition()
	{
		return (BooleanArgumentPropertyDefinition) super.getPropertyDefinition();
	}

}
