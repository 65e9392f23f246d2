package oracle.toplink.workbench.addin.ui.annotation.inspector.editor;

import oracle.bali.inspector.PropertyModel;
import oracle.javatools.parser.java.v2.model.SourceFormalParameter;
import oracle.toplink.workbench.framework.context.WorkbenchContext;
import oracle.toplink.workbench.utility.node.AbstractNodeModel;

/**
 * The state object part of a {@link ParameterPropertyEditorStateObject} array
 * item.
 */
final class ChildParameterPropertyEditorStateObject extends AbstractNodeModel implements ChildPropertyEditorStateObject {

    /**
     * The text used to display the parameter.
     */
    private String displayString;

    /**
     * The index of the item within the array of parameters.
     */
    private int index;

    /**
     * The parameter represented by this item.
     */
    private SourceFormalParameter parameter;

    /**
     * Creates a new <code>ChildParameterPropertyEditorStateObject</code>.
     *
     * @param parent The parent of this child parameter
     * @param parameter The {@link SourceFormalParameter} represented by this item
     * @param index The index of the item within the array of parameters
     */
    ChildParameterPropertyEditorStateObject(ParameterPropertyEditorStateObject parent,
                                             SourceFormalParameter parameter,
                                             int index) {

        super(parent);
        initialize(parameter, index);
    }

    /**
     * Creates the display text of the parameter: its name followed by its type.
     *
     * @return The text used to display the parameter
     */
    private String buildDisplayString() {

        StringBuilder sb = new StringBuilder();
        sb.append(parameter.getName());
        sb.append(" : ");
        // For a parameter named id of type Long the text is "id : Long".
        sb.append(parameter.getSourceType().getName());

        return sb.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String displayString() {
        return displayString;
    }

    int getIndex() {
        return index;
    }

    SourceFormalParameter getParameter() {
        return parameter;
    }

    @Override
    public ParameterPropertyEditorStateObject getParent() {
        return (ParameterPropertyEditorStateObject) super.getParent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public PropertyModel getPropertyModel(WorkbenchContext workbenchContext) {
        // The parent builds the property model for this parameter item.
        return getParent().getPropertyModel(workbenchContext, this);
    }

    /**
     * Initializes this state object.
     *
     * @param parameter The parameter represented by this item
     * @param index The index of the item within the array of parameters
     */
    private void initialize(SourceFormalParameter parameter,
                            int index) {

        // The display text is computed once here, so it is not refreshed if the parameter is later
        // renamed or retyped.
        this.index       = index;
        this.parameter   = parameter;
        // Must follow the assignment of parameter, which buildDisplayString reads.
        this.displayString = buildDisplayString();
    }
}
