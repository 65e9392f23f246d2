/*
 * A summary-tree node for a one-to-many mapping. It differs from its superclass only in the cell
 * renderer adapter it supplies, which builds the node's text and icon.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalClassDescriptorStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class SummaryOneToManyMappingNode
	extends SummaryMappingNode
{
	SummaryOneToManyMappingNode(
			SummaryClassDescriptorNode<? extends RelationalClassDescriptorStateObject> parentNode,
			MappingStateObject stateObject,
			WorkbenchContextHolder workbenchContextHolder, 
			ComponentFactory componentFactory) {
		super(parentNode, stateObject, workbenchContextHolder, componentFactory);
	}

	/**
	 * Creates a new one-to-many description adapter on each call. The adapter gets this node's
	 * resource repository, so its labels and icons come from the node's localized resources.
	 */
	CellRendererAdapter<? extends MappingDescriptionStateObject> buildCellRendererAdapter() {
		return new SummaryOneToManyMappingDescriptionCellRendererAdapter(resourceRepository());
	}
}
