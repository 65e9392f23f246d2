/*
 * Holds the column that acts as this policy's class indicator field. getField and setField are
 * aliases for getColumn and setColumn. Every write, including the reset done by nodeRemoved, goes
 * through setColumn, so listeners get a COLUMN_PROPERTY event for each change.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import oracle.toplink.workbench.mappingsmodel.MWNode;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.descriptor.MWClassIndicatorFieldPolicy;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A class indicator field policy whose field is a column. A removed column
 * leaves the policy without a field.
 */
public final class MWRelationalClassIndicatorFieldPolicy extends MWClassIndicatorFieldPolicy {

	private volatile MWColumn column;
		public static final String COLUMN_PROPERTY = "column";


	public MWRelationalClassIndicatorFieldPolicy(MWNode parent) {
		super(parent);
	}

	public MWColumn getColumn() {
		return this.column;
	}

	public void setColumn(MWColumn column) {
		Object old = this.column;
		this.column = column;
		this.firePropertyChanged(COLUMN_PROPERTY, old, column);
	}

	/**
	 * Returns the same value as getColumn; both accessor pairs share the one volatile field.
	 */
	public MWColumn getField() {
		return this.getColumn();
	}

	public void setField(MWColumn column) {
		this.setColumn(column);
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Compares by identity: only removing the very node held here clears the field.
		if (node == this.column) {
			this.setColumn(null);
		}
	}

}
