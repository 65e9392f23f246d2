package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import java.awt.Dimension;
import java.util.List;

import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.framework.ui.dialog.AbstractDialog;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * Dialog that allows the user to edit an array of classes.
 */
final class ClassArrayPropertyEditorDialog extends AbstractDialog<ClassArrayPropertyEditorStateObject> {

    /**
     * The main pane of this dialog where all the main widgets reside, which allows
     * the user to edit an annotation's array attribute.
     */
    private ClassArrayPropertyEditorDialogPane pane;

    /**
     * The holder of the other main objects.
     */
    private PropertyInspectorContext propertyInspectorContext;

    /**
     * Creates a new <code>ClassArrayPropertyEditorDialog</code>.
     *
     * @param workbenchContext The container of the application framework
     * @param stateObject The object holding the state of the array
     * @param propertyInspectorContext The holder of the other main objects
     */
    ClassArrayPropertyEditorDialog(WorkbenchContext workbenchContext,
                                    ClassArrayPropertyEditorStateObject stateObject,
                                    PropertyInspectorContext propertyInspectorContext) {

        super(workbenchContext, stateObject);
        initialize(propertyInspectorContext);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ComponentFactory buildComponentFactory() {
        return DialogComponentFactory.instance();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ClassArrayPropertyEditorDialogPane buildMainPane() {
        // The pane is kept so cancelPressed and okConfirmed can stop or cancel an edit still in
        // progress.
        return pane = new ClassArrayPropertyEditorDialogPane(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void cancelPressed() {
        // An in-progress cell edit is cancelled before the changes are reverted, so it cannot be
        // committed afterwards.
        pane.cancelEditing();
        subject().revertChanges();
        super.cancelPressed();
    }

    @Override
    protected String helpTopicId() {
        return "dialog.classArrayPropertyEditor";
    }

    private void initialize(PropertyInspectorContext propertyInspectorContext) {

        this.propertyInspectorContext = propertyInspectorContext;

        setTitle(resourceRepository().getString("CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE"));
        // The description and description title are passed as resource keys, while the title is
        // resolved here.
        setDescription("CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_DESCRIPTION");
        setDescriptionIcon("java.tile");
        setDescriptionTitle("CLASS_ARRAY_PROPERTY_EDITOR_DIALOG_TITLE");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Dimension initialSize() {

        Dimension size = super.initialSize();
        // Enforces a minimum size of 475 by 400; a larger preferred size is kept.
        size.width  = Math.max(size.width, 475);
        size.height = Math.max(size.height, 400);

        return size;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void okConfirmed() {
        // An edit still open in the pane is committed first so it is part of the cached class
        // names read next.
        pane.stopEditing();
        updateStateObject();
        super.okConfirmed();
    }

    /**
     * Updates the state object with the latest content in the pane.
     */
    @SuppressWarnings("unchecked")
    private void updateStateObject() {

        // The old value is read before it is replaced so the inspector receives both old and new
        // values.
        List<?> oldValue = (List) subject().getValue();
        List<?> newValue = subject().getCachedClassNames();

        // An empty list is stored as null, which removes the attribute rather than writing an
        // empty array.
        if (newValue.isEmpty()) {
            newValue = null;
        }

        subject().setValueInternal(newValue);
        propertyInspectorContext.applyValue(oldValue, newValue);
    }
}
