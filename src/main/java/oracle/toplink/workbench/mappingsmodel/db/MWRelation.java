package oracle.toplink.workbench.mappingsmodel.db;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import oracle.toplink.tools.schemaframework.TableDefinition;
import oracle.toplink.workbench.mappingsmodel.MappingNodeModel;
import oracle.toplink.workbench.mappingsmodel.MWNominative;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalColumn;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKey;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalForeignKeyColumnPair;
import oracle.toplink.workbench.mappingsmodel.spi.db.ExternalTable;
import oracle.toplink.workbench.utility.iterators.CloneIterator;
import oracle.toplink.workbench.utility.iterators.TransformationIterator;
import oracle.toplink.workbench.utility.node.Node;
import oracle.toplink.workbench.utility.string.StringTools;

import org.eclipse.persistence.tools.schemaframework.FieldDefinition;

/**
 * A relation of the database: a table, view or synonym, named by catalog,
 * schema and short name. It holds its columns and its references (foreign keys)
 * to other relations, and keeps them consistent: a column's name is unique in
 * its relation, and removing a column or a relation drops the column pairs and
 * references that used it.
 * A "transient" relation is one the model names but the database does not hold.
 */
public abstract class MWRelation extends MappingNodeModel implements MWNominative {

	private volatile String catalog;
		public static final String CATALOG_PROPERTY = "catalog";

	private volatile String schema;
		public static final String SCHEMA_PROPERTY = "schema";

	private volatile String shortName;
		public static final String SHORT_NAME_PROPERTY = "shortName";
		public static final String QUALIFIED_NAME_PROPERTY = "qualifiedName";

	private List<MWColumn> columns;
		public static final String COLUMNS_COLLECTION = "columns";

	private List<MWConcreteReference> references;
		public static final String REFERENCES_COLLECTION = "references";

	private volatile boolean transientFlag;


	// ********** constructors **********

	MWRelation(MWDatabase database, String catalog, String schema, String shortName, boolean transientFlag) {
		super(database);
		this.catalog = catalog;
		this.schema = schema;
		this.shortName = shortName;
		this.transientFlag = transientFlag;
	}

	@Override
	protected void initialize(Node parent) {
		super.initialize(parent);
		// Loops over these lists hold the list's lock, the same lock Vector's own methods take.
		this.columns = new Vector<MWColumn>();
		this.references = new Vector<MWConcreteReference>();
	}

	@Override
	protected void addChildrenTo(List<Node> children) {
		super.addChildrenTo(children);
		// Each list is copied under its own lock, columns first and references second.
		synchronized (this.columns) { children.addAll(this.columns); }
		synchronized (this.references) { children.addAll(this.references); }
	}


	// ********** kind **********

	public boolean isTable() {
		return false;
	}

	public boolean isView() {
		return false;
	}

	public boolean isSynonym() {
		return false;
	}

	public boolean isTransient() {
		return this.transientFlag;
	}

	/**
	 * No property change event is fired for this flag.
	 */
	void setTransient(boolean transientFlag) {
		this.transientFlag = transientFlag;
	}


	// ********** names **********

	public MWDatabase getDatabase() {
		return (MWDatabase) this.getParent();
	}

	public String getCatalog() {
		return this.catalog;
	}

	public String getSchema() {
		return this.schema;
	}

	public String getShortName() {
		return this.shortName;
	}

	/**
	 * The name is the qualified name.
	 */
	public String getName() {
		return this.qualifiedName();
	}

	/**
	 * Return "catalog.schema.shortName", leaving out the empty parts.
	 */
	public String qualifiedName() {
		// For example, a null catalog, schema "HR" and short name "EMP" give "HR.EMP", and catalog
		// "C" gives "C.HR.EMP".
		StringBuilder sb = new StringBuilder();
		if ( ! StringTools.stringIsEmpty(this.catalog)) {
			sb.append(this.catalog).append('.');
		}
		if ( ! StringTools.stringIsEmpty(this.schema)) {
			sb.append(this.schema).append('.');
		}
		sb.append(this.shortName);
		return sb.toString();
	}

