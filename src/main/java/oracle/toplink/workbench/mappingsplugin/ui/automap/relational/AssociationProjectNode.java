package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.Icon;
import javax.swing.UIManager;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.ProjectNode;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomSelectableTreeCellRenderer;
import oracle.toplink.workbench.uitools.tree.CustomSelectableTreeNode;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellEditor;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;
import oracle.toplink.workbench.utility.TriStateBoolean;

/** 
 * This image of a {@link ProjectNode} is used on the Association page of
 * the table-to-class wizard.
 * <p>
 * The selection state of the Java class check boxes is determined based on
 * whether there are Java classes from the original list of selected Java
 * classes that could not be found in the current list of Java classes
 * selected by the user. If all the originally selected Java classes were
 * found, then the user can uncheck them all at once. 
 * 
 * @see ProjectNode
 * @see AssociationDescriptorPackageNode
 */ 
final class AssociationProjectNode 
        extends ProjectNode 
        implements CustomSelectableTreeNode<ProjectStateObject>
{
    /** 
     * Creates a new <code>AssociationProjectNode</code>.
     * 
     * @param parentNode The parent node of this node
     * @param stateObject The root holding all the Java classes and other fields
     * @param automapNodeBuilder The builder used to build the child nodes of
     * this project node
     */
    AssociationProjectNode(AutomapNode<? extends StateObject> parentNode,
                           ProjectStateObject stateObject,
                           AssociationNodeBuilder automapNodeBuilder,
                           WorkbenchContextHolder workbenchContextHolder,
                           ComponentFactory componentFactory)
    {
        super(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected DescriptorPackageNode buildDescriptorPackageNodeFor(MappingDescriptorStateObject descriptorStateObject)
    {
        return new AssociationDescriptorPackageNode(
            this,
            descriptorStateObject.getModelObject().packageName(),
            this.getAutomapNodeBuilder(),
            this.workbenchContextHolder(),
            this.componentFactory()
        );
    }

    /**
     * Returns the editor capable of updating the selection of the displayed
     * check boxes.
     * 
     * @return The editor of this tree node
     * @see AssociationProjectTreeCellEditor
     */ 
    public CustomTreeCellEditor getEditor() {
        return new AssociationProjectTreeCellEditor();
    }
    
    /**
     * Returns the renderer to draw the check box using a simple check box.
     * 
     * @return The renderer used to draw the Java classes and packages
     * @see CustomSelectableTreeCellRenderer
     */ 
    public CustomTreeCellRenderer getRenderer() {
        return new CustomSelectableTreeCellRenderer();
    }
    
    /**
     * Compares the current selection count with the count of originally selected descriptors. With
     * 5 originals: 0 selected gives FALSE, 5 gives TRUE, and 3 gives UNDEFINED, shown as a partial
     * check.
     */
    public TriStateBoolean getSelectionState() {
        int originalCount = getValue().getOrginalSelectedMappingDescriptorStatesSize();
        int selectedDescriptorsCount = getValue().selectedMappingDescriptorStateObjectsSize();
        
        
        // Checked first so that an empty selection reads as unchecked even when the original count
        // is also 0.
        if (selectedDescriptorsCount == 0) {
            return TriStateBoolean.FALSE;
        }
        
        // Only the counts are compared, not which descriptors they hold, so equal sizes with
        // different members still read as TRUE.
        if (originalCount == selectedDescriptorsCount) {
            return TriStateBoolean.TRUE;
        }
        
        return TriStateBoolean.UNDEFINED;
    }
    
    /**
     * {@inheritDoc}
     */ 
    @Override
    protected String iconKey() {
        return "project.relational";
    }
    
    /**
     * Mouse events are only editable when they happen over the check box icon.
     */
    public boolean isEditable(EventObject event) {
        // Only clicks whose x lies inside the width of the look-and-feel check box icon start
        // editing; clicks on the label do not. Non-mouse events, such as key presses, always may
        // edit.
        if (event instanceof MouseEvent) {
            MouseEvent mouseEvent = (MouseEvent) event;
            // Assumes the look and feel defines "CheckBox.icon"; a null icon would throw here.
            Icon checkIcon = UIManager.getIcon("CheckBox.icon");
            return mouseEvent.getX() < checkIcon.getIconWidth();
        }
        return true;
    }
}
