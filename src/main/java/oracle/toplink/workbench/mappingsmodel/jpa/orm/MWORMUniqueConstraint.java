/*
 * Holds the ordered columns of one unique constraint belonging to a table generator and keeps them
 * in step with the external unique-constraint entry found at its stored index. Refresh discards
 * the current columns and rebuilds them by resolving the external column names on the parent
 * generator's table; update writes the column names back as one whole list. The index is set by
 * the owning generator's persistence policy when entries are added or renumbered, and
 * getExternalForm depends on it.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.orm;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.JPASingleSourcePersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalPersistencePolicy;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint;
import oracle.toplink.workbench.utility.CollectionTools;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.TransformationListIterator;

/**
 * <code>MWUniqueConstraint</code> used in create table DDL for schema
 * generation in JPA
 */
public final class MWORMUniqueConstraint
	extends JPASingleSourcePersistentObject<ExternalUniqueConstraint>
	implements MWUniqueConstraint
{
	/**
	 * Position of the matching entry in the parent's external unique-constraint list; it stays at
	 * the default 0 until the parent sets it.
	 */
	private int index;
	private List<MWColumn> uniqueColumns;
	
	public MWORMUniqueConstraint(JPAPersistentObject parent) {
		super(parent);
	}

	public void addColumns(ListIterator<MWColumn> uniqueColumns) {
		// The iterator is drained into a list first so all columns go through one addItemsToList
		// call under aspect uniqueColumns.
		this.addItemsToList(CollectionTools.list(uniqueColumns), this.uniqueColumns, "uniqueColumns");
	}
	
	private void addColumnNames(ListIterator<String> columnNames) {
		List<MWColumn> resolvedColumns = new Vector<MWColumn>();
		for (ListIterator<MWColumn> stream = this.columns(columnNames); stream.hasNext(); ) {
			MWColumn column = stream.next();
			// Names with no matching column on the table resolve to null and are dropped. Example:
			// names emp_id and emp_name on a table with only emp_id add one column.
			if (column != null) {
				resolvedColumns.add(column);
			}
		}
		this.addColumns(resolvedColumns.listIterator());
	}
	
	/**
	 * Each &lt;unique-constraint&gt; element has one or more &lt;column-name&gt;
	 * sub-elements that specify the unique constraint's column names.
	 * A &lt;unique-constraint&gt; element might look like this:
	 * <pre>
	 * &lt;unique-constraint&gt;
	 *   &lt;column-name&gt;emp_id&lt;/column-name&gt;
	 *   &lt;column-name&gt;emp_name&lt;/column-name&gt;
	 * &lt;/unique-constraint&gt;
	 * </pre>
	 */
	@Override
	public UniqueConstraintPersistencePolicy buildPersistencePolicy() {
		return new UniqueConstraintPersistencePolicy();
	}

	public ListIterator<String> columnNames() {
		// Feeds update: the external entry receives these names in list order.
		return new TransformationListIterator<String, MWColumn>(this.columns()) {
			@Override
			protected String transform(MWColumn next) {
				return next.getName();
			}
		};
	}
	
	public ListIterator<MWColumn> columns() {
		return new CloneListIterator<MWColumn>(this.uniqueColumns);
	}
	
	private ListIterator<MWColumn> columns(ListIterator<String> columnNames) {
		return new TransformationListIterator<MWColumn, String>(columnNames) {
			@Override
			protected MWColumn transform(String next) {
				// The parent's table is read for each name, so resolution uses whatever table the
				// generator holds at that moment.
				MWRelation relation = MWORMUniqueConstraint.this.getParent().getTable();
				return relation.anyColumnNamed(next);
			}
		};
	}
	
	public int columnsSize() {
		return this.uniqueColumns.size();
	}
	
	@Override
	public ExternalUniqueConstraint getExternalForm() {
		// Depends on index matching this constraint's external position; a stale index reads a
		// different entry.
		return this.getParent().getExternalForm().getUniqueConstraint(this.index);
	}
	
	public int getIndex() {
		return this.index;
	}
	
	public MWORMTableGenerator getParent() {
		return (MWORMTableGenerator) super.getParent();
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		this.uniqueColumns = new Vector<MWColumn>();
	}
	
	private void removeAllColumns() {
		Iterator<MWColumn> iter = this.columns();
		while (iter.hasNext()) {
			this.removeItemFromList(iter.next(), this.uniqueColumns, "uniqueColumns");
		}
	}

	public void setIndex(int index) {
		this.index = index;
	}
	
	private class UniqueConstraintPersistencePolicy
		implements ExternalPersistencePolicy
	{
		
		public void refresh() {
			ExternalUniqueConstraint externalUniqueConstraint = MWORMUniqueConstraint.this.getExternalForm();
			this.refreshColumns(externalUniqueConstraint);
		}
		
		private void refreshColumns(ExternalUniqueConstraint externalUniqueConstraint) {
			// Full replace rather than a diff: every current column is removed before the resolved
			// ones are added.
			MWORMUniqueConstraint.this.removeAllColumns();
			MWORMUniqueConstraint.this.addColumnNames(externalUniqueConstraint.columnNames());
		}
		
		/**
		 * Overridden to handle the update callbacks from 
		 * this UniqueConstraint.
		 */
		public void update() {
			ExternalUniqueConstraint externalUniqueConstraint = MWORMUniqueConstraint.this.getExternalForm();
			this.updateColumns(externalUniqueConstraint);
		}
		
		public void update(String aspectName) {
			// Only the column list is written back, and any other aspect is ignored. The
			// comparison is by reference against the literal used in addColumns and
			// removeAllColumns.
			if (aspectName == "uniqueColumns") {
				updateColumns(MWORMUniqueConstraint.this.getExternalForm());
			}
		}
		
		
		/**
		 * Set the external column names so the external list matches 
		 * the object list
		 */
		private void updateColumns(ExternalUniqueConstraint externalUniqueConstraint) {
			// Replaces the external names as a whole with the current names, in list order.
			externalUniqueConstraint.setColumnNames(MWORMUniqueConstraint.this.columnNames());
		}
	}
}
