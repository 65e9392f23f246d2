/*
 * Builds the tree cell that edits a many-to-many mapping description. initializeLayout adds four
 * choosers in a fixed order: the generic reference chooser, the relation table chooser, and then
 * the source and target table reference choosers. Each chooser reads and writes the state object
 * through value models built on subjectHolder(), so all of them follow whichever subject the cell
 * currently shows. The relation table chooser takes its list from relationTables(), its selection
 * from the "relationTable" property and its enabled state from isRelationTableEditable(). The
 * target chooser reuses TableReferenceChooserBuilder but points every accessor and aspect name at
 * the target reference.
 */
package oracle.toplink.workbench.mappingsplugin.ui.automap.relational;

import java.util.ListIterator;

import javax.swing.Icon;

import oracle.toplink.workbench.framework.context.WorkbenchContextHolder;
import oracle.toplink.workbench.framework.uitools.NoneSelectedCellRendererAdapter;
import oracle.toplink.workbench.mappingsmodel.automap.relational.ManyToManyMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.relational.TableReferenceMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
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
import oracle.toplink.workbench.uitools.tree.CustomIndirectComboBoxModel;

final class ManyToManyMappingDescriptionTreeCell
	extends AbstractAutomapTreeCell<ManyToManyMappingDescriptionStateObject>
{
	ManyToManyMappingDescriptionTreeCell(WorkbenchContextHolder workbenchContextHolder, ComponentFactory componentFactory, ComponentAligner aligner) {
		super(workbenchContextHolder, componentFactory, aligner);
	}

	/**
	 * Wraps the indirect relation table model in AutomapExtendedComboBoxModel, which addChooser
	 * receives as a CachingComboBoxModel.
	 */
	private CachingComboBoxModel buildExtendedRelationTableComboModel() {
		return new AutomapExtendedComboBoxModel(buildRelationTableComboModel());
	}

	private CellRendererAdapter<MWRelation> buildRelationTableCellRendererAdapter() {
		// A null relation is rendered by NoneSelectedCellRendererAdapter using its NULL_VALUE. A
		// non-null relation uses displayString() for its text, tooltip and accessible name alike.
		return new NoneSelectedCellRendererAdapter<MWRelation>(resourceRepository(), NoneSelectedCellRendererAdapter.NULL_VALUE) {
			@Override
			public String buildNonNullValueAccessibleName(MWRelation relation) {
				return relation.displayString();
			}

			@Override
			public Icon buildNonNullValueIcon(MWRelation relation) {
				// Views get the "view" icon, and every other relation falls back to the "table"
				// icon.
				if (relation.isView()) {
					return resourceRepository().getIcon("view");
				}
				return resourceRepository().getIcon("table");
			}

			@Override
			public String buildNonNullValueText(MWRelation relation) {
				return relation.displayString();
			}

			@Override
			public String buildNonNullValueToolTipText(MWRelation relation) {
				return relation.displayString();
			}
		};
	}

	private IndirectComboBoxModel<ManyToManyMappingDescriptionStateObject> buildRelationTableComboModel() {
		// The selection is read and written through buildRelationTableHolder(). The choices come
		// from the subject's relationTables() iterator, under the list aspect name
		// "relationTables".
		return new CustomIndirectComboBoxModel<ManyToManyMappingDescriptionStateObject>
		(buildRelationTableHolder(), subjectHolder(), "relationTables")
		{
			@Override
			protected ListIterator<MWRelation> listValueFromSubject(ManyToManyMappingDescriptionStateObject subject) {
				return subject.relationTables();
			}
		};
	}

	private ValueModel<Boolean> buildRelationTableEditableHolder() {
		return new TransformationValueModel<Boolean, ManyToManyMappingDescriptionStateObject>(subjectHolder()) {
			@Override
			protected Boolean transform(ManyToManyMappingDescriptionStateObject stateObject) {
				// A null subject yields null rather than FALSE, so an empty cell carries no
				// editability value at all.
				return (stateObject == null) ? null : Boolean.valueOf(stateObject.isRelationTableEditable());
			}
		};
	}

	private PropertyValueModel<MWRelation> buildRelationTableHolder() {
		// Two-way adapter on the "relationTable" property: the chooser reads the current subject's
		// getRelationTable() and writes the user's choice back with setRelationTable().
		return new PropertyAspectAdapter<MWRelation, ManyToManyMappingDescriptionStateObject>
		(subjectHolder(), "relationTable")
		{
			@Override
			protected MWRelation getValueFromSubject() {
				return subject.getRelationTable();
			}

			@Override
			protected void setValueOnSubject(MWRelation relationTable) {
				subject.setRelationTable(relationTable);
			}
		};
	}
	
	private TableReferenceChooserBuilder buildSourceReferenceChooserBuilder() {
		// Only the label key is overridden, so the source chooser keeps the builder's default
		// reference accessors and aspect names.
		return new TableReferenceChooserBuilder(this) {
			@Override
			protected String referenceLabelKey() {
				return "MANY_TO_MANY_MAPPING_TREE_CELL_SOURCE_REFERENCE_CHOOSER";
			}
		};
	}

	private TableReferenceChooserBuilder buildTargetReferenceChooserBuilder() {
		return new TableReferenceChooserBuilder(this) {
			@Override
			protected MWConcreteReference getReference(TableReferenceMappingDescriptionStateObject stateObject) {
				// The cast relies on this cell's subject being a
				// ManyToManyMappingDescriptionStateObject, as the class's type parameter declares.
				// Any other TableReferenceMappingDescriptionStateObject would throw
				// ClassCastException here and in the overrides below.
				ManyToManyMappingDescriptionStateObject manyToManyStateObject = (ManyToManyMappingDescriptionStateObject) stateObject;
				return manyToManyStateObject.getTargetReference();
			}
	
			@Override
			protected boolean isReferenceEditable(TableReferenceMappingDescriptionStateObject stateObject) {
				ManyToManyMappingDescriptionStateObject manyToManyStateObject = (ManyToManyMappingDescriptionStateObject) stateObject;
				return manyToManyStateObject.isTargetReferenceEditable();
			}
		
			@Override
			protected String referenceLabelKey() {
				return "MANY_TO_MANY_MAPPING_TREE_CELL_TARGET_REFERENCE_CHOOSER";
			}

			// The list name and the property name below are the target-side aspect names. They
			// pair with targetReferences() and setTargetReference(), which replace the builder's
			// defaults in the same way.
			@Override
			protected String referenceListName() {
				return "targetReferences";
			}

			@Override
			protected String referencePropertyName() {
				return "targetReference";
			}

			@Override
			protected ListIterator<MWConcreteReference> references(TableReferenceMappingDescriptionStateObject stateObject) {
				ManyToManyMappingDescriptionStateObject manyToManyStateObject = (ManyToManyMappingDescriptionStateObject) stateObject;
				return manyToManyStateObject.targetReferences();
			}

			@Override
			protected void setReference(TableReferenceMappingDescriptionStateObject stateObject, MWConcreteReference reference) {
				ManyToManyMappingDescriptionStateObject manyToManyStateObject = (ManyToManyMappingDescriptionStateObject) stateObject;
				manyToManyStateObject.setTargetReference(reference);
			}
		};
	}

	@Override
	protected void initializeLayout() {
		// The generic reference chooser is added first, ahead of the relation table and table
		// reference choosers.
		ReferenceChooserBuilder referenceChooserBuilder = new ReferenceChooserBuilder(this);
		referenceChooserBuilder.addChooser();

		// The relation table chooser is added second. Its enabled state follows
		// buildRelationTableEditableHolder(), which is null while there is no subject.
		this.addChooser
		(
			"MANY_TO_MANY_MAPPING_TREE_CELL_RELATION_TABLE_CHOOSER",
			buildExtendedRelationTableComboModel(),
			buildRelationTableCellRendererAdapter(),
			buildRelationTableEditableHolder()
		);

		// The source reference chooser is added after the relation table chooser.
		TableReferenceChooserBuilder sourceReferenceChooserBuilder = buildSourceReferenceChooserBuilder();
		sourceReferenceChooserBuilder.addChooser();

		// The target reference chooser is added last, after the source chooser.
		TableReferenceChooserBuilder targetReferenceChooserBuilder = buildTargetReferenceChooserBuilder();
		targetReferenceChooserBuilder.addChooser();
	}
}
