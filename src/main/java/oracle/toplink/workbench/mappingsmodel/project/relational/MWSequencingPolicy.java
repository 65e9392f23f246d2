/*
 * Holds a relational project's sequencing settings as observable properties and keeps their
 * references consistent. Changing the table clears both columns. When nodeRemoved reports the
 * table or a column, the matching reference is cleared through its setter, so each clearing fires
 * its own event.
 */
package oracle.toplink.workbench.mappingsmodel.project.relational;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.utility.node.Node;

/**
 * How a relational project's descriptors get their sequence numbers: from a
 * sequence table (its name and counter columns) or from the database's native
 * sequencing, taking a number of values at a time (the preallocation size).
 * A removed table or column is dropped.
 */
public final class MWSequencingPolicy extends MWModel {

	/**
	 * These are the values for sequencingType; a new policy starts with SEQUENCE_TABLE.
	 */
	public static final String SEQUENCE_TABLE = "Use sequence table";
	public static final String NATIVE_SEQUENCING = "Use native sequencing";

	private volatile String sequencingType;
		public static final String SEQUENCING_TYPE_PROPERTY = "sequencingType";
	private volatile MWRelation table;
		public static final String TABLE_PROPERTY = "table";
	private volatile MWColumn nameColumn;
		public static final String NAME_COLUMN_PROPERTY = "nameColumn";
	private volatile MWColumn counterColumn;
		public static final String COUNTER_COLUMN_PROPERTY = "counterColumn";
	private volatile int preallocationSize;
		public static final String PREALLOCATION_SIZE_PROPERTY = "preallocationSize";


	MWSequencingPolicy(MWRelationalProject project) {
		super(project);
		this.sequencingType = SEQUENCE_TABLE;
		// A new policy takes 50 values per preallocation until this is changed.
		this.preallocationSize = 50;
	}

	public String getSequencingType() {
		return this.sequencingType;
	}

	public void setSequencingType(String sequencingType) {
		Object old = this.sequencingType;
		this.sequencingType = sequencingType;
		this.firePropertyChanged(SEQUENCING_TYPE_PROPERTY, old, sequencingType);
	}

	public MWRelation getTable() {
		return this.table;
	}

	/**
	 * A new table drops the columns of the old one.
	 */
	public void setTable(MWRelation table) {
		Object old = this.table;
		this.table = table;
		this.firePropertyChanged(TABLE_PROPERTY, old, table);
		// The comparison is by identity: setting the same table again keeps the columns, while any
		// other table, null included, clears both after the table event fires.
		if (old != table) {
			this.setNameColumn(null);
			this.setCounterColumn(null);
		}
	}

	public MWColumn getNameColumn() {
		return this.nameColumn;
	}

	public void setNameColumn(MWColumn nameColumn) {
		Object old = this.nameColumn;
		this.nameColumn = nameColumn;
		this.firePropertyChanged(NAME_COLUMN_PROPERTY, old, nameColumn);
	}

	public MWColumn getCounterColumn() {
		return this.counterColumn;
	}

	public void setCounterColumn(MWColumn counterColumn) {
		Object old = this.counterColumn;
		this.counterColumn = counterColumn;
		this.firePropertyChanged(COUNTER_COLUMN_PROPERTY, old, counterColumn);
	}

	public int getPreallocationSize() {
		return this.preallocationSize;
	}

	public void setPreallocationSize(int preallocationSize) {
		int old = this.preallocationSize;
		this.preallocationSize = preallocationSize;
		this.firePropertyChanged(PREALLOCATION_SIZE_PROPERTY, old, preallocationSize);
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Removing the table goes through setTable, which also clears both columns, so the column
		// checks below no longer match. Removing a single column clears only that column; e.g. a
		// removed counter column leaves the table and the name column set.
		if (node == this.table) {
			this.setTable(null);
		}
		if (node == this.nameColumn) {
			this.setNameColumn(null);
		}
		if (node == this.counterColumn) {
			this.setCounterColumn(null);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		// Prints only the sequencing type string.
		writer.append(this.sequencingType);
	}

}
