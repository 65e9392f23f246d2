/*
 * Holds one column and query-key-name pair for a variable one-to-one mapping, built by that
 * mapping's addColumnQueryKeyPair through the package-private constructor, with the mapping as
 * parent node. Each setter fires a property change carrying the old and new values so listeners
 * see the edit, and nodeRemoved keeps the pair from pointing at a column that has left the model.
 */
package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A pair of a variable one-to-one mapping: a column of the source table and the
 * name of the query key of the referenced interface it matches.
 */
public final class MWColumnQueryKeyPair extends MWModel {

	private volatile MWColumn column;
		public static final String COLUMN_PROPERTY = "column";

	private volatile String queryKeyName;
		public static final String QUERY_KEY_NAME_PROPERTY = "queryKeyName";

	MWColumnQueryKeyPair(MWVariableOneToOneMapping mapping, MWColumn column, String queryKeyName) {
		super(mapping);
		this.column = column;
		this.queryKeyName = queryKeyName;
	}

	public MWColumn getColumn() {
		return this.column;
	}

	public void setColumn(MWColumn column) {
		Object old = this.column;
		this.column = column;
		this.firePropertyChanged(COLUMN_PROPERTY, old, column);
	}

	public String getQueryKeyName() {
		return this.queryKeyName;
	}

	public void setQueryKeyName(String queryKeyName) {
		Object old = this.queryKeyName;
		this.queryKeyName = queryKeyName;
		this.firePropertyChanged(QUERY_KEY_NAME_PROPERTY, old, queryKeyName);
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Identity test: only this exact column instance is cleared to null, while the query key
		// name, a plain string, stays as it is.
		if (node == this.column) {
			this.setColumn(null);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		// Writes the column, "=>", then the key name; a null column or name appends "null".
		writer.append(this.column);
		writer.append("=>");
		writer.append(this.queryKeyName);
	}

}