	/**
	 * Rename the relation; the database checks the new name is free.
	 */
	public void rename(String newCatalog, String newSchema, String newShortName) {
		// Compared case-sensitively. An unchanged name returns before the check and fires no
		// events.
		if (this.nameMatches(newCatalog, newSchema, newShortName)) {
			return;
		}
		// Runs before any field changes, so a rejected name leaves the relation as it was.
		this.getDatabase().checkRelationName(newCatalog, newSchema, newShortName);
		// Taken before the parts change, so the qualified-name event carries both the old and the
		// new value.
		String oldQualifiedName = this.qualifiedName();
		Object old = this.catalog;
		this.catalog = newCatalog;
		this.firePropertyChanged(CATALOG_PROPERTY, old, newCatalog);
		old = this.schema;
		this.schema = newSchema;
		this.firePropertyChanged(SCHEMA_PROPERTY, old, newSchema);
		old = this.shortName;
		this.shortName = newShortName;
		this.firePropertyChanged(SHORT_NAME_PROPERTY, old, newShortName);
		this.firePropertyChanged(QUALIFIED_NAME_PROPERTY, oldQualifiedName, this.qualifiedName());
		this.fireNodeRenamed();
	}

	/**
	 * Exact and case-sensitive: "EMP" does not match a relation whose qualified name is "HR.EMP".
	 */
	public boolean nameMatches(String qualifiedName) {
		return this.qualifiedName().equals(qualifiedName);
	}

	/**
	 * Return whether the relation has the specified name; a null or empty catalog
	 * or schema matches a null or empty one.
	 */
	public boolean nameMatches(String catalog, String schema, String shortName) {
		return partMatches(this.catalog, catalog, false)
				&& partMatches(this.schema, schema, false)
				&& partMatches(this.shortName, shortName, false);
	}

	public boolean nameMatchesIgnoreCase(String catalog, String schema, String shortName) {
		return partMatches(this.catalog, catalog, true)
				&& partMatches(this.schema, schema, true)
				&& partMatches(this.shortName, shortName, true);
	}

	/**
	 * An empty part1 matches only a null or empty part2. A non-empty part1 never matches a null
	 * part2.
	 */
	private static boolean partMatches(String part1, String part2, boolean ignoreCase) {
		if (StringTools.stringIsEmpty(part1)) {
			return StringTools.stringIsEmpty(part2);
		}
		return ignoreCase ? part1.equalsIgnoreCase(part2) : part1.equals(part2);
	}

	/**
	 * Return whether the relation names the same database relation as the specified
	 * one: case is ignored, as databases ignore it.
	 */
	public boolean isEquivalentTo(MWRelation relation) {
		// A null relation gives false.
		return (relation != null) && this.nameMatchesIgnoreCase(relation.getCatalog(), relation.getSchema(), relation.getShortName());
	}


	// ********** columns **********

	public Iterator<MWColumn> columns() {
		// Removing through this iterator goes through removeColumn, so the collection event fires.
		return new CloneIterator<MWColumn>(this.columns) {
			@Override
			protected void remove(MWColumn column) {
				MWRelation.this.removeColumn(column);
			}
		};
	}

	public int columnsSize() {
		return this.columns.size();
	}

	public Iterator<String> columnNames() {
		return new TransformationIterator<String, MWColumn>(this.columns()) {
			@Override
			protected String transform(MWColumn column) {
				return column.getName();
			}
		};
	}

	public MWColumn columnNamed(String columnName) {
		synchronized (this.columns) {
			for (MWColumn column : this.columns) {
				// Case-sensitive; the first column with the name wins.
				if (column.getName().equals(columnName)) {
					return column;
				}
			}
		}
		return null;
	}

	public MWColumn columnNamedIgnoreCase(String columnName) {
		synchronized (this.columns) {
			for (MWColumn column : this.columns) {
				if (column.getName().equalsIgnoreCase(columnName)) {
					return column;
				}
			}
		}
		return null;
	}

	/**
	 * Return the column with the specified name, qualified ("TABLE.COLUMN") or
	 * not; a qualified name must name this relation.
	 */
	public MWColumn columnWithQualifiedName(String name) {
		if (MWColumn.nameIsQualified(name)) {
			String tableName = MWColumn.parseTableNameFromQualifiedName(name);
			// The table part may be this relation's qualified name or its short name; any other
			// table part gives null.
			if ( ! this.nameMatches(tableName) && ! tableName.equals(this.shortName)) {
				return null;
			}
		}
		return this.columnNamed(MWColumn.parseColumnNameFromQualifiedName(name));
	}

	/**
	 * Return the column with the specified name; when the relation holds none, a
	 * transient column is added that stands for it until the relation is refreshed.
	 */
	public MWColumn anyColumnNamed(String columnName) {
		// An empty name adds nothing and returns null.
		if (StringTools.stringIsEmpty(columnName)) {
			return null;
		}
		MWColumn column = this.columnNamed(columnName);
		if (column == null) {
			// The name is non-empty and unused here, which keeps column names unique without
			// checkColumnName.
			column = this.addColumn(new MWColumn(this, columnName, true));
		}
		return column;
	}

