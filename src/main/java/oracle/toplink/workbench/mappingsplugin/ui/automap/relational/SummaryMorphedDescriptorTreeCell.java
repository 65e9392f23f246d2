/*
 * Renders a morphed descriptor as one tree cell. The text is the display string followed by a
 * fixed morphed-descriptor label, and the icon is always the aggregate descriptor icon whatever
 * the state object holds. The accessible name and tool tip reuse the text.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.automap.relational.MorphedDescriptorStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

final class SummaryMorphedDescriptorTreeCell implements CellRendererAdapter<MorphedDescriptorStateObject>
{
    /**
     * Assigned only in the constructor, and the source of both the label and the icon.
     */
    private ResourceRepository resourceRepository;
    
    SummaryMorphedDescriptorTreeCell(ResourceRepository resourceRepository)
    {
        super();
    
        this.resourceRepository = resourceRepository;
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildAccessibleName(java.lang.Object)
     */
    public String buildAccessibleName(MorphedDescriptorStateObject stateObject)
    {
        return this.buildText(stateObject);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildIcon(java.lang.Object)
     */
    public Icon buildIcon(MorphedDescriptorStateObject stateObject)
    {
        // Ignores the state object: every morphed descriptor gets the same icon, matching
        // SummaryMorphedDescriptorNode.iconKey.
        return resourceRepository.getIcon("descriptor.aggregate");
    }
    
    /**
     * Builds the text that indicates the object is a morphed descriptor.
     */
    private void buildMorphedDescriptorText(
        MorphedDescriptorStateObject stateObject,
        StringBuffer buffer)
    {
        // Unlike the conditional segments of the many-to-many adapter, this suffix is always
        // appended.
        buffer.append(" - ");
        buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_MORPHED_DESCRIPTOR"));
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildText(java.lang.Object)
     */
    public String buildText(MorphedDescriptorStateObject stateObject)
    {
        // For example, a descriptor whose display string is "Address" renders as "Address", " - ",
        // then the localized morphed-descriptor label.
        StringBuffer buffer = new StringBuffer();
        
        buffer.append(stateObject.displayString());
        this.buildMorphedDescriptorText(stateObject, buffer);

        return buffer.toString();
    }
        
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildToolTipText(java.lang.Object)
     */
    public String buildToolTipText(MorphedDescriptorStateObject stateObject)
    {
        return this.buildText(stateObject);
    }
}
