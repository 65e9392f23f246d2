/*
 * Holds one table descriptor's locking choices as string constants: the locking type, the
 * optimistic sub-type and its version or column options, the version field, cache and time
 * options, waiting for a lock, and an ordered list of columns compared for optimistic locking.
 * Each setter stores its value and fires a property change event under the matching name. Column
 * list changes go through addItemToCollection and removeItemFromCollection. When the model removes
 * a column, nodeRemoved clears it as version field and drops it from the list. The sub-settings
 * keep their values while another locking type is chosen.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * How a table descriptor's objects are locked: not at all, optimistically
 * (by a version column, or by comparing columns) or pessimistically.
 * A removed column is dropped from the policy.
 */
public final class MWTableDescriptorLockingPolicy extends MWModel {

	/**
	 * Values for lockingType; setLockingType stores any string without checking it against these.
	 */
	public static final String NO_LOCKING = "No Locking";
	public static final String OPTIMISTIC_LOCKING = "Optimistic Locking";
	public static final String PESSIMISTIC_LOCKING = "Pessimistic Locking";

	/**
	 * Values for optimisticLockingType.
	 */
	public static final String OPTIMISTIC_VERSION_LOCKING = "Optimistic Version Locking";
	public static final String OPTIMISTIC_COLUMNS_LOCKING = "Optimistic Columns Locking";

	/**
	 * Values for optimisticVersionLockingType.
	 */
	public static final String OPTIMISTIC_VERSION_VERSION = "Version";
	public static final String OPTIMISTIC_VERSION_TIMESTAMP = "Timestamp";

	/**
	 * Values for optimisticColumnsLockingType.
	 */
	public static final String OPTIMISTIC_COLUMNS_ALL_COLUMNS = "All Columns";
	public static final String OPTIMISTIC_COLUMNS_CHANGED_COLUMNS = "Changed Columns";
	public static final String OPTIMISTIC_COLUMNS_SELECTED_COLUMNS = "Selected Columns";

	/**
	 * Values for retrieveTimeFrom.
	 */
	public static final String SERVER_TIME = "Server Time";
	public static final String LOCAL_TIME = "Local Time";

	/**
	 * Each scalar setting is volatile, so a write from one thread is seen by later reads in
	 * another.
	 */
	private volatile String lockingType;
		public static final String LOCKING_TYPE_PROPERTY = "lockingType";
	private volatile String optimisticLockingType;
		public static final String OPTIMISTIC_LOCKING_TYPE_PROPERTY = "optimisticLockingType";
	private volatile String optimisticVersionLockingType;
		public static final String OPTIMISTIC_VERSION_LOCKING_TYPE_PROPERTY = "optimisticVersionLockingType";
	private volatile String optimisticColumnsLockingType;
		public static final String OPTIMISTIC_COLUMNS_LOCKING_TYPE_PROPERTY = "optimisticColumnsLockingType";
	private volatile MWColumn versionLockField;
		public static final String VERSION_LOCK_FIELD_PROPERTY = "versionLockField";
	private volatile boolean storeInCache;
		public static final String STORE_IN_CACHE_PROPERTY = "storeInCache";
	private volatile String retrieveTimeFrom;
		public static final String RETRIEVE_TIME_FROM_PROPERTY = "retrieveTimeFrom";
	private volatile boolean waitForLock;
		public static final String WAIT_FOR_LOCK_PROPERTY = "waitForLock";
	/**
	 * Columns compared for column-based optimistic locking, in insertion order and each once; it
	 * is created only in initialize.
	 */
	private List<MWColumn> columnLockColumns;
		public static final String COLUMN_LOCK_COLUMNS_COLLECTION = "columnLockColumns";


	MWTableDescriptorLockingPolicy(MWTableDescriptor descriptor) {
		super(descriptor);
		// A new policy starts unlocked, with version-number optimistic locking, all-columns
		// comparison, the version stored in cache and time from the server; waitForLock starts
		// false and versionLockField starts null.
		this.lockingType = NO_LOCKING;
		this.optimisticLockingType = OPTIMISTIC_VERSION_LOCKING;
		this.optimisticVersionLockingType = OPTIMISTIC_VERSION_VERSION;
		this.optimisticColumnsLockingType = OPTIMISTIC_COLUMNS_ALL_COLUMNS;
		this.storeInCache = true;
		this.retrieveTimeFrom = SERVER_TIME;
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		// No other member assigns this list.
		this.columnLockColumns = new Vector<MWColumn>();
	}

