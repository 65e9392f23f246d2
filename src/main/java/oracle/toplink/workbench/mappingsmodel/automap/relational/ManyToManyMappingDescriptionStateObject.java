/*
 * Holds the automap choices for a many-to-many mapping: a relation table, a source reference from
 * that table to the owning descriptor's tables, and a target reference to the reference
 * descriptor's tables. automap fills them in that order, because both reference candidate sets are
 * read from the chosen relation table's references. The relation table and target reference are
 * editable only when the model mapping left them unset. A user setting either one to null marks it
 * nullified, so later guessing skips it. Changing the reference descriptor or the relation table
 * cascades: dependent choices are cleared, guessed again, and list changes are fired.
 * updateModelObjectInternal copies only non-null, non-nullified choices into the
 * MWManyToManyMapping.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteColumnPair;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.db.MWTable;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWManyToManyMapping;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.progress.NullProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

public final class ManyToManyMappingDescriptionStateObject extends CollectionMappingDescriptionStateObject {
	private MWRelation            relationTable;
	/**
	 * True when updateStateObject found no relation table on the model mapping. Only then may
	 * associatedTableRemoved and updateRelationTable replace the table.
	 */
	private boolean               relationTableEditable;
	/**
	 * Set by setRelationTable when it is given null. automapRelationTable then leaves the table
	 * empty, and updateModelObjectInternal does not write it.
	 */
	private boolean               relationTableNullifiedByUser;
	private MWConcreteReference   targetReference;
	private boolean               targetReferenceEditable;
	/**
	 * Set by setTargetReference when it is given null, with the same effect for the target
	 * reference as the relation table flag has for the table.
	 */
	private boolean               targetReferenceNullifiedByUser;

	/**
	 * Names fired to listeners. RELATION_TABLES_LIST and TARGET_REFERENCES_LIST signal that
	 * relationTables() and targetReferences() may now return different candidates.
	 */
	public static final String    RELATION_TABLE_PROPERTY = "relationTable";
	public static final String    RELATION_TABLES_LIST = "relationTables";
	public static final String    SOURCE_REFERENCES_LIST = "references";
	public static final String    TARGET_REFERENCE_PROPERTY = "targetReference";
	public static final String    TARGET_REFERENCES_LIST = "targetReferences";


	// ********** constructors/initialization **********
	ManyToManyMappingDescriptionStateObject(MappingStateObject mappingStateObject) {
		super(mappingStateObject, RelationalMappingType.MANY_TO_MANY);
	}


	// ********** AutomappableDescriptionStateObject overrides **********

	@Override
	public void associatedTableRemoved(MWRelation associatedTable) {
		super.associatedTableRemoved(associatedTable);
		// Only an editable, automap-chosen table is dropped when it is removed, and each dependent
		// reference is dropped only if it is editable too. Fields are assigned directly, so no
		// property change fires and the nullified flags stay false, which lets a later automap
		// choose again.
		if (relationTableEditable && relationTable == associatedTable) {
			this.relationTable = null;
			if (targetReferenceEditable) {
				this.targetReference = null;
			}
			if (isSourceReferenceEditable()) {
				this.clearReference();
			}
		}
	}

	@Override
	public void automap(ProgressMonitor monitor) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);
		// Forty units are split into four ten-unit steps. The order matters because the source and
		// target reference steps read the relation table that the step before may have set.
		monitor.beginTask(null, 40);
		try {
			super.automap(ProgressMonitorTools.subMonitorFor(monitor, 10));
			automapRelationTable(ProgressMonitorTools.subMonitorFor(monitor, 10));
			automapSourceReference(ProgressMonitorTools.subMonitorFor(monitor, 10));
			automapTargetReference(ProgressMonitorTools.subMonitorFor(monitor, 10));
		}
		finally {
			// Runs in finally so the monitor is marked done even when a step throws.
			monitor.done();
		}
	}

	/**
	 * Left empty. Here the base reference serves as the source reference, and
	 * automapSourceReference chooses it from the relation table's references.
	 */
	@Override
	protected void automapReference(ProgressMonitor monitor) {
		// override with no behavior
	}

	private void automapRelationTable(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		try {
			// An existing table or a user's explicit null wins over guessing. Otherwise the first
			// candidate is taken as returned, unsorted; relationTables() is the sorted view.
			if (this.relationTableNullifiedByUser || (this.relationTable != null)) {
				return;
			}

			Iterator<MWRelation> tables = this.candidateRelationTables();
			if (tables.hasNext()) {
				this.setRelationTable(tables.next());
			}
		}
		finally {
			monitor.done();
		}
	}

	private void automapSourceReference(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		try {
			if (this.isReferenceNullifiedByUser() || (this.getSourceReference() != null)) {
				return;
			}

			Iterator<MWConcreteReference> references = this.candidateRelationTableSourceReferences();
			if (references.hasNext()) {
				this.setSourceReference(references.next());
			}
		}
		finally {
			monitor.done();
		}
	}

	private void automapTargetReference(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		try {
			if ((this.targetReference != null) || this.targetReferenceNullifiedByUser) {
				return;
			}

			Iterator<MWConcreteReference> stream = this.candidateRelationTableTargetReferences();
			if (stream.hasNext()) {
				// Goes through the setter so a property change fires. Because the value is
				// non-null, targetReferenceNullifiedByUser stays false.
				this.setTargetReference(stream.next());
			}
		}
		finally {
			monitor.done();
		}
	}


	// ********** CollectionMappingDescriptionStateObject implementation **********

	@Override
	protected Set<MWConcreteReference> buildCandidateReferences() {
		// The union is kept in a HashSet, so a reference that qualifies on both sides, for example
		// when source and target descriptors share a table, appears once.
		Set<MWConcreteReference> references = new HashSet<MWConcreteReference>();
		references.addAll(this.buildCandidateRelationTableSourceReferences());
		references.addAll(this.buildCandidateRelationTableTargetReferences());
		return references;
	}

	private Set<MWConcreteReference> buildCandidateRelationTableSourceReferences() {
		// Without a relation table there is nothing to draw references from, so sourceReferences()
		// and automapSourceReference find nothing.
		if (this.relationTable == null) {
			return Collections.emptySet();
		}

		Set<MWConcreteReference> references = new HashSet<MWConcreteReference>();
		// A source reference is any reference of the relation table whose target is a table the
		// owning descriptor can use, including inherited ones.
		Set<MWRelation> targetTables = CollectionTools.set(this.getDescriptorStateObject().candidateTablesIncludingInherited());
		Iterator<MWConcreteReference> stream = this.relationTable.references();
		while (stream.hasNext()) {
			MWConcreteReference reference = stream.next();
			if (this.tableIsIn(targetTables, reference.getTargetTable())) {
				references.add(reference);
			}
		}
		return references;
	}

	private Set<MWConcreteReference> buildCandidateRelationTableTargetReferences() {
		MWRelation relationTable = this.getRelationTable();
		MWRelationalDescriptor referenceDescriptor = (MWRelationalDescriptor) this.getReferenceDescriptor();
		// Both a relation table and a reference descriptor are needed. If either is missing, the
		// result is an empty set and targetReferences() is empty.
		if ((relationTable == null) || (referenceDescriptor == null)) {
			return Collections.emptySet();
		}

		// Expects the project state to hold a relational descriptor state object for the reference
		// descriptor, since its candidate tables decide which references count as target
		// references.
		RelationalDescriptorStateObject referenceDescriptorStateObject = (RelationalDescriptorStateObject) this.getProjectState().findDescriptorStateObject((MWDescriptor) referenceDescriptor);

		Set<MWConcreteReference> references = new HashSet<MWConcreteReference>();
		Set<MWRelation> targetTables = CollectionTools.set(referenceDescriptorStateObject.candidateTablesIncludingInherited());
		Iterator<MWConcreteReference> stream = relationTable.references();
		while (stream.hasNext()) {
			MWConcreteReference reference = stream.next();
			if (this.tableIsIn(targetTables, reference.getTargetTable())) {
				references.add(reference);
			}
		}
		return references;
	}

	@Override
	protected MWManyToManyMapping buildMapping() {
		return this.getDescriptor().addManyToManyMapping(this.getAttribute());
	}


	// ********** queries **********

	private Iterator<MWRelation> candidateRelationTables() {
		RelationalClassDescriptorStateObject sourceDescriptorStateObject = this.getDescriptorStateObject();
		MWRelationalClassDescriptor referenceDescriptor = (MWRelationalClassDescriptor) this.getReferenceDescriptor();
		// With no reference descriptor, every database relation is a candidate, including mapped
		// ones. With one, only unmapped tables that reference both sides qualify.
		if (referenceDescriptor == null) {
			return this.getMWProject().getDatabase().relations();
		}
		RelationalClassDescriptorStateObject referenceDescriptorStateObject = (RelationalClassDescriptorStateObject) this.getProjectState().findDescriptorStateObject(referenceDescriptor);

		// Uses the associated tables of each side, not the inherited candidate tables that the
		// reference builders use.
		Set<MWRelation> sourceTables = CollectionTools.set(sourceDescriptorStateObject.associatedTables());
		Set<MWRelation> targetTables = CollectionTools.set(referenceDescriptorStateObject.associatedTables());
		Collection<MWRelation> candidateRelationTables = new ArrayList<MWRelation>();
		Iterator<MWRelation> unmappedTables = unmappedTables();
		while (unmappedTables.hasNext()) {
			MWRelation unmappedTable = unmappedTables.next();
			if (this.tableIsPossibleRelationTable(unmappedTable, sourceTables, targetTables)) {
				candidateRelationTables.add(unmappedTable);
			}
		}
		return candidateRelationTables.iterator();
	}

	private Iterator<MWConcreteReference> candidateRelationTableSourceReferences() {
		return this.buildCandidateRelationTableSourceReferences().iterator();
	}

	private Iterator<MWConcreteReference> candidateRelationTableTargetReferences() {
		return this.buildCandidateRelationTableTargetReferences().iterator();
	}

	@Override
	public MWManyToManyMapping getModelObject() {
		return (MWManyToManyMapping) super.getModelObject();
	}

	public MWRelation getRelationTable() {
		return this.relationTable;
	}

	public MWConcreteReference getSourceReference() {
		return this.getReference();
	}

	public MWConcreteReference getTargetReference() {
		return this.targetReference;
	}

	@Override
	public boolean isAutomappable() {
		return super.isAutomappable() || this.relationTableEditable || this.targetReferenceEditable;
	}

	public boolean isRelationTableEditable() {
		return this.relationTableEditable;
	}

	public boolean isSourceReferenceEditable() {
		return this.isReferenceEditable();
	}

	public boolean isTargetReferenceEditable() {
		return this.targetReferenceEditable;
	}

	public ListIterator<MWRelation> relationTables() {
		// A sorted copy built with comparator() for display. The automap step instead takes the
		// first unsorted candidate.
		List<MWRelation> relationTables = CollectionTools.list(this.candidateRelationTables());
		Collections.sort(relationTables, this.comparator());
		return relationTables.listIterator();
	}

	@Override
	public void setReferenceDescriptor(MWDescriptor referenceDescriptor) {
		// A new reference descriptor changes which tables qualify, so an automap-chosen relation
		// table is chosen again.
		super.setReferenceDescriptor(referenceDescriptor);
		this.updateRelationTable();
	}

	public void setRelationTable(MWRelation relationTable) {
		MWRelation old = this.relationTable;
		this.relationTable = relationTable;
		// Null marks the table as nullified so automap will not refill it, and any non-null value
		// clears the mark.
		this.relationTableNullifiedByUser = (relationTable == null);
		this.firePropertyChanged(RELATION_TABLE_PROPERTY, old, this.relationTable);
		// The table is assigned and announced before the references are refreshed, since both
		// reference candidate sets read this.relationTable.
		this.updateReference();
		this.automapSourceReference(new NullProgressMonitor());
		this.updateTargetReference();
	}

	public void setSourceReference(MWConcreteReference sourceReference) {
		this.setReference(sourceReference);
	}

	public void setTargetReference(MWConcreteReference targetReference) {
		MWReference old = this.targetReference;
		this.targetReference = targetReference;
		this.targetReferenceNullifiedByUser = (targetReference == null);
		this.firePropertyChanged(TARGET_REFERENCE_PROPERTY, old, this.targetReference);
	}

	public ListIterator<MWConcreteReference> sourceReferences() {
		List<MWConcreteReference> references = CollectionTools.list(this.candidateRelationTableSourceReferences());
		Collections.sort(references, this.comparator());
		return references.listIterator();
	}

	/**
	 * A table qualifies when one reference points at a source table and one at a target table, and
	 * all target columns of that reference are unique, as with a join table whose foreign keys
	 * point at both primary keys. A single reference can satisfy both sides when the source and
	 * target table sets overlap. A reference with no column pairs counts, because the uniqueness
	 * flag starts true.
	 */
	private boolean tableIsPossibleRelationTable(MWRelation unmappedTable, Set<MWRelation> sourceTables, Set<MWRelation> targetTables) {
		boolean sourceFound = false;
		boolean targetFound = false;

		Iterator<MWConcreteReference> references = unmappedTable.references();
		while (references.hasNext()) {
			MWConcreteReference reference = references.next();

			boolean workingWithSource = false;
			boolean workingWithTarget = false;

			// A side already satisfied is not checked again, so later references only matter for
			// the side still missing.
			if (!sourceFound && this.tableIsIn(sourceTables, reference.getTargetTable())) {
				workingWithSource = true;
			}

			if (!targetFound && this.tableIsIn(targetTables, reference.getTargetTable())) {
				workingWithTarget = true;
			}

			if (workingWithSource || workingWithTarget) {
				boolean allTargetColumnsHaveUniqueConstraint = true;
				Iterator<MWConcreteColumnPair> columnPairs = reference.columnPairs();
				while (columnPairs.hasNext()) {
					MWColumnPair columnPair = columnPairs.next();
					MWColumn targetColumn = columnPair.getTargetColumn();
					// &= keeps checking every pair, so one non-unique target column disqualifies
					// the whole reference.
					allTargetColumnsHaveUniqueConstraint &= targetColumn.isUnique();
				}
				if (allTargetColumnsHaveUniqueConstraint) {
					if (workingWithSource) {
						sourceFound = true;
					}
					if (workingWithTarget) {
						targetFound = true;
					}
				}
			}
			// Returns as soon as both sides are found. A table with only one side satisfied falls
			// through to false.
			if (sourceFound && targetFound) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Recomputes the whole candidate list on each call, so the answer follows the current
	 * reference descriptor.
	 */
	public boolean tableIsPossibleRelationTable(MWTable table) {
		return CollectionTools.contains(this.candidateRelationTables(), table);
	}

	public ListIterator<MWConcreteReference> targetReferences() {
		List<MWConcreteReference> references = CollectionTools.list(this.candidateRelationTableTargetReferences());
		Collections.sort(references, this.comparator());
		return references.listIterator();
	}

	private Iterator<MWRelation> unmappedTables() {
		// Starts from every database relation and removes the tables associated with any table
		// descriptor state object, leaving the tables that no descriptor maps.
		Set<MWRelation> tables = CollectionTools.set(this.getMWProject().getDatabase().relations());
		for (Iterator<TableDescriptorStateObject> stream = this.getProjectState().tableDescriptorStateObjects(); stream.hasNext(); ) {
			TableDescriptorStateObject descriptor = stream.next();
			CollectionTools.removeAll(tables, descriptor.associatedTables());
		}
		return tables.iterator();
	}


	// ********** update model object **********

	@Override
	public void updateModelObjectInternal() {
		super.updateModelObjectInternal();
		MWManyToManyMapping manyToManyMapping = this.getModelObject();
		// A nullified or still-null table leaves the model mapping's table untouched rather than
		// writing null into it.
		if (this.relationTableNullifiedByUser || (this.relationTable == null)) {
			// no-op if the relation table was nullified by the user
			// or is still null (because there are no possible relation tables)
		}
		else {
			manyToManyMapping.setRelationTable(this.relationTable);
		}
		if (this.targetReferenceNullifiedByUser || (this.targetReference == null)) {
			// no-op if the target reference was nullified by the user
			// or is still null (because there are no possible target references)
		}
		else {
			manyToManyMapping.setTargetReference(this.targetReference);
		}
	}


	// ********** internal methods **********

	private void clearRelationTable() {
		// Unlike setRelationTable, this neither sets the nullified flag nor cascades, so the
		// automap that follows may fill the table again.
		MWRelation old = this.relationTable;
		this.relationTable = null;
		this.firePropertyChanged(RELATION_TABLE_PROPERTY, old, this.relationTable);
	}

	private void clearTargetReference() {
		MWReference old = this.targetReference;
		this.targetReference = null;
		this.firePropertyChanged(TARGET_REFERENCE_PROPERTY, old, this.targetReference);
	}

	private void updateRelationTable() {
		// Only an automap-owned table is replaced. If the user had nulled it, automapRelationTable
		// returns early and the table stays empty. When a new table is found, setRelationTable has
		// already refreshed the references; the cascade here covers the case where none is found.
		if (this.relationTableEditable) {
			if (this.relationTable != null) {
				this.clearRelationTable();
			}
			this.automapRelationTable(new NullProgressMonitor());
			this.fireListChanged(RELATION_TABLES_LIST);
			if (this.relationTable == null) {
				this.updateReference();
				this.automapSourceReference(new NullProgressMonitor());
				this.updateTargetReference();
			}
		}
	}

	@Override
	protected void updateStateObject() {
		// Reads the existing model mapping. A virtual target reference is not copied, so it is
		// treated as unset and stays editable.
		super.updateStateObject();

		MWManyToManyMapping mapping = this.getModelObject();
		if (mapping != null) {
			this.relationTable = mapping.getRelationTable();

			MWReference reference = mapping.getTargetReference();
			if ((reference != null) && ( ! reference.isVirtual())) {
				this.targetReference = (MWConcreteReference) reference;
			}
		}
		// Editability is fixed here: whatever the model lacks becomes automap's to choose, and
		// whatever it has is left alone by the update methods.
		this.relationTableEditable = (this.relationTable == null);
		this.targetReferenceEditable = (this.targetReference == null);
	}

	private void updateTargetReference() {
		// Only an editable target is replaced. Clearing it first fires a change, so listeners see
		// the old value go even if automap then finds none.
		if (this.targetReferenceEditable) {
			if (this.targetReference != null) {
				this.clearTargetReference();
			}
			this.automapTargetReference(new NullProgressMonitor());
			this.fireListChanged(TARGET_REFERENCES_LIST);
		}
	}

}
