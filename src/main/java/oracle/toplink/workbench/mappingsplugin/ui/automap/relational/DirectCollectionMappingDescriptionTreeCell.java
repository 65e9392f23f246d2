/*
 * Tree cell that edits a direct collection mapping description within the automap tree.
 * initializeLayout first adds the shared table reference chooser and then one chooser for the
 * direct value column. That chooser is a chain of models over the cell's subject holder: the combo
 * box lists the subject's directValueColumns, its selection reads and writes the subject's
 * directValueColumn through a property adapter, and the whole model is wrapped in an
 * AutomapExtendedComboBoxModel. A separate Boolean model built from isDirectValueColumnEditable
 * decides whether the chooser can be edited.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.ListIterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectContainerMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AbstractAutomapTreeCell;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapExtendedComboBoxModel;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.ExtendedComboBoxModel;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;

final class DirectCollectionMappingDescriptionTreeCell 
	extends AbstractAutomapTreeCell<RelationalDirectContainerMappingDescriptionStateObject> 
{
	
	// **************** Constructor ********************************************
	
	/**
	 * @see AbstractAutomapTreeCell
	 */
	DirectCollectionMappingDescriptionTreeCell(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory, ComponentAligner aligner) 
	{
		super(workbenchContextHolder, componentFactory, aligner);
	}
	
	
	// ********** value models/adapters **********
	
	private CellRendererAdapter<MWColumn> buildDirectValueColumnCellRendererAdapter() 
	{
		// Renders each column with the "column" icon and its display string, while a missing
		// selection is shown as NULL_VALUE.
		return new NoneSelectedCellRendererAdapter<MWColumn>(
				this.resourceRepository(),
				NoneSelectedCellRendererAdapter.NULL_VALUE) 
		{
			@Override
			protected Icon buildNonNullValueIcon(MWColumn DirectValueColumn) 
			{
				return resourceRepository().getIcon("column");
			}
			
			@Override
			protected String buildNonNullValueText(MWColumn DirectValueColumn)
			{
				return DirectValueColumn.displayString();
			}
		};
	}
	
	private IndirectComboBoxModel<RelationalDirectContainerMappingDescriptionStateObject> buildDirectValueColumnComboBoxModel() 
	{
		// The list comes from the current subject's directValueColumns, while the selected item is
		// read and written through buildDirectValueColumnHolder.
		return new IndirectComboBoxModel<RelationalDirectContainerMappingDescriptionStateObject>(this.buildDirectValueColumnHolder(), this.subjectHolder()) {
			@Override
			protected ListIterator<MWColumn> listValueFromSubject(RelationalDirectContainerMappingDescriptionStateObject subject) {
				return subject.directValueColumns();
			}
		};
	}
	
	private ValueModel<Boolean> buildDirectValueColumnEditableHolder() 
	{
		// Follows the subject holder, so the chooser's editable state is recomputed whenever the
		// cell gets a new subject.
		return new TransformationValueModel<Boolean, RelationalDirectContainerMappingDescriptionStateObject>(this.subjectHolder()) {
			@Override
			public String toString() {
				return "DirectCollectionMappingDescriptionTreeCell.buildDirectValueColumnEditableHolder()";
			}
			@Override
			protected Boolean transform(RelationalDirectContainerMappingDescriptionStateObject value) {
				// With no subject the model yields null rather than false, so the Boolean can be
				// null.
				return (value == null) ? null : value.isDirectValueColumnEditable();
			}
		};
	}
	
	private PropertyValueModel<MWColumn> buildDirectValueColumnHolder() 
	{
		// Binds the combo selection to the subject's directValueColumn, and "directValueColumn"
		// names the property aspect the adapter tracks for changes.
		return new PropertyAspectAdapter<MWColumn, RelationalDirectContainerMappingDescriptionStateObject>(subjectHolder(), "directValueColumn") {
			@Override
			protected MWColumn getValueFromSubject() {
				return this.subject.getDirectValueColumn();
			}
			@Override
			protected void setValueOnSubject(MWColumn value) {
				this.subject.setDirectValueColumn(value);
			}
		};
	}
	
	private ExtendedComboBoxModel buildExtendedDirectValueColumnComboBoxModel() 
	{
		// Wraps the plain combo model so the chooser receives an extended combo box model.
		return new AutomapExtendedComboBoxModel(this.buildDirectValueColumnComboBoxModel());
	}
	
	
	// ********** layout **********

	@Override
	protected void initializeLayout()
	{
		// The table reference chooser is added first, so it sits above the direct value column
		// chooser in the cell.
		TableReferenceChooserBuilder tableReferenceBuilder = new TableReferenceChooserBuilder(this);
		tableReferenceBuilder.addChooser();

		this.addChooser(
			"DIRECT_COLLECTION_MAPPING_DESCRIPTION_TREE_CELL_DIRECT_VALUE_COLUMN_CHOOSER",
			this.buildExtendedDirectValueColumnComboBoxModel(),
			this.buildDirectValueColumnCellRendererAdapter(),
			this.buildDirectValueColumnEditableHolder());
	}
}
