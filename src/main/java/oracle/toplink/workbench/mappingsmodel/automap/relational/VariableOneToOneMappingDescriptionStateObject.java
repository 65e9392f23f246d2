/*
 * Automap state for a variable one-to-one mapping. Beyond the inherited reference handling, it
 * keeps a class indicator column that the user can set, automap can pick, or the model can already
 * hold. updateStateObject reads the column from the model mapping and locks editing when one
 * exists. Automap picks a column only for a root descriptor, by fuzzy-matching the attribute name
 * against the primary table's non-primary-key columns, and updateModelObjectInternal writes the
 * column back. Dropping an associated table clears an automapped column taken from it, and the
 * mapping reports the columns it writes so table-descriptor automap leaves them alone.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.MWDataField;
import oracle.toplink.workbench.mappingsmodel.automap.AbstractReferenceMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.db.ColumnStringHolder;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWColumnQueryKeyPair;
import oracle.toplink.workbench.mappingsmodel.mapping.relational.MWVariableOneToOneMapping;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.NullListIterator;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.PartialStringComparator;
import oracle.toplink.workbench.utility.string.PartialStringMatcher;
import oracle.toplink.workbench.utility.string.SimplePartialStringMatcher;

public final class VariableOneToOneMappingDescriptionStateObject
	extends AbstractReferenceMappingDescriptionStateObject	
	implements RelationalMappingDescriptionStateObject
{
	// settable class indicator field
	private MWColumn classIndicatorField;
	public static final String CLASS_INDICATOR_FIELD_PROPERTY = "classIndicatorField";
	/**
	 * True only after setClassIndicatorField(null). It blocks both the write to the model and any
	 * later automapping of the column.
	 */
	private boolean classIndicatorFieldNullifiedByUser;
	/**
	 * True only when updateStateObject found no column on the model. It allows the column to be
	 * cleared when a table is dropped and keeps isAutomappable true.
	 */
	private boolean classIndicatorFieldEditable;

	// ********** constructors/initialization **********
	
	VariableOneToOneMappingDescriptionStateObject(MappingStateObject stateObject) {
		super(stateObject, RelationalMappingType.VARIABLE_ONE_TO_ONE.toString());
	}	
	
	// ********** mapping **********
	
	@Override
	protected MWVariableOneToOneMapping buildMapping() {
		// Adds the mapping for this attribute to the owning relational descriptor.
		return this.getDescriptor().addVariableOneToOneMapping(this.getAttribute());
	}
	
	@Override
	protected void updateStateObject() {
		super.updateStateObject();
		MWVariableOneToOneMapping mapping = this.getModelObject();
		// With no model mapping yet, the current field is kept, and editability depends on that
		// field alone.
		if (mapping != null) {
			this.classIndicatorField = mapping.getClassIndicatorPolicy().getColumn();
		}
		this.classIndicatorFieldEditable = this.classIndicatorField == null;
	}
	
	@Override
	public void updateModelObjectInternal() {
		super.updateModelObjectInternal();
		if ( ! this.classIndicatorFieldNullifiedByUser) {  // null case will be handled by assoc table removed
			// A null field that the user did not clear leaves the model's column unchanged.
			if (this.classIndicatorField != null) {
				this.getModelObject().getClassIndicatorPolicy().setColumn(this.classIndicatorField);
			}
		}
	}

	@Override
	public void associatedTableRemoved(MWRelation associatedTable) {
		// Drops an automapped field that is among the removed table's non-primary-key columns;
		// a field set on the model is never dropped.
		if (this.classIndicatorFieldEditable
				&& (this.classIndicatorField != null)
				&& CollectionTools.contains(associatedTable.nonPrimaryKeyColumns(), this.classIndicatorField)) {
			this.classIndicatorField = null;
		}
	}


	// ********** UI and commands **********
	
	// table containing class indicator field must be on the owning table
	
	public boolean isClassIndicatorFieldEditable() {
		return this.classIndicatorFieldEditable;
	}
	
	public MWColumn getClassIndicatorField() {
		return this.classIndicatorField;
	}
	
	public ListIterator<MWColumn> classIndicatorFields() {
		MWRelation primaryTable = this.getDescriptorStateObject().getPrimaryTable();
		// Without a primary table there are no candidates, so an empty iterator is returned.
		if (primaryTable == null) {
			return NullListIterator.instance();
		}
		// Only the primary table's non-primary-key columns are offered, sorted in their natural
		// order; a new list is built on each call.
		List<MWColumn> nonPkCols = CollectionTools.list(primaryTable.nonPrimaryKeyColumns());
		Collections.sort(nonPkCols);
		return nonPkCols.listIterator();
	}
	public void setClassIndicatorField(MWColumn newValue) {
		MWColumn oldValue = this.classIndicatorField;
		this.classIndicatorField = newValue;
		// Clearing marks the field as nullified by the user; any non-null value resets the mark.
		this.classIndicatorFieldNullifiedByUser = newValue == null;
		this.firePropertyChanged(CLASS_INDICATOR_FIELD_PROPERTY, oldValue, newValue);
	}
	
	/**
	 * the descriptor should be an interface 
	 */
	@Override
	public boolean descriptorIsValidReferenceDescriptor(DescriptorStateObject dsState) {
		// Only interface descriptors are accepted as reference targets.
		return dsState.isInterface();
	}

	// ********** accessor overrides **********
	
	@Override
	public MWRelationalClassDescriptor getDescriptor() {
		return (MWRelationalClassDescriptor)super.getDescriptor();
	}
	
	@Override
	public RelationalClassDescriptorStateObject getDescriptorStateObject() {
		return (RelationalClassDescriptorStateObject)super.getDescriptorStateObject();
	}
	
	@Override
	public MWVariableOneToOneMapping getModelObject() {
		return (MWVariableOneToOneMapping)super.getModelObject();
	}

	@Override
	public boolean isAutomappable() {
		// Stays automappable while the class indicator column is still open, even if the inherited
		// reference part is not.
		return super.isAutomappable()
			|| this.classIndicatorFieldEditable;
	}
	
    // ********** automap **********

	@Override
	public void automap(ProgressMonitor monitor) {
		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);
		monitor = ProgressMonitorTools.subMonitorFor(monitor, 20);
		try {			
			// The inherited reference automap runs before the class indicator step.
			super.automap(ProgressMonitorTools.subMonitorFor(monitor, 10));
			this.automapClassIndicatorField(ProgressMonitorTools.subMonitorFor(monitor, 10));
		} finally {
			monitor.done();
		}	
	}

	private void automapClassIndicatorField(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		try {
			// Runs only when no column is set, the user has not cleared it, and the owning
			// descriptor is a root descriptor.
			if ((this.classIndicatorField == null)
					&& ! this.classIndicatorFieldNullifiedByUser
					&& this.getDescriptorStateObject().isRootDescriptor()) {
				ColumnStringHolder[] columnStringHolders = ColumnStringHolder.buildHolders(this.classIndicatorFields());
				PartialStringMatcher matcher = new SimplePartialStringMatcher(PartialStringComparator.JARO_WINKLER);
				// The lower-cased attribute name is scored against each candidate column with the
				// Jaro-Winkler comparator.
				PartialStringMatcher.StringHolderScore indicatorScore = matcher.match(this.getAttribute().getName().toLowerCase(), columnStringHolders);
				// Only a best score above 0.5 picks the column: 0.7 sets it, while 0.5 leaves it
				// null.
				if (indicatorScore.getScore() > 0.5) {
					this.classIndicatorField = ((ColumnStringHolder) indicatorScore.getStringHolder()).getObject();
				}
			}
		} finally {
			// done runs however the step exits.
			monitor.done();
		}
	}

	@Override
	public void addWrittenFieldsTo(Collection<MWDataField> writtenFields) {
		MWVariableOneToOneMapping mapping = this.getModelObject();
		// With no model mapping, or a read-only one, nothing is added, so those columns stay
		// available for automap.
		if (mapping == null || mapping.isReadOnly()) {
			return; // don't check fields involved in readonly mappings
		}
		for (Iterator<MWColumnQueryKeyPair> iterator = mapping.columnQueryKeyPairs(); iterator.hasNext();) {
			MWColumnQueryKeyPair association = iterator.next();
			// A pair without a column adds nothing.
			if (association.getColumn() != null) {
				writtenFields.add(association.getColumn());
			}
			if (mapping.getClassIndicatorPolicy().getField() != null) {
				writtenFields.add(mapping.getClassIndicatorPolicy().getField()); 
			}
		}
	}
	
	/**
	 * Adds nothing, so this mapping never takes part in direct-column matching.
	 */
	@Override
	public void addColumnlessDirectMappingTo(Collection<DirectMappingDescriptionStateObject> columnlessDirectMappings) {
		// not applicable to this mapping type
	}
}
