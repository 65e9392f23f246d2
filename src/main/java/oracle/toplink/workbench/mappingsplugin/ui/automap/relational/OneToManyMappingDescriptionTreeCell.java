package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AbstractAutomapTreeCell;
import oracle.toplink.workbench.mappingsplugin.ui.automap.ReferenceChooserBuilder;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

/**
 * This renderer/editor is responsible for creating the UI contained within the
 * tree for a mapping description. The mapping descriptions supported are:
 * <ul>
 * <li>{@link oracle.toplink.workbench.mappingsmodel.automap.relational.OneToManyMappingDescriptionStateObject}</li>
 * </ul>
 *
 * @see OneToManyMappingDescriptionNode
 */
final class OneToManyMappingDescriptionTreeCell extends AbstractAutomapTreeCell {
    /**
     * Creates a new <code>OneToManyMappingDescriptionTreeCell</code>.
     *
     * @param workbenchContextHolder The holder of the current workbench context
     * @param componentFactory A factory used for creating UI widgets
     * @param aligner The provider of the components' default width, which is
     * taking the widest when aligning the UI and make them all the same width in
     * order to align the components
     */
    OneToManyMappingDescriptionTreeCell(WorkbenchContextHolder workbenchContextHolder,
                                        ComponentFactory componentFactory,
                                        ComponentAligner aligner) {

        super(workbenchContextHolder, componentFactory, aligner);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    protected void initializeLayout() {

        // Both builders are given this cell, so their choosers are placed in it in the order they
        // are added. The reference chooser comes first, then the table reference chooser.
        ReferenceChooserBuilder referenceChooserBuilder = new ReferenceChooserBuilder(this);
        referenceChooserBuilder.addChooser();

        TableReferenceChooserBuilder tableReferenceChooserBuilder = new TableReferenceChooserBuilder(this);
        tableReferenceChooserBuilder.addChooser();
    }
}
