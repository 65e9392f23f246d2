/*
 * Tree cell that edits and renders a direct mapping description. Its whole layout is the chooser
 * that DirectMappingChooserBuilder adds, and the context holder, component factory and aligner go
 * to AbstractAutomapTreeCell.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AbstractAutomapTreeCell;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class RelationalDirectMappingDescriptionTreeCell
    extends AbstractAutomapTreeCell
{
    RelationalDirectMappingDescriptionTreeCell(WorkbenchContextHolder workbenchContextHolder,
                                               ComponentFactory componentFactory,
                                               ComponentAligner aligner)
    {
        super(workbenchContextHolder, componentFactory, aligner);
    }

    @Override
    protected void initializeLayout()
    {
        // The builder is given this cell and adds its chooser to it; nothing else is laid out
        // here.
        DirectMappingChooserBuilder builder = new DirectMappingChooserBuilder(this);
        builder.addChooser();
    }
}
