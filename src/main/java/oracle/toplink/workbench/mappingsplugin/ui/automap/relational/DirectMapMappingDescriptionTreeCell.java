/*
 * Tree cell that edits a direct map mapping description in the automap tree. initializeLayout adds
 * three choosers in order: the shared table reference chooser, a target table chooser and a direct
 * value field chooser. The target table and direct value field choosers are built the same way. A
 * property adapter ties the combo selection to one property of the subject held by the cell, an
 * IndirectComboBoxModel takes its list of choices from the subject, an
 * AutomapExtendedComboBoxModel wraps that model, and a Boolean model over the subject holder
 * controls whether the chooser can be edited. Because every model reads through the subject
 * holder, they all follow whichever description the cell is currently showing.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.ListIterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectContainerMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AbstractAutomapTreeCell;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapExtendedComboBoxModel;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;

final class DirectMapMappingDescriptionTreeCell 
	extends AbstractAutomapTreeCell<RelationalDirectContainerMappingDescriptionStateObject> 
{
	
	// **************** Constructors *******************************************
	
	/**
	 * @see AbstractAutomapTreeCell
	 */
	DirectMapMappingDescriptionTreeCell(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory, ComponentAligner aligner) 
	{
		super(workbenchContextHolder, componentFactory, aligner);
	}
	
	// ********** value models/adapters **********
	
	private CellRendererAdapter<MWColumn> buildDirectValueFieldCellRendererAdapter() {
		// Accessible name, text and tool tip for a column are all its display string, and an empty
		// selection is shown as NULL_VALUE.
		return new NoneSelectedCellRendererAdapter<MWColumn>(this.resourceRepository(),
				NoneSelectedCellRendererAdapter.NULL_VALUE) {
			public String buildNonNullValueAccessibleName(MWColumn directValueField) {
				return directValueField.displayString();
			}
			public Icon buildNonNullValueIcon(MWColumn directValueField) {
				// Columns in this chooser are shown with the "table" icon.
				return resourceRepository().getIcon("table");
			}
			public String buildNonNullValueText(MWColumn directValueField) {
				return directValueField.displayString();
			}
			public String buildNonNullValueToolTipText(MWColumn directValueField) {
				return directValueField.displayString();
			}
		};
	}
	
	private IndirectComboBoxModel<RelationalDirectContainerMappingDescriptionStateObject> buildDirectValueFieldComboModel() {
		// Choices come from the subject's directValueColumns, and the selection goes through
		// buildDirectValueFieldHolder.
		return new IndirectComboBoxModel<RelationalDirectContainerMappingDescriptionStateObject>(this.buildDirectValueFieldHolder(),
				this.subjectHolder(),
				null)
		{
			@Override
			protected ListIterator<MWColumn> listValueFromSubject(RelationalDirectContainerMappingDescriptionStateObject subject) {
				return subject.directValueColumns();
			}
		};
	}
	
	private ValueModel<Boolean> buildDirectValueFieldEditableHolder() {
		// Only the non-null subject case is implemented here, and it answers with
		// isDirectValueColumnEditable.
		return new TransformationValueModel<Boolean, RelationalDirectContainerMappingDescriptionStateObject>(this.subjectHolder()) {
			@Override
			protected Boolean transformNonNull(RelationalDirectContainerMappingDescriptionStateObject subject) {
				return subject.isDirectValueColumnEditable();
			}
		};
	}
	
	private PropertyValueModel<MWColumn> buildDirectValueFieldHolder() {
		// The chooser labelled direct value field reads and writes the subject's directValueColumn
		// property.
		return new PropertyAspectAdapter<MWColumn, RelationalDirectContainerMappingDescriptionStateObject>(this.subjectHolder(), "directValueColumn") {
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
	
	private CachingComboBoxModel buildExtendedDirectValueFieldComboModel() 
	{
		// Wraps the direct value field combo model for use by addChooser.
		return new AutomapExtendedComboBoxModel(this.buildDirectValueFieldComboModel());
	}
	
	private CachingComboBoxModel buildExtendedTargetTableComboModel() 
	{
		// Wraps the target table combo model in the same way as the direct value field model.
		return new AutomapExtendedComboBoxModel(this.buildTargetTableComboModel());
	}
	
	private CellRendererAdapter<MWRelation> buildTargetTableCellRendererAdapter() {
		// Renders each relation by its display string, which also serves as its accessible name
		// and tool tip.
		return new NoneSelectedCellRendererAdapter<MWRelation>(this.resourceRepository(),
				NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			protected String buildNonNullValueAccessibleName(MWRelation relation) {
				return relation.displayString();
			}
			@Override
			protected Icon buildNonNullValueIcon(MWRelation relation) {
				// Views and tables get different icons, so the user can tell them apart in the
				// list.
				if (relation.isView()) {
					return resourceRepository().getIcon("view");					
				} else {
					return resourceRepository().getIcon("table");
				}
			}
			@Override
			protected String buildNonNullValueText(MWRelation relation) {
				return relation.displayString();
			}
			@Override
			protected String buildNonNullValueToolTipText(MWRelation relation) {
				return relation.displayString();
			}
		};
	}
	
	/**
	 * Choices come from the subject's targetTables, and the selection goes through
	 * buildTargetTableHolder.
	 */
	private IndirectComboBoxModel<RelationalDirectContainerMappingDescriptionStateObject> buildTargetTableComboModel() {
		return new IndirectComboBoxModel<RelationalDirectContainerMappingDescriptionStateObject>(this.buildTargetTableHolder(),
				this.subjectHolder(),
				null)
		{
			@Override
			protected ListIterator<MWRelation> listValueFromSubject(RelationalDirectContainerMappingDescriptionStateObject subject) {
				return subject.targetTables();
			}
		};
	}
	
	/**
	 * Lets the subject decide through isTargetTableEditable whether the target table can be
	 * changed.
	 */
	private ValueModel<Boolean> buildTargetTableEditableHolder() {
		return new TransformationValueModel<Boolean, RelationalDirectContainerMappingDescriptionStateObject>(this.subjectHolder()) {
			@Override
			protected Boolean transformNonNull(RelationalDirectContainerMappingDescriptionStateObject subject) {
				return subject.isTargetTableEditable();
			}
		};
	}
	
	private PropertyValueModel<MWRelation> buildTargetTableHolder() {
		// Binds the selection to the subject's targetTable property, read with getTargetTable and
		// written with setTargetTable.
		return new PropertyAspectAdapter<MWRelation, RelationalDirectContainerMappingDescriptionStateObject>(this.subjectHolder(), "targetTable") {
			@Override
			protected MWRelation getValueFromSubject() {
				return this.subject.getTargetTable();
			}
			@Override
			protected void setValueOnSubject(MWRelation value) {
				this.subject.setTargetTable(value);
			}
		};
	}
	
	
	// ********** layout **********
	
	@Override
	protected void initializeLayout() {
		// The order of the three chooser calls fixes the order of the rows in the cell: table
		// reference, then target table, then direct value field.
		TableReferenceChooserBuilder tableReferenceBuilder 
					= new TableReferenceChooserBuilder(this);
		tableReferenceBuilder.addChooser();
		
		this.addChooser(
			"DIRECT_MAP_MAPPING_DESCRIPTION_TREE_CELL_TARGET_TABLE_CHOOSER", 
				this.buildExtendedTargetTableComboModel(), 
				this.buildTargetTableCellRendererAdapter(), 
				this.buildTargetTableEditableHolder());
		
		this.addChooser(
			"DIRECT_MAP_MAPPING_DESCRIPTION_TREE_CELL_DIRECT_VALUE_FIELD_CHOOSER", 
				this.buildExtendedDirectValueFieldComboModel(), 
				this.buildDirectValueFieldCellRendererAdapter(), 
				this.buildDirectValueFieldEditableHolder());
	}
}
