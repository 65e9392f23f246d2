/*
 * Holds the editable, not-yet-saved table settings of a table descriptor during automapping. These
 * are a primary table, a list of secondary tables, and the assignment of unmapped columns to
 * direct mappings that still have no column, made by partial string score. updateStateObject
 * copies the descriptor's tables in; the setters change only this state and report each dropped
 * table to the project state; updateModelObjectInternal writes the primary table back. A cache of
 * column string holders is shared by the table setters and automapDirectMappingColumns, and each
 * table change clears it. Inheritance automap climbs to the nearest active superclass descriptor,
 * links to it, and may replace this state object with a morphed one.
 */
package oracle.toplink.workbench.mappingsmodel.automap.relational;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.MWDataField;
import oracle.toplink.workbench.mappingsmodel.automap.ClassIndicatorFieldPolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ClassIndicatorValueStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorInheritancePolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.DirectMappingDescriptionStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.InheritancePolicyStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptionStringHolder;
import oracle.toplink.workbench.mappingsmodel.automap.MappingDescriptorStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.MappingStateObject;
import oracle.toplink.workbench.mappingsmodel.automap.ProjectStateObject;
import oracle.toplink.workbench.mappingsmodel.db.ColumnStringHolder;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWRelationalClassDescriptor;
import oracle.toplink.workbench.mappingsmodel.descriptor.relational.MWTableDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CompositeIterator;
import oracle.toplink.workbench.utility.node.Problem;
import oracle.toplink.workbench.utility.progress.ProgressMonitor;
import oracle.toplink.workbench.utility.progress.ProgressMonitorTools;
import oracle.toplink.workbench.utility.string.PartialStringComparatorEngine;

/**
 * Descriptor state for a table descriptor. It reports itself as not automappable, yet still
 * overrides mapping-description, direct-column and inheritance automap below.
 */
