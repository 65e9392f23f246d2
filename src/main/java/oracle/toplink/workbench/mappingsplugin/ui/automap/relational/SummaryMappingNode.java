/*
 * Base class for leaf mapping nodes in the summary tree. A node never has children, cannot be
 * edited in place, and is built with the null node builder. For rendering, getRenderer asks the
 * subclass for an adapter that works on the mapping description. It wraps that adapter in a
 * converter that takes the mapping state object and forwards its getMappingDescription() result,
 * then hands the converter to StateObjectTreeCellRenderer. The popup menu holds up to two actions,
 * chosen by automappability, and each moves selection through the given TraversalPolicy.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.EventObject;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.action.AbstractFrameworkAction;
import oracle.toplink.workbench.framework.action.FrameworkAction;
import oracle.toplink.workbench.framework.app.GroupContainerDescription;
import oracle.toplink.workbench.framework.app.MenuGroupDescription;
import oracle.toplink.workbench.framework.app.RootMenuDescription;
import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.StateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalClassDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNodeBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.MappingNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.NodeSelectorHelper;
import oracle.toplink.workbench.mappingsplugin.ui.automap.StateObjectTreeCellRenderer;
import oracle.toplink.workbench.mappingsplugin.ui.automap.TraversalPolicy;
import oracle.toplink.workbench.uitools.app.ListValueModel;
import oracle.toplink.workbench.uitools.app.NullListValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

abstract class SummaryMappingNode extends MappingNode
{

    /**
     * Creates a new <code>SummaryMappingNode</code>.
     */
    SummaryMappingNode(
        SummaryClassDescriptorNode<? extends RelationalClassDescriptorStateObject> parentNode,
        MappingStateObject stateObject,
        WorkbenchContextHolder workbenchContextHolder,
        ComponentFactory componentFactory)
    {
        // The null node builder fits the empty children model below, since this node never builds
        // child nodes.
        super(parentNode, stateObject, AutomapNodeBuilder.NULL_NODE_BUILDER, workbenchContextHolder, componentFactory);
    }
    
    /**
     * Returns the adapter that will be used to build the text of cells
     * that are managed by this node.
     * 
     * @return the renderer adapter
     */
    abstract CellRendererAdapter<? extends MappingDescriptionStateObject> buildCellRendererAdapter();
    
    /**
     * Bridges the type mismatch: the tree renders MappingStateObject values, but subclass adapters
     * handle descriptions. Each of the four methods forwards the mapping's description.
     */
    private CellRendererAdapter<MappingStateObject> buildCellRendererConverter(
            CellRendererAdapter<? extends MappingDescriptionStateObject> cellRendererAdapter) {
        // The unchecked cast only lets the wildcard adapter be called. It relies on each mapping's
        // description being the exact subtype the subclass adapter expects; otherwise a
        // ClassCastException occurs at render time.
        @SuppressWarnings("unchecked") 
        final CellRendererAdapter<MappingDescriptionStateObject> renderer = 
            (CellRendererAdapter<MappingDescriptionStateObject>) cellRendererAdapter;
        
        return new CellRendererAdapter<MappingStateObject>() {
            
            public String buildAccessibleName(MappingStateObject stateObject) {
                return renderer.buildAccessibleName(stateObject.getMappingDescription());
            }

            public Icon buildIcon(MappingStateObject stateObject) {
                return renderer.buildIcon(stateObject.getMappingDescription());
            }

            public String buildText(MappingStateObject stateObject) {
                return renderer.buildText(stateObject.getMappingDescription());
            }

            public String buildToolTipText(MappingStateObject stateObject) {
                return renderer.buildToolTipText(stateObject.getMappingDescription());
            }
        };
    }

    /**
     * Builds an action that will be used to edit the mapping description. 
     */
    private FrameworkAction buildEditMappingDescriptionAction(final TraversalPolicy traversalPolicy)
    {
        // Menu action that moves the selection to this mapping's description node.
        return new AbstractFrameworkAction(workbenchContext())
        {
            protected void execute()
            {
                // Targets the description object with offset -1 and the default selector, whereas
                // the mapping-type action targets the mapping itself with -2.
                traversalPolicy.goTo(
                    -1,
                    SummaryMappingNode.this.getValue().getMappingDescription(),
                    NodeSelectorHelper.Default);
            }
            
            protected void initialize()
            {
                super.initialize();                
                // Text and mnemonic are read from the same resource key.
                this.initializeText("SUMMARY_MAPPING_NODE_EDIT_MAPPING_DESCRIPTION_ACTION_TEXT");
                this.initializeMnemonic("SUMMARY_MAPPING_NODE_EDIT_MAPPING_DESCRIPTION_ACTION_TEXT");
            }
        };
    }
    
    /**
     * Builds an action that will be used to edit the mapping type. 
     */
    private FrameworkAction buildEditMappingTypeAction(final TraversalPolicy traversalPolicy)
    {
        return new AbstractFrameworkAction(workbenchContext())
        {
        
            // Once the traversal reaches the target node, this selector picks its first child.
            private NodeSelectorHelper buildNodeSelectorHelper()
            {
                return new NodeSelectorHelper()
                {
                    public AutomapNode<? extends StateObject> nodeFor(AutomapNode<? extends StateObject> automapNode)
                    {
                       return automapNode.getChild(0);
                    }
                };
            }
        
            protected void execute()
            {
                // Navigates to the mapping state object itself rather than its description, then
                // selects child 0 through the helper above.
                traversalPolicy.goTo(
                    -2,
                    SummaryMappingNode.this.getValue(),
                    this.buildNodeSelectorHelper());
            }
            
            protected void initialize()
            {
                super.initialize();                
                this.initializeText("SUMMARY_MAPPING_NODE_EDIT_MAPPING_TYPE_ACTION_TEXT");
                this.initializeMnemonic("SUMMARY_MAPPING_NODE_EDIT_MAPPING_TYPE_ACTION_TEXT");
                // The icon uses the mapping type as its key, the same key iconKey returns, so the
                // action and the node show the same icon.
                this.initializeIcon(SummaryMappingNode.this.getValue().getMappingType());
            }
        };
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsplugin.ui.automap.MappingNode#buildMenuDescription(oracle.toplink.workbench.mappingsplugin.ui.automap.TraversalPolicy)
     */
    @Override
    protected GroupContainerDescription buildMenuDescription(TraversalPolicy traversalPolicy)
    {
        // Always returns a root menu with exactly one group. That group is empty when neither the
        // mapping nor its description is automappable.
        RootMenuDescription description = new RootMenuDescription();
        MenuGroupDescription groupDescription = new MenuGroupDescription();
        description.add(groupDescription);

        // The mapping-type action is offered only for an automappable mapping.
        if (this.getValue().isAutomappable())
        {
            groupDescription.add(this.buildEditMappingTypeAction(traversalPolicy));
        }
         
        // Checked separately, so the menu can hold either action, both, or neither.
        if (this.getValue().getMappingDescription().isAutomappable())
        {            
            groupDescription.add(this.buildEditMappingDescriptionAction(traversalPolicy));
        }   
    
        return description;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsplugin.ui.automap.MappingNode#getChildrenModel()
     */
    @Override
    public final ListValueModel<AutomapNode<StateObject>> getChildrenModel()
    {
        // Final, so no subclass can give a summary mapping node children; the list is always
        // empty.
        return NullListValueModel.instance();
    }
    
    /**
     * Returns <code>null</code> if the subclass provides no renderer adapter.
     * 
     * @see oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode#getRenderer()
     */
    public CustomTreeCellRenderer getRenderer()
    {
       // A new adapter, and so a new renderer, is built on every call.
       CellRendererAdapter<? extends MappingDescriptionStateObject> cellRendererAdapter = this.buildCellRendererAdapter();
       
       // Callers must handle a null renderer when the subclass returns no adapter.
       if (cellRendererAdapter == null)
       {
        return null;
       }
       
       return new StateObjectTreeCellRenderer(buildCellRendererConverter(cellRendererAdapter));
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode#iconKey()
     */
    public String iconKey()
    {
        return this.getValue().getMappingType();
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.tree.CustomTreeNode#isEditable(java.util.EventObject)
     */
    public boolean isEditable(EventObject event)
    {
        // Returns false for every event, so summary cells are read-only.
        return false;
    }
}
