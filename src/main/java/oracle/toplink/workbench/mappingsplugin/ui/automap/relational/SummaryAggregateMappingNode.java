/*
 * Summary tree node for an aggregate mapping under a summary class descriptor node. It differs
 * from the other summary mapping nodes only in the renderer adapter it supplies. That adapter
 * labels the mapping with its display string, its pending mapping type and its reference
 * descriptor, using this node's resource repository.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalClassDescriptorStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class SummaryAggregateMappingNode
    extends SummaryMappingNode
{
    // ********** constructor **********

    SummaryAggregateMappingNode(SummaryClassDescriptorNode<? extends RelationalClassDescriptorStateObject> parent,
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
        return new SummaryAggregateMappingDescriptionCellRendererAdapter(this.resourceRepository());
    }
}
