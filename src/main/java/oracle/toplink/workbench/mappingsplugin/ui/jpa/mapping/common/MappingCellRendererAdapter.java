/*
 * Renders a JPA mapping in a list or combo cell as an icon and text. The text comes from the
 * mapping's displayString, and the icon is picked by the mapping's concrete type. Null values are
 * left to the superclass, which is given NULL_VALUE at construction.
 */
package oracle.toplink.workbench.mappingsplugin.ui.jpa.mapping.common;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWBasicMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedIdMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWEmbeddedMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWIdMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToManyMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWManyToOneMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToManyMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWOneToOneMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWTransientMapping;
import oracle.toplink.workbench.mappingsmodel.jpa.mappings.MWVersionMapping;

final class MappingCellRendererAdapter extends NoneSelectedCellRendererAdapter<MWMapping>
{
	MappingCellRendererAdapter(ResourceRepository resourceRepository) {
		super(resourceRepository, NULL_VALUE);
	}

	@Override
	protected Icon buildNonNullValueIcon(MWMapping value) {
		// Only the first matching instanceof test sets the key. If one of these mapping types
		// extended a type listed earlier, it would get the earlier icon, so the order matters when
		// a type is added to the chain.
		String iconKey;

		if (value instanceof MWBasicMapping) {
			iconKey = "jpa.mapping.basic";
		}
		else if (value instanceof MWEmbeddedMapping) {
			iconKey = "jpa.mapping.embedded";
		}
		else if (value instanceof MWEmbeddedIdMapping) {
			iconKey = "jpa.mapping.embeddedId";
		}
		else if (value instanceof MWIdMapping) {
			iconKey = "jpa.mapping.id";
		}
		else if (value instanceof MWManyToManyMapping) {
			iconKey = "jpa.mapping.manyToMany";
		}
		else if (value instanceof MWManyToOneMapping) {
			iconKey = "jpa.mapping.manyToOne";
		}
		else if (value instanceof MWOneToManyMapping) {
			iconKey = "jpa.mapping.oneToMany";
		}
		else if (value instanceof MWOneToOneMapping) {
			iconKey = "jpa.mapping.oneToOne";
		}
		else if (value instanceof MWTransientMapping) {
			iconKey = "jpa.mapping.transient";
		}
		else if (value instanceof MWVersionMapping) {
			iconKey = "jpa.mapping.version";
		}
		else {
			// Any mapping type not named above falls back to the warning icon rather than leaving
			// the key unset.
			iconKey = "warning";
		}

		// Every key above is resolved through the resource repository given to the constructor.
		return this.resourceRepository().getIcon(iconKey);
	}

	@Override
	protected String buildNonNullValueText(MWMapping value) {
		return value.displayString();
	}
}
