/*
 * Models an entity's secondary table as three metadata properties: the table relation, a list of
 * unique constraints and a list of primary-key column joins. initializeProperties fills the three
 * fields from abstract builders that concrete subclasses implement, and
 * createPrimaryKeyColumnJoinImpl likewise supplies new join objects. The add and remove methods
 * work out a list position from the current contents and hand it to the matching property; join
 * updates also pass the join's own value source. The same properties are registered through
 * addProperties and exposed as model children, while index and visible are package-level state
 * with defaults of -1 and true.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.entity;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

import oracle.toplink.workbench.mappingsmodel.DatabaseMetaNode;
import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMetadataProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAMultiSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPresidingSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourceCompositeProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourceProperty;
import oracle.toplink.workbench.mappingsmodel.jpa.MWSourceUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraintProvider;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.node.Node;

public abstract class MWSecondaryTableDefinition extends JPAMultiSourcePersistentObject
	implements DatabaseMetaNode, MWUniqueConstraintProvider
{
	/**
	 * Assigned only in initializeProperties; getTable dereferences it, so it must be built before
	 * any table lookup.
	 */
	private JPASingleSourceProperty<MWRelation> tableProperty;
		public static final String TABLE_PROPERTY = "secondaryTable";

	/** <code>MWSourceUniqueConstraint</code>s */
	private JPASingleSourceCompositeProperty<MWSourceUniqueConstraint> uniqueConstraintsProperty;
		public static final String UNIQUE_CONSTRAINT_LIST = "uniqueConstraints";
	
	/** <code>MWSecondaryTablePKColumnJoin</code>s */
	private JPAPresidingSourceCompositeProperty<MWSecondaryTablePKColumnJoin> pkJoinColumnsProperty;
		public static final String PK_COLUMN_JOINS_LIST = "pkColumnJoins";

	/**
	 * Set to -1 by initialize and otherwise changed only through the package-private setIndex.
	 */
	private int index;
	private boolean visible;

	MWSecondaryTableDefinition(MWEntity parent) {
		super(parent);
	}
	
	/**
	 * Gives every new definition index -1 and visible true before any caller can use setIndex or
	 * setVisible.
	 */
	protected void initialize() {
		super.initialize();
		this.index = -1;
		this.visible = true;
	}

	public MWDatabase getDatabase() {
		// Reaches the database through the owning entity, so the parent must already be an
		// MWEntity when this is called.
		return this.getParent().getDatabase();
	}

	public MWEntity getParent() {
		return (MWEntity) super.getParent();
	}

	final int getIndex() {
		return this.index;
	}

	final boolean isVisible() {
		return this.visible;
	}

	final void setIndex(int index) {
		this.index = index;
	}

	final void setVisible(boolean visible) {
		this.visible = visible;
	}

	public MWRelation getTable() {
		return tableProperty.getValue();
	}

	public JPASingleSourceProperty<MWRelation> getTableProperty() {
		return this.tableProperty;
	}

	public ListIterator<MWSecondaryTablePKColumnJoin> primaryKeyColumnJoins() {
		return CollectionTools.listIterator(pkJoinColumnsProperty.values());
	}

	public int primaryKeyColumnJoinsSize() {
		return CollectionTools.size(pkJoinColumnsProperty.values());
	}

	public JPAPresidingSourceCompositeProperty<MWSecondaryTablePKColumnJoin> primaryKeyColumnJoinsProperty() {
		return this.pkJoinColumnsProperty;
	}

	public MWSecondaryTablePKColumnJoin addPrimaryKeyColumnJoin(MWColumn sourceColumn) {
		// The concrete subclass decides which join type is created and which metadata source it
		// reports through getValueSource.
		MWSecondaryTablePKColumnJoin newJoin = createPrimaryKeyColumnJoinImpl(sourceColumn);

		// The join is refreshed before it enters the property, so it is in its refreshed state
		// when added to the list.
		newJoin.refresh();
		// The position is the current join count, so the new join always goes at the end; with two
		// joins already present it is inserted at index 2.
		pkJoinColumnsProperty.addValue(newJoin.getValueSource(), this.primaryKeyColumnJoinsSize(), newJoin);
		return newJoin;
	}
	
	abstract MWSecondaryTablePKColumnJoin createPrimaryKeyColumnJoinImpl(MWColumn sourceColumn);

	public void removePrimaryKeyColumnJoin(MWSecondaryTablePKColumnJoin pkJoin) {
		// The position is found by walking the current joins before removal, so the property
		// receives the slot the join holds at that moment.
		int index = CollectionTools.indexOf(this.primaryKeyColumnJoins(), pkJoin);
		pkJoinColumnsProperty.removeValue(pkJoin.getValueSource(),index, pkJoin);
	}

	public ListIterator<MWUniqueConstraint> uniqueConstraints() {
		return CollectionTools.newListIterator(uniqueConstraintsProperty.values());
	}

	public int uniqueConstraintsSize() {
		// Counts by walking a fresh iterator over the constraint list rather than asking the
		// property for a size.
		return CollectionTools.size(uniqueConstraints());
	}

	public MWSourceUniqueConstraint addUniqueConstraint(ListIterator<MWColumn> uniqueColumns) {
		MWSourceUniqueConstraint uc = new MWSourceUniqueConstraint(this, uniqueColumns);
		// Appends at the end: with three constraints present the new one goes in at index 3.
		this.uniqueConstraintsProperty.addValue(this.uniqueConstraintsSize(), uc);
		return uc;
	}

	public void removeUniqueConstraint(MWUniqueConstraint uniqueConstraint) {
		int index = CollectionTools.indexOf(this.uniqueConstraints(), uniqueConstraint);
		// The argument must really be an MWSourceUniqueConstraint; any other MWUniqueConstraint
		// fails this cast with a ClassCastException.
		this.uniqueConstraintsProperty.removeValue(index, (MWSourceUniqueConstraint) uniqueConstraint);
	}

	public void removeUniqueConstraints(Collection<MWUniqueConstraint> uniqueConstraints) {
		removeUniqueConstraints(uniqueConstraints.iterator());
	}

	public void removeUniqueConstraints(Iterator<MWUniqueConstraint> uniqueConstraints) {
		// Removes one constraint at a time, and each removal recomputes its index from the list as
		// it stands after the previous removals.
		while (uniqueConstraints.hasNext()) {
			this.removeUniqueConstraint(uniqueConstraints.next());
		}
	}

	@Override
	protected void addProperties(List<JPAMetadataProperty<?>> propertyAdapters) {
		// Registers all three properties in the same order in which initializeProperties builds
		// them.
		propertyAdapters.add(tableProperty);
		propertyAdapters.add(uniqueConstraintsProperty);
		propertyAdapters.add(pkJoinColumnsProperty);
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		CollectionTools.addAll(children, uniqueConstraintsProperty.values());
		// Unique constraints are read with values() but joins with allValues(), so the two
		// collections are gathered differently.
		CollectionTools.addAll(children, pkJoinColumnsProperty.allValues());
	}

	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		// Only the primary-key joins become persistence children; the unique constraints are left
		// out of this list.
		CollectionTools.addAll(children, pkJoinColumnsProperty.allValues());
	}

	@Override
	protected void initializeProperties() {
		// Each field stays null until this runs; the accessors above all dereference these fields
		// without checking.
		tableProperty = buildTableProperty();
		uniqueConstraintsProperty = buildUniqueConstraintsProperty();
		pkJoinColumnsProperty = buildPrimaryKeyColumnJoinsProperty();
	}

	abstract JPAPresidingSourceCompositeProperty<MWSecondaryTablePKColumnJoin> buildPrimaryKeyColumnJoinsProperty();

	abstract JPASingleSourceProperty<MWRelation> buildTableProperty();

	abstract JPASingleSourceCompositeProperty<MWSourceUniqueConstraint> buildUniqueConstraintsProperty();
}