	/**
	 * Throw an exception if the specified column name is empty or in use.
	 */
	void checkColumnName(String columnName) {
		// A null name is also rejected and shows as "null" in the message.
		if (StringTools.stringIsEmpty(columnName)) {
			throw new IllegalArgumentException("The column name is invalid: " + columnName);
		}
		if (this.columnNamed(columnName) != null) {
			throw new IllegalArgumentException("duplicate column name: " + columnName);
		}
	}

	public MWColumn addColumn(String columnName) {
		this.checkColumnName(columnName);
		return this.addColumn(new MWColumn(this, columnName));
	}

	/**
	 * Skips checkColumnName; every caller has already made sure the name is unused.
	 */
	private MWColumn addColumn(MWColumn column) {
		this.addItemToCollection(column, this.columns, COLUMNS_COLLECTION);
		return column;
	}

	/**
	 * Remove the column; the references drop the column pairs that use it.
	 */
	public void removeColumn(MWColumn column) {
		this.removeNodeFromCollection(column, this.columns, COLUMNS_COLLECTION);
	}

	public Iterator<MWColumn> primaryKeyColumns() {
		List<MWColumn> result = new ArrayList<MWColumn>();
		synchronized (this.columns) {
			for (MWColumn column : this.columns) {
				if (column.isPrimaryKey()) {
					result.add(column);
				}
			}
		}
		// Iterates a new list, so removing through it does not change the relation's columns.
		return result.iterator();
	}

	public int primaryKeyColumnsSize() {
		int count = 0;
		// Builds the whole list just to count it, so each call walks every column.
		for (Iterator<MWColumn> stream = this.primaryKeyColumns(); stream.hasNext(); stream.next()) {
			count++;
		}
		return count;
	}

	public Iterator<String> primaryKeyColumnNames() {
		return new TransformationIterator<String, MWColumn>(this.primaryKeyColumns()) {
			@Override
			protected String transform(MWColumn column) {
				return column.getName();
			}
		};
	}

	public Iterator<MWColumn> nonPrimaryKeyColumns() {
		List<MWColumn> result = new ArrayList<MWColumn>();
		synchronized (this.columns) {
			for (MWColumn column : this.columns) {
				if ( ! column.isPrimaryKey()) {
					result.add(column);
				}
			}
		}
		return result.iterator();
	}

	/**
	 * Bring the columns in line with the external relation's: matching columns are
	 * refreshed (a transient one becomes real), new ones are added and the columns
	 * the database no longer holds are removed.
	 */
	protected void refreshColumns(ExternalColumn[] externalColumns) {
		Collection<MWColumn> kept = new ArrayList<MWColumn>(externalColumns.length);
		for (ExternalColumn externalColumn : externalColumns) {
			// Matched by exact name. A column whose name differs from the database's only in case
			// is not matched, so a second column is added.
			MWColumn column = this.columnNamed(externalColumn.getName());
			if (column == null) {
				column = this.addColumn(new MWColumn(this, externalColumn.getName()));
			}
			// Cleared before refresh, so a transient column that the database now holds becomes a
			// real one.
			column.setTransient(false);
			column.refresh(externalColumn);
			kept.add(column);
		}
		for (Iterator<MWColumn> stream = this.columns(); stream.hasNext(); ) {
			MWColumn column = stream.next();
			// Transient columns survive even when the database lacks them; they stand for names
			// the model uses.
			if ( ! kept.contains(column) && ! column.isTransient()) {
				this.removeColumn(column);
			}
		}
	}


	// ********** references **********

	public Iterator<MWConcreteReference> references() {
		return new CloneIterator<MWConcreteReference>(this.references) {
			@Override
			protected void remove(MWConcreteReference reference) {
				MWRelation.this.removeReference(reference);
			}
		};
	}

	public int referencesSize() {
		return this.references.size();
	}

	public Iterator<String> referenceNames() {
		return new TransformationIterator<String, MWConcreteReference>(this.references()) {
			@Override
			protected String transform(MWConcreteReference reference) {
				return reference.getName();
			}
		};
	}

	public MWConcreteReference referenceNamed(String referenceName) {
		synchronized (this.references) {
			for (MWConcreteReference reference : this.references) {
				if (reference.getName().equals(referenceName)) {
					return reference;
				}
			}
		}
		return null;
	}

