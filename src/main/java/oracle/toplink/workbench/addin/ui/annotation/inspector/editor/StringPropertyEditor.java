package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;
import java.text.DecimalFormat;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.StringArgumentPropertyDefinition;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.string.StringTools;

/**
 * This property editor is used to display and edit a property holding a
 * <code>String</code> value.
 */
final class StringPropertyEditor extends AbstractPropertyEditor<PropertyEditorStateObject<String>, String> {

	/**
	 * Creates a new <code>StringPropertyEditor</code>.
	 *
	 * @param workbenchContext     The context associated with the workbench and
	 *                             the current window
	 * @param propertyDefinition   The definition for which this property editor
	 *                             is associated to
	 * @param inspectorContext      The context used when a property inspector
	 *                             needs to be invoked
	 */
	StringPropertyEditor(WorkbenchContext workbenchContext,
	                     StringArgumentPropertyDefinition propertyDefinition,
	                     Context inspectorContext) {

		super(workbenchContext, propertyDefinition, inspectorContext);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	PropertyInspectorCellRendererAdapter<String> buildCellRendererAdapter() {

		// This controls how a value is rendered as text in the inspector cell.
		return new AbstractPropertyInspectorCellRendererAdapter<String>() {

			/**
			 * {@inheritDoc}
			 */
			@Override
			public String buildText(String value) {

				// If the user is using an escaped character (unicode) that is contained
				// in the storage, use the escape string in the property inspector
				if (StringTools.length(value) == 1) {

					char character = value.charAt(0);

					// An identifier-ignorable character would render as nothing visible, so it is
					// shown as an escape sequence instead.
					if (Character.isIdentifierIgnorable(character)) {

						DecimalFormat format = new DecimalFormat("0000");
						// The character code is formatted with at least four digits and prefixed
						// with a literal backslash-u.
						value = "\\u" + format.format((int) character);
	                }
				}

				return value;
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Component buildEditorPane(ComponentFactory componentFactory) {

		return new StringPropertyEditorPane(
			subjectHolder(),
			workbenchContextHolder(),
			componentFactory,
			inspectorContext()
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	PropertyEditorStateObject<String> buildStateObject() {
		// The state object starts from the default value taken from the property definition.
		return new DefaultPropertyEditorStateObject<String>(getPropertyDefinition().getDefaultValue());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	StringArgumentPropertyDefinition getPropertyDefinition() {
		// This cast is valid because the constructor only accepts a
		// StringArgumentPropertyDefinition.
		return (StringArgumentPropertyDefinition) super.getPropertyDefinition();
	}
}
