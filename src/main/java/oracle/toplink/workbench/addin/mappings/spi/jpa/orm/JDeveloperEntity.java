/*
 * Presents an entity element of a JPA ORM XML document through the ExternalEntity interface. Its
 * repeated children are attribute and association overrides, named, native and stored-procedure
 * queries, primary-key join columns, secondary tables and SQL result-set mappings. All of them
 * share one pattern: add, remove and list build a wrapper from this entity and an index, while get
 * checks that the child element exists first and returns null when it does not. Single children,
 * namely the table, the discriminator column and the two generators, use wrappers without an
 * index. Wrappers are never kept in fields, so each call builds new ones. The inheritance
 * strategy, discriminator value and name are read and written directly.
 */
package oracle.toplink.workbench.addin.mappings.spi.jpa.orm;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.persistence.InheritanceType;

import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalAssociationOverride;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalAttributeOverride;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalDiscriminatorColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntity;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntitySecondaryTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalEntityTable;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNamedQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalNativeQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalPrimaryKeyJoinColumn;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSQLResultSetMapping;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalSequenceGenerator;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalStoredProcedureQuery;
import oracle.toplink.workbench.mappingsmodel.spi.jpa.orm.ExternalTableGenerator;

import org.w3c.dom.Element;

final class JDeveloperEntity extends JDeveloperMappedSuperClassEntity
	implements ExternalEntity {

	// *** children *** //
	private List<String> elementNamesOrder;

	// *** xml elements
	static final String ENTITY = "entity";
	
	/**
	 * Child element whose strategy attribute holds the inheritance type; it also appears in the
	 * element order list.
	 */
	static final String INHERITANCE = "inheritance";
	static final String DISCRIMINATOR_VALUE = "discriminator-value";

	// *** attributes *** //
	private List<String> attributeNamesOrder;

	/**
	 * The entity's own name attribute, listed first in the attribute order.
	 */
	static final String NAME = "name";
	static final String STRATEGY = "strategy";

	// ********** constructors/initialization **********
	JDeveloperEntity(JDeveloperORMConfiguration parent, int myIndex) {
		super(parent, myIndex);
		// Both order lists are built once per instance, and getElementNamesOrder and
		// getAttributeNamesOrder return these same mutable lists rather than copies.
		this.attributeNamesOrder = this.buildAttributeNamesOrder();
		this.elementNamesOrder = this.buildElementNamesOrder();
	}

	@Override
	public List<String> getElementNamesOrder() {
		return this.elementNamesOrder;
	}
	
	@Override
	protected String getElementName() {
		return ENTITY;
	}
	
	// ********** children **********
	// ***** <attribute-override>
	@Override
	public void addAttributeOverride(int index, String name) {
		// The wrapper refers to the child by index, and setName follows addSelf, so the name goes
		// to the child just added at that position.
		JDeveloperAttributeOverride attributeOverride = this.buildAttributeOverride(index);
		attributeOverride.addSelf();
		attributeOverride.setName(name);
	}
	
	@Override
	public ListIterator<ExternalAttributeOverride> attributeOverrides() {
		int size = this.attributeOverridesSize();
		List<ExternalAttributeOverride> attributeOverrides = new ArrayList<ExternalAttributeOverride>(size);
		// Counts down from size-1 and inserts each wrapper at the front, so the snapshot ends up
		// in index order: with 2 overrides it builds index 1, then puts 0 before it, giving [0,
		// 1]. Zero children gives an empty iterator, and later changes to the XML do not update
		// the returned list.
		while (--size >= 0) {
			ExternalAttributeOverride attributeOverride = this.buildAttributeOverride(size);
			attributeOverrides.add(0, attributeOverride);
		}
		return attributeOverrides.listIterator();
	}
	
	@Override
	public int attributeOverridesSize() {
		return this.getChildrenSize("attribute-override");
	}
	
	@Override
	public void removeAttributeOverride(int index) {
		// Builds a wrapper for the index without first checking that an attribute-override child
		// exists there.
		JDeveloperAttributeOverride attributeOverride = this.buildAttributeOverride(index);
		attributeOverride.removeSelf();
	}
	
	@Override
	public ExternalAttributeOverride getAttributeOverride(int index) {
		// Unlike the list and remove paths, this checks for the element first, so an index with no
		// attribute-override child yields null instead of a wrapper.
		Element element = this.getChild("attribute-override", index);
		return (element == null) ? null : this.buildAttributeOverride(index); 
	}

	private JDeveloperAttributeOverride buildAttributeOverride(int index) {
		return new JDeveloperAttributeOverride(this, index);
	}

	// ***** <association-override>
	@Override
	public void addAssociationOverride(int index, String name) {
		// Same add-then-name sequence as attribute overrides, but for association-override
		// children.
		JDeveloperAssociationOverride associationOverride = this.buildAssociationOverride(index);
		associationOverride.addSelf();
		associationOverride.setName(name);
	}
	
	@Override
	public ListIterator<ExternalAssociationOverride> associationOverrides() {
		int size = this.associationOverridesSize();
		List<ExternalAssociationOverride> associationOverrides = new ArrayList<ExternalAssociationOverride>(size);
		// Same front-insertion walk as attributeOverrides, producing association overrides in
		// index order.
		while (--size >= 0) {
			ExternalAssociationOverride associationOverride = this.buildAssociationOverride(size);
			associationOverrides.add(0, associationOverride);
		}
		return associationOverrides.listIterator();
	}
	
	@Override
	public int associationOverridesSize() {
		return this.getChildrenSize("association-override");
	}
	
	@Override
	public void removeAssociationOverride(int index) {
		JDeveloperAssociationOverride associationOverride = this.buildAssociationOverride(index);
		associationOverride.removeSelf();
	}
	
	@Override
	public ExternalAssociationOverride getAssociationOverride(int index) {
		// Null when no association-override child exists at the index.
		Element element = this.getChild("association-override", index);
		return (element == null) ? null : this.buildAssociationOverride(index); 
	}

	private JDeveloperAssociationOverride buildAssociationOverride(int index) {
		return new JDeveloperAssociationOverride(this, index);
	}

	// ***** <discriminator-column>
	@Override
	public ExternalDiscriminatorColumn addDiscriminatorColumn(String columnName) {
		// Reuses an existing discriminator column and adds one only when none is present, so a
		// second call renames that column rather than adding another: calling with "TYPE" and then
		// with "KIND" leaves one column named KIND.
		JDeveloperDiscriminatorColumn discriminatorColumn = this.getDiscriminatorColumn();
		if (discriminatorColumn == null) {
			discriminatorColumn = this.buildDiscriminatorColumn();
			discriminatorColumn.addSelf();
		}
		discriminatorColumn.setName(columnName);
		return discriminatorColumn;
	}
	
	@Override
	public JDeveloperDiscriminatorColumn getDiscriminatorColumn() {
		Element element = this.getChild("discriminator-column");
		// The wrapper takes no index, so only one discriminator-column child is addressed; the
		// result is null when that child is absent.
		return (element == null) ? null : this.buildDiscriminatorColumn();
	}

	private JDeveloperDiscriminatorColumn buildDiscriminatorColumn() {
		return new JDeveloperDiscriminatorColumn(this);
	}

	// ***** <named-query>
	@Override
	public void addNamedQuery(int index, String name) {
		// Named queries follow the same add-then-name sequence, keyed by their position among the
		// named-query children.
		JDeveloperNamedQuery namedQuery = this.buildNamedQuery(index);
		namedQuery.addSelf();
		namedQuery.setName(name);
	}
	
	@Override
	public ListIterator<ExternalNamedQuery> namedQueries() {
		int size = this.namedQueriesSize();
		List<ExternalNamedQuery> namedQueries = new ArrayList<ExternalNamedQuery>(size);
		// Reverse walk with front insertion keeps named queries in index order, and an entity
		// without named-query children yields an empty iterator.
		while (--size >= 0) {
			ExternalNamedQuery namedQuery = this.buildNamedQuery(size);
			namedQueries.add(0, namedQuery);
		}
		return namedQueries.listIterator();
	}
	
	@Override
	public int namedQueriesSize() {
		return this.getChildrenSize("named-query");
	}
	
	@Override
	public void removeNamedQuery(int index) {
		JDeveloperNamedQuery namedQuery = this.buildNamedQuery(index);
		namedQuery.removeSelf();
	}
	
	@Override
	public ExternalNamedQuery getNamedQuery(int index) {
		Element element = this.getChild("named-query", index);
		return (element == null) ? null : this.buildNamedQuery(index); 
	}

	@Override
	public ExternalNamedQuery getNamedQuery(int index, String name) {
		// Looks the query up by position and then drops it when valuesAreDifferent reports that
		// its name differs from the given one. A caller can use this to confirm that the query at
		// an index still carries the expected name, and a missing child also gives null.
		ExternalNamedQuery namedQuery = this.getNamedQuery(index);
		if (namedQuery != null) {
			if (this.valuesAreDifferent(name, namedQuery.getName())) {
				namedQuery = null;
			}
		}
		return namedQuery;
	}

	private JDeveloperNamedQuery buildNamedQuery(int index) {
		return new JDeveloperNamedQuery(this, index);
	}

	// ***** <named-native-query>
	@Override
	public void addNativeQuery(int index, String name) {
		// Native queries are stored as named-native-query children, and the wrapper is added
		// before its name is set.
		JDeveloperNamedNativeQuery namedNativeQuery = this.buildNamedNativeQuery(index);
		namedNativeQuery.addSelf();
		namedNativeQuery.setName(name);
	}
	
	@Override
	public ListIterator<ExternalNativeQuery> nativeQueries() {
		int size = this.nativeQueriesSize();
		List<ExternalNativeQuery> nativeQueries = new ArrayList<ExternalNativeQuery>(size);
		// Same reverse walk as namedQueries, producing native queries in index order.
		while (--size >= 0) {
			ExternalNativeQuery nativeQuery = this.buildNamedNativeQuery(size);
			nativeQueries.add(0, nativeQuery);
		}
		return nativeQueries.listIterator();
	}
	
	@Override
	public int nativeQueriesSize() {
		return this.getChildrenSize("named-native-query");
	}
	
	@Override
	public void removeNativeQuery(int index) {
		JDeveloperNamedNativeQuery namedNativeQuery = this.buildNamedNativeQuery(index);
		namedNativeQuery.removeSelf();
	}
	
	@Override
	public ExternalNativeQuery getNativeQuery(int index) {
		Element element = this.getChild("named-native-query", index);
		return (element == null) ? null : this.buildNamedNativeQuery(index); 
	}

	@Override
	public ExternalNativeQuery getNativeQuery(int index, String name) {
		// Same position-then-name check as getNamedQuery(int, String), applied to
		// named-native-query children.
		ExternalNativeQuery namedNativeQuery = this.getNativeQuery(index);
		if (namedNativeQuery != null) {
			if (this.valuesAreDifferent(name, namedNativeQuery.getName())) {
				namedNativeQuery = null;
			}
		}
		return namedNativeQuery;
	}

	private JDeveloperNamedNativeQuery buildNamedNativeQuery(int index) {
		return new JDeveloperNamedNativeQuery(this, index);
	}

	// ***** <named-stored-procedure-query>
	@Override
	public void addStoredProcedureQuery(int index, String name, String procedureName) {
		// Both the name and the procedure name are set only after addSelf has added the child at
		// this index, with the name set first.
		JDeveloperNamedStoredProcedureQuery namedstoredProcedureQuery = this.buildStoredProcedureQuery(index);
		namedstoredProcedureQuery.addSelf();
		namedstoredProcedureQuery.setName(name);
		namedstoredProcedureQuery.setProcedureName(procedureName);
	}
	
	@Override
	public ListIterator<ExternalStoredProcedureQuery> storedProcedureQueries() {
		int size = this.storedProcedureQueriesSize();
		List<ExternalStoredProcedureQuery> storedProcedureQueries = new ArrayList<ExternalStoredProcedureQuery>(size);
		// Reverse walk with front insertion keeps stored-procedure queries in index order.
		while (--size >= 0) {
			ExternalStoredProcedureQuery nativeQuery = this.buildStoredProcedureQuery(size);
			storedProcedureQueries.add(0, nativeQuery);
		}
		return storedProcedureQueries.listIterator();
	}
	
	@Override
	public int storedProcedureQueriesSize() {
		return this.getChildrenSize("named-stored-procedure-query");
	}
	
	@Override
	public void removeStoredProcedureQuery(int index) {
		JDeveloperNamedStoredProcedureQuery storedProcedureQuery = this.buildStoredProcedureQuery(index);
		storedProcedureQuery.removeSelf();
	}
	
	@Override
	public ExternalStoredProcedureQuery getStoredProcedureQuery(int index) {
		Element element = this.getChild("named-stored-procedure-query", index);
		return (element == null) ? null : this.buildStoredProcedureQuery(index); 
	}

	@Override
	public ExternalStoredProcedureQuery getStoredProcedureQuery(int index, String name) {
		// Null either when no stored-procedure query exists at the index or when its name does not
		// match the given one.
		ExternalStoredProcedureQuery storedProcedureQuery = this.getStoredProcedureQuery(index);
		if (storedProcedureQuery != null) {
			if (this.valuesAreDifferent(name, storedProcedureQuery.getName())) {
				storedProcedureQuery = null;
			}
		}
		return storedProcedureQuery;
	}

	private JDeveloperNamedStoredProcedureQuery buildStoredProcedureQuery(int index) {
		return new JDeveloperNamedStoredProcedureQuery(this, index);
	}
	
    // ***** <primary-key-join-column>
	@Override
	public void addPrimaryKeyJoinColumn(int index, String name) {
		// Primary-key join columns are added by position and then named, like the other indexed
		// children.
		JDeveloperPrimaryKeyJoinColumn pkJoinColumn = this.buildPrimaryKeyJoinColumn(index);
		pkJoinColumn.addSelf();
		pkJoinColumn.setName(name);
	}
	
	@Override
	public ListIterator<ExternalPrimaryKeyJoinColumn> primaryKeyJoinColumns() {
		int size = this.primaryKeyJoinColumnsSize();
		List<ExternalPrimaryKeyJoinColumn> pkJoinColumns = new ArrayList<ExternalPrimaryKeyJoinColumn>(size);
		// Builds primary-key join column wrappers from the last index to the first, inserting each
		// at the front so they come out in index order.
		while (--size >= 0) {
			ExternalPrimaryKeyJoinColumn pkJoinColumn = this.buildPrimaryKeyJoinColumn(size);
			pkJoinColumns.add(0, pkJoinColumn);
		}
		return pkJoinColumns.listIterator();
	}
	
	@Override
	public int primaryKeyJoinColumnsSize() {
		return this.getChildrenSize("primary-key-join-column");
	}
	
	@Override
	public void removePrimaryKeyJoinColumn(int index) {
		JDeveloperPrimaryKeyJoinColumn pkJoinColumn = this.buildPrimaryKeyJoinColumn(index);
		pkJoinColumn.removeSelf();
	}
	
	@Override
	public ExternalPrimaryKeyJoinColumn getPrimaryKeyJoinColumn(int index) {
		Element element = this.getChild("primary-key-join-column", index);
		return (element == null) ? null : this.buildPrimaryKeyJoinColumn(index); 
	}

	private JDeveloperPrimaryKeyJoinColumn buildPrimaryKeyJoinColumn(int index) {
		return new JDeveloperPrimaryKeyJoinColumn(this, index);
	}
	
	// ***** <table>
	@Override
	public ExternalEntityTable addPrimaryTable(String tableName) {
		// Builds an index-free wrapper and adds a table child on every call, without first looking
		// for an existing table as addDiscriminatorColumn does.
		JDeveloperPrimaryTable primaryTable = this.buildPrimaryTable();
		primaryTable.addSelf();
		primaryTable.setName(tableName);
		return primaryTable;
	}
	
	@Override
	public ExternalEntityTable getPrimaryTable() {
		// Returns null when the entity has no table child.
		Element element = this.getChild("table");
		return (element == null) ? null : this.buildPrimaryTable();
	}

	@Override
	public void removePrimaryTable() {
		// Builds the wrapper without first checking that a table child exists.
		JDeveloperPrimaryTable primaryTable = this.buildPrimaryTable();
		primaryTable.removeSelf();
	}

	private JDeveloperPrimaryTable buildPrimaryTable() {
		return new JDeveloperPrimaryTable(this);
	}

	// ***** <secondary-table>
	@Override
	public void addSecondaryTable(int index, String tableName, String catalogName, String schemaName) {
		// The catalog and schema are set after the name, all on the secondary table that addSelf
		// has just added at this index.
		JDeveloperSecondaryTable secondaryTable = this.buildSecondaryTable(index);
		secondaryTable.addSelf();
		secondaryTable.setName(tableName);
		secondaryTable.setCatalogName(catalogName);
		secondaryTable.setSchemaName(schemaName);
	}
	
	@Override
	public ListIterator<ExternalEntitySecondaryTable> secondaryTables() {
		int size = this.secondaryTablesSize();
		List<ExternalEntitySecondaryTable> secondaryTables = new ArrayList<ExternalEntitySecondaryTable>(size);
		// Same reverse walk as the other lists, producing secondary tables in index order.
		while (--size >= 0) {
			ExternalEntitySecondaryTable secondaryTable = this.buildSecondaryTable(size);
			secondaryTables.add(0, secondaryTable);
		}
		return secondaryTables.listIterator();
	}
	
	@Override
	public int secondaryTablesSize() {
		return this.getChildrenSize("secondary-table");
	}
	
	@Override
	public void removeSecondaryTable(int index) {
		JDeveloperSecondaryTable secondaryTable = this.buildSecondaryTable(index);
		secondaryTable.removeSelf();
	}
	
	@Override
	public ExternalEntitySecondaryTable getSecondaryTable(int index) {
		Element element = this.getChild("secondary-table", index);
		return (element == null) ? null : this.buildSecondaryTable(index);
	}

	private JDeveloperSecondaryTable buildSecondaryTable(int index) {
		return new JDeveloperSecondaryTable(this, index);
	}

	// ***** <sequence-generator>
	@Override
	public ExternalSequenceGenerator addSequenceGenerator() {
		// Adds a sequence-generator child on every call and returns its wrapper without a name;
		// setSequenceGenerator is the path that reuses an existing one.
		JDeveloperSequenceGenerator sequenceGenerator = this.buildSequenceGenerator();
		sequenceGenerator.addSelf();
		return sequenceGenerator;
	}
	
	@Override
	public JDeveloperSequenceGenerator getSequenceGenerator() {
		Element element = this.getChild("sequence-generator");
		return (element == null) ? null : this.buildSequenceGenerator();
	}
	
	@Override
	public void setSequenceGenerator(String generatorName) {
		// Handles four cases. No generator with a name creates one and names it; an existing
		// generator with null removes it; an existing generator with a name renames it; no
		// generator with null does nothing, because every guard fails.
		JDeveloperSequenceGenerator sequenceGenerator = this.getSequenceGenerator();
		if ((sequenceGenerator == null) && (generatorName != null)) {
			sequenceGenerator = this.buildSequenceGenerator();
			sequenceGenerator.addSelf();
		}
		else if ((sequenceGenerator != null) && (generatorName == null)) {
			sequenceGenerator.removeSelf();
		}
		// This guard keeps the removal case, where generatorName is null, from calling setName,
		// and it also keeps setName off a null wrapper when nothing exists.
		if (generatorName != null) {
			sequenceGenerator.setName(generatorName);
		}
	}

	private JDeveloperSequenceGenerator buildSequenceGenerator() {
		return new JDeveloperSequenceGenerator(this);
	}

	// ***** <table-generator>
	@Override
	public ExternalTableGenerator addTableGenerator() {
		// Like addSequenceGenerator, this adds a new table-generator child on every call.
		JDeveloperTableGenerator tableGenerator = this.buildTableGenerator();
		tableGenerator.addSelf();
		return tableGenerator;
	}
	
	@Override
	public JDeveloperTableGenerator getTableGenerator() {
		Element element = this.getChild("table-generator");
		return (element == null) ? null : this.buildTableGenerator();
	}
	
	@Override
	public void setTableGenerator(String generatorName) {
		// Same four-way handling as setSequenceGenerator, applied to the table-generator child:
		// create and name, remove, rename, or do nothing.
		JDeveloperTableGenerator tableGenerator = this.getTableGenerator();
		if ((tableGenerator == null) && (generatorName != null)) {
			tableGenerator = this.buildTableGenerator();
			tableGenerator.addSelf();
		}
		else if ((tableGenerator != null) && (generatorName == null)) {
			tableGenerator.removeSelf();
		}
		if (generatorName != null) {
			tableGenerator.setName(generatorName);
		}
	}

	private JDeveloperTableGenerator buildTableGenerator() {
		return new JDeveloperTableGenerator(this);
	}

	// ***** <sql-result-set-mapping>
	@Override
	public void addSqlResultSetMapping(int index, String name) {
		// SQL result-set mappings are added at an index and then named, following the shared
		// pattern.
		JDeveloperSQLResultSetMapping sqlResultSetMapping = this.buildSqlResultSetMapping(index);
		sqlResultSetMapping.addSelf();
		sqlResultSetMapping.setName(name);
	}

	@Override
	public ListIterator<ExternalSQLResultSetMapping> sqlResultSetMappings() {
		int size = this.sqlResultSetMappingsSize();
		List<ExternalSQLResultSetMapping> sqlResultSetMappings = new ArrayList<ExternalSQLResultSetMapping>(size);
		// Reverse walk with front insertion, yielding SQL result-set mappings in index order or an
		// empty iterator when there are none.
		while (--size >= 0) {
			ExternalSQLResultSetMapping sqlResultSetMapping = this.buildSqlResultSetMapping(size);
			sqlResultSetMappings.add(0, sqlResultSetMapping);
		}
		return sqlResultSetMappings.listIterator();
	}
	
	@Override
	public int sqlResultSetMappingsSize() {
		return this.getChildrenSize("sql-result-set-mapping");
	}

	@Override
	public void removeSqlResultSetMapping(int index) {
		JDeveloperSQLResultSetMapping sqlResultSetMapping = this.buildSqlResultSetMapping(index);
		sqlResultSetMapping.removeSelf();
	}
	
	@Override
	public ExternalSQLResultSetMapping getSqlResultSetMapping(int index) {
		Element element = this.getChild("sql-result-set-mapping", index);
		return (element == null) ? null : this.buildSqlResultSetMapping(index);
	}

	private JDeveloperSQLResultSetMapping buildSqlResultSetMapping(int index) {
		return new JDeveloperSQLResultSetMapping(this, index);
	}

	// ********** single-value attributes
	// ***** inheritance strategy
	@Override
	public InheritanceType getInheritenceStrategy() {
		// The strategy is an attribute on an inheritance child, not on the entity itself, so with
		// no such child the result is null.
		Element element = this.getChild(INHERITANCE);
		return (element == null) ? null : this.getEnumAttribute(element, STRATEGY, InheritanceType.class);
	}

	@Override
	public void setInheritanceStrategy(InheritanceType type) {
		// Handles four cases. No child with null returns early; no child with a type adds the
		// child and then sets the strategy; an existing child with a type overwrites the strategy;
		// an existing child with null removes the whole inheritance child.
		Element element = this.getChild(INHERITANCE);
		if ((element == null) && (type == null)) {
			return;
		}

		if ((element == null) && (type != null)) {
			element = this.addChild(INHERITANCE);
		}
		if (type != null) {
			this.setAttribute(element, STRATEGY, type);
		} 
		else if (element != null) {
			this.removeChild(INHERITANCE);
		}
	}
	
	// ***** discriminator value
	@Override
	public String getDiscriminatorValue() {
		// The discriminator value is held as the text of its own child element rather than as an
		// attribute.
		return this.getChildTextNode(DISCRIMINATOR_VALUE);
	}

	@Override
	public void setDiscriminatorValue(String discriminatorValue) {
		this.updateChildTextNode(DISCRIMINATOR_VALUE, discriminatorValue);
	}

	// ***** name
	@Override
	public String getName() {
		return this.getAttribute(NAME);
	}

	@Override
	public void setName(String name) {
		// The entity name is stored as an attribute, unlike the discriminator value.
		this.setAttribute(NAME, name);
	}

	// ***** attribute names order
	@Override
	protected List<String> getAttributeNamesOrder() {
		return this.attributeNamesOrder;
	}
	
	/**
	 * Order of the entity's attribute names, starting with NAME. Within this class only name is
	 * read and written; the other names appear only in this list.
	 */
	private List<String> buildAttributeNamesOrder() {
	    List<String> names = new ArrayList<String>();
	    names.add(NAME);
	    names.add("class");
	    names.add("access");
	    names.add("metadata-complete");
	    names.add("read-only");
		names.add("existence-checking");
		names.add("exclude-default-mappings");
	    return names;
    }    
	
	// ********** children **********
	private List<String> buildElementNamesOrder() {
	    // Child element names in sequence. INHERITANCE and DISCRIMINATOR_VALUE sit between
	    // primary-key and discriminator-column, and the entity-listeners name comes from
	    // JDeveloperEntityListener.
	    List<String>names = new ArrayList<String>();
	    names.add("description");
	    names.add("customizer");
	    names.add("change-tracking");
	    names.add("table");
		names.add("secondary-table");
		names.add("primary-key-join-column");
		names.add("id-class");
		names.add("primary-key");
		names.add(INHERITANCE);
		names.add(DISCRIMINATOR_VALUE);
		names.add("discriminator-column");
		names.add("optimistic-locking");
		names.add("cache");
		names.add("converter");
		names.add("type-converter");
		names.add("object-type-converter");
		names.add("struct-converter");
		names.add("copy-policy");
		names.add("instantiation-copy-policy");
		names.add("clone-copy-policy");
		names.add("sequence-generator");
		names.add("table-generator");
		names.add("named-query");
		names.add("named-native-query");
		names.add("named-stored-procedure-query");
		names.add("sql-result-set-mapping");
		names.add("exclude-default-listeners");
		names.add("exclude-superclass-listeners");
	    names.add(JDeveloperEntityListener.ENTITY_LISTENERS);
	    names.add("pre-persist");
	    names.add("post-persist");
	    names.add("pre-remove");
	    names.add("post-remove");
	    names.add("pre-update");
	    names.add("post-update");
	    names.add("post-load");
	    names.add("property");
	    names.add("attribute-override");
	    names.add("association-override");
	    names.add("attributes");
	    return names;
    }    
	
}
