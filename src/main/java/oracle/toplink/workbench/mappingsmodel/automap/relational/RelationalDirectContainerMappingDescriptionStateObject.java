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
import oracle.toplink.workbench.mappingsmodel.automap.DirectContainerMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.db.ColumnStringHolder;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWRelationalDirectContainerMapping;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.NullListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.PartialStringComparator;
import oracle.toplink.workbench.utility.string.PartialStringMatcher;
import oracle.toplink.workbench.utility.string.SimplePartialStringMatcher;

/**
 * Shared automapping state for direct collection and direct map mappings: a reference, its source
 * table as target table, and a direct value column. Each value has an editable flag, true only
 * when the mapping held no value, and a nullified-by-user flag that stops automapping and keeps
 * the value from being written back.
 */
public abstract class RelationalDirectContainerMappingDescriptionStateObject 
	extends DirectContainerMappingDescriptionStateObject 
	implements TableReferenceMappingDescriptionStateObject
{
	private MWConcreteReference reference;
	private boolean referenceEditable;
	private boolean referenceNullifiedByUser;
	private MWColumn directValueColumn;
	private boolean directValueColumnEditable;
	private boolean directValueColumnNullifiedByUser;
	private MWRelation targetTable;
	private boolean targetTableEditable;
	private boolean targetTableNullifiedByUser;
	private boolean useValueHolderIndirection;
	/** Property changed by {@link #setDirectValueColumn(MWColumn)}. */
	public static final String DIRECT_VALUE_COLUMN_PROPERTY = "directValueColumn";
	/** Property changed by {@link #setTargetTable(MWRelation)}. */
	public static final String TARGET_TABLE_PROPERTY = "targetTable";


	/**
	 * Construct the description state object that corresponds to the specified
	 * mapping state object.
	 */
	RelationalDirectContainerMappingDescriptionStateObject(MappingStateObject stateObject, RelationalMappingType mappingType) {
		super(stateObject, mappingType.toString());
	}

	/**
	 * @see RelationalMappingDescriptionStateObject#addColumnlessDirectMappingTo(Collection)
	 */
	@Override
	public void addColumnlessDirectMappingTo(Collection<DirectMappingDescriptionStateObject> columnlessDirectMappings) {
		// no column 
	}

	/**
	 * @see RelationalMappingDescriptionStateObject#addWrittenFieldsTo(Collection)
	 */
	@Override
	public void addWrittenFieldsTo(Collection<MWDataField> writtenFields) {
		// no written fields
	}

	/**
	 * @see RelationalMappingDescriptionStateObject#associatedTableRemoved(MWRelation)
	 */
	@Override
	public void associatedTableRemoved(MWRelation associatedTable) {
		// null target reference if it references the associated table being removed,
		// and it is editable
		if ( this.directValueColumnEditable
				&& this.directValueColumn != null
				&& this.directValueColumn.getParent().isEquivalentTo(associatedTable)
		) {
			// The column's table is gone from the descriptor, so an automapped column can no
			// longer be valid; user-set values are kept because editable is false for them.
			this.directValueColumn = null;
		}
		if ( this.referenceEditable
				&& this.reference != null
				&& this.reference.getTargetTable().isEquivalentTo(associatedTable)
		) {
			// The target table is cleared with the reference because automapReference always
			// derives it from the reference's source table.
			this.reference = null;
			this.targetTable = null;
		}
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject#automap(ProgressMonitor)
	 */
	@Override
	public void automap(ProgressMonitor monitor) {
		// Wrap a possibly null monitor so the steps below can report progress and honour
		// cancellation.
		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);

		monitor = ProgressMonitorTools.subMonitorFor(monitor, 40);
		try {
			// Order matters: the reference must be picked before the direct value column, because
			// the column is only chosen from the reference's source table and is skipped while the
			// reference is null.
			super.automap(ProgressMonitorTools.subMonitorFor(monitor, 10));
			this.automapIndirection(ProgressMonitorTools.subMonitorFor(monitor, 10));
			this.automapReference(ProgressMonitorTools.subMonitorFor(monitor, 10));
			this.automapDirectValueColumn(ProgressMonitorTools.subMonitorFor(monitor, 10));
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Pick the "best" direct value column.
	 * Do not automap if the direct value column is already set or was
	 * nullified by the user, or if there is no reference.
	 */
	private void automapDirectValueColumn(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);

		try {
			// A user-cleared column stays cleared, and without a reference there are no candidate
			// columns to match against.
			if ((this.directValueColumn != null) || this.directValueColumnNullifiedByUser || (this.reference == null)) {
				return;
			}

			ColumnStringHolder[] columnStringHolders = ColumnStringHolder.buildHolders(this.candidateDirectValueColumns());
			PartialStringMatcher matcher = new SimplePartialStringMatcher(PartialStringComparator.JARO_WINKLER);

			PartialStringMatcher.StringHolderScore shs = matcher.match(
					getAttribute().getName().toLowerCase(),
					columnStringHolders
			);

			// Only a similarity above 0.5 is trusted; otherwise the column stays null rather than
			// taking a poor match.
			if (shs.getScore() > 0.5d) {
				this.directValueColumn = ((ColumnStringHolder) shs.getStringHolder()).getObject();
			}
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Use value holder indirection if the attribute is a value holder.
	 */
	private void automapIndirection(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);

		try {
			if (getAttribute().isValueHolder()) {
				this.useValueHolderIndirection = true;
			}
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Return the expected number of columns in the reference's source table.  This
	 * does not include the foreign key columns (target fields) nor the primary key columns (source fields).
	 */
	protected abstract int automapNonPrimaryKeyColumnsSize();

	/**
	 * Pick the "best" reference.
	 * Try to find a reference whose source table has (reference column pairs
	 * size + the expected number of non-primary-key columns) columns;
	 * otherwise just pick the first reference.
	 * Do not automap if a reference is already set or was nullified by the user.
	 */
	private void automapReference(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);

		try {
			// A user-cleared reference stays cleared, so automapping never overrides that choice.
			if ((this.reference != null) || this.referenceNullifiedByUser) {
				return;
				
			}
	
			List<MWConcreteReference> references = this.buildCandidateReferences();
			if (this.targetTable != null) {
				for (Iterator<MWConcreteReference> stream = references.iterator(); stream.hasNext();) {
					if ( ! stream.next().getSourceTable().isEquivalentTo(this.targetTable)) {
						stream.remove();
					}
				}
			}

			if (!references.isEmpty()) {
				// The list is non-empty here, so findReasonableReference returns a non-null
				// reference and getSourceTable is safe.
				this.reference = this.findReasonableReference(references);
				this.targetTable = this.reference.getSourceTable();
			}
		}
		finally {
			monitor.done();
		}
	}

	/**
	 * Return the sorted candidate references.
	 * If a direct value column is set and the descriptor is a root descriptor,
	 * return the references between the column's table and the descriptor's
	 * primary table. Otherwise return, for a root descriptor, the references from
	 * every database table to the descriptor's candidate tables, and for any
	 * other descriptor, all the references of every database table.
	 */
	public List<MWConcreteReference> buildCandidateReferences() {
		// A set removes references found more than once across table pairs before sorting.
		HashSet<MWConcreteReference> references = new HashSet<MWConcreteReference>();
		boolean inTableDescriptor = this.getDescriptorStateObject().isRootDescriptor();
		MWColumn column = this.getDirectValueColumn();
		RelationalClassDescriptorStateObject descriptorStateObject = this.getDescriptorStateObject();

		// With a column already chosen on a root descriptor, only references linking the column's
		// table to the primary table are candidates; with no primary table the result is empty.
		if ((column != null) && inTableDescriptor) {
			MWRelation sourceTable = column.getRelation();
			MWRelation targetTable = descriptorStateObject.getPrimaryTable();
			if (targetTable != null) {
				CollectionTools.addAll(references, sourceTable.referencesBetween(targetTable));
			}
		}
		else {
			for (Iterator<MWRelation> stream1 = this.getMWProject().getDatabase().relations(); stream1.hasNext();) {
				MWRelation table1 = stream1.next();

				if (inTableDescriptor) {
					for (Iterator<MWRelation> stream2 = descriptorStateObject.candidateTables(); stream2.hasNext();) {
						MWRelation table2 = stream2.next();
						CollectionTools.addAll(references, table1.referencesTo(table2));
					}
				}
				else {
					CollectionTools.addAll(references, table1.references());
				}
			}
		}

		List<MWConcreteReference> referenceList = new ArrayList<MWConcreteReference>(references);
		// Sorting gives a stable order, so the first reference used as fallback in
		// findReasonableReference is predictable.
		Collections.sort(referenceList);
		return referenceList;
	}

	/**
	 * Build the appropriate relational mapping.
	 */
	@Override
	protected abstract MWRelationalDirectContainerMapping buildMapping();

	private Iterator<MWColumn> candidateDirectValueColumns() {
		// Precondition: reference is non-null; every caller checks it first.
		return this.reference.getSourceTable().columns();
	}

	/**
	 * Clear {@link #reference}, notifying listeners.
	 */
	private void clearReference() {
		MWReference oldReference = this.reference;
		this.reference = null;
		// Unlike setReference, this leaves referenceNullifiedByUser unset, so the following
		// automap may choose a new reference.
		this.firePropertyChanged("reference", oldReference, this.reference);
	}

	/**
	 * Return the sorted columns of the reference's source table, or nothing
	 * if there is no reference.
	 */
	public ListIterator<MWColumn> directValueColumns() {
		if (this.reference == null) {
			return NullListIterator.instance();
		}

		List<MWColumn> columns = CollectionTools.list(this.candidateDirectValueColumns());
		Collections.sort(columns);
		return columns.listIterator();
	}

	/**
	 * Return the "best" reference from the specified, non-null collection.
	 */
	private MWConcreteReference findReasonableReference(Collection<MWConcreteReference> references) {
		// Falls back to the first reference in iteration order when none has the expected column
		// count; returns null only for an empty collection.
		MWConcreteReference result = null;

		for (MWConcreteReference reference : references) {
			if (result == null) {
				result = reference;
			}

			MWRelation sourceTable = reference.getSourceTable();
			int refColumnPairsSize = reference.columnPairsSize();

			// If we find the "right" number of columns, stop since we have a
			// reasonable candidate.
			if ((sourceTable.columnsSize() - refColumnPairsSize) == this.automapNonPrimaryKeyColumnsSize()) {
				result = reference;
				break;
			}
		}
		return result;
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject#getDescriptor()
	 */
	@Override
	public MWRelationalClassDescriptor getDescriptor() {
		return (MWRelationalClassDescriptor) super.getDescriptor();
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject#getDescriptorStateObject()
	 */
	@Override
	public RelationalClassDescriptorStateObject getDescriptorStateObject() {
		return (RelationalClassDescriptorStateObject) super.getDescriptorStateObject();
	}

	public MWColumn getDirectValueColumn() {
		return this.directValueColumn;
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject#getModelObject()
	 */
	@Override
	public MWRelationalDirectContainerMapping getModelObject() {
		return (MWRelationalDirectContainerMapping) super.getModelObject();
	}

	/**
	 * @see TableReferenceMappingDescriptionStateObject#getReference()
	 */
	@Override
	public MWConcreteReference getReference() {
		return this.reference;
	}

	public MWRelation getTargetTable() {
		return this.targetTable;
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.AutomappableStateObject#isAutomappable()
	 */
	@Override
	public boolean isAutomappable() {
		// Automappable while any of the three values was empty in the mapping; values loaded from
		// the mapping are never replaced.
		return this.referenceEditable
			|| this.targetTableEditable
			|| this.directValueColumnEditable;
	}

	public boolean isDirectValueColumnEditable() {
		return this.directValueColumnEditable;
	}

	/**
	 * @see TableReferenceMappingDescriptionStateObject#isReferenceEditable()
	 */
	@Override
	public boolean isReferenceEditable() {
		return this.referenceEditable;
	}

	public boolean isTargetTableEditable() {
		return this.targetTableEditable;
	}

	/**
	 * @see TableReferenceMappingDescriptionStateObject#references()
	 */
	@Override
	public ListIterator<MWConcreteReference> references() {
		return this.buildCandidateReferences().listIterator();
	}

	public void setDirectValueColumn(MWColumn directValueColumn) {
		MWColumn oldDrectValueColumn = this.directValueColumn;
		this.directValueColumn = directValueColumn;
		// Setting null records a user choice, which blocks automapping and writing the column
		// back.
		this.directValueColumnNullifiedByUser = (directValueColumn == null);
		this.firePropertyChanged(DIRECT_VALUE_COLUMN_PROPERTY, oldDrectValueColumn, directValueColumn);
	}

	/**
	 * @see TableReferenceMappingDescriptionStateObject#setReference(MWConcreteReference)
	 */
	@Override
	public void setReference(MWConcreteReference reference) {
		MWConcreteReference oldReference = this.reference;
		this.reference = reference;
		this.referenceNullifiedByUser = (reference == null);
		this.firePropertyChanged("reference", oldReference, reference);
		// Without a reference the column has no table to come from, so it is cleared; the flag is
		// reset so the column can be automapped once a reference returns.
		if (reference == null) {
			// setDirectValueColumn() resets directValueColumnNullifiedByUser, so we need to set it below this
			this.setDirectValueColumn(null);
			this.directValueColumnNullifiedByUser = false;
		}
	}

	public void setTargetTable(MWRelation targetTable) {
		MWRelation oldTargetTable = this.targetTable;
		this.targetTable = targetTable;
		this.targetTableNullifiedByUser = (targetTable == null);
		this.firePropertyChanged(TARGET_TABLE_PROPERTY, oldTargetTable, targetTable);
		// Changing the target table invalidates the reference, so it is chosen again.
		this.updateTableReference();
	}

	/**
	 * Return the sorted, distinct source tables of the candidate references.
	 */
	public ListIterator<MWRelation> targetTables() {
		// Several references can share a source table; the set keeps each table once.
		Set<MWRelation> tables = CollectionTools.set(new TransformationIterator<MWRelation, MWReference>(this.buildCandidateReferences().iterator()) {
			@Override
			protected MWRelation transform(MWReference reference) {
				return reference.getSourceTable();
			}
		});

		List<MWRelation> sortedTables = new ArrayList<MWRelation>(tables);
		Collections.sort(sortedTables);
		return sortedTables.listIterator();
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject#updateModelObjectInternal()
	 */
	@Override
	public void updateModelObjectInternal() {
		super.updateModelObjectInternal();

		MWRelationalDirectContainerMapping mapping = this.getModelObject();
		// Values the user cleared are not pushed, so the mapping keeps whatever it had.
		if ( ! this.referenceNullifiedByUser && (this.reference != null)) {
			mapping.setReference(this.reference);
		}
		if ( ! this.targetTableNullifiedByUser && (this.targetTable != null)) {
			mapping.setTargetTable(this.targetTable);
		}
		if ( ! this.directValueColumnNullifiedByUser && (this.directValueColumn != null)) {
			mapping.setDirectValueColumn(this.directValueColumn);
		}
		// Indirection is only ever turned on here, never off.
		if (this.useValueHolderIndirection && ! mapping.usesValueHolderIndirection()) {
			mapping.setUseValueHolderIndirection();
		}
	}

	/**
	 * @see oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStateObject#updateStateObject()
	 */
	@Override
	protected void updateStateObject() {
		super.updateStateObject();
		MWRelationalDirectContainerMapping mapping = this.getModelObject();
		if (mapping != null) {
			this.reference = mapping.getReference();
			this.targetTable = mapping.getTargetTable();
			this.directValueColumn = mapping.getDirectValueColumn();
			this.useValueHolderIndirection = mapping.usesValueHolderIndirection();
		}
		// Editable flags follow what the mapping held: only values it lacked may be automapped.
		this.referenceEditable = this.reference == null;
		this.targetTableEditable = this.targetTable == null;
		this.directValueColumnEditable = this.directValueColumn == null;
	}

	/**
	 * If the reference is editable, clear it and automap it again.
	 */
	private void updateTableReference() {
		if (this.referenceEditable) {
			if (this.reference != null) {
				this.clearReference();
			}
			// A null monitor is wrapped by automapReference's callers' tooling, so this runs
			// without progress reporting.
			this.automapReference(ProgressMonitorTools.monitorFor(null));
			// Candidate references depend on the target table, so list listeners must refresh.
			this.fireListChanged("references");
		}
	}


}
