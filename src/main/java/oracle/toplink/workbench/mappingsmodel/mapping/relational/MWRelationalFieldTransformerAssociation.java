/*
 * Holds the single column that one field of a relational transformation mapping uses, built by the
 * mapping's addFieldTransformerAssociation through the package-private constructor. setColumn
 * fires a column property change with old and new values, and when that column node is removed
 * from the model, nodeRemoved sets the column to null.
 */
package oracle.toplink.workbench.mappingsmodel.mapping.relational;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.mapping.MWFieldTransformerAssociation;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A field of a relational transformation mapping: a column.
 */
public final class MWRelationalFieldTransformerAssociation extends MWFieldTransformerAssociation {

	private volatile MWColumn column;
		public static final String COLUMN_PROPERTY = "column";

	MWRelationalFieldTransformerAssociation(MWRelationalTransformationMapping mapping, MWColumn column) {
		super(mapping);
		this.column = column;
	}

	public MWColumn getColumn() {
		return this.column;
	}

	public void setColumn(MWColumn column) {
		Object old = this.column;
		this.column = column;
		this.firePropertyChanged(COLUMN_PROPERTY, old, column);
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		if (node == this.column) {
			this.setColumn(null);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		// Shows only the column; a null column appends "null".
		writer.append(this.column);
	}

}
