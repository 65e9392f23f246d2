/*
 * Edits a parameter-list property through a dialog. The table cell shows a bold fixed label, and
 * the pane is an ArrayPropertyEditorPane whose launcher opens a ParameterPropertyEditorDialog. The
 * state object and the dialog both receive the definition's parameter builder, and the state
 * object also gets the IDE context from the inspector context.
 */
package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;
import java.awt.Font;
import java.util.List;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ParameterPropertyDefinition;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * The <code>PropertyEditor</code> class for a <code>ParameterPropertyDefinition</code>.
 */
final class ParameterPropertyEditor
	extends AbstractPropertyEditor<ParameterPropertyEditorStateObject, List<?>> {
	
	ParameterPropertyEditor(WorkbenchContext workbenchContext, ParameterPropertyDefinition propertyDefinition, Context context) {
		super(workbenchContext, propertyDefinition, context);
	}
	
	@Override
	PropertyInspectorCellRendererAdapter<List<?>> buildCellRendererAdapter() {
		return new AbstractPropertyInspectorCellRendererAdapter<List<?>>() {
			@Override
			public Font buildFont(Font defaultFont) {
				// Make the font bold
				return defaultFont.deriveFont(Font.BOLD);
			}
			// Ignores the list and returns the same localized label for every value, including
			// empty lists.
			@Override
			public String buildText(List<?> value) {
				return resourceRepository().getString("PARAMETER_PROPERTY_EDITOR_PARAMETER_LABEL");
			}
		};
	}
	
	private ParameterPropertyEditorDialog buildDialog(PropertyInspectorContext propertyInspectorContext, ParameterPropertyEditorStateObject subject, WorkbenchContext workbenchContext) {
		return new ParameterPropertyEditorDialog(workbenchContext, subject, propertyInspectorContext, getPropertyDefinition().getParameterBuilder());
	}
	
	private ArrayPropertyEditorPane.DialogLauncher<ParameterPropertyEditorStateObject> buildDialogLauncher()
	{
		return new ArrayPropertyEditorPane.DialogLauncher<ParameterPropertyEditorStateObject>() {
			
			public Status showDialog(ParameterPropertyEditorStateObject subject, WorkbenchContext workbenchContext, PropertyInspectorContext propertyInspectorContext) {
				
				try {
					// A new dialog is built for each launch with the subject, workbench context
					// and inspector context that the pane passes in.
					ParameterPropertyEditorDialog dialog = buildDialog(propertyInspectorContext, subject, workbenchContext);
					dialog.showDialog();
				}
				catch (Exception e) {
					// Any exception from building or showing the dialog becomes an ERROR status
					// with code 0 that carries the exception and its message, so the exception
					// does not propagate.
					return new BasicStatus(Status.ERROR, 0, e, e.getMessage());
				}
				// Reached only when the dialog returns normally.
				return BasicStatus.OK_STATUS;	
			}
		};
	}

	@Override
	Component buildEditorPane(ComponentFactory componentFactory) {
		// The pane gets the same resource key that the cell text uses, as its label key.
		return new ArrayPropertyEditorPane<ParameterPropertyEditorStateObject>(subjectHolder(), workbenchContextHolder(), componentFactory, buildDialogLauncher(), "PARAMETER_PROPERTY_EDITOR_PARAMETER_LABEL", inspectorContext());
	}

	@Override
	ParameterPropertyEditorStateObject buildStateObject() {
		// Built from the IDE context held by the inspector context and the definition's parameter
		// builder.
		return new ParameterPropertyEditorStateObject(inspectorContext().context(), getPropertyDefinition().getParameterBuilder());
	}

	/**
	 * Narrows the stored definition back to the parameter type that the constructor accepts.
	 */
	@Override
	ParameterPropertyDefinition getPropertyDefinition() {
		return (ParameterPropertyDefinition)super.getPropertyDefinition();
	}
}
