package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.relational.OneToManyMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingDescriptionNode;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

/**
 * The tree node representing the description of a one-to-many mapping.
 *
 * @see OneToManyMappingDescriptionTreeCell
 */
final class OneToManyMappingDescriptionNode extends MappingDescriptionNode<OneToManyMappingDescriptionStateObject> {
    /**
     * The provider of the components' default width, which is taking the widest
     * when aligning the UI and make them all the same width in order to align
     * the components.
     */
    private final ComponentAligner aligner;


    /**
     * Creates a new <code>OneToManyMappingDescriptionNode</code>.
     *
     * @param parentNode The parent node
     * @param stateObject The state object
     * @param workbenchContextHolder The holder of the current workbench context
     * @param componentFactory A factory used for creating UI widgets
     * @param aligner The provider of the components' default width, which is
     * taking the widest when aligning the UI and make them all the same width
     * in order to align the components
     */
    OneToManyMappingDescriptionNode(MappingDescriptionMappingNode parentNode,
                                    OneToManyMappingDescriptionStateObject stateObject,
                                    WorkbenchContextHolder workbenchContextHolder,
                                    ComponentFactory componentFactory,
                                    ComponentAligner aligner) {

        super(parentNode, stateObject, workbenchContextHolder, componentFactory);
        this.aligner = aligner;
    }


    /**
     * {@inheritDoc}
     */
    public CustomTreeCellEditor getEditor() {
        // Every call returns a new cell. The aligner is shared between all cells, so components in
        // different rows line up to the same width.
        return new OneToManyMappingDescriptionTreeCell(
            workbenchContextHolder(),
            componentFactory(),
            aligner
        );
    }


    /**
     * {@inheritDoc}
     */
    public CustomTreeCellRenderer getRenderer() {
        // The renderer is built exactly like the editor, so the edited row matches the rendered
        // row.
        return new OneToManyMappingDescriptionTreeCell(
            workbenchContextHolder(),
            componentFactory(),
            aligner
        );
    }
}
