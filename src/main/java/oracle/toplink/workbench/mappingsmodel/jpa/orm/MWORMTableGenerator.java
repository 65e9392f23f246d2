/*
 * Models a table-based primary key generator in the ORM configuration and keeps it in step with
 * its external table-generator entry. The setters record the table, the primary key column, the
 * value column and the primary key column value, and each fires a property change named after its
 * field. The nested persistence policy turns such an aspect name into a write of just that
 * property, while a full update writes all of them. Refresh runs the other way, resolving external
 * names against the parent's database, so the table must be resolved before its columns. Unique
 * constraints are child objects that each remember their position in the external list through an
 * index that the policy keeps current.
 */
package oracle.toplink.workbench.mappingsmodel.jpa.orm;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

import oracle.toplink.workbench.mappingsmodel.db.MWColumn;
import oracle.toplink.workbench.mappingsmodel.db.MWDatabase;
import oracle.toplink.workbench.mappingsmodel.db.MWRelation;
import oracle.toplink.workbench.mappingsmodel.jpa.JPAPersistentObject;
import oracle.toplink.workbench.mappingsmodel.jpa.MWTableGenerator;
import oracle.toplink.workbench.mappingsmodel.jpa.MWTableGeneratorValidator;
import oracle.toplink.workbench.mappingsmodel.jpa.MWUniqueConstraint;
import oracle.toplink.workbench.mappingsmodel.jpa.validation.JPAValidator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalUniqueConstraint;
import oracle.toplink.workbench.utility.iterators.CloneListIterator;
import oracle.toplink.workbench.utility.iterators.NullListIterator;
import oracle.toplink.workbench.utility.node.Node;

/**
 * <code>MWTableGenerator</code> is a primary key <i>generator</i>
 * that uses a database table to obtain primary key values.
 * <p>
 * Example:
 * <p><blockquote><pre>
 * &#064;TableGenerator(name="my_table_generator",
 *                   table="ID_GENERATOR",
 *                   pkColumnName="ID",
 *                   valueColumnName="NEXT_ID",
 *                   allocationSize=10)
 * </pre></blockquote>
 */
