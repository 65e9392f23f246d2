/*
 * Summary tree node for a morphed descriptor. It uses the aggregate descriptor icon key and
 * renders through SummaryMorphedDescriptorTreeCell, which takes its resource repository from the
 * application context. Children and other behaviour come from SummaryClassDescriptorNode and the
 * builder passed to the constructor.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.mappingsmodel.automap.relational.MorphedDescriptorStateObject;
import oracle.toplink.workbench.mappingsplugin.ui.automap.DescriptorPackageNode;
import oracle.toplink.workbench.mappingsplugin.ui.automap.StateObjectTreeCellRenderer;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.tree.CustomTreeCellRenderer;

final class SummaryMorphedDescriptorNode extends SummaryClassDescriptorNode<MorphedDescriptorStateObject>
{

    /**
     * Creates a new <code>SummaryMorphedDescriptorNode</code>.
     */
    SummaryMorphedDescriptorNode(
        DescriptorPackageNode parentNode,
        MorphedDescriptorStateObject stateObject,
        SummaryNodeBuilder automapNodeBuilder,
        WorkbenchContextHolder workbenchContextHolder,
        ComponentFactory componentFactory)
    {
        super(parentNode, stateObject, automapNodeBuilder, workbenchContextHolder, componentFactory);
    }

    /**
     * The value returned by this method is never <code>null</code>.
     * 
     * @see oracle.toplink.workbench.uitools.tree.CustomTreeNode#getRenderer()
     */
    public CustomTreeCellRenderer getRenderer()
    {
        // A new renderer and cell adapter are built on every call.
        return new StateObjectTreeCellRenderer(new SummaryMorphedDescriptorTreeCell(this.applicationContext().getResourceRepository()));
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapNode#iconKey()
     */
    @Override
    protected String iconKey()
    {
        // Must stay in step with SummaryMorphedDescriptorTreeCell.buildIcon, which hard-codes the
        // same key.
        return "descriptor.aggregate";
    }
}
