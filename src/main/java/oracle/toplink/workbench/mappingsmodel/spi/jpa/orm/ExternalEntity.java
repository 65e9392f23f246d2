/*
 * Declares an entity of the ORM file, on top of what it shares with a mapped superclass: its name,
 * primary and secondary tables, inheritance strategy and discriminator, generators, overrides,
 * queries, result set mappings and mappings. Attribute and association overrides, the three query
 * kinds, primary key join columns, secondary tables and result set mappings are lists edited by
 * index through add, get, remove, size and iterator methods. Mappings are added by attribute name
 * with one add method per kind, and each returns a mapping of that kind except addEmbeddedMapping,
 * which returns ExternalMapping.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.util.ListIterator;
import javax.persistence.InheritanceType;

/**
 * An entity of the ORM file: its tables, inheritance, queries and overrides.
 */
public interface ExternalEntity extends ExternalMappedSuperClassEntity {

	void addAttributeOverride(int index, String name);

	ListIterator<ExternalAttributeOverride> attributeOverrides();

	int attributeOverridesSize();

	void removeAttributeOverride(int index);

	ExternalAttributeOverride getAttributeOverride(int index);

	void addAssociationOverride(int index, String name);

	ListIterator<ExternalAssociationOverride> associationOverrides();

	int associationOverridesSize();

	void removeAssociationOverride(int index);

	ExternalAssociationOverride getAssociationOverride(int index);

	/**
	 * addDiscriminatorColumn takes the column name and returns an ExternalDiscriminatorColumn, the
	 * same type getDiscriminatorColumn returns; the discriminator value is set separately through
	 * setDiscriminatorValue.
	 */
	ExternalDiscriminatorColumn addDiscriminatorColumn(String columnName);

	ExternalDiscriminatorColumn getDiscriminatorColumn();

	void addNamedQuery(int index, String name);

	ListIterator<ExternalNamedQuery> namedQueries();

	int namedQueriesSize();

	void removeNamedQuery(int index);

	ExternalNamedQuery getNamedQuery(int index);

	/**
	 * This overload takes both an index and a name; native and stored procedure queries have the
	 * same pair of lookups.
	 */
	ExternalNamedQuery getNamedQuery(int index, String name);

	void addNativeQuery(int index, String name);

	ListIterator<ExternalNativeQuery> nativeQueries();

	int nativeQueriesSize();

	void removeNativeQuery(int index);

	ExternalNativeQuery getNativeQuery(int index);

	ExternalNativeQuery getNativeQuery(int index, String name);

	/**
	 * Unlike the other query kinds, a stored procedure query is added with the procedure name as
	 * well as the query name.
	 */
	void addStoredProcedureQuery(int index, String name, String procedureName);

	ListIterator<ExternalStoredProcedureQuery> storedProcedureQueries();

	int storedProcedureQueriesSize();

	void removeStoredProcedureQuery(int index);

	ExternalStoredProcedureQuery getStoredProcedureQuery(int index);

	ExternalStoredProcedureQuery getStoredProcedureQuery(int index, String name);

	void addPrimaryKeyJoinColumn(int index, String name);

	ListIterator<ExternalPrimaryKeyJoinColumn> primaryKeyJoinColumns();

	int primaryKeyJoinColumnsSize();

	void removePrimaryKeyJoinColumn(int index);

	ExternalPrimaryKeyJoinColumn getPrimaryKeyJoinColumn(int index);

	/**
	 * The primary table is a single element added by name and removed as a whole, while secondary
	 * tables form an indexed list added with their catalog and schema names.
	 */
	ExternalEntityTable addPrimaryTable(String tableName);

	ExternalEntityTable getPrimaryTable();

	void removePrimaryTable();

	void addSecondaryTable(int index, String tableName, String catalogName, String schemaName);

	ListIterator<ExternalEntitySecondaryTable> secondaryTables();

	int secondaryTablesSize();

	void removeSecondaryTable(int index);

	ExternalEntitySecondaryTable getSecondaryTable(int index);

	/**
	 * Sequence and table generators each come with an add method that returns the generator form,
	 * a getter, and a setter that takes only the generator name.
	 */
	ExternalSequenceGenerator addSequenceGenerator();

	ExternalSequenceGenerator getSequenceGenerator();

	void setSequenceGenerator(String generatorName);

	ExternalTableGenerator addTableGenerator();

	ExternalTableGenerator getTableGenerator();

	void setTableGenerator(String generatorName);

	void addSqlResultSetMapping(int index, String name);

	ListIterator<ExternalSQLResultSetMapping> sqlResultSetMappings();

	int sqlResultSetMappingsSize();

	void removeSqlResultSetMapping(int index);

	ExternalSQLResultSetMapping getSqlResultSetMapping(int index);

	InheritanceType getInheritenceStrategy();

	void setInheritanceStrategy(InheritanceType type);

	String getDiscriminatorValue();

	void setDiscriminatorValue(String discriminatorValue);

	String getName();

	void setName(String name);

	ExternalBasicMapping addBasicMapping(String name);

	ExternalEmbeddedIDMapping addEmbeddedIdMapping(String name);

	ExternalMapping addEmbeddedMapping(String name);

	ExternalIDMapping addIdMapping(String name);

	ExternalManyToManyMapping addManyToManyMapping(String name);

	ExternalManyToOneMapping addManyToOneMapping(String name);

	ExternalOneToManyMapping addOneToManyMapping(String name);

	ExternalOneToOneMapping addOneToOneMapping(String name);

	ExternalTransientMapping addTransientMapping(String name);

	ExternalVersionMapping addVersionMapping(String name);

	String getClassName();

	int getIndex();

	/**
	 * Mappings can be looked up by position or by attribute name, but they are removed only by
	 * name.
	 */
	ExternalMapping getMapping(int index);

	ExternalMapping getMapping(String name);

	void removeMapping(String name);
}