public final class TableDescriptorStateObject
	extends RelationalClassDescriptorStateObject
{
	// settable primary table
	private MWRelation primaryTable;
	public static final String PRIMARY_TABLE_PROPERTY = "primaryTable";
	/**
	 * True only after setPrimaryTable(null). It stops the model update from writing a primary
	 * table and stops automapRequiresMetaData from asking for one.
	 */
	private boolean primaryTableNullifiedByUser;
	/**
	 * Set in updateStateObject: true only when the model had no primary table, so a table already
	 * on the model is shown as fixed.
	 */
	private boolean primaryTableEditable;


	/**
	 * Sorted list of every relation in the project's database, offered as primary table choices.
	 * It stays null until primaryTables() first builds it.
	 */
	private List<MWRelation> primaryTables;

	// settable secondary tables
	private Collection<MWRelation> associatedTables;

	// prevent recalculation of strings for automap
	private ColumnStringHolder[] columnStringHolders;


	// ********** constructors/initialization **********

	TableDescriptorStateObject(ProjectStateObject projectStateObject, MWTableDescriptor descriptor, RelationalStateObjectBuilder stateObjectBuilder) {
		super(projectStateObject, descriptor, stateObjectBuilder);
	}

	@Override
	protected void initialize() {
		super.initialize();
		// Starts empty. updateStateObject fills it from the model's secondary tables, and
		// addAdditionalTables and removeAdditionalTables change it.
		this.associatedTables = new ArrayList<MWRelation>();
	}


	// ********** updating **********

	
	// queue model updates
	
	@Override
	public void updateModelObjectInternal() {
		super.updateModelObjectInternal();
		if ( ! this.primaryTableNullifiedByUser) {  // null case will be handled by assoc table removed
			// A null table that the user did not clear is not written, so the model keeps whatever
			// primary table it already has.
			if (this.primaryTable != null) {
				this.getModelObject().setPrimaryTable(this.primaryTable);
			}
		}
	}

	@Override
	protected void updateStateObject() {
		super.updateStateObject();
		MWTableDescriptor d = this.getModelObject();
		this.primaryTable = d.getPrimaryTable();
		// A descriptor that already has a primary table keeps it locked; only an empty one can be
		// picked in the UI.
		this.primaryTableEditable = this.primaryTable == null;
		// The model's secondary tables are appended rather than replacing the list, so entries
		// already present stay.
		CollectionTools.addAll(this.associatedTables, d.secondaryTables());
	}


	// ********** find/populate collections from the descriptor, if necessary **********
	
	private void populatePrimaryTables() {
		if (this.primaryTables == null) {
			this.primaryTables = new ArrayList<MWRelation>();
			CollectionTools.addAll(this.primaryTables, this.getMWProject().getDatabase().relations());
			// Sorted once with the inherited comparator. Since the list is built only while null,
			// relations added to the database later do not appear.
			Collections.sort(this.primaryTables, this.comparator());
		}
	}


	// ********** accessor overrides **********

	@Override
	public MWTableDescriptor getModelObject() {
		return (MWTableDescriptor) super.getModelObject();
	}

	@Override
	public boolean isAutomappable() {
		return false;
	}


	// ********** UI **********
	
	public boolean isPrimaryTableEditable() {
		return this.primaryTableEditable;
	}

	/**
	 * If no primary table has been set and the user has set this
	 * attribute back to null, they don't want to have to automap
	 * one later.
	 */
	boolean isPrimaryTableNullifiedByUser() {
		return this.primaryTableNullifiedByUser;
	}

	public ListIterator<MWRelation> primaryTables() {
		this.populatePrimaryTables();
		return this.primaryTables.listIterator();
	}
	@Override
	public MWRelation getPrimaryTable() {
		return this.primaryTable;
	}	
	public void setPrimaryTable(MWRelation newValue) {
		MWRelation oldValue = this.primaryTable;
		this.primaryTable = newValue;
		// Setting null marks the table as cleared by the user, and any non-null value resets that
		// mark. For example, set(null) then set(t) leaves the flag false.
		this.primaryTableNullifiedByUser = newValue == null;
		// Clears the cached column holders so the next direct-column automap reads the columns of
		// the new table set.
		this.columnStringHolders = null;
		this.firePropertyChanged(PRIMARY_TABLE_PROPERTY, oldValue, newValue);
		// The previous table is reported as removed even when the same table is set again, so
		// mapping states can drop columns they automapped from it.
		if (oldValue != null) {
			this.getProjectState().associatedTableRemoved(oldValue);
		}
	}

	@Override
	public Iterator<MWRelation> associatedTables() {
		// Prepends the primary table only when it is not already among the secondaries, so it
		// appears once. Primary P with secondaries {S} gives P, S; with {S, P} it gives S, P in
		// list order.
		if ((this.primaryTable != null)
			&& ! CollectionTools.contains(this.secondaryTables(), this.primaryTable)) {
			return new CompositeIterator<MWRelation>(this.primaryTable, this.secondaryTables());
		}
		return this.secondaryTables();
	}
	@Override
	public int associatedTablesSize() {
		// Counts by walking associatedTables(), so the primary table is included in the size.
		return CollectionTools.size(this.associatedTables());
	}

	/**
	 * the secondary tables; the primary table is added
	 * when asked for associated tables
	 */
	public Iterator<MWRelation> secondaryTables() {
		return this.associatedTables.iterator();
	}

	public void addAdditionalTables(Collection<MWRelation> c) {
		// The backing ArrayList keeps duplicates, and the column cache is cleared because the
		// table set changed.
		this.associatedTables.addAll(c);
		this.columnStringHolders = null;
	}
	public void removeAdditionalTables(Collection<MWRelation> c) {
		// removeAll drops every copy of each given table. Each table in c is then reported to the
		// project state, including one that was never in the list.
		this.associatedTables.removeAll(c);
		Iterator<MWRelation> stream = CollectionTools.iterator(c);
		while (stream.hasNext()) {
			this.getProjectState().associatedTableRemoved(stream.next());
		}
		this.columnStringHolders = null;
	}

	
	// ********** validation **********
	
	@Override
	protected void addProblemsTo(List<Problem> browserResults) {
		super.addProblemsTo(browserResults);
		// Only an active descriptor without a primary table gets this problem, and the class name
		// is passed as its argument.
		if (this.isActive() && (this.primaryTable == null)) {
			browserResults.add(this.buildProblem("5002", this.getModelObject().getMWClass().getName()));
		}			 
	}
	

	// ********** mapping descriptions **********

	@Override
	public boolean automapRequiresMetaData() {
		// Metadata is needed only when the primary table is empty and the user has not
		// deliberately cleared it.
		return (this.primaryTable == null) && ! this.primaryTableNullifiedByUser;
	}

	/**
	 * Build column string holders representing the columns from
	 * all associated tables not mapped by any of the descriptor's
	 * mapping descriptions.
	 * Add the columns to the specified collection;
	 * they will be sorted later.
	 */
	private ColumnStringHolder[] buildAllUnmappedColumnStringHolders(Collection<MWColumn> allUnmappedColumns) {
		// add all the columns from the associated tables
		Iterator<MWRelation> streamTables = this.associatedTables();  // associated tables include the primary table
		// Columns of the primary table are gathered first, followed by those of each secondary
		// table.
		while (streamTables.hasNext()) {
			CollectionTools.addAll(allUnmappedColumns, streamTables.next().columns());
		}
		// remove the ones already mapped
		Iterator<MappingStateObject> streamMappings = this.mappingStateObjects();
		while (streamMappings.hasNext()) {
			MappingStateObject mappingStateObject = streamMappings.next();
			// Each mapping description must be a relational one for this cast to succeed.
			RelationalMappingDescriptionStateObject mappingState =(RelationalMappingDescriptionStateObject) mappingStateObject.getMappingDescription();
			Collection<MWDataField> writtenSelection = new ArrayList<MWDataField>();
			mappingState.addWrittenFieldsTo(writtenSelection);
			// Drops every column that an existing mapping writes. With columns ID and NAME and a
			// mapping that writes ID, only NAME remains.
			allUnmappedColumns.removeAll(writtenSelection);
		}
		return ColumnStringHolder.buildHolders(allUnmappedColumns);
	}

	/**
	 * string holders for the direct mapping descriptions
	 * that do not have a column yet
	 */
	private MappingDescriptionStringHolder[] buildColumnlessDirectMappingStringHolders() {
		Collection<DirectMappingDescriptionStateObject> columnlessDirectMappings = new ArrayList<DirectMappingDescriptionStateObject>();
		Iterator<MappingStateObject> streamMappings = this.mappingStateObjects();
		while (streamMappings.hasNext()) {
			MappingStateObject mappingStateObject = streamMappings.next();
			RelationalMappingDescriptionStateObject mappingState = (RelationalMappingDescriptionStateObject) mappingStateObject.getMappingDescription();
			// Each description decides for itself whether to add itself; the variable one-to-one
			// description adds nothing.
			mappingState.addColumnlessDirectMappingTo(columnlessDirectMappings);
		}
		return MappingDescriptionStringHolder.buildHolders(columnlessDirectMappings);
	}

	protected void automapDirectMappingColumns(ProgressMonitor monitor) {
		ProgressMonitorTools.checkCanceled(monitor);
		try {
			// cache the string holders for the unmapped columns of all the tables;
			// the cache is cleared whenever the tables change
			List<MWColumn> unmappedColumns = new ArrayList<MWColumn>();
			// Holders are built only when the cache is empty. On later runs the cached holders are
			// reused until a table change in the setters clears them.
			if (this.columnStringHolders == null) {
				this.columnStringHolders = this.buildAllUnmappedColumnStringHolders(unmappedColumns);
				Collections.sort(unmappedColumns);
			}
			MappingDescriptionStringHolder[] mappingStringHolders = this.buildColumnlessDirectMappingStringHolders();
			PartialStringComparatorEngine.StringHolderPair[] shPairs =
				PARTIAL_STRING_COMPARATOR_ENGINE.match(mappingStringHolders, this.columnStringHolders);
			for (PartialStringComparatorEngine.StringHolderPair shPair : shPairs) {
				ProgressMonitorTools.checkCanceled(monitor);
				MappingDescriptionStringHolder mappingStringHolder = (MappingDescriptionStringHolder) shPair.getStringHolder1();
				ColumnStringHolder columnStringHolder = (ColumnStringHolder) shPair.getStringHolder2();
				if ((mappingStringHolder != null)
							&& (columnStringHolder != null)
							&& (shPair.getScore() > 0.5)) {
					RelationalDirectMappingDescriptionStateObject directMappingState =
						(RelationalDirectMappingDescriptionStateObject) mappingStringHolder.getObject();
					// The holder's object is the relational direct mapping state, whose column is
					// set from the matched column.
					directMappingState.setColumn(columnStringHolder.getObject());
				}
			}
		} finally {
			// done runs however the method exits.
			monitor.done();
		}
	}

	@Override
	protected void automapMappingDescription(ProgressMonitor monitor) {

		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);
		// 20 units in total: 10 for direct columns, then 10 for the inherited mapping-description
		// automap. Direct columns are therefore assigned before the inherited step runs.
		monitor.beginTask(null, 20);
		try {
			this.automapDirectMappingColumns(ProgressMonitorTools.subMonitorFor(monitor, 10));
			super.automapMappingDescription(ProgressMonitorTools.subMonitorFor(monitor, 10));
		} finally {
			monitor.done();
		}
	}


	// ********** inheritance **********

	private MWRelationalClassDescriptor automapFindParentDescriptor(ProgressMonitor monitor) {

		// The search starts at the superclass, not at the class itself.
		MWClass parent = this.getModelObject().getMWClass().getSuperclass();
		while (parent != null) {					
			ProgressMonitorTools.checkCanceled(monitor);
			// Meeting an interface ends the search with no parent.
			if (parent.isInterface()) {
				return null;
			}
			MWDescriptor parentDescriptor = this.getMWProject().descriptorForType(parent);
			// A superclass with no descriptor, or an inactive one, is skipped and the climb
			// continues. The first active one found is cast to a relational class descriptor.
			if ((parentDescriptor != null) && parentDescriptor.isActive()) {
				return (MWRelationalClassDescriptor)parentDescriptor;
			}
			parent = parent.getSuperclass();
		}
		return null;
	}

	@Override
	protected void automapInheritanceHierarchyInternal(ProgressMonitor monitor, Collection<MappingDescriptorStateObject> automapDescriptors) {

		monitor = ProgressMonitorTools.monitorFor(monitor);
		ProgressMonitorTools.checkCanceled(monitor);
		// 30 units: 10 for the inherited step, 10 for the parent's own super-inheritance automap,
		// and 10 reported at the end.
		monitor.beginTask(null, 30);
		try {
			super.automapInheritanceHierarchyInternal(ProgressMonitorTools.subMonitorFor(monitor, 10), automapDescriptors);

			MWRelationalClassDescriptor parentDescriptor = this.automapFindParentDescriptor(monitor);
			// With no parent, the remaining 20 units are reported and no inheritance is set; the
			// finally block still calls done.
			if (parentDescriptor == null) {
				monitor.worked(20);
				return;
			}
			RelationalClassDescriptorStateObject parentDescriptorStateObject =
				(RelationalClassDescriptorStateObject) this.getProjectState().findDescriptorStateObject(parentDescriptor);
			// When the parent is also being automapped, its inheritance up the chain is set first,
			// so links are made from the top down before this one links to it.
			if (automapDescriptors.contains(parentDescriptorStateObject)) {
				// go "up" the inheritance hierarchy, so we can work our way "down"
				parentDescriptorStateObject.automapSuperDescriptorInheritance(ProgressMonitorTools.subMonitorFor(monitor, 10), automapDescriptors);
			}			
			this.automapDescriptorInheritance(parentDescriptorStateObject);
			// A parent that is neither the root nor an interface makes this a second-level child.
			// The project state then swaps this object for a morphed descriptor state built from
			// the same model descriptor.
			if ((! parentDescriptor.isRootDescriptor()) && ! parentDescriptor.isInterface()) {
				// morph self to second-level child descriptor
				this.getProjectState().descriptorStateObjectMorphed(this, this.buildMorphedDescriptorStateObject());
			}
			monitor.worked(10);
		} finally {
			monitor.done();
		}							
	}

	private void automapDescriptorInheritance(RelationalClassDescriptorStateObject parentDescriptorState) {
		InheritancePolicyStateObject inheritancePolicyState = this.getInheritancePolicyStateObject();
		// An inactive policy is replaced by a newly added one, which must be a descriptor
		// inheritance policy for the cast below.
		if (! inheritancePolicyState.isActive()) {
			inheritancePolicyState = this.addInheritancePolicy();
		}
		DescriptorInheritancePolicyStateObject descriptorInheritancePolicy =
			(DescriptorInheritancePolicyStateObject) inheritancePolicyState;
		descriptorInheritancePolicy.setIsRoot(false);
		descriptorInheritancePolicy.setParentDescriptorStateObject(parentDescriptorState);

		// Only a concrete class gets a class indicator value, and only when the root's inheritance
		// policy is active.
		if (! this.getModelObject().getMWClass().isAbstract()) {
			InheritancePolicyStateObject rootIP =
				descriptorInheritancePolicy.getRootDescriptorStateObject().getInheritancePolicyStateObject();		
			if (rootIP.isActive()) {
				ClassIndicatorFieldPolicyStateObject classIndicatorPolicy = (ClassIndicatorFieldPolicyStateObject) rootIP.getClassIndicatorPolicyStateObject();
				ClassIndicatorValueStateObject indicator = classIndicatorPolicy.findClassIndicatorValue(this);
				if (indicator == null) {
					// Both branches use the descriptor's name as the value. An existing entry is
					// updated rather than duplicated, and either way it is marked as included.
					indicator = classIndicatorPolicy.addIndicator(this.getModelObject().getName(), this);
				} else {
					indicator.setIndicatorValue(this.getModelObject().getName());
				}
				indicator.setInclude(true);
			}
		}
	}

	private DescriptorStateObject buildMorphedDescriptorStateObject() {
		MorphedDescriptorStateObject stateObject = new MorphedDescriptorStateObject(this.getProjectState(), this.getModelObject(), this.getStateObjectBuilder());
		// postUpdateStateObject runs on the new object before it is handed to the project state.
		stateObject.postUpdateStateObject();
		return stateObject;
	}

}
