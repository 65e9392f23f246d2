package oracle.toplink.workbench.mappingsmodel.db;

import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.MetaNode;

/**
 * A pair of columns of a reference: a source column and the target column it refers to.
 */
public abstract class MWColumnPair extends MappingNodeModel {

	protected MWColumnPair(MetaNode parent) {
		super(parent);
	}

	public abstract MWColumn getSourceColumn();

	public abstract MWColumn getTargetColumn();

	@Override
	public void toString(StringBuilder writer) {
		// A pair missing a column prints "null" on that side.
		writer.append(this.getSourceColumn());
		writer.append("=>");
		writer.append(this.getTargetColumn());
	}

}
