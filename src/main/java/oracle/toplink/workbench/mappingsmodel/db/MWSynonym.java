package oracle.toplink.workbench.mappingsmodel.db;

import oracle.toplink.workbench.utility.node.Node;

/**
 * A synonym of the database: another name for a relation (its target). The
 * synonym is read and mapped like a table, with its target's columns.
 */
public final class MWSynonym extends MWTable {

	private volatile MWRelation targetRelation;
		public static final String TARGET_RELATION_PROPERTY = "targetRelation";

	MWSynonym(MWDatabase database, String catalog, String schema, String shortName) {
		this(database, catalog, schema, shortName, false);
	}

	MWSynonym(MWDatabase database, String catalog, String schema, String shortName, boolean transientFlag) {
		super(database, catalog, schema, shortName, transientFlag);
	}

	@Override
	public boolean isTable() {
		// Extends MWTable but does not count as a table; isSynonym tells it apart.
		return false;
	}

	@Override
	public boolean isSynonym() {
		return true;
	}

	public MWRelation getTargetRelation() {
		return this.targetRelation;
	}

	public void setTargetRelation(MWRelation targetRelation) {
		Object old = this.targetRelation;
		this.targetRelation = targetRelation;
		this.firePropertyChanged(TARGET_RELATION_PROPERTY, old, targetRelation);
	}

	/**
	 * Follow the synonym (and the synonyms it names) to the relation that holds
	 * the data; the synonym itself when the target is unknown.
	 */
	public MWRelation resolveTargetRelation() {
		MWRelation relation = this;
		// Bounded by the number of relations, so a cycle of synonyms still ends. With 3 relations
		// it takes at most 3 steps, and the result may then still be a synonym.
		for (int i = this.getDatabase().relationsSize(); (i-- > 0) && relation.isSynonym(); ) {
			MWRelation target = ((MWSynonym) relation).getTargetRelation();
			if (target == null) {
				break;
			}
			relation = target;
		}
		return relation;
	}

	/**
	 * A removed target leaves the synonym without one.
	 */
	@Override
	public void nodeRemoved(Node node) {
		// The target is cleared, with its event, before super handles the removal.
		if (node == this.targetRelation) {
			this.setTargetRelation(null);
		}
		super.nodeRemoved(node);
	}

}
