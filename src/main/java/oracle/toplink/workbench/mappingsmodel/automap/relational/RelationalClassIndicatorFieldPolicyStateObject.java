/*
 * Chooses and stores the class indicator column for a relational inheritance policy.
 * updateStateObject copies any column already on a field policy and marks the column editable only
 * when none was set. automap runs the inherited automap and then guesses the column for a non-root
 * descriptor by fuzzy-matching "type" and "class" against its unmapped columns.
 * updateModelObjectInternal writes the guess to the model only when the column was editable, so a
 * column already chosen in the model is kept.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.MWDataField;
import oracle.toplink.workbench.mappingsmodel.automap.ClassIndicatorFieldPolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.db.ColumnStringHolder;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorFieldPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassIndicatorFieldPolicy;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.PartialStringComparator;
import oracle.toplink.workbench.utility.string.PartialStringMatcher;
import oracle.toplink.workbench.utility.string.SimplePartialStringMatcher;

final class RelationalClassIndicatorFieldPolicyStateObject extends ClassIndicatorFieldPolicyStateObject 
{
	/**
	 * The indicator column, either copied from the model in updateStateObject or guessed in
	 * automapColumn.
	 */
	private MWColumn field;
	/**
	 * True only when the model had no column at the last updateStateObject; it guards every write
	 * of field to the model.
	 */
	private boolean fieldEditable;
	
	private static final PartialStringMatcher COLUMN_NAME_MATCHER = 
		new SimplePartialStringMatcher(PartialStringComparator.JARO_WINKLER);
	
	
	// ********** constructors **********
	
    /**
     * Constructor for adapter
     */
	RelationalClassIndicatorFieldPolicyStateObject(RelationalDescriptorInheritancePolicyStateObject parentNode, MWClassIndicatorPolicy policy) {
		super(parentNode, policy);
	}
	
	
	// ********** miscellaneous **********
	
	private ColumnStringHolder[] allUnmappedColumnStringHolders(TableDescriptorStateObject descriptorStateObject) {
		// first build the set of all "unmapped" columns for all tables for this child descriptor
		Collection<MWColumn> unmappedColumns = new HashSet<MWColumn>();
		// Collects the columns of all associated tables in a set, so a column reached twice is
		// kept once.
		Iterator<MWRelation> iter = descriptorStateObject.associatedTables();
		while (iter.hasNext()) {
			CollectionTools.addAll(unmappedColumns, iter.next().columns());
		}
		
		// remove the mapped columns, leaving only unmapped columns
		Collection<MWDataField> mappedColumns = new HashSet<MWDataField>();
		// Every mapping adds the fields it writes; the cast assumes each mapping description is
		// relational. Example: table columns ID, NAME and EMP_TYPE, with ID and NAME written by
		// mappings, leave only EMP_TYPE.
		Iterator<MappingStateObject> iter1 = descriptorStateObject.mappingStateObjects();
		while (iter1.hasNext()) {
			MappingStateObject mappingStateObject = iter1.next();
			RelationalMappingDescriptionStateObject stateObject = 
				(RelationalMappingDescriptionStateObject) mappingStateObject.getMappingDescription();
			stateObject.addWrittenFieldsTo(mappedColumns);
		}
		
		unmappedColumns.removeAll(mappedColumns);
		
		return ColumnStringHolder.buildHolders(unmappedColumns);
	}
	
	@Override
	public void automap(ProgressMonitor monitor) {
		// The 20 units are split evenly between the inherited automap and the column guess.
		monitor = ProgressMonitorTools.monitorFor(monitor);
        ProgressMonitorTools.checkCanceled(monitor);
        monitor.beginTask(null, 20);
        try {
        	super.automap(ProgressMonitorTools.subMonitorFor(monitor, 10));
            this.automapColumn(ProgressMonitorTools.subMonitorFor(monitor, 10));
        }
        finally {
            monitor.done();
        }
	}

	private void automapColumn(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		try {
			// The descriptor is two levels up: this policy's parent is the inheritance policy,
			// whose parent is the descriptor.
			MappingDescriptorStateObject descriptorStateObject = 
				this.getParent().getParent();
			
			// Skip root descriptors.
			if(descriptorStateObject.isRootDescriptor()) {
				return;
			}
			
			// The cast assumes every non-root descriptor reaching this point is a
			// TableDescriptorStateObject.
			TableDescriptorStateObject childDescriptorStateObject = 
				(TableDescriptorStateObject) descriptorStateObject;

			ColumnStringHolder[] columnStringHolders = this.allUnmappedColumnStringHolders(childDescriptorStateObject);
			// With no unmapped columns nothing is matched and field keeps its value.
			if(columnStringHolders.length == 0) {
				return;
			}

			PartialStringMatcher.StringHolderScore shs1 = this.match("type", columnStringHolders);
			PartialStringMatcher.StringHolderScore shs2 = this.match("class", columnStringHolders);
			
            MWColumn column1 = ((ColumnStringHolder) shs1.getStringHolder()).getObject();
            MWColumn column2 = ((ColumnStringHolder) shs2.getStringHolder()).getObject();
			
			double score1 = shs1.getScore();
			double score2 = shs2.getScore();

			// The better score must exceed 0.5, and ties go to "type". Example: scores 0.7 and 0.9
			// pick the "class" column, while 0.4 and 0.45 leave field unchanged. field may change
			// here even when not editable, but it then never reaches the model.
			if(Math.max(score1, score2) > 0.5) {
				this.field = score1 >= score2 ? column1 : column2;
			}
		}
		finally {
			monitor.done();
		}
	}
	
	@Override
	protected MWClassIndicatorFieldPolicy buildClassIndicatorFieldPolicy() {
		// Creates a new relational field policy owned by the inheritance policy's model object.
		return new MWRelationalClassIndicatorFieldPolicy(this.getParent().getModelObject());
	}
	
	@Override
	public RelationalDescriptorInheritancePolicyStateObject getParent() {
		return (RelationalDescriptorInheritancePolicyStateObject) super.getParent();
	}
	
	/**
	 * Return the best match for the given string from the specified collection.
	 * The score of the match is also returned.
	 */
	private PartialStringMatcher.StringHolderScore match(String string, ColumnStringHolder[] columnStringHolders) {
		return COLUMN_NAME_MATCHER.match(string, columnStringHolders);
	}
	
	@Override
	public void updateModelObjectInternal() {
		super.updateModelObjectInternal();
		
		if(this.fieldEditable) {
			if(this.field != null) {
				MWRelationalClassIndicatorFieldPolicy policy = (MWRelationalClassIndicatorFieldPolicy) this.getModelObject();
				policy.setField(this.field);
			}
		}
	}

	@Override
	protected void updateStateObject() {
		super.updateStateObject();
		
		MWClassIndicatorPolicy policy = this.getModelObject();
		
		// Only a field indicator policy carries a column; for any other policy type field keeps
		// its current value.
		if(policy.getType() == "fieldClassIndicatorPolicy") {
			MWRelationalClassIndicatorFieldPolicy fieldPolicy = (MWRelationalClassIndicatorFieldPolicy) policy;
			this.field = fieldPolicy.getColumn();
		}
		
		this.fieldEditable = this.field == null;
	}
}
