/*
 * Builds the label, tooltip, accessible name and icon for a one-to-one mapping description in the
 * summary tree. buildText starts with the state object's display string. It then appends optional
 * " - " segments in a fixed order: the proposed mapping type, the reference descriptor, then the
 * reference. The accessible name and tooltip are that same text. The icon is fetched by the raw
 * mapping type string, and every localized string comes from the constructor's resource
 * repository.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.Locale;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.automap.relational.OneToOneMappingDescriptionStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

final class SummaryOneToOneMappingDescriptionCellRendererAdapter
	implements CellRendererAdapter<OneToOneMappingDescriptionStateObject> 
{
	private final ResourceRepository resourceRepository;
	
	SummaryOneToOneMappingDescriptionCellRendererAdapter(ResourceRepository resourceRepository) {
		this.resourceRepository = resourceRepository;
	}

	public String buildAccessibleName(OneToOneMappingDescriptionStateObject stateObject) {
		return buildText(stateObject);
	}
	
	public Icon buildIcon(OneToOneMappingDescriptionStateObject stateObject) {
		return resourceRepository.getIcon(stateObject.getMappingType());
	}

	/**
	 * Adds the "map as" segment only while no model object exists. The resource key is the mapping
	 * type uppercased with the English locale, so the result does not depend on the default
	 * locale, with its dots turned into underscores. For example, one.two is looked up as ONE_TWO.
	 */
	private void buildMapAsText(OneToOneMappingDescriptionStateObject stateObject, StringBuffer text) {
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
	 * Shown only when the reference descriptor is editable. A null descriptor is shown as the
	 * shared none-selected string.
	 */
	private void buildReferenceDescriptorText(OneToOneMappingDescriptionStateObject stateObject, StringBuffer text) {
		if (stateObject.isReferenceDescriptorEditable()) {
			text.append(" - ");
			text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_REFERENCE_DESCRIPTOR"));
			if (stateObject.getReferenceDescriptor() != null) {
				text.append(stateObject.getReferenceDescriptor().displayString());
			} else {
				text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
			}
		}
	}
	/**
	 * Mirrors the descriptor segment, but is gated by isReferenceEditable and reads getReference.
	 */
	private void buildReferenceText(OneToOneMappingDescriptionStateObject stateObject, StringBuffer text) {
		if (stateObject.isReferenceEditable()) {
			text.append(" - ");
			text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_REFERENCE"));
			if (stateObject.getReference() != null) {
				text.append(stateObject.getReference().displayString());
			} else {
				text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));
			}
		}
	}
	
	/**
	 * Fixes the order shown to users: display string, then map-as, then reference descriptor, then
	 * reference, each present only when its own condition holds.
	 */
	public String buildText(OneToOneMappingDescriptionStateObject stateObject) {
		StringBuffer text = new StringBuffer();
		text.append(stateObject.displayString());
		this.buildMapAsText(stateObject, text);
		this.buildReferenceDescriptorText(stateObject, text);
		this.buildReferenceText(stateObject, text);
		return text.toString();
	}

	public String buildToolTipText(OneToOneMappingDescriptionStateObject stateObject) {
		return buildText(stateObject);
	}
}
