package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.db.MWConcreteReference;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A secondary table of a table descriptor, and whether its primary key columns
 * have the same names as the primary table's (so the rows join by name).
 */
public final class MWSecondaryTableHolder extends MWModel {

	private final MWRelation table;

	private volatile MWConcreteReference reference;
		public static final String REFERENCE_PROPERTY = "reference";

	private volatile boolean primaryKeysHaveSameName;
		public static final String PRIMARY_KEYS_HAVE_SAME_NAME_PROPERTY = "primaryKeysHaveSameName";

	MWSecondaryTableHolder(MWDescriptorMultiTableInfoPolicy policy, MWRelation table) {
		super(policy);
		this.table = table;
		// A new holder assumes matching key names, so it needs no reference until this flag is
		// cleared.
		this.primaryKeysHaveSameName = true;
	}

	public MWRelation getTable() {
		return this.table;
	}

	/**
	 * Return the reference that joins the secondary table to the primary table
	 * when their key columns are named differently.
	 */
	public MWConcreteReference getReference() {
		return this.reference;
	}

	public void setReference(MWConcreteReference reference) {
		Object old = this.reference;
		this.reference = reference;
		// Listeners receive both values; clearing passes null as the new value.
		this.firePropertyChanged(REFERENCE_PROPERTY, old, reference);
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Identity comparison: only removal of the held reference itself clears it. The table is
		// final and is kept.
		if (node == this.reference) {
			this.setReference(null);
		}
	}

	public boolean primaryKeysHaveSameName() {
		return this.primaryKeysHaveSameName;
	}

	public void setPrimaryKeysHaveSameName(boolean primaryKeysHaveSameName) {
		boolean old = this.primaryKeysHaveSameName;
		this.primaryKeysHaveSameName = primaryKeysHaveSameName;
		this.firePropertyChanged(PRIMARY_KEYS_HAVE_SAME_NAME_PROPERTY, old, primaryKeysHaveSameName);
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.table);
	}

}
