/*
 * Builds the label, tooltip, accessible name and icon for a type conversion mapping description in
 * the summary tree. buildText takes the state object's display string and appends an optional
 * map-as segment, then an optional database field segment, each starting with " - ". The tooltip
 * and accessible name are that same text. The icon is found by the raw mapping type string in the
 * repository given to the constructor.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.Locale;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.automap.relational.TypeConversionMappingDescriptionStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

final class SummaryTypeConversionMappingDescriptionCellRendererAdapter
implements CellRendererAdapter<TypeConversionMappingDescriptionStateObject> {

	private final ResourceRepository resourceRepository;
	
	SummaryTypeConversionMappingDescriptionCellRendererAdapter(ResourceRepository resourceRepository) {
		this.resourceRepository = resourceRepository;
	}

	public String buildAccessibleName(TypeConversionMappingDescriptionStateObject stateObject) {
		return buildText(stateObject);
	}
	
	/**
	 * Appears only when the column is editable. A null column is shown as the none-selected string
	 * rather than being left empty.
	 */
	private void buildDatabaseFieldText(TypeConversionMappingDescriptionStateObject stateObject, StringBuffer text) {
		if (stateObject.isColumnEditable()) {
			text.append(" - ");
			text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_DATABASE_FIELD"));
			 if (stateObject.getColumn() != null) {
				text.append(stateObject.getColumn().displayString());
			} else {
				text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
			}
		}
	}
	
	public Icon buildIcon(TypeConversionMappingDescriptionStateObject stateObject) {
		return resourceRepository.getIcon(stateObject.getMappingType());
	}

	/**
	 * Only applies before a model object exists. The resource key is the mapping type uppercased
	 * with the English locale, so the default locale cannot alter the letters, and its dots become
	 * underscores. For example, a.b becomes A_B.
	 */
	private void buildMapAsText(TypeConversionMappingDescriptionStateObject stateObject, StringBuffer text) {
		if (stateObject.getModelObject() == null) {
			text.append(" - ");
			text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_MAP_AS"));
			String mappingType = stateObject.getMappingType();
			mappingType = mappingType.toUpperCase(Locale.ENGLISH);
			mappingType = mappingType.replace('.','_');
			text.append(this.resourceRepository.getString(mappingType));
			
		}
	}
	
	/**
	 * Map-as always precedes the database field. With both conditions true, the result reads
	 * display string, then map-as, then field.
	 */
	public String buildText(TypeConversionMappingDescriptionStateObject stateObject) {
		StringBuffer text = new StringBuffer();
		text.append(stateObject.displayString());
		this.buildMapAsText(stateObject, text);
		this.buildDatabaseFieldText(stateObject, text);
		return text.toString();
	}

	public String buildToolTipText(TypeConversionMappingDescriptionStateObject stateObject) {
		return buildText(stateObject);
	}


}
