/*
 * Summary tree node for a direct mapping under a summary class descriptor node. It differs from
 * its sibling summary mapping nodes only in its renderer adapter. That adapter shows the display
 * string, the pending mapping type while no mapping exists, and the database column while that
 * column is editable.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalClassDescriptorStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class SummaryDirectMappingNode
    extends SummaryMappingNode
{
    // ********** constructor **********

    SummaryDirectMappingNode(SummaryClassDescriptorNode<? extends RelationalClassDescriptorStateObject> parent,
                             MappingStateObject value,
                             WorkbenchContextHolder workbenchContextHolder,
                             ComponentFactory componentFactory)
    {
        super(parent, value, workbenchContextHolder, componentFactory);
    }

    @Override
    CellRendererAdapter<? extends MappingDescriptionStateObject> buildCellRendererAdapter()
    {
        // A new adapter bound to this node's resource repository is created on each call.
        return new SummaryDirectMappingDescriptionCellRendererAdapter(this.resourceRepository());
    }
}
