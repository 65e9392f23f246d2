package oracle.toplink.workbench.mappingsmodel.db;

import oracle.toplink.workbench.utility.node.Node;

/**
 * A column pair of a table's reference. When either column is removed, the
 * reference drops the pair.
 */
public final class MWConcreteColumnPair extends MWColumnPair {

	private volatile MWColumn sourceColumn;
		public static final String SOURCE_COLUMN_PROPERTY = "sourceColumn";

	private volatile MWColumn targetColumn;
		public static final String TARGET_COLUMN_PROPERTY = "targetColumn";

	MWConcreteColumnPair(MWConcreteReference reference, MWColumn sourceColumn, MWColumn targetColumn) {
		super(reference);
		this.sourceColumn = sourceColumn;
		this.targetColumn = targetColumn;
	}

	@Override
	public MWConcreteReference getParent() {
		return (MWConcreteReference) super.getParent();
	}

	@Override
	public MWColumn getSourceColumn() {
		return this.sourceColumn;
	}

	/**
	 * The source column must be a column of the reference's source table.
	 */
	public void setSourceColumn(MWColumn sourceColumn) {
		// Null is let through so a column can be cleared. The check compares against the source
		// table the reference has at this call.
		if ((sourceColumn != null) && (sourceColumn.getRelation() != this.getParent().getSourceTable())) {
			throw new IllegalArgumentException("the source column must be in the source table: " + sourceColumn);
		}
		Object old = this.sourceColumn;
		this.sourceColumn = sourceColumn;
		this.firePropertyChanged(SOURCE_COLUMN_PROPERTY, old, sourceColumn);
	}

	@Override
	public MWColumn getTargetColumn() {
		return this.targetColumn;
	}

	/**
	 * The target column must be a column of the reference's target table.
	 */
	public void setTargetColumn(MWColumn targetColumn) {
		// Null is let through here too, and the table is compared by identity.
		if ((targetColumn != null) && (targetColumn.getRelation() != this.getParent().getTargetTable())) {
			throw new IllegalArgumentException("the target column must be in the target table: " + targetColumn);
		}
		Object old = this.targetColumn;
		this.targetColumn = targetColumn;
		this.firePropertyChanged(TARGET_COLUMN_PROPERTY, old, targetColumn);
	}

	/**
	 * A pair that loses a column is no pair: the reference drops it.
	 */
	@Override
	public void nodeRemoved(Node node) {
		// The base behaviour runs first, and only then is this pair dropped. Columns are compared
		// by identity, so a removed node that merely resembles one of the columns does not drop
		// the pair.
		super.nodeRemoved(node);
		if ((node == this.sourceColumn) || (node == this.targetColumn)) {
			this.getParent().removeColumnPair(this);
		}
	}

}