	public String getLockingType() {
		return this.lockingType;
	}

	public void setLockingType(String lockingType) {
		Object old = this.lockingType;
		this.lockingType = lockingType;
		this.firePropertyChanged(LOCKING_TYPE_PROPERTY, old, lockingType);
	}

	public String getOptimisticLockingType() {
		return this.optimisticLockingType;
	}

	public void setOptimisticLockingType(String optimisticLockingType) {
		Object old = this.optimisticLockingType;
		this.optimisticLockingType = optimisticLockingType;
		this.firePropertyChanged(OPTIMISTIC_LOCKING_TYPE_PROPERTY, old, optimisticLockingType);
	}

	public String getOptimisticVersionLockingType() {
		return this.optimisticVersionLockingType;
	}

	public void setOptimisticVersionLockingType(String optimisticVersionLockingType) {
		Object old = this.optimisticVersionLockingType;
		this.optimisticVersionLockingType = optimisticVersionLockingType;
		this.firePropertyChanged(OPTIMISTIC_VERSION_LOCKING_TYPE_PROPERTY, old, optimisticVersionLockingType);
	}

	public String getOptimisticColumnsLockingType() {
		return this.optimisticColumnsLockingType;
	}

	public void setOptimisticColumnsLockingType(String optimisticColumnsLockingType) {
		Object old = this.optimisticColumnsLockingType;
		this.optimisticColumnsLockingType = optimisticColumnsLockingType;
		this.firePropertyChanged(OPTIMISTIC_COLUMNS_LOCKING_TYPE_PROPERTY, old, optimisticColumnsLockingType);
	}

	public MWColumn getVersionLockField() {
		return this.versionLockField;
	}

	public void setVersionLockField(MWColumn versionLockField) {
		Object old = this.versionLockField;
		this.versionLockField = versionLockField;
		this.firePropertyChanged(VERSION_LOCK_FIELD_PROPERTY, old, versionLockField);
	}

	public boolean shouldStoreVersionInCache() {
		return this.storeInCache;
	}

	public void setStoreInCache(boolean storeInCache) {
		boolean old = this.storeInCache;
		this.storeInCache = storeInCache;
		this.firePropertyChanged(STORE_IN_CACHE_PROPERTY, old, storeInCache);
	}

	public String getRetrieveTimeFrom() {
		return this.retrieveTimeFrom;
	}

	public void setRetrieveTimeFrom(String retrieveTimeFrom) {
		Object old = this.retrieveTimeFrom;
		this.retrieveTimeFrom = retrieveTimeFrom;
		this.firePropertyChanged(RETRIEVE_TIME_FROM_PROPERTY, old, retrieveTimeFrom);
	}

	public boolean shouldWaitForLock() {
		return this.waitForLock;
	}

	public void setWaitForLock(boolean waitForLock) {
		boolean old = this.waitForLock;
		this.waitForLock = waitForLock;
		this.firePropertyChanged(WAIT_FOR_LOCK_PROPERTY, old, waitForLock);
	}

	public Iterator<MWColumn> columnLockColumns() {
		return new CloneIterator<MWColumn>(this.columnLockColumns);
	}

	public void addColumnLockColumn(MWColumn column) {
		// Uses List.contains, so adding a column already present does nothing and fires no event.
		if ( ! this.columnLockColumns.contains(column)) {
			this.addItemToCollection(column, this.columnLockColumns, COLUMN_LOCK_COLUMNS_COLLECTION);
		}
	}

	public void removeColumnLockColumn(MWColumn column) {
		this.removeItemFromCollection(column, this.columnLockColumns, COLUMN_LOCK_COLUMNS_COLLECTION);
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Compares by identity with the version field, then handles the column list separately, so
		// one removed column can be cleared from both.
		if (node == this.versionLockField) {
			this.setVersionLockField(null);
		}
		// Every removed column is handed to removeColumnLockColumn, even one that is not in the
		// list.
		if (node instanceof MWColumn) {
			this.removeColumnLockColumn((MWColumn) node);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		// Writes only the locking type; a new policy shows "No Locking".
		writer.append(this.lockingType);
	}

}
