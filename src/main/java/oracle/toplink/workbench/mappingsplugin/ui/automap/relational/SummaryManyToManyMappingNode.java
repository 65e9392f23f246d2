/*
 * Summary tree node for a many-to-many mapping. All menu, child and editing behaviour comes from
 * SummaryMappingNode; this class only supplies the many-to-many description renderer adapter.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalClassDescriptorStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class SummaryManyToManyMappingNode extends SummaryMappingNode
{
    /**
     * Creates a new <code>SummaryManyToManyMappingNode</code>.
     */
    SummaryManyToManyMappingNode(
        SummaryClassDescriptorNode<? extends RelationalClassDescriptorStateObject> parentNode,
        MappingStateObject stateObject,
        WorkbenchContextHolder workbenchContextHolder,
        ComponentFactory componentFactory)
    {
        super(parentNode, stateObject, workbenchContextHolder, componentFactory);
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsplugin.ui.automap.relational.SummaryMappingNode#buildCellRendererAdapter()
     */
    @Override
    CellRendererAdapter<? extends MappingDescriptionStateObject> buildCellRendererAdapter()
    {
        // A new adapter is built on each call from this node's resource repository.
        // SummaryMappingNode.getRenderer then wraps it so it can be fed the mapping state object.
        return new SummaryManyToManyMappingDescriptionCellRendererAdapter(this.resourceRepository());
    }
}