	/**
	 * Add a reference to the specified table; its name must be free in this relation.
	 */
	public MWConcreteReference addReference(String referenceName, MWRelation targetTable) {
		// Names are compared case-sensitively, so "FK_A" and "fk_a" can both exist.
		if (this.referenceNamed(referenceName) != null) {
			throw new IllegalArgumentException("duplicate reference name: " + referenceName);
		}
		MWConcreteReference reference = new MWConcreteReference(this, referenceName, targetTable);
		this.addItemToCollection(reference, this.references, REFERENCES_COLLECTION);
		return reference;
	}

	public void removeReference(MWConcreteReference reference) {
		this.removeNodeFromCollection(reference, this.references, REFERENCES_COLLECTION);
	}

	/**
	 * Return the references from this relation to the specified one.
	 */
	public Iterator<MWConcreteReference> referencesTo(MWRelation targetRelation) {
		List<MWConcreteReference> result = new ArrayList<MWConcreteReference>();
		synchronized (this.references) {
			for (MWConcreteReference reference : this.references) {
				// Compared by identity, not by name.
				if (reference.getTargetTable() == targetRelation) {
					result.add(reference);
				}
			}
		}
		return result.iterator();
	}

	/**
	 * Return the references between this relation and the specified one, in either direction.
	 */
	public Iterator<MWConcreteReference> referencesBetween(MWRelation relation) {
		List<MWConcreteReference> result = new ArrayList<MWConcreteReference>();
		for (Iterator<MWConcreteReference> stream = this.referencesTo(relation); stream.hasNext(); ) {
			result.add(stream.next());
		}
		// Skipped for this relation itself, or each self-reference would be listed twice.
		if (relation != this) {
			for (Iterator<MWConcreteReference> stream = relation.referencesTo(this); stream.hasNext(); ) {
				result.add(stream.next());
			}
		}
		return result.iterator();
	}

	/**
	 * Bring the references in line with the external relation's foreign keys; a
	 * key whose target the database does not hold is skipped.
	 */
	protected void refreshReferences(ExternalForeignKey[] externalForeignKeys) {
		Collection<MWConcreteReference> kept = new ArrayList<MWConcreteReference>(externalForeignKeys.length);
		for (ExternalForeignKey foreignKey : externalForeignKeys) {
			ExternalTable externalTarget = foreignKey.getTargetTable();
			MWRelation target = this.getDatabase().relationNamed(externalTarget.getCatalogName(), externalTarget.getSchemaName(), externalTarget.getName());
			// The key is skipped, so a reference of that name is not kept and is removed below.
			if (target == null) {
				continue;
			}
			MWConcreteReference reference = this.referenceNamed(foreignKey.getName());
			// A reference whose target changed is replaced, not retargeted. Removing it first
			// frees the name, so addReference does not throw.
			if ((reference != null) && (reference.getTargetTable() != target)) {
				this.removeReference(reference);
				reference = null;
			}
			if (reference == null) {
				reference = this.addReference(foreignKey.getName(), target);
			}
			// This also marks the reference as on the database.
			reference.refreshColumnPairs(foreignKey.getColumnPairs());
			kept.add(reference);
		}
		for (Iterator<MWConcreteReference> stream = this.references(); stream.hasNext(); ) {
			MWConcreteReference reference = stream.next();
			if ( ! kept.contains(reference)) {
				this.removeReference(reference);
			}
		}
	}

	/**
	 * The column pairs of an external foreign key name their columns by name.
	 */
	static MWColumn columnFor(MWRelation relation, ExternalForeignKeyColumnPair pair, boolean source) {
		// Looked up by exact name; gives null when the relation lacks the column.
		String name = source ? pair.getSourceColumn().getName() : pair.getTargetColumn().getName();
		return relation.columnNamed(name);
	}


	// ********** runtime **********

	/**
	 * Build the definition from which the runtime's schema manager creates the table.
	 */
	public TableDefinition buildRuntimeTableDefinition() {
		TableDefinition definition = new TableDefinition();
		// Only the short name and schema are used; the catalog is not passed to the definition.
		definition.setName(this.getShortName());
		definition.setQualifier(this.getSchema());
		synchronized (this.columns) {
			for (MWColumn column : this.columns) {
				FieldDefinition field = new FieldDefinition();
				field.setName(column.getName());
				field.setTypeDefinition(column.getDatabaseType().getName());
				field.setSize(column.getSize());
				field.setSubSize(column.getSubSize());
				field.setIsPrimaryKey(column.isPrimaryKey());
				field.setShouldAllowNull(column.allowsNull());
				field.setUnique(column.isUnique());
				definition.addField(field);
			}
		}
		return definition;
	}


	// ********** printing **********

	@Override
	public void toString(StringBuilder writer) {
		writer.append(this.qualifiedName());
	}

	@Override
	public String displayString() {
		return this.qualifiedName();
	}

}
