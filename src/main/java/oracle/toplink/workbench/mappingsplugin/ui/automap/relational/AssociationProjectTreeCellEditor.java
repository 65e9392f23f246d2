package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.SelectableAutomapNodeTreeCellEditor;

/** 
 * This {@link SelectableAutomapNodeTreeCellEditor} knows how to update the
 * selection when the display check box is checked or not, depending on the
 * current selection state.
 * 
 * @see SelectableAutomapNodeTreeCellEditor
 */ 
final class AssociationProjectTreeCellEditor 
        extends SelectableAutomapNodeTreeCellEditor 
{
    /**
     * Creates a new <code>AssociationProjectTreeCellEditor</code>.
     */ 
    AssociationProjectTreeCellEditor() {
        super();
    }

    /**
     * {@inheritDoc}
     */ 
    @Override
    protected void updateSelection(AutomapNode<? extends StateObject> automapNode) {

        // Only valid for AssociationProjectNode, the only node that returns this editor.
        AssociationProjectNode projectNode = (AssociationProjectNode) automapNode;
        ProjectStateObject stateObject     = projectNode.getValue();

        // Toggle rule: anything but the full original count, including a partial selection,
        // selects all; only a fully selected state unselects all. This matches getSelectionState,
        // where only TRUE leads to clearing.
        if (stateObject.selectedMappingDescriptorStateObjectsSize() != stateObject.getOrginalSelectedMappingDescriptorStatesSize()) {
            stateObject.selectAllMappingDescriptorStateObjects();
        }
        else {
            stateObject.unselectAllMappingDescriptorStateObjects();
        }
    }
}
