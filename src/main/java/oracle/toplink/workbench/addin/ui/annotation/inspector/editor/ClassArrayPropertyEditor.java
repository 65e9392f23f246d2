package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Component;
import java.util.List;

import oracle.ide.Context;
import oracle.toplink.workbench.addin.ui.annotation.inspector.ClassArrayArgumentPropertyDefinition;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.utility.progress.BasicStatus;
import oracle.toplink.workbench.utility.progress.Status;

/**
 * A specialized {@link PropertyEditor} for class array types.
 */
final class ClassArrayPropertyEditor extends AbstractPropertyEditor<ClassArrayPropertyEditorStateObject, List<?>> {

    /**
     * Creates a new <code>ClassArrayPropertyEditor</code>.
     *
     * @param workbenchContext The {@link WorkbenchContext} used by this editor
     * @param propertyDefinition The meta data describing this annotation's
     * attribute
     * @param context The {@link Context} to be passed along to this editor when
     * showing the dialog
     */
    @SuppressWarnings("unchecked")
    ClassArrayPropertyEditor(WorkbenchContext workbenchContext,
                              ClassArrayArgumentPropertyDefinition propertyDefinition,
                              Context context) {

        super(workbenchContext, propertyDefinition, context);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    PropertyInspectorCellRendererAdapter<List<?>> buildCellRendererAdapter() {
        // The cell shows the list of classes using the shared array renderer.
        return new ArrayTableCellRenderer(resourceRepository());
    }

    /**
     * Creates the dialog shown needed to edit the array attribute.
     *
     * @param propertyInspectorContext The holder of the main objects
     * @param subject The state object to manage and to set
     * @param workbenchContext The {@link WorkbenchContext} used by this editor
     * to give access to the UI's API
     * @return The dialog
     */
    private ClassArrayPropertyEditorDialog buildDialog(PropertyInspectorContext propertyInspectorContext,
                                                        ClassArrayPropertyEditorStateObject subject,
                                                        WorkbenchContext workbenchContext) {

        return new ClassArrayPropertyEditorDialog(workbenchContext, subject, propertyInspectorContext);
    }

    /**
     * Creates the {@link ArrayPropertyEditorPane.DialogLauncher} responsible for
     * showing the dialog, which allows the user to edit the classes that are
     * managed by the given subject.
     *
     * @return A {@link ArrayPropertyEditorPane.DialogLauncher} used by the
     * {@link ArrayPropertyEditorPane}
     */
    private ArrayPropertyEditorPane.DialogLauncher<ClassArrayPropertyEditorStateObject> buildDialogLauncher() {
        return new ArrayPropertyEditorPane.DialogLauncher<ClassArrayPropertyEditorStateObject>() {
            @Override
            public Status showDialog(ClassArrayPropertyEditorStateObject subject,
                                     WorkbenchContext workbenchContext,
                                     PropertyInspectorContext propertyInspectorContext) {

                // Any exception from building or showing the dialog is turned into an error status
                // instead of propagating to the inspector.
                try {
                    ClassArrayPropertyEditorDialog dialog = buildDialog(propertyInspectorContext,
                                                                         subject,
                                                                         workbenchContext);
                    dialog.showDialog();
                }
                catch (Exception e) {
                    // The error code is always 0; the message is taken from the exception and may
                    // be null.
                    return new BasicStatus(Status.ERROR, 0, e, e.getMessage());
                }

                // Returned both when the user confirms and when the user cancels the dialog.
                return BasicStatus.OK_STATUS;
            }
        };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    Component buildEditorPane(ComponentFactory componentFactory) {
        // The resource key names the label of the collection shown on the pane.
        return new ArrayPropertyEditorPane(subjectHolder(),
                                            workbenchContextHolder(),
                                            componentFactory,
                                            buildDialogLauncher(),
                                            "CLASS_ARRAY_PROPERTY_EDITOR_COLLECTION_LABEL",
                                            inspectorContext());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    ClassArrayPropertyEditorStateObject buildStateObject() {
        // The state object starts from the definition's default value together with the IDE
        // context.
        return new ClassArrayPropertyEditorStateObject(getPropertyDefinition().getDefaultValue(),
                                                        inspectorContext().context());
    }

    /**
     * Returns the meta information about an annotation's attribute
     *
     * @return The description about the annotation and its attribute
     */
    @Override
    @SuppressWarnings("unchecked")
    ClassArrayArgumentPropertyDefinition getPropertyDefinition() {
        return (ClassArrayArgumentPropertyDefinition) super.getPropertyDefinition();
    }
}
