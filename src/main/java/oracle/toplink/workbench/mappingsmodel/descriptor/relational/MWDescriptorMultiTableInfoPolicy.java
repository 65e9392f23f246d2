/*
 * Keeps a table descriptor's secondary tables, each wrapped in an MWSecondaryTableHolder child
 * node. A lookup finds a holder by table identity. Adding reuses an existing holder, so a table
 * object is held at most once. Adding and removing go through the model's collection helpers under
 * the name SECONDARY_TABLE_HOLDERS_COLLECTION. When nodeRemoved() is told that an MWRelation was
 * removed, it drops that table's holder through the same removal path.
 */
package oracle.toplink.workbench.mappingsmodel.descriptor.relational;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.MWModel;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * The secondary tables of a table descriptor (those that hold part of each
 * object besides the primary table). A removed table is no secondary table.
 */
public final class MWDescriptorMultiTableInfoPolicy extends MWModel {

	/**
	 * A Vector; the blocks below also lock on it while they iterate, so no holder is added or
	 * removed in the middle of a scan.
	 */
	private List<MWSecondaryTableHolder> secondaryTableHolders;
		public static final String SECONDARY_TABLE_HOLDERS_COLLECTION = "secondaryTableHolders";


	MWDescriptorMultiTableInfoPolicy(MWTableDescriptor descriptor) {
		super(descriptor);
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		this.secondaryTableHolders = new Vector<MWSecondaryTableHolder>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Holders count as this policy's children, and the list is locked while it is copied into
		// children.
		synchronized (this.secondaryTableHolders) {
			children.addAll(this.secondaryTableHolders);
		}
	}

	public Iterator<MWSecondaryTableHolder> secondaryTableHolders() {
		return new CloneIterator<MWSecondaryTableHolder>(this.secondaryTableHolders);
	}

	public MWSecondaryTableHolder secondaryTableHolderFor(MWRelation table) {
		synchronized (this.secondaryTableHolders) {
			for (MWSecondaryTableHolder holder : this.secondaryTableHolders) {
				// The test uses identity, not equals(), so a holder matches only this very table
				// object.
				if (holder.getTable() == table) {
					return holder;
				}
			}
		}
		return null;
	}

	/**
	 * A table is a secondary table once.
	 */
	public MWSecondaryTableHolder addSecondaryTable(MWRelation table) {
		MWSecondaryTableHolder holder = this.secondaryTableHolderFor(table);
		// When the table is already held, the existing holder is returned and nothing is added.
		if (holder == null) {
			holder = new MWSecondaryTableHolder(this, table);
			this.addItemToCollection(holder, this.secondaryTableHolders, SECONDARY_TABLE_HOLDERS_COLLECTION);
		}
		return holder;
	}

	public void removeSecondaryTable(MWRelation table) {
		MWSecondaryTableHolder holder = this.secondaryTableHolderFor(table);
		if (holder != null) {
			// A table with no holder is ignored, so removing the same table twice has no further
			// effect.
			this.removeNodeFromCollection(holder, this.secondaryTableHolders, SECONDARY_TABLE_HOLDERS_COLLECTION);
		}
	}

	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// A removed relation that is a secondary table here loses its holder; any other removed
		// relation leaves the list unchanged.
		if (node instanceof MWRelation) {
			this.removeSecondaryTable((MWRelation) node);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.secondaryTableHolders.size());
		writer.append(" secondary tables");
	}

}
