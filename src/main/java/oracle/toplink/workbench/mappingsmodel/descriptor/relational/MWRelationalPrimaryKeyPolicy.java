/*
 * Keeps the ordered list of primary key columns for one relational transactional policy, which is
 * its parent. Adds skip a column already present, so each column appears once. Reads go through a
 * CloneIterator. Every change goes through addItemToCollection or removeItemFromCollection under
 * the PRIMARY_KEYS_COLLECTION name.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The columns a relational descriptor identifies its objects by (its primary
 * key), each once. A removed column is dropped.
 */
public final class MWRelationalPrimaryKeyPolicy extends MWModel {

	private List<MWColumn> primaryKeys;
		public static final String PRIMARY_KEYS_COLLECTION = "primaryKeys";


	MWRelationalPrimaryKeyPolicy(MWRelationalTransactionalPolicy policy) {
		super(policy);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		// The list is created only here; no other member assigns it.
		this.primaryKeys = new Vector<MWColumn>();
	}

	public Iterator<MWColumn> primaryKeys() {
		return new CloneIterator<MWColumn>(this.primaryKeys);
	}

	public boolean containsPrimaryKey(MWColumn column) {
		return this.primaryKeys.contains(column);
	}

	public void addPrimaryKey(MWColumn column) {
		// Uses List.contains, so equality is by equals; adding a key already present does nothing
		// and fires nothing.
		if ( ! this.primaryKeys.contains(column)) {
			this.addItemToCollection(column, this.primaryKeys, PRIMARY_KEYS_COLLECTION);
		}
	}

	public void removePrimaryKey(MWColumn column) {
		this.removeItemFromCollection(column, this.primaryKeys, PRIMARY_KEYS_COLLECTION);
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Any removed column is passed to removePrimaryKey, whether or not it is a key here.
		if (node instanceof MWColumn) {
			this.removePrimaryKey((MWColumn) node);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.primaryKeys);
	}

}
