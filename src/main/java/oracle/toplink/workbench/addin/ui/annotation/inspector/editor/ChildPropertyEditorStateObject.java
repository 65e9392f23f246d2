package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import oracle.bali.inspector.PropertyModel;
import oracle.toplink.workbench.framework.context.WorkbenchContext;

/**
 * Child model of the property editor state objects which support the modeling
 * and managing of arrays.
 */
interface ChildPropertyEditorStateObject {

    /**
     * Creates a {@link PropertyModel} that manages all the attributes of the
     * object to be represented in the Property Inspector.
     *
     * @param workbenchContext The {@link WorkbenchContext} used by the
     * {@link PropertyModel}
     * @return A {@link PropertyModel} that manages the state of this object
     */
    public abstract PropertyModel getPropertyModel(WorkbenchContext workbenchContext);
}
