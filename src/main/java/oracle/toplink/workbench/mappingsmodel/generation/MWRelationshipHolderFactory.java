/*
 * Builds a relationship holder from a source table, a target table and a reference, and picks one
 * of two private subclasses by whether the foreign key sits in the target table. Both subclasses
 * pass their arguments unchanged to the shared base constructor and differ only in what
 * isForeignKeyInTargetTable reports.
 */
package oracle.toplink.workbench.mappingsmodel.generation;

import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;

/**
 * Builds the relationship holders of the generation, by where the foreign key is.
 */
public final class MWRelationshipHolderFactory {

	public MWRelationshipHolderFactory() {
		super();
	}

	/**
	 * The caller decides which side holds the foreign key, since no table or reference is
	 * inspected here. A wrong flag yields a holder that reports the wrong side.
	 */
	public MWAbstractRelationshipHolder buildRelationshipHolder(MWRelation sourceTable, MWRelation targetTable, MWConcreteReference reference, boolean foreignKeyInTargetTable) {
		return foreignKeyInTargetTable
				? new TargetForeignKeyRelationshipHolder(sourceTable, targetTable, reference)
				: new SourceForeignKeyRelationshipHolder(sourceTable, targetTable, reference);
	}

	/**
	 * The source table holds the foreign key.
	 */
	private static final class SourceForeignKeyRelationshipHolder extends MWAbstractRelationshipHolder {
		SourceForeignKeyRelationshipHolder(MWRelation sourceTable, MWRelation targetTable, MWConcreteReference reference) {
			super(sourceTable, targetTable, reference);
		}
		@Override
		public boolean isForeignKeyInTargetTable() {
			return false;
		}
	}

	/**
	 * The target table holds the foreign key.
	 */
	private static final class TargetForeignKeyRelationshipHolder extends MWAbstractRelationshipHolder {
		TargetForeignKeyRelationshipHolder(MWRelation sourceTable, MWRelation targetTable, MWConcreteReference reference) {
			super(sourceTable, targetTable, reference);
		}
		@Override
		public boolean isForeignKeyInTargetTable() {
			return true;
		}
	}

}
