package oracle.toplink.workbench.mappingsmodel.generation;

import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

/**
 * A relationship the generation maps: between the classes of two tables,
 * over a reference (foreign key), held by the source table or by the target
 * table. It is mapped one-to-one or one-to-many.
 */
public abstract class MWAbstractRelationshipHolder {

	private final MWRelation sourceTable;
	private final MWRelation targetTable;
	private final MWConcreteReference reference;
	/**
	 * False by default: a new holder is one-to-one until setOneToMany is called.
	 */
	private boolean oneToMany;


	protected MWAbstractRelationshipHolder(MWRelation sourceTable, MWRelation targetTable, MWConcreteReference reference) {
		super();
		this.sourceTable = sourceTable;
		this.targetTable = targetTable;
		this.reference = reference;
	}

	public MWRelation getSourceTable() {
		return this.sourceTable;
	}

	public MWRelation getTargetTable() {
		return this.targetTable;
	}

	public MWConcreteReference getReference() {
		return this.reference;
	}

	/**
	 * Return whether the foreign key is held by the target table.
	 */
	public abstract boolean isForeignKeyInTargetTable();

	public boolean isOneToMany() {
		return this.oneToMany;
	}

	public void setOneToMany() {
		this.oneToMany = true;
	}

	public void setOneToOne() {
		this.oneToMany = false;
	}

	@Override
	public String toString() {
		// The source, then " 1-1 " or " 1-* ", then the target table.
		return this.sourceTable + (this.oneToMany ? " 1-* " : " 1-1 ") + this.targetTable;
	}

}
