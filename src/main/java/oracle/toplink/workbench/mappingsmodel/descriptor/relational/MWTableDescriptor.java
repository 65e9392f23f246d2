/*
 * Holds the relational settings of one class descriptor: primary and secondary tables, locking,
 * caching, sequencing, change tracking and named query key columns. Setters fire a property or
 * collection event. nodeRemoved clears any table, column or query key that the model has removed.
 * buildBasicRuntimeDescriptor turns these settings into a runtime RelationalDescriptor with the
 * tables' qualified names. Secondary tables are kept in a multi-table policy that is created only
 * on first use.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.toplink.descriptors.ClassDescriptor;
import oracle.toplink.descriptors.RelationalDescriptor;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWCachingPolicy;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWDescriptor;
import oracle.toplink.workbench.mappingsmodel.meta.MWClass;
import oracle.toplink.workbench.mappingsmodel.project.relational.MWRelationalProject;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A descriptor whose objects are stored in a table (the primary table), and
 * possibly in secondary tables. It may use sequencing (its key is taken from a
 * sequence, stored in the sequence number column), and names the columns the
 * queries use by query keys. A removed table or column is dropped.
 */
public final class MWTableDescriptor extends MWRelationalClassDescriptor {

	private volatile MWRelation primaryTable;
		public static final String PRIMARY_TABLE_PROPERTY = "primaryTable";

	/**
	 * Stays null until addMultiTableInfoPolicy or addAssociatedTable is called; the readers check
	 * for null.
	 */
	private MWDescriptorMultiTableInfoPolicy multiTableInfoPolicy;
		public static final String MULTI_TABLE_INFO_POLICY_PROPERTY = "multiTableInfoPolicy";

	private MWTableDescriptorLockingPolicy lockingPolicy;

	private MWCachingPolicy cachingPolicy;

	private volatile boolean usesSequencing;
		public static final String USES_SEQUENCING_PROPERTY = "usesSequencing";

	private volatile String sequenceNumberName;
		public static final String SEQUENCE_NUMBER_NAME_PROPERTY = "sequenceNumberName";

	private volatile MWColumn sequenceNumberColumn;
		public static final String SEQUENCE_NUMBER_COLUMN_PROPERTY = "sequenceNumberColumn";

	private volatile String changeTrackingType;
		public static final String CHANGE_TRACKING_TYPE_PROPERTY = "changeTrackingType";

	/**
	 * Maps each query key name to its column; names are unique, but two names may share a column.
	 */
	private Map<String, MWColumn> queryKeys;
		public static final String QUERY_KEYS_COLLECTION = "queryKeys";


	public MWTableDescriptor(MWRelationalProject project, MWClass type) {
		super(project, type);
		this.lockingPolicy = new MWTableDescriptorLockingPolicy(this);
		this.cachingPolicy = new MWCachingPolicy(this);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		// LinkedHashMap keeps the keys in the order they were added.
		this.queryKeys = new LinkedHashMap<String, MWColumn>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Each policy is added only when present, so a child list built before the constructor has
		// assigned them skips them.
		if (this.multiTableInfoPolicy != null) {
			children.add(this.multiTableInfoPolicy);
		}
		if (this.lockingPolicy != null) {
			children.add(this.lockingPolicy);
		}
		if (this.cachingPolicy != null) {
			children.add(this.cachingPolicy);
		}
	}


	// ********** tables **********

	public MWRelation getPrimaryTable() {
		return this.primaryTable;
	}

	public void setPrimaryTable(MWRelation primaryTable) {
		Object old = this.primaryTable;
		this.primaryTable = primaryTable;
		this.firePropertyChanged(PRIMARY_TABLE_PROPERTY, old, primaryTable);
	}

	public MWDescriptorMultiTableInfoPolicy getMultiTableInfoPolicy() {
		return this.multiTableInfoPolicy;
	}

	/**
	 * Creates the policy only once and fires the event only then; later calls return the same
	 * instance with no event.
	 */
	public MWDescriptorMultiTableInfoPolicy addMultiTableInfoPolicy() {
		if (this.multiTableInfoPolicy == null) {
			this.multiTableInfoPolicy = new MWDescriptorMultiTableInfoPolicy(this);
			this.firePropertyChanged(MULTI_TABLE_INFO_POLICY_PROPERTY, null, this.multiTableInfoPolicy);
		}
		return this.multiTableInfoPolicy;
	}

	/**
	 * Add a secondary table; the descriptor gets a multi-table policy if it has none.
	 */
	public void addAssociatedTable(MWRelation table) {
		// Compares by identity: passing the primary table itself adds nothing and creates no
		// multi-table policy.
		if (table != this.primaryTable) {
			this.addMultiTableInfoPolicy().addSecondaryTable(table);
		}
	}

	public Iterator<MWRelation> secondaryTables() {
		// Builds a fresh list of the holders' tables, so an empty iterator comes back when there
		// is no multi-table policy.
		List<MWRelation> tables = new ArrayList<MWRelation>();
		if (this.multiTableInfoPolicy != null) {
			for (Iterator<MWSecondaryTableHolder> stream = this.multiTableInfoPolicy.secondaryTableHolders(); stream.hasNext(); ) {
				tables.add(stream.next().getTable());
			}
		}
		return tables.iterator();
	}

