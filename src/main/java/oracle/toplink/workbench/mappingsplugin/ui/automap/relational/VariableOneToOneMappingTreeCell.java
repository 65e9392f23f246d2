/*
 * Tree cell that edits a variable one-to-one mapping description with two choosers, added in
 * order: first the reference chooser from ReferenceChooserBuilder, then a class indicator field
 * chooser. The second chooser lists columns from the subject's classIndicatorFields and reads and
 * writes the selection through the classIndicatorField property. It renders each column by its
 * display string with the column icon. It is editable only while the subject reports its class
 * indicator field as editable. All of its models are built on the cell's subject holder, so they
 * follow whichever description the cell currently shows.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.ListIterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.automap.relational.VariableOneToOneMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AbstractAutomapTreeCell;
import oracle.toplink.workbench.mappingsplugin.ui.automap.AutomapExtendedComboBoxModel;
import oracle.toplink.workbench.mappingsplugin.ui.automap.ReferenceChooserBuilder;
import oracle.toplink.workbench.uitools.ComponentAligner;
import oracle.toplink.workbench.uitools.app.PropertyAspectAdapter;
import oracle.toplink.workbench.uitools.app.PropertyValueModel;
import oracle.toplink.workbench.uitools.app.TransformationValueModel;
import oracle.toplink.workbench.uitools.app.ValueModel;
import oracle.toplink.workbench.uitools.cell.CellRendererAdapter;
import oracle.toplink.workbench.uitools.swing.CachingComboBoxModel;
import oracle.toplink.workbench.uitools.swing.ComponentFactory;
import oracle.toplink.workbench.uitools.swing.IndirectComboBoxModel;

final class VariableOneToOneMappingTreeCell
	extends AbstractAutomapTreeCell<VariableOneToOneMappingDescriptionStateObject> {

	VariableOneToOneMappingTreeCell(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory, ComponentAligner aligner) {
		super(workbenchContextHolder, componentFactory, aligner);
	}

	/**
	 * Non-null columns show their display string as text, tooltip and accessible name, always with
	 * the column icon. Null values are left to the adapter's NULL_VALUE setting.
	 */
	private CellRendererAdapter<MWColumn> buildClassIndicatorFieldCellRendererAdapter() {
		return new NoneSelectedCellRendererAdapter<MWColumn>(this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			public String buildNonNullValueAccessibleName(MWColumn column) {
				return column.displayString();
			}

			@Override
			public Icon buildNonNullValueIcon(MWColumn column) {
				return resourceRepository().getIcon("column");  //$NON-NLS-1$
			}

			@Override
			public String buildNonNullValueText(MWColumn column) {
				return column.displayString();
			}

			@Override
			public String buildNonNullValueToolTipText(MWColumn column) {
				return column.displayString();
			}
		};
	}

	/**
	 * The options are fetched from the current subject's classIndicatorFields, and the selection
	 * comes from buildClassIndicatorFieldHolder.
	 */
	private IndirectComboBoxModel<VariableOneToOneMappingDescriptionStateObject> buildClassIndicatorFieldComboModel() {
		return new IndirectComboBoxModel<VariableOneToOneMappingDescriptionStateObject>(this.buildClassIndicatorFieldHolder(), this.subjectHolder(), null) {
			@Override
			protected ListIterator<MWColumn> listValueFromSubject(VariableOneToOneMappingDescriptionStateObject subject) {
				return subject.classIndicatorFields();
			}
		};
	}

	/**
	 * Recomputes isClassIndicatorFieldEditable for the current subject; initializeLayout passes
	 * this as the chooser's editable holder.
	 */
	private ValueModel<Boolean> buildClassIndicatorFieldEditableHolder() {
		return new TransformationValueModel<Boolean, VariableOneToOneMappingDescriptionStateObject>(this.subjectHolder()) {
			@Override
			protected Boolean transformNonNull(VariableOneToOneMappingDescriptionStateObject value) {
				return value.isClassIndicatorFieldEditable();
			}
		};
	}

	/**
	 * "classIndicatorField" is given as the aspect name; both reads and writes go directly to the
	 * subject's getter and setter.
	 */
	private PropertyValueModel<MWColumn> buildClassIndicatorFieldHolder() {
		return new PropertyAspectAdapter<MWColumn, VariableOneToOneMappingDescriptionStateObject>(this.subjectHolder(), "classIndicatorField") {
			@Override
			protected MWColumn getValueFromSubject() {
				return this.subject.getClassIndicatorField();
			}

			@Override
			protected void setValueOnSubject(MWColumn column) {
				this.subject.setClassIndicatorField(column);
			}
		};
	}

	/**
	 * Wraps the indirect model in AutomapExtendedComboBoxModel, the same way
	 * TableReferenceChooserBuilder wraps its reference model.
	 */
	private CachingComboBoxModel buildExtendedClassIndicatorFieldComboModel() {
		return new AutomapExtendedComboBoxModel(this.buildClassIndicatorFieldComboModel());
	}

	/**
	 * The reference chooser is added before the class indicator field chooser, so the two choosers
	 * are added to the cell in that order.
	 */
	@Override
	protected void initializeLayout() {
		ReferenceChooserBuilder referenceChooserBuilder = new ReferenceChooserBuilder(this);
		referenceChooserBuilder.addChooser();
		this.addChooser("VARIABLE_ONE_TO_ONE_MAPPING_TREE_CELL_CLASS_INDICATOR_FIELD_CHOOSER", this.buildExtendedClassIndicatorFieldComboModel(), this.buildClassIndicatorFieldCellRendererAdapter(), this.buildClassIndicatorFieldEditableHolder());
	}
}
