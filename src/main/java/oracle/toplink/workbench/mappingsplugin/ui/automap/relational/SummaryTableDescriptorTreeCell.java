/*
 * Renders a table-backed descriptor in the summary tree. Its text is the descriptor's display
 * string followed by a primary table segment and then an associated tables segment. Each segment
 * starts with " - " and is added only when it applies. The accessible name and tooltip reuse that
 * text. The icon is chosen from the descriptor model object's root and EJB flags.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.Iterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.resources.ResourceRepository;
import oracle.toplink.workbench.mappingsmodel.automap.relational.TableDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;

final class SummaryTableDescriptorTreeCell
	implements CellRendererAdapter<TableDescriptorStateObject>
{
	private ResourceRepository resourceRepository;

	SummaryTableDescriptorTreeCell(ResourceRepository resourceRepository) {
		this.resourceRepository = resourceRepository;
	}

	public String buildAccessibleName(TableDescriptorStateObject stateObject) {
		return buildText(stateObject);
	}

	/**
	 * Appends nothing when there are no secondary tables. Otherwise it joins their display strings
	 * with ", " and leaves no trailing separator. For example, tables A and B give " - " plus the
	 * label plus "A, B".
	 */
	private void buildAssociatedTablesText(TableDescriptorStateObject stateObject, StringBuffer text) {
		Iterator<MWRelation> secondaryTables = stateObject.secondaryTables();
		if (secondaryTables.hasNext()) {
			text.append(" - "); //$NON-NLS-1$
			text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_ASSOCIATED_TABLES")); //$NON-NLS-1$
			while (secondaryTables.hasNext()) {
				text.append(secondaryTables.next().displayString());
				if (secondaryTables.hasNext()) {
					text.append(", "); //$NON-NLS-1$
				}
			}
		}
	}

	/**
	 * There are three cases. A root EJB descriptor gets descriptor.bean, any other root descriptor
	 * gets descriptor.class, and a non-root descriptor gets descriptor.aggregate. The EJB flag is
	 * read only for root descriptors, and the model object is dereferenced, so it must not be null
	 * here.
	 */
	public Icon buildIcon(TableDescriptorStateObject stateObject) {
		String iconKey;
		if (stateObject.getModelObject().isRootDescriptor()) {
			if (stateObject.getModelObject().isEjbDescriptor()) {
				iconKey = "descriptor.bean"; //$NON-NLS-1$
			} else {
				iconKey = "descriptor.class"; //$NON-NLS-1$
			}
		} else {
			iconKey = "descriptor.aggregate"; //$NON-NLS-1$
		}
		return resourceRepository.getIcon(iconKey);
	}
	
	/**
	 * Adds this segment only for an editable primary table. A missing table is shown as the
	 * none-selected string.
	 */
	private void buildPrimaryTableText(TableDescriptorStateObject stateObject, StringBuffer text) {
		if (stateObject.isPrimaryTableEditable()) {
			text.append(" - "); //$NON-NLS-1$
			text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_PRIMARY_TABLE")); //$NON-NLS-1$
			if (stateObject.getPrimaryTable() != null) {
				text.append(stateObject.getPrimaryTable().displayString());
			} else {
				text.append(this.resourceRepository.getString("SUMMARY_CELL_RENDERER_ADAPTER_NONE_SELECTED")); //$NON-NLS-1$
			}
		}
	}
	
	/**
	 * The primary table segment always comes before the associated tables segment.
	 */
	public String buildText(TableDescriptorStateObject stateObject) {
		StringBuffer text = new StringBuffer();
		text.append(stateObject.displayString());
		this.buildPrimaryTableText(stateObject, text);
		this.buildAssociatedTablesText(stateObject, text);
		return text.toString();
	}

	public String buildToolTipText(TableDescriptorStateObject stateObject) {
		return buildText(stateObject);
	}
}
