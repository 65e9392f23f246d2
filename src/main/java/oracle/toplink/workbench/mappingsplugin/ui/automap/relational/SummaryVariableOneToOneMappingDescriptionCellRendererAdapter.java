/*
 * Builds the one-line summary text and the icon for a variable one-to-one mapping description in
 * the automap summary. buildText starts from the state object's display string and may append two
 * " - " segments. The map-as segment is added only when the state object has no model object. The
 * reference-descriptor segment is added only when that descriptor is editable. The accessible name
 * and tooltip both reuse buildText, so the three strings are always identical.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.Locale;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.automap.relational.VariableOneToOneMappingDescriptionStateObject;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

final class SummaryVariableOneToOneMappingDescriptionCellRendererAdapter
	implements CellRendererAdapter<VariableOneToOneMappingDescriptionStateObject> {

	/**
	 * Supplies every localized string and icon used here; set once by the constructor.
	 */
	private final ResourceRepository resourceRepository;

	SummaryVariableOneToOneMappingDescriptionCellRendererAdapter(ResourceRepository resourceRepository) {
		super();
		this.resourceRepository = resourceRepository;
	}

	public String buildAccessibleName(VariableOneToOneMappingDescriptionStateObject stateObject) {
		return buildText(stateObject);
	}

	public Icon buildIcon(VariableOneToOneMappingDescriptionStateObject stateObject) {
		// The icon key is the raw mapping type, while buildMapAsText turns the same value into a
		// different string key.
		return this.resourceRepository.getIcon(stateObject.getMappingType());
	}

	private void buildMapAsText(VariableOneToOneMappingDescriptionStateObject stateObject, StringBuffer text) {
		if (stateObject.getModelObject() == null) {
			text.append(" - ");  //$NON-NLS-1$
			text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_MAP_AS"));  //$NON-NLS-1$
			String mappingType = stateObject.getMappingType();
			// Upper-casing with the English locale keeps the key independent of the default
			// locale, and dots become underscores; a type "foo.bar" is looked up as key "FOO_BAR".
			mappingType = mappingType.toUpperCase(Locale.ENGLISH).replace('.', '_');
			text.append(this.resourceRepository.getString(mappingType));
		}
	}

	private void buildReferenceDescriptorText(VariableOneToOneMappingDescriptionStateObject stateObject, StringBuffer text) {
		if (stateObject.isReferenceDescriptorEditable()) {
			text.append(" - ");  //$NON-NLS-1$
			text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_REFERENCE_DESCRIPTOR"));  //$NON-NLS-1$
			// A missing reference descriptor still gets a segment, filled with the none-selected
			// string.
			if (stateObject.getReferenceDescriptor() != null) {
				text.append(stateObject.getReferenceDescriptor().displayString());
			} else {
				text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED"));  //$NON-NLS-1$
			}
		}
	}

	public String buildText(VariableOneToOneMappingDescriptionStateObject stateObject) {
		StringBuffer text = new StringBuffer();
		text.append(stateObject.displayString());
		buildMapAsText(stateObject, text);
		buildReferenceDescriptorText(stateObject, text);
		return text.toString();
	}

	public String buildToolTipText(VariableOneToOneMappingDescriptionStateObject stateObject) {
		return buildText(stateObject);
	}
}
