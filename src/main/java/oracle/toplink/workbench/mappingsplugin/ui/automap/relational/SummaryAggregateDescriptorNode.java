/*
 * Summary tree node for an aggregate descriptor state object placed under a descriptor package
 * node. It adds nothing of its own: children, sorting and icon all come from
 * SummaryClassDescriptorNode. Because an aggregate is usually not a root descriptor, that class's
 * iconKey gives it the aggregate icon.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.relational.AggregateDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class SummaryAggregateDescriptorNode
    extends SummaryClassDescriptorNode<AggregateDescriptorStateObject>
{
    // ********** constructor **********

    SummaryAggregateDescriptorNode(DescriptorPackageNode parent,
                                   AggregateDescriptorStateObject value,
                                   AutomapNodeBuilder automapNodeBuilder,
                                   WorkbenchContextHolder workbenchContextHolder,
                                   ComponentFactory componentFactory)
    {
        // Every argument goes straight to the superclass, whose initialize builds the filtered,
        // sorted list of child mapping nodes.
        super(parent, value, automapNodeBuilder, workbenchContextHolder, componentFactory);
    }
}
