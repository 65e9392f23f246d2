/*
 * Holds automap state for a mapping that links its descriptor's tables to a reference descriptor's
 * tables through a database reference. Automap runs the inherited step first, then picks a
 * reference from the candidate set the subclass builds, then turns on value-holder indirection if
 * the attribute is a value holder. updateStateObject loads the reference and the indirection flag
 * from an existing model mapping, and updateModelObjectInternal writes them back. A null the user
 * sets on purpose is remembered so that automap does not fill it again, while a new reference
 * descriptor clears an editable reference and picks it again.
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

import oracle.toplink.workbench.mappingsmodel.MWDataField;
import oracle.toplink.workbench.mappingsmodel.automap.AbstractReferenceMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWAbstractTableReferenceMapping;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.progress.NullProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;

public abstract class AbstractTableReferenceMappingDescriptionStateObject
		extends AbstractReferenceMappingDescriptionStateObject
		implements TableReferenceMappingDescriptionStateObject {
	/**
	 * The chosen reference; null until automap, the user or the model mapping supplies one.
	 */
	private MWConcreteReference reference;
	/**
	 * True only when updateStateObject held no concrete reference; associatedTableRemoved and
	 * updateReference touch the reference only while this is true.
	 */
	private boolean referenceEditable;
	/**
	 * Set by setReference exactly when it is given null; automapReference and
	 * updateModelObjectInternal both skip the reference while this is true.
	 */
	private boolean referenceNullifiedByUser;
	/**
	 * Switched on by automapIndirection or copied from the model mapping; nothing in this class
	 * switches it back off on the model.
	 */
	private boolean useValueHolderIndirection;

	AbstractTableReferenceMappingDescriptionStateObject(
		MappingStateObject stateObject, RelationalMappingType mappingType) {
		super(stateObject, mappingType.toString());
	}

	/**
	 * Both collectors are empty, so this kind of mapping adds no columnless direct mappings and no
	 * written fields to the callers' collections.
	 */
	@Override
	public void addColumnlessDirectMappingTo(
		Collection<DirectMappingDescriptionStateObject> columnlessDirectMappings) {
	}

	@Override
	public void addWrittenFieldsTo(Collection<MWDataField> writtenFields) {
	}

	@Override
	public void associatedTableRemoved(MWRelation associatedTable) {
		// Only an editable reference whose source table is equivalent to the removed table is
		// dropped; a reference loaded from the model is kept.
		if (this.referenceEditable
				&& (this.reference != null)
				&& this.reference.getSourceTable().isEquivalentTo(associatedTable)) {
			this.reference = null;
		}
	}

	@Override
	public void automap(ProgressMonitor monitor) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);
		// The 30 units are split evenly, 10 each for the inherited step, the reference and the
		// indirection; done() in the finally block runs even on cancel or exception.
		monitor.beginTask(null, 30);
		try {
			super.automap(ProgressMonitorTools.subMonitorFor(monitor, 10));
			this.automapReference(ProgressMonitorTools.subMonitorFor(monitor, 10));
			this.automapIndirection(ProgressMonitorTools.subMonitorFor(monitor, 10));
		}
		finally {
			monitor.done();
		}
	}

	private void automapIndirection(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		try {
			// One-way: an attribute that is not a value holder leaves an earlier true value in
			// place.
			if (this.getAttribute().isValueHolder()) {
				this.useValueHolderIndirection = true;
			}
		}
		finally {
			monitor.done();
		}
	}


	// ********** reference **********

	protected void automapReference(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		try {
			MWRelationalDescriptor referenceDescriptor = (MWRelationalDescriptor) this.getReferenceDescriptor();
			// Stops when a reference is already chosen, when the user cleared it on purpose, or
			// when there is no reference descriptor to link to.
			if ((this.reference != null) ||
					this.referenceNullifiedByUser ||
					(referenceDescriptor == null)) {
				return;
			}

			Collection<MWConcreteReference> candidateReferences = buildCandidateReferences();
			if (candidateReferences.isEmpty()) {
				return;
			}

			RelationalClassDescriptorStateObject referenceDescriptorStateObject = (RelationalClassDescriptorStateObject) this.getProjectState().findDescriptorStateObject((MWDescriptor) referenceDescriptor);
			Set<MWRelation> sourceTables = CollectionTools.set(this.getDescriptorStateObject().associatedTables());
			Set<MWRelation> targetTables = CollectionTools.set(referenceDescriptorStateObject.associatedTables());
			for (MWConcreteReference reference : candidateReferences) {
				MWRelation sourceTable = reference.getSourceTable();
				MWRelation targetTable = reference.getTargetTable();

				// Either direction counts: with source tables {EMP} and target tables {ADDR}, both
				// EMP->ADDR and ADDR->EMP match. The candidates are a HashSet, so when several
				// match, which one is seen first has no defined order.
				if ((this.tableIsIn(sourceTables, sourceTable) && this.tableIsIn(targetTables, targetTable)) ||
					(this.tableIsIn(sourceTables, targetTable) && this.tableIsIn(targetTables, sourceTable))) {
					// Goes through setReference so listeners see the change; a non-null argument
					// also resets referenceNullifiedByUser to false.
					this.setReference(reference);
					break;
				}
			}
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Subclasses supply the candidate set; automapReference, candidateReferences, references and
	 * referenceIsCandidate rebuild it on every call.
	 */
	protected abstract Set<MWConcreteReference> buildCandidateReferences();

	/**
	 * References owned by this descriptor's candidate tables whose target table is equivalent to
	 * one of the reference descriptor's tables; empty when no reference descriptor is set.
	 */
	protected Set<MWConcreteReference> buildCandidateSourceReferences() {
		MWRelationalDescriptor referenceDescriptor = (MWRelationalDescriptor) this.getReferenceDescriptor();
		if (referenceDescriptor == null) {
			return Collections.emptySet();
		}

		RelationalClassDescriptorStateObject referenceDescriptorStateObject = (RelationalClassDescriptorStateObject) this.getProjectState().findDescriptorStateObject((MWDescriptor) referenceDescriptor);
		Set<MWRelation> targetTables = CollectionTools.set(referenceDescriptorStateObject.associatedTables());
		Set<MWConcreteReference> candidateReferences = new HashSet<MWConcreteReference>();
		for (Iterator<MWRelation> sourceTables = this.getDescriptorStateObject().candidateTables(); sourceTables.hasNext();) {
			MWRelation sourceTable = sourceTables.next();
			for (Iterator<MWConcreteReference> references = sourceTable.references(); references.hasNext();) {
				MWConcreteReference reference = references.next();
				if (this.tableIsIn(targetTables, reference.getTargetTable())) {
					candidateReferences.add(reference);
				}
			}
		}
		return candidateReferences;
	}

	/**
	 * The opposite direction: references owned by the reference descriptor's tables, inherited
	 * ones included, that point at this descriptor's candidate tables, inherited ones included.
	 */
	protected Set<MWConcreteReference> buildCandidateTargetReferences() {
		MWRelationalDescriptor referenceDescriptor = (MWRelationalDescriptor) this.getReferenceDescriptor();
		if (referenceDescriptor == null) {
			return Collections.emptySet();
		}

		Set<MWConcreteReference> candidateReferences = new HashSet<MWConcreteReference>();
		Set<MWRelation> targetTables = CollectionTools.set(this.getDescriptorStateObject().candidateTablesIncludingInherited());
		RelationalClassDescriptorStateObject referenceDescriptorStateObject = (RelationalClassDescriptorStateObject) this.getProjectState().findDescriptorStateObject((MWDescriptor) referenceDescriptor);
		for (Iterator<MWRelation> sourceTables = referenceDescriptorStateObject.associatedTablesIncludingInherited(); sourceTables.hasNext(); ) {
			MWRelation sourceTable = sourceTables.next();
			for (Iterator<MWConcreteReference> refs = sourceTable.references(); refs.hasNext(); ) {
				MWConcreteReference reference = refs.next();
				if (this.tableIsIn(targetTables, reference.getTargetTable())) {
					candidateReferences.add(reference);
				}
			}
		}

		return candidateReferences;
	}


	// ********** MappingDescriptionStateObject implementation **********

	@Override
	protected abstract MWAbstractTableReferenceMapping buildMapping();


	// ********** ReferenceMappingDescriptionStateObject implementation **********

	public ListIterator<MWReference> candidateReferences() {
		// Sorted with the inherited comparator(), while references() uses natural order; both
		// build a fresh list, so changes through the iterator do not reach this object.
		List<MWReference> references = new ArrayList<MWReference>(this.buildCandidateReferences());
		Collections.sort(references, this.comparator());
		return references.listIterator();
	}

	/**
	 * Unlike setReference(null), this leaves referenceNullifiedByUser unchanged, so automap may
	 * fill the reference again.
	 */
	final void clearReference() {
		MWReference oldReference = this.reference;
		this.reference = null;
		this.firePropertyChanged("reference", oldReference, this.reference);
	}

	@Override
	public boolean descriptorIsValidReferenceDescriptor(DescriptorStateObject stateObject) {
		// Only root descriptors are accepted as the target of a table reference mapping.
		return stateObject.isRootDescriptor();
	}

	@Override
	public MWRelationalClassDescriptor getDescriptor() {
		return (MWRelationalClassDescriptor) super.getDescriptor();
	}

	@Override
	public RelationalClassDescriptorStateObject getDescriptorStateObject() {
		return (RelationalClassDescriptorStateObject) super.getDescriptorStateObject();
	}

	@Override
	public MWAbstractTableReferenceMapping getModelObject() {
		return (MWAbstractTableReferenceMapping) super.getModelObject();
	}

	@Override
	public RelationalProjectStateObject getProjectState() {
		return (RelationalProjectStateObject) super.getProjectState();
	}

	@Override
	public MWConcreteReference getReference() {
		return this.reference;
	}

	@Override
	public boolean isAutomappable() {
		// Automappable when the inherited rules allow it or when the reference can still be
		// chosen.
		return super.isAutomappable()
				|| this.referenceEditable;
	}

	@Override
	public boolean isReferenceEditable() {
		return this.referenceEditable;
	}

	final boolean isReferenceNullifiedByUser() {
		return this.referenceNullifiedByUser;
	}

	public boolean referenceIsCandidate(MWReference reference) {
		return this.buildCandidateReferences().contains(reference);
	}

	@Override
	public ListIterator<MWConcreteReference> references() {
		List<MWConcreteReference> references = new ArrayList<MWConcreteReference>(this.buildCandidateReferences());
		Collections.sort(references);
		return references.listIterator();
	}

	@Override
	public void setReference(MWConcreteReference reference) {
		MWReference oldReference = this.reference;
		this.reference = reference;
		// Null marks a deliberate clear by the user; any non-null value lifts that mark.
		this.referenceNullifiedByUser = (reference == null);
		this.firePropertyChanged("reference", oldReference, reference);
	}

	@Override
	public void setReferenceDescriptor(MWDescriptor referenceDescriptor) {
		// The superclass must store the new descriptor first, because updateReference rebuilds
		// candidates through getReferenceDescriptor.
		super.setReferenceDescriptor(referenceDescriptor);
		this.updateReference();
	}

	/**
	 * A linear scan with isEquivalentTo instead of Set.contains, so distinct but equivalent table
	 * objects match; an empty set gives false.
	 */
	final boolean tableIsIn(Set<MWRelation> tables, MWRelation candidateTable) {
		for (MWRelation currentTable : tables) {
			if (currentTable.isEquivalentTo(candidateTable)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void updateModelObjectInternal() {
		super.updateModelObjectInternal();
		MWAbstractTableReferenceMapping mapping = this.getModelObject();
		// The model's reference is overwritten only with a non-null value the user has not
		// cleared; after a user clear the model keeps its existing reference.
		if (!this.referenceNullifiedByUser && (this.reference != null)) {
			mapping.setReference(this.reference);
		}
		// Indirection is only ever switched on here, never off.
		if (this.useValueHolderIndirection
				&& !mapping.usesValueHolderIndirection()) {
			mapping.setUseValueHolderIndirection();
		}
	}

	final void updateReference() {
		// A reference loaded from the model is not editable and is left alone.
		if (this.referenceEditable) {
			if (this.reference != null) {
				// we will autogenerate a reference when we receive a null
				this.clearReference();
			}
			// If the user had cleared the reference, referenceNullifiedByUser is still true and
			// automapReference returns at once; the list event still fires, because the candidates
			// depend on the new reference descriptor.
			this.automapReference(new NullProgressMonitor());
			this.fireListChanged("references");
		}
	}


	// ********** state object implementation **********

	@Override
	protected void updateStateObject() {
		super.updateStateObject();
		MWAbstractTableReferenceMapping mapping = this.getModelObject();
		if (mapping != null) {
			MWReference reference = mapping.getReference();
			// A virtual reference is not adopted, which leaves the field as it was and, if it is
			// null, the reference editable.
			if (reference != null
					&& !reference.isVirtual()) {
				this.reference = (MWConcreteReference) reference;
			}
			this.useValueHolderIndirection = mapping.usesValueHolderIndirection();
		}
		// Editable exactly when no reference is held after this step; for example, a model mapping
		// with only a virtual reference leaves the reference null and editable.
		this.referenceEditable = this.reference == null;
	}
}
