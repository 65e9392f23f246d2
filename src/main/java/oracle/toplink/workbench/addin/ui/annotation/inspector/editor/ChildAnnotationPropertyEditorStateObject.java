package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import oracle.bali.inspector.PropertyModel;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;

/**
 * The state object for one item of an annotation array, identified only by its position in the
 * parent array.
 */
final class ChildAnnotationPropertyEditorStateObject extends AbstractNodeModel implements ChildPropertyEditorStateObject {

    /**
     * The index of the item within the array of annotations.
     */
    private int index;

    /**
     * Creates a new <code>ChildAnnotationPropertyEditorStateObject</code>.
     *
     * @param parent The state object owning the array of annotations
     * @param index The index of the item within the array of annotations
     */
    ChildAnnotationPropertyEditorStateObject(AnnotationArrayPropertyEditorStateObject parent,
                                              int index) {

        super(parent);
        this.index = index;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String displayString() {
        // No display text is provided for an annotation item.
        return null;
    }

    int getIndex() {
        return index;
    }

    @Override
    public AnnotationArrayPropertyEditorStateObject getParent() {
        return (AnnotationArrayPropertyEditorStateObject) super.getParent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyModel getPropertyModel(WorkbenchContext workbenchContext) {
        // The parent builds the property model, since only it holds the array this index points
        // into.
        return getParent().getPropertyModel(workbenchContext, this);
    }

    /**
     * Listeners are notified because the index is what ties this item to its annotation; it
     * changes when items before it are added, removed or moved.
     */
    void setIndex(int index) {
        this.index = index;
        fireStateChanged();
    }
}
