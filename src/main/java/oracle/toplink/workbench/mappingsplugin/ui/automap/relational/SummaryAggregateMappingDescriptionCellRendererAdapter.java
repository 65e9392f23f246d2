/*
 * Builds the label, tooltip, accessible name and icon for an aggregate mapping description in the
 * automap summary. All three text forms are the same string. It starts with the item's display
 * string, then adds a map-as segment while the item has no model object, then a
 * reference-descriptor segment while that descriptor is editable. Icons and localized label text
 * come from the resource repository.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.Locale;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.automap.relational.AggregateMappingDescriptionStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

final class SummaryAggregateMappingDescriptionCellRendererAdapter
    implements CellRendererAdapter<AggregateMappingDescriptionStateObject>
{
    /**
     * Supplies the icon, keyed by mapping type, and the localized text of every label segment.
     */
    private final ResourceRepository resourceRepository;
    
    // ********** constructor **********

    SummaryAggregateMappingDescriptionCellRendererAdapter(ResourceRepository resourceRepository)
    {
        super();
        this.resourceRepository = resourceRepository;
    }

    @Override
    public String buildAccessibleName(AggregateMappingDescriptionStateObject item)
    {
        return this.buildText(item);
    }

    @Override
    public Icon buildIcon(AggregateMappingDescriptionStateObject item)
    {
        // The mapping type string itself is the icon key.
        return this.resourceRepository.getIcon(item.getMappingType());
    }

    @Override
    public String buildText(AggregateMappingDescriptionStateObject item)
    {
        // Segments are appended in a fixed order, map-as before reference descriptor, each with
        // its own " - " separator.
        StringBuffer buffer = new StringBuffer();
        buffer.append(item.displayString());
        
        this.buildMapAsText(item, buffer);
        this.buildReferenceDescriptorText(item, buffer);

        return buffer.toString();
    }

    private void buildMapAsText(AggregateMappingDescriptionStateObject item, StringBuffer buffer)
    {
        // A null model object means no mapping exists yet, so the text names the mapping type that
        // is pending.
        if (item.getModelObject() == null)
        {
            buffer.append(" - ");
            buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_MAP_AS"));
            
            String mappingType = item.getMappingType();
            // The type becomes a resource key, so "a.b" looks up "A_B"; Locale.ENGLISH keeps the
            // uppercasing the same whatever the default locale is.
            mappingType = mappingType.toUpperCase(Locale.ENGLISH).replace('.', '_');
            buffer.append(this.resourceRepository.getString(mappingType));
        }
    }

    private void buildReferenceDescriptorText(AggregateMappingDescriptionStateObject item, StringBuffer buffer)
    {
        if (item.isReferenceDescriptorEditable())
        {
            buffer.append(" - ");
            buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_REFERENCE_DESCRIPTOR"));
            
            // When no descriptor is chosen, a "none selected" label is shown, so the segment
            // always ends with a value.
            if (item.getReferenceDescriptor() != null)
            {
                buffer.append(item.getReferenceDescriptor().displayString());
            }
            else
            {
                buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
            }
        }
    }

    @Override
    public String buildToolTipText(AggregateMappingDescriptionStateObject item)
    {
        return this.buildText(item);
    }

}
