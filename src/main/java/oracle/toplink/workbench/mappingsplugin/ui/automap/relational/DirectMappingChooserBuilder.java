/*
 * Adds the database field chooser to an automap tree cell whose subject is a relational direct
 * mapping description or a subclass of it. addChooser registers a single chooser built from four
 * parts. A property adapter ties the selection to the subject's column property, an
 * IndirectComboBoxModel lists the subject's columns, an AutomapExtendedComboBoxModel wraps that
 * model, and a Boolean model reports isColumnEditable. Every part reads through the subject holder
 * it inherits from the cell, so the chooser follows whichever description the cell is currently
 * showing.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.ListIterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.automap.relational.RelationalDirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AbstractAutomapTreeCell;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AbstractChooserBuilder;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapExtendedComboBoxModel;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;

final class DirectMappingChooserBuilder 
	extends AbstractChooserBuilder<RelationalDirectMappingDescriptionStateObject>
{
	/**
	 * Accepts a cell typed to any subclass of the description, so one builder can serve several
	 * kinds of direct mapping cell.
	 */
	DirectMappingChooserBuilder( AbstractAutomapTreeCell<? extends RelationalDirectMappingDescriptionStateObject> abstractTreeCell ) 
	{
		super( abstractTreeCell );
	}
	

	void addChooser()
	{
		// Calls the inherited addChooser to add the chooser's models to the given cell.
		this.addChooser(
			"DIRECT_MAPPING_CHOOSER_BUILDER_DATABASE_FIELD_CHOOSER", 
			this.buildExtendedColumnComboModel(), 
			this.buildColumnCellRendererAdapter(), 
			this.buildColumnEditableHolder());
	}

	
	private CellRendererAdapter<MWColumn> buildColumnCellRendererAdapter() {
		// Accessible name, text and tool tip of a column are all its display string, the "column"
		// icon marks each entry, and an empty selection is shown as NULL_VALUE.
		return new NoneSelectedCellRendererAdapter<MWColumn>(this.resourceRepository(),
				NoneSelectedCellRendererAdapter.NULL_VALUE) 
		{
			public String buildNonNullValueAccessibleName(MWColumn column) {
				return column.displayString();
			}
			
			@Override
			public Icon buildNonNullValueIcon(MWColumn column) {
				return resourceRepository().getIcon("column");
			}
			
			public String buildNonNullValueText(MWColumn column) {
				return column.displayString();
			}
			
			public String buildNonNullValueToolTipText(MWColumn column) {
				return column.displayString();
			}
		};
	}
	
	private IndirectComboBoxModel<RelationalDirectMappingDescriptionStateObject> buildColumnComboModel() {
		// Choices come from the subject's columns, and the selected column is read and written
		// through buildColumnHolder.
		return new IndirectComboBoxModel<RelationalDirectMappingDescriptionStateObject>(this.buildColumnHolder(),
				this.subjectHolder(),
				null)
		{
			@Override
			protected ListIterator<MWColumn> listValueFromSubject(RelationalDirectMappingDescriptionStateObject subject) {
				return subject.columns();
			}
		};
	}
	
	private ValueModel<Boolean> buildColumnEditableHolder() {
		// Only the non-null subject case is implemented here, and it answers with the subject's
		// isColumnEditable.
		return new TransformationValueModel<Boolean, RelationalDirectMappingDescriptionStateObject>(this.subjectHolder()) {
			@Override
			protected Boolean transformNonNull(RelationalDirectMappingDescriptionStateObject subject) {
				return subject.isColumnEditable();
			}
		};
	}
	
	private PropertyValueModel<MWColumn> buildColumnHolder() {
		// Tracks the "column" aspect, so the selection follows the subject's getColumn and
		// setColumn.
		return new PropertyAspectAdapter<MWColumn, RelationalDirectMappingDescriptionStateObject>(this.subjectHolder(), "column") {
			@Override
			protected MWColumn getValueFromSubject() {
				return this.subject.getColumn();
			}
			@Override
			protected void setValueOnSubject(MWColumn value) {
				this.subject.setColumn(value);
			}
		};
	}
	
	private CachingComboBoxModel buildExtendedColumnComboModel() 
	{
		// Wraps the column combo model for use by addChooser.
		return new AutomapExtendedComboBoxModel(this.buildColumnComboModel());
	}
}
