package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.mapping.MWMapping;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A field of an aggregate mapping: the mapping of the aggregate descriptor (the
 * path) and the column of the owning table it is stored in.
 */
public final class MWAggregatePathToColumn extends MWModel {

	/**
	 * Fixed at construction and has no setter; fieldIsWritten reads it, so it must not be null.
	 */
	private volatile MWMapping aggregateMapping;

	private volatile MWColumn column;
		public static final String COLUMN_PROPERTY = "column";

	/**
	 * Package-private, so only classes in this package create these.
	 */
	MWAggregatePathToColumn(MWAggregateMapping parent, MWMapping aggregateMapping) {
		super(parent);
		this.aggregateMapping = aggregateMapping;
	}

	public MWMapping getAggregateMapping() {
		return this.aggregateMapping;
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
	 * The field is written unless the aggregate's mapping is read-only.
	 */
	public boolean fieldIsWritten() {
		return ! this.aggregateMapping.isReadOnly();
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// A removed column is cleared so the field never points at a node gone from the model. The
		// aggregate mapping is kept.
		if (node == this.column) {
			this.setColumn(null);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		// Prints as "mapping=>column"; an unset column prints as "null".
		writer.append(this.aggregateMapping);
		writer.append("=>");
		writer.append(this.column);
	}

}
