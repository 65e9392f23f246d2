/*
 * Edits an enumeration-valued annotation property in the inspector by building a state object that
 * holds the definition's default value and constant names, plus a pane that edits that state
 * object. Rendering in the table and in the pane both come from the property definition's own
 * renderer adapter. The pane matches typed text to choices with a case-insensitive equivalency
 * check.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;

import javax.swing.Icon;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.EnumerationPropertyDefinition;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ValueTypeAdapter;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.ClassTools;

/**
 * The <code>PropertyEditor</code> class for an <code>EnumerationPropertyDefinition</code>.
 */
final class EnumerationPropertyEditor
	extends AbstractPropertyEditor<EnumerationPropertyEditorStateObject, String> {

	EnumerationPropertyEditor(WorkbenchContext workbenchContext, EnumerationPropertyDefinition<? extends ValueTypeAdapter<?>> propertyDefinition, Context context)
	{
		super(workbenchContext, propertyDefinition, context);
	}

	@Override
	PropertyInspectorCellRendererAdapter<String> buildCellRendererAdapter() {
		// Each call fetches the definition's adapter again and forwards to it, so the cells show
		// exactly what the definition renders.
		return new AbstractPropertyInspectorCellRendererAdapter<String>() {
			@Override
			public String buildAccessibleName(String value)
			{
				return getPropertyDefinition().getCellRendererAdapter().buildAccessibleName(value);
			}
			@Override
			public Icon buildIcon(String value) {
				return getPropertyDefinition().getCellRendererAdapter().buildIcon(value);
			}

			@Override
			public String buildText(String value) {
				return getPropertyDefinition().getCellRendererAdapter().buildText(value);
			}
			@Override
			public String buildToolTipText(String value) {
				return getPropertyDefinition().getCellRendererAdapter().buildToolTipText(value);
			}
		};
	}

	@Override
	Component buildEditorPane(ComponentFactory componentFactory) {
		// The pane gets the definition's adapter directly rather than the wrapper built above,
		// together with the checker that matches typed text to constants.
		return new EnumerationPropertyEditorPane(subjectHolder(), workbenchContextHolder(), componentFactory, getPropertyDefinition().getCellRendererAdapter(), inspectorContext(), buildEquivalencyChecker());
	}

	private EnumerationPropertyEditorPane.EqualivencyChecker buildEquivalencyChecker()
	{
		return new EnumerationPropertyEditorPane.EqualivencyChecker() {
			// Both strings are lowered before comparing. They match when they are equal, or when
			// the choice equals what ClassTools returns for the lowered value. For example, choice
			// "EAGER" and value "eager" both become "eager" and match.
			public boolean areValuesEquivalent(String possibleChoice, String value) {
				
				value = value.toLowerCase();
				possibleChoice = possibleChoice.toLowerCase();
				
				// return immediately if they represent the same class name
				if ( value.equals(possibleChoice)) {return true;}
				
				// return immediately if they have an identical short class name
				String shortName = ClassTools.shortNameForClassNamed(value);
				if (possibleChoice.equals(shortName)) {return true;}

				return false;
			}
		};
	}

	@Override
	EnumerationPropertyEditorStateObject buildStateObject() {
		
		// The definition's constant names become the choices the pane offers, and its default
		// value is what a null value falls back to.
		return new EnumerationPropertyEditorStateObject(getPropertyDefinition().getDefaultValue(), getPropertyDefinition().getConstantNames());
	}

	/**
	 * Narrows the stored definition; the cast holds while the superclass returns the definition
	 * passed to the constructor.
	 */
	@Override
	@SuppressWarnings("unchecked")
	EnumerationPropertyDefinition<ValueTypeAdapter<?>> getPropertyDefinition() {
		return (EnumerationPropertyDefinition<ValueTypeAdapter<?>>)super.getPropertyDefinition();
	}
}
