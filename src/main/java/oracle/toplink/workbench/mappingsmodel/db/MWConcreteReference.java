package oracle.toplink.workbench.mappingsmodel.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKeyColumnPair;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * A reference (foreign key) of a table, held by its source table. Removing the
 * target table removes the reference; removing a column removes the pairs
 * that use it.
 */
public final class MWConcreteReference extends MWReference implements MWNominative {

	private volatile String name;
		public static final String NAME_PROPERTY = "name";

	private volatile MWRelation targetTable;
		public static final String TARGET_TABLE_PROPERTY = "targetTable";

	private List<MWConcreteColumnPair> columnPairs;
		public static final String COLUMN_PAIRS_COLLECTION = "columnPairs";

	/** whether the reference is a constraint of the database (read by a refresh) */
	private volatile boolean onDatabase;
		public static final String ON_DATABASE_PROPERTY = "onDatabase";


	/**
	 * MWRelation.addReference checks that the name is free before it calls this; the constructor
	 * does not check.
	 */
	MWConcreteReference(MWRelation sourceTable, String name, MWRelation targetTable) {
		super(sourceTable);
		this.name = name;
		this.targetTable = targetTable;
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		this.columnPairs = new Vector<MWConcreteColumnPair>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		synchronized (this.columnPairs) {
			children.addAll(this.columnPairs);
		}
	}


	// ********** accessors **********

	@Override
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		// Keeping the current name passes the check. Any other name must not already be used by a
		// reference of the source table. A null name throws NullPointerException here.
		if ( ! name.equals(this.name) && (this.getSourceTable().referenceNamed(name) != null)) {
			throw new IllegalArgumentException("duplicate reference name: " + name);
		}
		Object old = this.name;
		this.name = name;
		this.firePropertyChanged(NAME_PROPERTY, old, name);
	}

	@Override
	public MWRelation getSourceTable() {
		return (MWRelation) this.getParent();
	}

	@Override
	public MWRelation getTargetTable() {
		return this.targetTable;
	}

	/**
	 * A new target table makes the column pairs meaningless: they are cleared.
	 */
	public void setTargetTable(MWRelation targetTable) {
		Object old = this.targetTable;
		this.targetTable = targetTable;
		this.firePropertyChanged(TARGET_TABLE_PROPERTY, old, targetTable);
		// Compared by identity, and only after the event has fired. Setting the same table again
		// keeps the pairs.
		if (old != targetTable) {
			this.clearNodeCollection(this.columnPairs, COLUMN_PAIRS_COLLECTION);
		}
	}

	@Override
	public boolean isVirtual() {
		return ! this.onDatabase;
	}

	public void setOnDatabase(boolean onDatabase) {
		boolean old = this.onDatabase;
		this.onDatabase = onDatabase;
		this.firePropertyChanged(ON_DATABASE_PROPERTY, old, onDatabase);
	}


	// ********** column pairs **********

	@Override
	public Iterator<MWConcreteColumnPair> columnPairs() {
		return new CloneIterator<MWConcreteColumnPair>(this.columnPairs);
	}

	public int columnPairsSize() {
		return this.columnPairs.size();
	}

	/**
	 * Add a pair of a source table column and a target table column.
	 */
	@Override
	public MWConcreteColumnPair addColumnPair(MWColumn sourceColumn, MWColumn targetColumn) {
		MWConcreteColumnPair pair = new MWConcreteColumnPair(this, null, null);
		pair.setSourceColumn(sourceColumn);
		pair.setTargetColumn(targetColumn);
		this.addItemToCollection(pair, this.columnPairs, COLUMN_PAIRS_COLLECTION);
		return pair;
	}

	public void removeColumnPair(MWConcreteColumnPair pair) {
		this.removeNodeFromCollection(pair, this.columnPairs, COLUMN_PAIRS_COLLECTION);
	}

	/**
	 * Matches by identity and returns the first pair with that source column, or null if there is
	 * none.
	 */
	public MWConcreteColumnPair columnPairFor(MWColumn sourceColumn) {
		synchronized (this.columnPairs) {
			for (MWConcreteColumnPair pair : this.columnPairs) {
				if (pair.getSourceColumn() == sourceColumn) {
					return pair;
				}
			}
		}
		return null;
	}

	/**
	 * Make the pairs those of the database's foreign key; the reference is then
	 * known to be on the database. Pairs whose columns the tables lack are skipped.
	 */
	void refreshColumnPairs(ExternalForeignKeyColumnPair[] externalPairs) {
		// Pairs are matched by source column, so a matching pair keeps its identity and only its
		// target is updated.
		Collection<MWConcreteColumnPair> kept = new ArrayList<MWConcreteColumnPair>(externalPairs.length);
		for (ExternalForeignKeyColumnPair externalPair : externalPairs) {
			MWColumn source = MWRelation.columnFor(this.getSourceTable(), externalPair, true);
			MWColumn target = MWRelation.columnFor(this.targetTable, externalPair, false);
			// A skipped external pair never reaches kept, so a model pair for the same source
			// column is removed below.
			if ((source == null) || (target == null)) {
				continue;
			}
			MWConcreteColumnPair pair = this.columnPairFor(source);
			if (pair == null) {
				pair = this.addColumnPair(source, target);
			} else {
				pair.setTargetColumn(target);
			}
			kept.add(pair);
		}
		// The pairs are walked through columnPairs() and removed through removeColumnPair, so each
		// removal fires the collection event.
		for (Iterator<MWConcreteColumnPair> stream = this.columnPairs(); stream.hasNext(); ) {
			MWConcreteColumnPair pair = stream.next();
			if ( ! kept.contains(pair)) {
				this.removeColumnPair(pair);
			}
		}
		// This runs last, even when externalPairs is empty and every pair has just been removed.
		this.setOnDatabase(true);
	}


	// ********** model synchronization **********

	/**
	 * A removed target table takes the reference with it.
	 */
	@Override
	public void nodeRemoved(Node node) {
		super.nodeRemoved(node);
		// Compared by identity, so a different table with an equal name does not remove the
		// reference.
		if (node == this.targetTable) {
			this.getSourceTable().removeReference(this);
		}
	}

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.name);
	}

}
