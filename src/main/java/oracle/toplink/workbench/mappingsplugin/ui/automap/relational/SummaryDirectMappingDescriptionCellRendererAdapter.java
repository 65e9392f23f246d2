/*
 * Builds the label, tooltip, accessible name and icon for a relational direct mapping description.
 * The text is the display string, then a map-as segment with the localized mapping type while no
 * model object exists. Then comes a database-field segment with the column or "none selected"
 * while the column is editable. The tooltip and accessible name reuse this text.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.Locale;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectMappingDescriptionStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

final class SummaryDirectMappingDescriptionCellRendererAdapter
    implements CellRendererAdapter<RelationalDirectMappingDescriptionStateObject>
{
    /**
     * Supplies icons keyed by mapping type and the localized text of each segment label.
     */
    private final ResourceRepository resourceRepository;
    
    // ********** constructor **********
    
    SummaryDirectMappingDescriptionCellRendererAdapter(ResourceRepository resourceRepository)
    {
        super();
        this.resourceRepository = resourceRepository;
    }
    
    @Override
    public String buildAccessibleName(RelationalDirectMappingDescriptionStateObject item)
    {
    	return this.buildText(item);
    }
    
    private void buildDatabaseField(RelationalDirectMappingDescriptionStateObject item, StringBuffer buffer)
    {
        // Skipped entirely while the column is not editable, whether or not a column is set.
        if (item.isColumnEditable())
        {
        	buffer.append(" - ");
        	buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_DATABASE_FIELD"));
        	
            if (item.getColumn() != null)
            {
                buffer.append(item.getColumn().displayString());
            }
            else
            {
                buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
            }
        }
    }

    @Override
    public Icon buildIcon(RelationalDirectMappingDescriptionStateObject item)
    {
        // The mapping type string itself is the icon key.
        return this.resourceRepository.getIcon(item.getMappingType());
    }
    
    private void buildMapAsText(RelationalDirectMappingDescriptionStateObject item, StringBuffer buffer)
    {
        if (item.getModelObject() == null)
        {
        	buffer.append(" - ");
        	buffer.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_MAP_AS"));
        	
            String mappingType = item.getMappingType();
            // The type is mapped to a resource key, so "a.b" looks up "A_B"; the fixed locale
            // keeps the key stable whatever the default locale is.
            mappingType = mappingType.toUpperCase(Locale.ENGLISH).replace('.', '_');
            buffer.append(this.resourceRepository.getString(mappingType));
        }
    }

    @Override
    public String buildText(RelationalDirectMappingDescriptionStateObject item)
    {
        // For example, take an item shown as "name" that has a model object and an editable column
        // with none chosen. It yields "name", then " - " with the database-field label and the
        // "none selected" label.
        StringBuffer buffer = new StringBuffer();
        buffer.append(item.displayString());
        
        this.buildMapAsText(item, buffer);
        this.buildDatabaseField(item, buffer);
        
        return buffer.toString();
    }

    @Override
    public String buildToolTipText(RelationalDirectMappingDescriptionStateObject item)
    {
        return this.buildText(item);
    }

}
