/*
 * Builds the label, tooltip, accessible name and icon for a relational direct container mapping
 * description. All three text forms are one string: the display string followed by up to four " -
 * " segments. In order, these are map-as, reference, target table and direct value column. The
 * map-as segment appears while no model object exists. Each of the other three appears only while
 * its property is editable, and shows its label plus the chosen value or a "none selected" label.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.Locale;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectContainerMappingDescriptionStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

final class SummaryDirectContainerMappingDescriptionCellRendererAdapter
    implements CellRendererAdapter<RelationalDirectContainerMappingDescriptionStateObject>
{
    /**
     * Supplies icons keyed by mapping type and the localized text of every segment label.
     */
    private final ResourceRepository resourceRepository;
    
    // ********** constructor **********
    
    SummaryDirectContainerMappingDescriptionCellRendererAdapter(ResourceRepository resourceRepository)
    {
        super();
        this.resourceRepository = resourceRepository;
    }
    
    @Override
    public String buildAccessibleName(RelationalDirectContainerMappingDescriptionStateObject item)
    {
    	// Screen readers get exactly the visible text.
    	return this.buildText(item);
    }
    
    private void buildDirectValueColumnText(RelationalDirectContainerMappingDescriptionStateObject item, StringBuffer buffer)
    {
        // The whole segment is skipped while the column is not editable, so a read-only column
        // adds no text even when one is set.
        if (item.isDirectValueColumnEditable())
        {
        	buffer.append(" - ");
        	buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_DIRECT_VALUE_FIELD"));
        	
            if (item.getDirectValueColumn() != null)
            {
                buffer.append(item.getDirectValueColumn().displayString());
            }
            else
            {
                buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
            }
        }
    }

    @Override
    public Icon buildIcon(RelationalDirectContainerMappingDescriptionStateObject item)
    {
        // The raw mapping type string is the icon key.
        return this.resourceRepository.getIcon(item.getMappingType());
    }
    
    private void buildMapAsText(RelationalDirectContainerMappingDescriptionStateObject item, StringBuffer buffer)
    {
        // With no model object there is no mapping yet, so the text names the pending mapping
        // type.
        if (item.getModelObject() == null)
        {
        	buffer.append(" - ");
        	buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_MAP_AS"));
        	
            String mappingType = item.getMappingType();
            // The type is turned into a resource key, so "a.b" looks up "A_B" under English
            // uppercasing rules, whatever the default locale is.
            mappingType = mappingType.toUpperCase(Locale.ENGLISH).replace('.', '_');
            buffer.append(this.resourceRepository.getString(mappingType));
        }
    }
    
    private void buildReferenceText(RelationalDirectContainerMappingDescriptionStateObject item, StringBuffer buffer)
    {
        // Follows the same pattern as the column segment: it is shown only while editable, and
        // falls back to "none selected" when the reference is null.
        if (item.isReferenceEditable())
        {
        	buffer.append(" - ");
        	buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_REFERENCE"));
        	
            if (item.getReference() != null)
            {
                buffer.append(item.getReference().displayString());
            }
            else
            {
                buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
            }
        }
    }

    private void buildTargetTableText(RelationalDirectContainerMappingDescriptionStateObject item, StringBuffer buffer)
    {
        // Skipped while the target table is not editable; when shown it has either the table's
        // display string or "none selected".
        if (item.isTargetTableEditable())
        {
            buffer.append(" - ");
        	buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_TARGET_REFERENCE"));
        	
            if (item.getTargetTable() != null)
            {
                buffer.append(item.getTargetTable().displayString());
            }
            else
            {
                buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
            }
        }
    }
    
    @Override
    public String buildText(RelationalDirectContainerMappingDescriptionStateObject item)
    {
        // Order matters. For example, take an item shown as "x" with no model object, an editable
        // null reference, and a target table and direct value column that are not editable. It
        // yields "x", then " - " with the map-as label and the type's text, then " - " with the
        // reference label and "none selected".
        StringBuffer buffer = new StringBuffer();
        buffer.append(item.displayString());
        
        this.buildMapAsText(item, buffer);
        this.buildReferenceText(item, buffer);
        this.buildTargetTableText(item, buffer);
        this.buildDirectValueColumnText(item, buffer);
        
        return buffer.toString();
    }

    @Override
    public String buildToolTipText(RelationalDirectContainerMappingDescriptionStateObject item)
    {
        // The tooltip repeats the full label, so long labels can still be read when the cell
        // truncates them.
        return this.buildText(item);
    }

}
