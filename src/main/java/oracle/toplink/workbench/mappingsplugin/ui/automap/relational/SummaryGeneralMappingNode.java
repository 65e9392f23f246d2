/*
 * Summary tree node for mappings under a summary class descriptor node that get no type-specific
 * renderer adapter. It returns null from buildCellRendererAdapter, so SummaryMappingNode's
 * handling of a null adapter decides how these nodes are displayed.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalClassDescriptorStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class SummaryGeneralMappingNode
    extends SummaryMappingNode
{
    // ********** constructor **********

    SummaryGeneralMappingNode(SummaryClassDescriptorNode<? extends RelationalClassDescriptorStateObject> parent,
                              MappingStateObject value,
                              WorkbenchContextHolder workbenchContextHolder,
                              ComponentFactory componentFactory)
    {
        super(parent, value, workbenchContextHolder, componentFactory);
    }

    @Override
    CellRendererAdapter<? extends MappingDescriptionStateObject> buildCellRendererAdapter()
    {
        // Unlike the aggregate, direct and direct container summary nodes, this node supplies no
        // adapter and does not use the resource repository.
        return null;
    }
}
