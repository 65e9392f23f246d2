/*
 * Checkbox editor for a package node that selects or unselects every descriptor of that package in
 * the project state object, chosen by comparing the package's two selection counts.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.SelectableAutomapNodeTreeCellEditor;

final class AssociationDescriptorPackageTreeCellEditor
	extends SelectableAutomapNodeTreeCellEditor
{
	@Override
	protected void updateSelection(AutomapNode<? extends StateObject> node) {
		// The node must be a DescriptorPackageNode, or the cast throws ClassCastException.
		DescriptorPackageNode descriptorNode = (DescriptorPackageNode) node;
		ProjectStateObject projectStateObject = descriptorNode.getParent().getValue();
		String packageName = descriptorNode.getName();
		// If the counts differ, all are selected; if they are equal, all are unselected. This
		// inverts the package checkbox: FALSE or UNDEFINED becomes all selected, and TRUE becomes
		// none.
		if (projectStateObject.selectedMappingDescriptorStateObjectsSize(packageName) != projectStateObject.originalSelectedMappingDescriptorStateObjectsSize(packageName))
			projectStateObject.selectAllMappingDescriptorStateObjects(packageName);
		else
			projectStateObject.unselectAllMappingDescriptorStateObjects(packageName);
	}
}
