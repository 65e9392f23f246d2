/*
 * Base class for descriptor nodes in the automap association tree, each shown with a checkbox. The
 * checkbox reflects the state object's isActive flag, and clicking it goes through
 * AssociationDescriptorTreeCellEditor, which selects or unselects the descriptor in the project
 * state object. The icon depends on whether the descriptor is a root and whether it is an EJB
 * descriptor.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.Icon;
import javax.swing.UIManager;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomSelectableTreeCellRenderer;
import oracle.toplink.workbench.uitools.tree.CustomSelectableTreeNode;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.TriStateBoolean;

abstract class AssociationDescriptorNode<T extends DescriptorStateObject & RelationalDescriptorStateObject>
	extends DescriptorNode<T>
	implements CustomSelectableTreeNode<T>
{
	AssociationDescriptorNode(DescriptorPackageNode node, T stateObject, WorkbenchContextHolder contextHolder, ComponentFactory factory) {
		// NULL_NODE_BUILDER is passed because children are not built by a builder here; subclasses
		// supply their own children model.
		super(node, stateObject, AutomapNodeBuilder.NULL_NODE_BUILDER, contextHolder, factory);
	}
	
	
	// ********** CustomTreeNode implementation **********
	
	@Override
	public CustomTreeCellEditor getEditor() {
		return new AssociationDescriptorTreeCellEditor();
	}
	
	@Override
	public CustomTreeCellRenderer getRenderer() {
		return new CustomSelectableTreeCellRenderer();
	}
	
	
	// ********** CustomSelectableTreeNode implementation **********
	
	@Override
	public TriStateBoolean getSelectionState() {
		// The checkbox state maps the state object's active flag to a TriStateBoolean.
		return TriStateBoolean.valueOf(this.getValue().isActive());
	}
	
	
	// ********** AutomapNode implementation **********
	
	@Override
	protected String iconKey() {
		// A non-root descriptor gets "descriptor.aggregate" whatever its kind; a root EJB
		// descriptor gets "descriptor.bean" and any other root gets "descriptor.class".
		MWDescriptor descriptor = this.getValue().getModelObject();
		if ( ! descriptor.isRootDescriptor())
			return "descriptor.aggregate";
		return (descriptor.isEjbDescriptor() ? "descriptor.bean" : "descriptor.class");
	}
	
	@Override
	protected String[] iconPropertyNames() {
		// Adds "active" to the inherited icon property names.
		return CollectionTools.add(super.iconPropertyNames(), "active");
	}
	
	@Override
	public boolean isEditable(EventObject e) {
		// A mouse event starts editing only when it lands within the checkbox icon's width from
		// the cell's left edge; with a 13-pixel icon, x=10 edits and x=40 does not. Non-mouse
		// events such as key presses always allow editing.
		if (e instanceof MouseEvent) {
			MouseEvent me = (MouseEvent) e;
			Icon icon = UIManager.getIcon("CheckBox.icon");
			return me.getX() < icon.getIconWidth();
		}
		return true;
	}
}
