/*
 * Renders a many-to-many mapping description as one tree cell. The text starts with the
 * description's display string. It then adds up to five " - "-separated segments: map-as,
 * reference descriptor, relation table, source reference and target reference, each only when its
 * own check passes. The icon is looked up from the resource repository by mapping type, and the
 * accessible name and tool tip reuse the same text. The repository, set once in the constructor,
 * is the only state, so one instance can render any number of cells.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.Locale;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.automap.relational.ManyToManyMappingDescriptionStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

final class SummaryManyToManyMappingDescriptionCellRendererAdapter
    implements CellRendererAdapter<ManyToManyMappingDescriptionStateObject>
{
    /**
     * Supplies every localized label and icon this adapter emits; it is read on each render and
     * never replaced.
     */
    private final ResourceRepository resourceRepository;

    /**
     * Creates a new <code>SummaryManyToManyMappingDescriptionCellRendererAdapter</code>.
     */
    SummaryManyToManyMappingDescriptionCellRendererAdapter(ResourceRepository resourceRepository)
    {
        super();
    
        this.resourceRepository = resourceRepository;
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildAccessibleName(java.lang.Object)
     */
    public String buildAccessibleName(ManyToManyMappingDescriptionStateObject stateObject)
    {
        // Delegates to buildText, so the accessible name, tool tip and visible text always match.
        return this.buildText(stateObject);
    }
    
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildIcon(java.lang.Object)
     */
    public Icon buildIcon(ManyToManyMappingDescriptionStateObject stateObject)
    {
        // The mapping type string itself serves as the icon key in the repository.
        return this.resourceRepository.getIcon(stateObject.getMappingType());
    }

    /**
     * Builds the text that indicates the map-as option.
     */
    private void buildMapAsText(
        ManyToManyMappingDescriptionStateObject stateObject,
        StringBuffer buffer)
    {
        // The map-as segment is shown only when the description has no model object behind it;
        // with a model object nothing is appended.
        if (stateObject.getModelObject() == null)
        {
            buffer.append(" - ");
            buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_MAP_AS"));
            
            String mappingType = stateObject.getMappingType();               
            // Turns the mapping type into a resource key by upper-casing with the English locale,
            // so the key does not depend on the default locale, and then replacing dots with
            // underscores; for example "a.b" becomes "A_B".
            mappingType = mappingType.toUpperCase(Locale.ENGLISH).replace('.', '_');               
            buffer.append(this.resourceRepository.getString(mappingType));
        }
    }
    
    /**
     * Builds the text that indicates the reference descriptor.
     */
    private void buildReferenceDescriptorText(
        ManyToManyMappingDescriptionStateObject stateObject,
        StringBuffer buffer)
    {
        // Like the three segment builders below, this adds nothing unless the property is
        // editable; if it is editable but unset, it shows the "none selected" label instead of a
        // display string.
        if (stateObject.isReferenceDescriptorEditable())
        {
            buffer.append(" - ");
            buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_REFERENCE_DESCRIPTOR"));
           
            if (stateObject.getReferenceDescriptor() != null)
            {
                buffer.append(stateObject.getReferenceDescriptor().displayString());
            }
            else
            {
                buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
            }
        }
    }
    
    /**
     * Builds the text that indicates the relation table.
     */
    private void buildRelationTableText(
        ManyToManyMappingDescriptionStateObject stateObject,
        StringBuffer buffer)
    {
        // Same pattern as the reference descriptor segment, applied to the relation table.
        if (stateObject.isRelationTableEditable())
        {
            buffer.append(" - ");
            buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_RELATION_TABLE"));
            
            if (stateObject.getRelationTable() != null)
            {
                buffer.append(stateObject.getRelationTable().displayString());
            }
            else
            {
                buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
            }
        }
    }
    
    /**
     * Builds the text that indicates the source reference.
     */
    private void buildSourceReferenceText(
        ManyToManyMappingDescriptionStateObject stateObject,
        StringBuffer buffer)
    {
        // Same pattern, applied to the source reference.
        if (stateObject.isSourceReferenceEditable())
        {
            buffer.append(" - ");
            buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_SOURCE_REFERENCE"));
           
            if (stateObject.getSourceReference() != null)
            {
                buffer.append(stateObject.getSourceReference().displayString());
            }
            else
            {
                buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
            }
        }
    }
    
    /**
     * Builds the text that indicates the target reference.
     */
    private void buildTargetReferenceText(
        ManyToManyMappingDescriptionStateObject stateObject,
        StringBuffer buffer)
    {
        // Same pattern, applied to the target reference.
        if (stateObject.isTargetReferenceEditable())
        {
            buffer.append(" - ");
            buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_TARGET_REFERENCE"));
           
            if (stateObject.getTargetReference() != null)
            {
                buffer.append(stateObject.getTargetReference().displayString());
            }
            else
            {
                buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
            }
        }
    }

    /* (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildText(java.lang.Object)
     */
    public String buildText(ManyToManyMappingDescriptionStateObject stateObject)
    {
        // Segments are appended in a fixed order. For example, with no model object and only the
        // source reference editable and unset, the result is display string, " - ", map-as label,
        // mapping-type label, " - ", source-reference label, then the none-selected label.
        StringBuffer buffer = new StringBuffer();

        buffer.append(stateObject.displayString());
        this.buildMapAsText(stateObject, buffer);
        this.buildReferenceDescriptorText(stateObject, buffer);
        this.buildRelationTableText(stateObject, buffer);
        this.buildSourceReferenceText(stateObject, buffer);
        this.buildTargetReferenceText(stateObject, buffer);

        return buffer.toString();
    }
        
    /* (non-Javadoc)
     * @see oracle.toplink.workbench.uitools.cell.CellRendererAdapter#buildToolTipText(java.lang.Object)
     */
    public String buildToolTipText(ManyToManyMappingDescriptionStateObject stateObject)
    {
        // The tool tip repeats the full cell text.
        return this.buildText(stateObject);
    }
}
