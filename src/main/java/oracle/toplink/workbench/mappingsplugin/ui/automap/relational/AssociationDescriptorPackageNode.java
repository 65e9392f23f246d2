/*
 * Package node in the association tree whose tri-state checkbox summarizes the descriptors of its
 * package. The counts come from the parent project node's ProjectStateObject, keyed by this node's
 * name. Clicking the checkbox goes through AssociationDescriptorPackageTreeCellEditor, which
 * selects or unselects every descriptor in the package.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.Icon;
import javax.swing.UIManager;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.ProjectNode;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomSelectableTreeCellRenderer;
import oracle.toplink.workbench.uitools.tree.CustomSelectableTreeNode;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;
import oracle.toplink.workbench.utility.TriStateBoolean;

final class AssociationDescriptorPackageNode
	extends DescriptorPackageNode
	implements CustomSelectableTreeNode<StateObject>
{
	AssociationDescriptorPackageNode(ProjectNode parentNode, String name, AutomapNodeBuilder childrenNodeBuilder, WorkbenchContextHolder contextHolder, ComponentFactory factory) {
		super(parentNode, name, childrenNodeBuilder, contextHolder, factory);
	}
	
	
	// ********** CustomTreeNode implementation **********
	
	@Override
	public CustomTreeCellEditor getEditor() {
		return new AssociationDescriptorPackageTreeCellEditor();
	}
	
	@Override
	public CustomTreeCellRenderer getRenderer() {
		return new CustomSelectableTreeCellRenderer();
	}

	
	// ********** CustomSelectableTreeNode implementation **********
	
	@Override
	public TriStateBoolean getSelectionState() {
		// The parent is the project node, and its value holds the per-package selection counts.
		ProjectStateObject projectStateObject = this.getParent().getValue();
		String packageName = this.getName();
		int originalSize = projectStateObject.originalSelectedMappingDescriptorStateObjectsSize(packageName);
		int size = projectStateObject.selectedMappingDescriptorStateObjectsSize(packageName);
		
		// Example: with original 5 and current 0 the result is FALSE, with 5 and 5 it is TRUE, and
		// with 5 and 3 it is UNDEFINED. A zero current count is checked first, so 0 and 0 gives
		// FALSE.
		if (size == 0)
			return TriStateBoolean.FALSE;
		
		if (originalSize == size)
			return TriStateBoolean.TRUE;
		
		return TriStateBoolean.UNDEFINED;
	}

	@Override
	public boolean isEditable(EventObject e) {
		// Uses the same checkbox hit test as AssociationDescriptorNode: a mouse event must fall
		// within the checkbox icon's width, and any other event edits.
		if (e instanceof MouseEvent) {
			MouseEvent me = (MouseEvent) e;
			Icon icon = UIManager.getIcon("CheckBox.icon");
			return me.getX() < icon.getIconWidth();
		}
		return true;
	}
}