	public MWTableDescriptorLockingPolicy getLockingPolicy() {
		return this.lockingPolicy;
	}

	public MWCachingPolicy getCachingPolicy() {
		return this.cachingPolicy;
	}

	public MWRelationalTransactionalPolicy getRelationalTransactionalPolicy() {
		// The cast assumes the inherited transactional policy is the relational one; any other
		// kind throws ClassCastException.
		return (MWRelationalTransactionalPolicy) this.getTransactionalPolicy();
	}


	// ********** sequencing **********

	public boolean usesSequencing() {
		return this.usesSequencing;
	}

	public void setUsesSequencing(boolean usesSequencing) {
		boolean old = this.usesSequencing;
		this.usesSequencing = usesSequencing;
		this.firePropertyChanged(USES_SEQUENCING_PROPERTY, old, usesSequencing);
	}

	public String getSequenceNumberName() {
		return this.sequenceNumberName;
	}

	public void setSequenceNumberName(String sequenceNumberName) {
		Object old = this.sequenceNumberName;
		this.sequenceNumberName = sequenceNumberName;
		this.firePropertyChanged(SEQUENCE_NUMBER_NAME_PROPERTY, old, sequenceNumberName);
	}

	public MWColumn getSequenceNumberColumn() {
		return this.sequenceNumberColumn;
	}

	public void setSequenceNumberColumn(MWColumn sequenceNumberColumn) {
		Object old = this.sequenceNumberColumn;
		this.sequenceNumberColumn = sequenceNumberColumn;
		this.firePropertyChanged(SEQUENCE_NUMBER_COLUMN_PROPERTY, old, sequenceNumberColumn);
	}

	/**
	 * The descriptor or one of its ancestors uses sequencing.
	 */
	@Override
	public boolean usesSequencingInDescriptorHierarchy() {
		// Walks up through each parent descriptor until there is none. Non-table descriptors are
		// stepped over without ending the walk, so a table descriptor whose grandparent uses
		// sequencing returns true even if the parent is not a table descriptor.
		for (MWDescriptor d = this; d != null; d = d.getInheritancePolicy().getParentDescriptor()) {
			if ((d instanceof MWTableDescriptor) && ((MWTableDescriptor) d).usesSequencing()) {
				return true;
			}
		}
		return false;
	}

	public String getChangeTrackingType() {
		return this.changeTrackingType;
	}

	public void setChangeTrackingType(String changeTrackingType) {
		Object old = this.changeTrackingType;
		this.changeTrackingType = changeTrackingType;
		this.firePropertyChanged(CHANGE_TRACKING_TYPE_PROPERTY, old, changeTrackingType);
	}


	// ********** query keys **********

	/**
	 * Name a column for the queries; a name is used once.
	 */
	public void addQueryKey(String name, MWColumn column) {
		// A second call with the same name throws and leaves the first mapping in place; a null
		// name is accepted once, as LinkedHashMap allows a null key.
		if (this.queryKeys.containsKey(name)) {
			throw new IllegalArgumentException("duplicate query key: " + name);
		}
		this.queryKeys.put(name, column);
		this.fireCollectionChanged(QUERY_KEYS_COLLECTION);
	}

	public MWColumn queryKeyColumn(String name) {
		return this.queryKeys.get(name);
	}


	// ********** model synchronization **********

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Each check is separate, so one removed node can clear several references in a single
		// call.
		if (node == this.primaryTable) {
			this.setPrimaryTable(null);
		}
		if (node == this.sequenceNumberColumn) {
			this.setSequenceNumberColumn(null);
		}
		// The collection event is fired only when some query key actually pointed at the removed
		// node.
		if (this.queryKeys.containsValue(node)) {
			this.queryKeys.values().remove(node);
			this.fireCollectionChanged(QUERY_KEYS_COLLECTION);
		}
	}


	// ********** runtime **********

	@Override
	protected ClassDescriptor buildBasicRuntimeDescriptor() {
		RelationalDescriptor runtimeDescriptor = new RelationalDescriptor();
		// Without a primary table, no table or key field names are added from it; secondary tables
		// are still added.
		if (this.primaryTable != null) {
			runtimeDescriptor.addTableName(this.primaryTable.qualifiedName());
			for (Iterator<MWColumn> stream = this.primaryTable.primaryKeyColumns(); stream.hasNext(); ) {
				runtimeDescriptor.addPrimaryKeyFieldName(stream.next().qualifiedName());
			}
		}
		// Secondary table names are added after the primary table's, so the primary table comes
		// first in the runtime table list.
		for (Iterator<MWRelation> stream = this.secondaryTables(); stream.hasNext(); ) {
			runtimeDescriptor.addTableName(stream.next().qualifiedName());
		}
		// Sequencing reaches the runtime descriptor only when the flag is on and a column is set;
		// with usesSequencing true but no column, neither the field name nor the sequence name is
		// written.
		if (this.usesSequencing && (this.sequenceNumberColumn != null)) {
			runtimeDescriptor.setSequenceNumberFieldName(this.sequenceNumberColumn.qualifiedName());
			runtimeDescriptor.setSequenceNumberName(this.sequenceNumberName);
		}
		return runtimeDescriptor;
	}

}
