package oracle.toplink.workbench.mappingsmodel.db;

import java.util.Iterator;

import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.MetaNode;

/**
 * A reference from a source table to a target table, made of pairs of
 * source and target columns.
 */
public abstract class MWReference extends MappingNodeModel {

	/**
	 * The parent is the node that holds the reference; MWConcreteReference passes its source
	 * table.
	 */
	protected MWReference(MetaNode parent) {
		super(parent);
	}

	public abstract String getName();

	public abstract MWRelation getSourceTable();

	public abstract MWRelation getTargetTable();

	/**
	 * Yields MWColumnPair or a subtype; addColumnPair returns the new pair so the caller can keep
	 * it.
	 */
	public abstract Iterator<? extends MWColumnPair> columnPairs();

	public abstract MWColumnPair addColumnPair(MWColumn sourceColumn, MWColumn targetColumn);

	/**
	 * Return whether the reference exists only in the model, not as a constraint
	 * of the database.
	 */
	public abstract boolean isVirtual();

}