final class MWORMTableGenerator
	extends MWORMPrimaryKeyGenerator<ExternalTableGenerator>
	implements MWTableGenerator
{
	/**
	 * Resolved from catalog, schema and table name during refresh; both column fields are looked
	 * up on this relation, and refresh clears them when it is null.
	 */
	private MWRelation table;
	private MWColumn primaryKeyColumn;
	private MWColumn valueColumn;
	/**
	 * Plain string copied to and from the external primary key column value; it is not resolved
	 * against any table.
	 */
	private String primaryKeyColumnValue;
	/**
	 * Order matters: each constraint's index is meant to match its external position, and refresh
	 * and update add or remove entries by position.
	 */
	private List<MWORMUniqueConstraint> uniqueConstraints;

	MWORMTableGenerator(MWORMConfiguration parent, String name) {
		super(parent, name);
	}


	public MWORMConfiguration getParent() {
		return (MWORMConfiguration) super.getParent();
	}

	/**
	 * Return the parent's database.
	 */
	public MWDatabase getDatabase() {
		// Delegates to the parent configuration; refreshTable tests the result for null before
		// resolving the table.
		return this.getParent().getDatabase();
	}
	
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Unique constraints are children in both the node tree and the persistence tree, so
		// anything walking either list reaches them.
		children.addAll(this.uniqueConstraints);
	}
	
	@Override
	protected void addPersistenceChildrenTo(List<JPAPersistentObject> children) {
		super.addPersistenceChildrenTo(children);
		children.addAll(this.uniqueConstraints);
	}
	
	@Override
	protected JPAValidator buildJpaValidator() {
		return new MWTableGeneratorValidator(this);
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		// Created here, so the other methods rely on initialize having run before they touch the
		// list.
		this.uniqueConstraints = new Vector<MWORMUniqueConstraint>();
	}
	
	public MWColumn getPrimaryKeyColumn() {
		return this.primaryKeyColumn;
	}

	public void setPrimaryKeyColumn(MWColumn pkColumn) {
		MWColumn old = this.primaryKeyColumn;
		this.primaryKeyColumn = pkColumn;
		// The literal aspect name passed here is what the policy's update(String) compares by
		// reference, so it must match the literal there exactly.
		this.firePropertyChanged("primaryKeyColumn", old, pkColumn);
	}

	public String getPrimaryKeyColumnValue() {
		return this.primaryKeyColumnValue;
	}
	
	public void setPrimaryKeyColumnValue(String pkColumnValue) {
		String old = this.primaryKeyColumnValue;
		this.primaryKeyColumnValue = pkColumnValue;
		this.firePropertyChanged("primaryKeyColumnValue", old, pkColumnValue);
	}

	public MWRelation getTable() {
		return this.table;
	}
	
	public void setTable(MWRelation table) {
		MWRelation old = this.table;
		this.table = table;
		this.firePropertyChanged("table", old, this.table);
	}
	
	public MWColumn getValueColumn() {
		return this.valueColumn;
	}
	
	public void setValueColumn(MWColumn valueColumn) {
		MWColumn old = this.valueColumn;
		this.valueColumn = valueColumn;
		this.firePropertyChanged("valueColumn", old, this.valueColumn);
	}
	
	public boolean isDefaultAllocationSize() {
		// A null allocation size means none was given, so the default applies;
		// isDefaultInitialValue treats a null initial value the same way.
		return getAllocationSize() == null;
	}

	public boolean isDefaultInitialValue() {
		return getInitialValue() == null;
	}
	
	public ListIterator<MWUniqueConstraint> uniqueConstraints() {
		return new CloneListIterator<MWUniqueConstraint>(this.uniqueConstraints);
	}
	
	public int uniqueConstraintsSize() {
		return this.uniqueConstraints.size();
	}
	
	public MWUniqueConstraint addUniqueConstraint(ListIterator<MWColumn> uniqueColumns) {
		// Appends at the end: the insert position is the current size, e.g. 2 when two constraints
		// exist.
		return addUniqueConstraintInternal(uniqueConstraintsSize(), uniqueColumns);
	}

	private MWORMUniqueConstraint addUniqueConstraintInternal(int index, ListIterator<MWColumn> columns) {
		MWORMUniqueConstraint uniqueConstraint = new MWORMUniqueConstraint(this);
		// The new constraint enters the list, under aspect uniqueConstraints, before any column is
		// added to it.
		this.addItemToList(index, uniqueConstraint, this.uniqueConstraints, "uniqueConstraints");
		uniqueConstraint.addColumns(columns);
		return uniqueConstraint;
	}
	
	private MWORMUniqueConstraint addUniqueConstraint(int index) {
		// Used by refresh to create an empty constraint at a given position; no columns are added
		// here.
		return addUniqueConstraintInternal(index, NullListIterator.instance());
	}
	
	public void removeUniqueConstraint(MWUniqueConstraint uniqueConstraint) {
		this.removeItemFromList(uniqueConstraint, this.uniqueConstraints, "uniqueConstraints");
	}
	
	private void removeUniqueConstraint(int index) {
		this.removeItemFromList(index, this.uniqueConstraints, "uniqueConstraints");
	}
	
	public void removeUniqueConstraints(Collection<MWUniqueConstraint> uniqueConstraints) {
		this.removeUniqueConstraints(uniqueConstraints.iterator());
	}
	
	/**
	 * Removes one at a time, so each removal goes through removeItemFromList with aspect
	 * uniqueConstraints.
	 */
	public void removeUniqueConstraints(Iterator<MWUniqueConstraint> uniqueConstraints) {
		Iterator<MWUniqueConstraint> iter = uniqueConstraints;
		while (iter.hasNext()) {
			this.removeUniqueConstraint(iter.next());
		}
	}
	
	@Override
	public ExternalTableGenerator getExternalForm() {
		// Finds this generator's entry in the parent's external form by the index it inherits, so
		// that index must match the external position.
		return this.getParent().getExternalForm().getTableGenerator(this.getIndex());
	}

	/**
	 * Here is an example of the @TableGenerator annotation:
	 * <p><blockquote><pre>
	 *  &#064;TableGenerator(name="my_table_generator",
	 *                    table="ID_GENERATOR",
	 *                    pkColumnName="ID",
	 *                    valueColumnName="NEXT_ID",
	 *                    allocationSize=10)
	 * </pre>
	 * Here is the corresponding ORM XML:
	 * <pre>
	 *  &lt;table-generator name="my_table_generator"
	 *                  table="ID_GENERATOR"
	 *                  pk-column-name="ID"
	 *                  value-column-name="NEXT_ID"
	 *                  allocation-size="10"/ &gt;
	 * </pre></blockquote>
	 */
	@Override
	public ORMTableGeneratorPersistencePolicy buildPersistencePolicy() {
		return new ORMTableGeneratorPersistencePolicy();
	}

	/**
	 * Policy for the conversion between this model object and the
	 * ".orm.xml" format.
	 */
	private class ORMTableGeneratorPersistencePolicy
		extends PersistencePolicy
	{

		private ORMTableGeneratorPersistencePolicy() {
			super();
		}
		
		
		/**
		 * Order matters: refreshTable runs first because both column refreshes read getTable() to
		 * resolve names.
		 */
		public void refresh() {
			super.refresh();
			ExternalTableGenerator exForm = MWORMTableGenerator.this.getExternalForm();
			refreshTable(exForm);
			refreshPrimaryKeyColumnName(exForm);
			refreshPrimaryKeyColumnValue(exForm);
			refreshValueColumnName(exForm);
			refreshUniqueConstraints(exForm);
		}
		
		/**
		 * Reconciles only the number of constraints, by position. Example: 2 external and 4 local
		 * removes local positions 3 then 2, working from the end so lower positions stay put; 3
		 * external and 1 local appends empty constraints at positions 1 and 2 and stamps each with
		 * its index so getExternalForm finds its entry.
		 */
		private void refreshUniqueConstraints(ExternalTableGenerator externalTableGenerator) {
			int externalUniqueConstraintCount = externalTableGenerator.uniqueConstraintsSize();
			int uniqueConstraintCount = MWORMTableGenerator.this.uniqueConstraintsSize();
			
			if (externalUniqueConstraintCount < uniqueConstraintCount) {
				// remove unique constraints at the end
				for (int index = uniqueConstraintCount; --index >= externalUniqueConstraintCount; ) {
					MWORMTableGenerator.this.removeUniqueConstraint(index);
				}
			} else if (externalUniqueConstraintCount > uniqueConstraintCount) {
				// add unique constraints at the end
				for (int index = uniqueConstraintCount; index < externalUniqueConstraintCount; index++) {
					MWORMUniqueConstraint uniqueConstraint = MWORMTableGenerator.this.addUniqueConstraint(index);
					uniqueConstraint.setIndex(index);
				}
			}
		}

		private void refreshValueColumnName(ExternalTableGenerator exForm) {
			MWRelation genTable = MWORMTableGenerator.this.getTable();

			if (genTable != null) {
				String valueColumnName = exForm.getValueColumnName();
				// A null or empty external name leaves the current value column as it is; only a
				// missing table clears it.
				if (valueColumnName != null && ! valueColumnName.equals("")) {
					MWORMTableGenerator.this.setValueColumn(genTable.anyColumnNamed(valueColumnName));
				}
			} else {
				MWORMTableGenerator.this.setValueColumn(null);
			}
		}
		
		private void refreshTable(ExternalTableGenerator exForm) {
			String tableName = exForm.getTableName();
			String schemaName = exForm.getSchemaName(); 
			String catalogName = exForm.getCatalogName();

			// With no database the table is left unchanged rather than cleared.
			if (MWORMTableGenerator.this.getDatabase() != null) { 
				MWRelation table = MWORMTableGenerator.this.getDatabase().relationNamed(catalogName, schemaName, tableName);
				MWORMTableGenerator.this.setTable(table);
			}
		}
		
		/**
		 * Same rule as refreshValueColumnName, applied to the primary key column.
		 */
		private void refreshPrimaryKeyColumnName(ExternalTableGenerator exForm) {
			MWRelation genTable = MWORMTableGenerator.this.getTable();
			
			if (genTable != null) {
				String valueColumnName = exForm.getPKColumnName();
				if (valueColumnName != null && ! valueColumnName.equals("")) {
					MWORMTableGenerator.this.setPrimaryKeyColumn(genTable.anyColumnNamed(valueColumnName));
				}
			} else {
				MWORMTableGenerator.this.setPrimaryKeyColumn(null);	
			}
		}
		
		private void refreshPrimaryKeyColumnValue(ExternalTableGenerator exForm) {
			// Copied as-is, including null, with no lookup.
			MWORMTableGenerator.this.setPrimaryKeyColumnValue(exForm.getPKColumnValue());
		}

		public void update(String aspectName) {
			// Aspect names are compared by reference; this matches because the setters and list
			// methods pass the same string literals, which Java interns. Any aspect not handled
			// here goes to the superclass policy.
			if (aspectName == "primaryKeyColumn") {
				updatePrimaryKeyColumnName(MWORMTableGenerator.this.getExternalForm());
			} else if (aspectName == "primaryKeyColumnValue") {
				updatePrimaryKeyColumnValue(MWORMTableGenerator.this.getExternalForm());
			} else if (aspectName == "table") {
				updateTableName(MWORMTableGenerator.this.getExternalForm());
			} else if (aspectName == "valueColumn") {
				updateValueColumn(MWORMTableGenerator.this.getExternalForm());
			} else if (aspectName == "uniqueConstraints") {
				updateUniqueConstraints(MWORMTableGenerator.this.getExternalForm());
			} else {
				super.update(aspectName);
			}
		}

		/**
		 * Push all of the generator's properties to the external form.
		 */
		public void update() {
			// Runs the superclass update first, then writes each property of this generator, with
			// unique constraints last.
			super.update();
			ExternalTableGenerator exForm = MWORMTableGenerator.this.getExternalForm();

			updatePrimaryKeyColumnValue(exForm);
			updatePrimaryKeyColumnName(exForm);
			updateTableName(exForm);
			updateValueColumn(exForm);
			updateUniqueConstraints(exForm);
		}
		
		/**
		 * Renumbers local constraints to their list positions 0, 1, 2 and so on; called after an
		 * external entry is removed.
		 */
		private void adjustUniqueConstraintIndices() {
			int index = 0;
			for (MWORMUniqueConstraint uniqueConstraint : MWORMTableGenerator.this.uniqueConstraints) {
				uniqueConstraint.setIndex(index++);
			}
		}
		
		/**
		 * Merges the local list into the external list. index and externalIndex start at 0 and
		 * only advance together, so removing or inserting at index acts at the current external
		 * position. Equal stored indexes mean the pair matches; a larger local index means the
		 * external entry has no local counterpart and is removed; a smaller one means the local
		 * entry is inserted there.
		 */
		private void updateUniqueConstraints(ExternalTableGenerator externalTableGenerator) {
			int externalUniqueConstraintCount = externalTableGenerator.uniqueConstraintsSize();

			int index = 0;
			int externalIndex = 0;
			
			while (index < MWORMTableGenerator.this.uniqueConstraints.size()
					&& externalIndex < externalUniqueConstraintCount) {
				ExternalUniqueConstraint externalUniqueConstraint = externalTableGenerator.getUniqueConstraint(externalIndex);
				MWORMUniqueConstraint uniqueConstraint = MWORMTableGenerator.this.uniqueConstraints.get(index);

				if (uniqueConstraint.getIndex() == externalUniqueConstraint.getIndex())  {
					externalIndex++;
					index++;
				} else if (uniqueConstraint.getIndex() > externalUniqueConstraint.getIndex()) {
					externalTableGenerator.removeUniqueConstraint(index);
					externalUniqueConstraintCount--;
					adjustUniqueConstraintIndices();
				} else if (uniqueConstraint.getIndex() < externalUniqueConstraint.getIndex()) {
					addExternalUniqueConstraint(externalTableGenerator, index, uniqueConstraint);
					externalUniqueConstraintCount++;
				}
			}
			
			// Drops surplus external entries from the end. Example: 3 local and 5 external that
			// all matched leave externalIndex at 3, so entries 4 and then 3 are removed.
			for (; externalIndex < externalUniqueConstraintCount; externalUniqueConstraintCount--) {
				externalTableGenerator.removeUniqueConstraint(externalUniqueConstraintCount - 1);
			}
			
			// Appends local constraints that had no external partner. Example: 3 local and 1
			// external matching at 0 leave index at 1, so locals 1 and 2 are added at external
			// positions 1 and 2.
			for (; index < MWORMTableGenerator.this.uniqueConstraints.size(); index++) {
				MWORMUniqueConstraint uniqueConstraint = MWORMTableGenerator.this.uniqueConstraints.get(index);
				addExternalUniqueConstraint(externalTableGenerator, index, uniqueConstraint);
			}
		}

		private void addExternalUniqueConstraint(ExternalTableGenerator externalTableGenerator, int index, MWORMUniqueConstraint uniqueConstraint) {
			externalTableGenerator.addUniqueConstraint(index, uniqueConstraint.columnNames());
			// getExternalForm on the constraint uses this stored index, so it must be set to the
			// position just inserted.
			uniqueConstraint.setIndex(index);
		}
		
		private void updateValueColumn(ExternalTableGenerator exForm) {
			MWColumn column = MWORMTableGenerator.this.getValueColumn();
			exForm.setValueColumnName((column == null) ? null : column.getName());
		}
		
		private void updateTableName(ExternalTableGenerator exForm) {
			MWRelation table = MWORMTableGenerator.this.getTable();
			// A relation fills catalog, schema and short table name together; no table clears all
			// three.
			if (table != null) {
				exForm.setCatalogName(
						table.getCatalog());
				exForm.setSchemaName(
						table.getSchema());
				exForm.setTableName(
						table.getShortName());
			} else {
				exForm.setCatalogName(null);
				exForm.setSchemaName(null); 
				exForm.setTableName(null);
			}
		}
		
		private void updatePrimaryKeyColumnName(ExternalTableGenerator exForm) {
			MWColumn column = MWORMTableGenerator.this.getPrimaryKeyColumn();
			// A null column writes a null name.
			exForm.setPKColumnName((column == null) ? null : column.getName());
		}
		
		private void updatePrimaryKeyColumnValue(ExternalTableGenerator exForm) {
			exForm.setPKColumnValue(MWORMTableGenerator.this.primaryKeyColumnValue);
		}
	}
}
