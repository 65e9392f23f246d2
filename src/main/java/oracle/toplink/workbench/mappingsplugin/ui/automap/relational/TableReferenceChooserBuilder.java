/*
 * Adds one labelled combo-box chooser to an automap tree cell so the user can pick the table
 * reference of a mapping description. addChooser wires four pieces, all built on the cell's
 * subject holder. The first is a combo model listing the subject's references, wrapped in
 * AutomapExtendedComboBoxModel. The second is a renderer for MWReference values. The third is a
 * property adapter that reads and writes the subject's reference. The fourth is a Boolean holder
 * telling whether the reference is editable. Protected hooks supply the label key, list and
 * property names, the getter, the editable test and the list source, so a subclass can point the
 * same wiring at another reference property.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.ListIterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.automap.relational.TableReferenceMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWReference;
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
import oracle.toplink.workbench.uitools.tree.CustomIndirectComboBoxModel;

class TableReferenceChooserBuilder
	extends AbstractChooserBuilder<TableReferenceMappingDescriptionStateObject> {

	TableReferenceChooserBuilder(AbstractAutomapTreeCell<? extends TableReferenceMappingDescriptionStateObject> treeCell) {
		super(treeCell);
	}

	/**
	 * Being final, the wiring itself can only be varied through the protected hooks further down.
	 */
	final void addChooser() {
		addChooser(
			this.referenceLabelKey(),
			this.buildExtendedReferenceComboModel(),
			this.buildReferenceCellRendererAdapter(),
			this.buildReferenceEditableHolder()
		);
	}

	/**
	 * Wraps the indirect model so the chooser gets the caching model type that addChooser expects.
	 */
	private CachingComboBoxModel buildExtendedReferenceComboModel() {
		return new AutomapExtendedComboBoxModel(this.buildReferenceComboModel());
	}

	private CellRendererAdapter<MWReference> buildReferenceCellRendererAdapter() {
		// Non-null references use their display string for text, tooltip and accessible name, all
		// with the same database.constraints icon. Null values are left to the adapter's
		// NULL_VALUE setting.
		return new NoneSelectedCellRendererAdapter<MWReference>(this.resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			public String buildNonNullValueAccessibleName(MWReference reference) {
				return reference.displayString();
			}

			@Override
			public Icon buildNonNullValueIcon(MWReference reference) {
				return resourceRepository().getIcon("database.constraints");  //$NON-NLS-1$
			}

			@Override
			public String buildNonNullValueText(MWReference reference) {
				return reference.displayString();
			}

			@Override
			public String buildNonNullValueToolTipText(MWReference reference) {
				return reference.displayString();
			}
		};
	}

	/**
	 * The options come from the references hook and the selection comes from buildReferenceHolder.
	 * referenceListName ("references" by default) is passed as the model's list name.
	 */
	private IndirectComboBoxModel<TableReferenceMappingDescriptionStateObject> buildReferenceComboModel() {
		return new CustomIndirectComboBoxModel<TableReferenceMappingDescriptionStateObject>(this.buildReferenceHolder(), this.subjectHolder(), this.referenceListName()) {
			@Override
			protected ListIterator<MWConcreteReference> listValueFromSubject(TableReferenceMappingDescriptionStateObject subject) {
				return TableReferenceChooserBuilder.this.references(subject);
			}
		};
	}

	/**
	 * Recomputes isReferenceEditable for the current subject in the subject holder; addChooser
	 * uses this to decide whether the chooser can be edited.
	 */
	private ValueModel<Boolean> buildReferenceEditableHolder() {
		return new TransformationValueModel<Boolean, TableReferenceMappingDescriptionStateObject>(this.subjectHolder()) {
			@Override
			protected Boolean transformNonNull(TableReferenceMappingDescriptionStateObject value) {
				return TableReferenceChooserBuilder.this.isReferenceEditable(value);
			}
		};
	}

	private PropertyValueModel<MWConcreteReference> buildReferenceHolder() {
		// Reads go through the getReference hook, but writes call the subject's setReference
		// directly. referencePropertyName ("reference" by default) is given as the adapter's
		// property aspect name.
		return new PropertyAspectAdapter<MWConcreteReference, TableReferenceMappingDescriptionStateObject>(this.subjectHolder(), this.referencePropertyName()) {
			@Override
			protected MWConcreteReference getValueFromSubject() {
				return TableReferenceChooserBuilder.this.getReference(this.subject);
			}

			@Override
			protected void setValueOnSubject(MWConcreteReference reference) {
				this.subject.setReference(reference);
			}
		};
	}

	/**
	 * The default hooks go straight to the table reference state object. A subclass overriding
	 * them should make the getter, list source, editable test and names all describe the same
	 * property.
	 */
	protected MWConcreteReference getReference(TableReferenceMappingDescriptionStateObject stateObject) {
		return stateObject.getReference();
	}

	protected boolean isReferenceEditable(TableReferenceMappingDescriptionStateObject stateObject) {
		return stateObject.isReferenceEditable();
	}

	protected String referenceLabelKey() {
		return "TABLE_REFERENCE_DESCRIPTOR_TREE_CELL_REFERENCE_LABEL";  //$NON-NLS-1$
	}

	protected String referenceListName() {
		return "references";
	}

	protected String referencePropertyName() {
		return "reference";
	}

	protected ListIterator<MWConcreteReference> references(TableReferenceMappingDescriptionStateObject stateObject) {
		return stateObject.references();
	}

	protected void setReference(TableReferenceMappingDescriptionStateObject stateObject, MWConcreteReference reference) {
		stateObject.setReference(reference);
	}
}
