/*
 * Summary tree node for a direct container mapping under a summary class descriptor node. Its only
 * specialization is the adapter it returns. After the mapping's display string, that adapter adds
 * the map-as, reference, target table and direct value column segments.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalClassDescriptorStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class SummaryDirectContainerMappingNode
    extends SummaryMappingNode
{
    // ********** constructor **********

    SummaryDirectContainerMappingNode(SummaryClassDescriptorNode<? extends RelationalClassDescriptorStateObject> parent,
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
        return new SummaryDirectContainerMappingDescriptionCellRendererAdapter(this.resourceRepository());
    }
}
