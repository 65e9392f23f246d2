/*
 * Summary tree node for a variable one-to-one mapping. It passes every constructor argument
 * unchanged to SummaryMappingNode and only supplies the adapter that formats the row's text, icon
 * and tooltip.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalClassDescriptorStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;

final class SummaryVariableOneToOneMappingNode extends SummaryMappingNode {

	SummaryVariableOneToOneMappingNode(SummaryClassDescriptorNode<? extends RelationalClassDescriptorStateObject> parentNode, MappingStateObject subject, WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory) {
		super(parentNode, subject, workbenchContextHolder, componentFactory);
	}

	/**
	 * Each call returns a new adapter that shares this node's resource repository, so the summary
	 * rows pick up its strings and icons.
	 */
	@Override
	CellRendererAdapter<? extends MappingDescriptionStateObject> buildCellRendererAdapter() {
		return new SummaryVariableOneToOneMappingDescriptionCellRendererAdapter(resourceRepository());
	}
}
