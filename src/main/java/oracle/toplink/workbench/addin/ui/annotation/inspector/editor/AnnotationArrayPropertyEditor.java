package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;
import java.util.List;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.AnnotationArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * The custom property editor responsible for displaying an array of annotations.
 */
final class AnnotationArrayPropertyEditor
	extends AbstractPropertyEditor<AnnotationArrayPropertyEditorStateObject, List<?>>
{
	/**
	 * Creates a new <code>AnnotationArrayPropertyEditor</code>.
	 *
	 * @param workbenchContext The holder of the <code>WorkbenchContext</code> that
	 * is requested when showing a dialog or creates a <code>Context</code>
	 * @param propertyDefinition The property definition related to the property
	 * being edited by this property editor
	 * @param context The IDE application context
	 */
	AnnotationArrayPropertyEditor(WorkbenchContext workbenchContext,
	                              AnnotationArrayArgumentPropertyDefinition propertyDefinition,
	                              Context context)
	{
		super(workbenchContext, propertyDefinition, context);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	PropertyInspectorCellRendererAdapter<List<?>> buildCellRendererAdapter() {
		// The renderer gets its labels and icons from the application's resource repository.
		return new ArrayTableCellRenderer<>(resourceRepository());
	}

	/**
	 * Creates the dialog responsible for allowing the user to add or modify the
	 * array of annotations.
	 *
	 * @param propertyInspectorContext The <code>PropertyInspectorContext</code> needed
	 * before opening a dialog to create the <code>Context</code> or to get the
	 * <code>WorkbenchContext</code>, or to apply the <code>value</code>
	 * @param subject The actual array of annotations being edited
	 * @param workbenchContext The holder of the workbench context
	 * @return A new dialog
	 */
	private AnnotationArrayPropertyEditorDialog buildDialog(PropertyInspectorContext propertyInspectorContext,
	                                                        AnnotationArrayPropertyEditorStateObject subject,
	                                                        WorkbenchContext workbenchContext)
	{
		return new AnnotationArrayPropertyEditorDialog(
			workbenchContext,
			subject,
			propertyInspectorContext,
			getPropertyDefinition().getAnnotationBuilder()
		);
	}

	/**
	 * Creates the dialog launcher which will show the dialog listing all the
	 * values this array contains.
	 *
	 * @return A new non-<code>null</code> dialog launcher
	 */
	private ArrayPropertyEditorPane.DialogLauncher<AnnotationArrayPropertyEditorStateObject> buildDialogLauncher() {
		return new ArrayPropertyEditorPane.DialogLauncher<AnnotationArrayPropertyEditorStateObject>() {
			@Override
			public Status showDialog(AnnotationArrayPropertyEditorStateObject subject,
			                         WorkbenchContext workbenchContext,
			                         PropertyInspectorContext propertyInspectorContext)
			{
				// Any exception while building or showing the dialog is turned into an ERROR
				// status instead of propagating to the pane.
				try {
					AnnotationArrayPropertyEditorDialog dialog =
						buildDialog(propertyInspectorContext, subject, workbenchContext);

					dialog.showDialog();
					// OK is returned once the dialog closes, whatever the user chose in it.
					return BasicStatus.OK_STATUS;
				}
				catch (Exception e) {
					// Error code 0 carries no meaning of its own; the exception and its message
					// hold the detail.
					return new BasicStatus(Status.ERROR, 0, e, e.getMessage());
				}
			}
		};
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	Component buildEditorPane(ComponentFactory componentFactory) {
		return new ArrayPropertyEditorPane<>(
			subjectHolder(),
			workbenchContextHolder(),
			componentFactory,
			buildDialogLauncher(),
			"ANNOTATION_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL",
			inspectorContext()
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	AnnotationArrayPropertyEditorStateObject buildStateObject() {
		return new AnnotationArrayPropertyEditorStateObject(
			getPropertyDefinition().getDefaultValue(),
			inspectorContext().context(),
			getPropertyDefinition().getAnnotationBuilder()
		);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	AnnotationArrayArgumentPropertyDefinition getPropertyDefinition() {
		// Safe to narrow because the constructor only accepts an
		// AnnotationArrayArgumentPropertyDefinition.
		return (AnnotationArrayArgumentPropertyDefinition) super.getPropertyDefinition();
	}
}
