/*
 * Checkbox editor for one association descriptor node that flips that descriptor's selection
 * through the project state object.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.SelectableAutomapNodeTreeCellEditor;

final class AssociationDescriptorTreeCellEditor
	extends SelectableAutomapNodeTreeCellEditor
{
	@Override
	protected void updateSelection(AutomapNode<? extends StateObject> node) {
		// The node must be an AssociationDescriptorNode whose value is a
		// MappingDescriptorStateObject, or a cast fails.
		AssociationDescriptorNode<?> associationDescriptorNode = (AssociationDescriptorNode<?>) node;
		MappingDescriptorStateObject descriptionStateObject = (MappingDescriptorStateObject) associationDescriptorNode.getValue();
		ProjectStateObject stateObject = associationDescriptorNode.getProjectNode().getValue();
		// An active descriptor is unselected and an inactive one is selected, so each click
		// reverses the isActive value that the node's checkbox shows.
		if (descriptionStateObject.isActive())
			stateObject.unselectMappingDescriptorStateObject(descriptionStateObject);
		else
			stateObject.selectMappingDescriptorStateObject(descriptionStateObject);
	}
}
