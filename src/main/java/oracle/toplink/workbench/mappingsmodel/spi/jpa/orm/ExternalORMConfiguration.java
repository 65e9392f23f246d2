/*
 * The whole orm.xml document as the model reads and edits it. It holds file-wide defaults (access
 * type, catalog, schema, package, description) and indexed lists of entities, embeddables, mapped
 * superclasses, named, native and stored procedure queries, four kinds of converters, sequence and
 * table generators and SQL result set mappings. Each list offers the same calls: add at an index,
 * get by index, a ListIterator, a size and remove by index. The add methods return nothing, so a
 * new child is read back with the matching getter at the index it was added at.
 */
package oracle.toplink.workbench.mappingsmodel.spi.jpa.orm;

import java.net.URL;
import java.util.ListIterator;
import oracle.toplink.workbench.mappingsmodel.spi.ExternalForm;

/**
 * An ORM file (orm.xml): its defaults, managed classes, queries, generators and converters.
 */
public interface ExternalORMConfiguration extends ExternalForm {

	void addEmbeddableEntity(int index, String className);

	void addEntity(int index, String className);

	void addMappedSuperClass(int index, String className);

	void addNamedNativeQuery(int index, String name);

	void addNamedQuery(int index, String name);

	/**
	 * Unlike most adds, this one, addConverter and addStructConverter take one more value than the
	 * name, so callers must supply it when adding.
	 */
	void addStoredProcedureQuery(int index, String name, String procedureName);

	void addConverter(int index, String name, String className);

	void addTypeConverter(int index, String name);

	void addObjectTypeConverter(int index, String name);

	void addStructConverter(int index, String name, String converterString);

	void addSequenceGenerator(int index, String name);

	void addSqlResultSetMapping(int index, String name);

	void addTableGenerator(int index, String name);

	/**
	 * Resolves to the ExternalPersistenceUnit of this package, not the persistence.xml one,
	 * because that type is not imported here; getPersistenceUnitMetaData returns the same type.
	 */
	ExternalPersistenceUnit buildPersistenceUnitMetaData();

	ListIterator<ExternalEmbeddableEntity> embeddableEntities();

	int embeddableEntitiesSize();

	ListIterator<ExternalEntity> entities();

	int entitiesSize();

	AccessType getAccessType();

	String getBuildVersion();

	String getCatalogName();

	String getDescription();

	ExternalEmbeddableEntity getEmbeddableEntity(int index);

	ExternalEntity getEntity(int index);

	URL getLocation();

	ExternalMappedSuperClassEntity getMappedSuperClass(int index);

	ExternalNativeQuery getNamedNativeQuery(int index);

	ExternalNamedQuery getNamedQuery(int index);

	ExternalStoredProcedureQuery getStoredProcedureQuery(int index);

	ExternalStoredProcedureQuery getStoredProcedureQuery(int index, String name);

	String getPackageName();

	ExternalPersistenceUnit getPersistenceUnitMetaData();

	String getSchemaName();

	ExternalSequenceGenerator getSequenceGenerator(int index);

	ExternalConverter getConverter(int index);

	ExternalTypeConverter getTypeConverter(int index);

	ExternalObjectTypeConverter getObjectTypeConverter(int index);

	ExternalStructConverter getStructConverter(int index);

	URL getSourceRoot();

	ExternalSQLResultSetMapping getSqlResultSetMapping(int index);

	ExternalTableGenerator getTableGenerator(int index);

	ListIterator<ExternalMappedSuperClassEntity> mappedSuperClasses();

	int mappedSuperClassesSize();

	ListIterator<ExternalNativeQuery> namedNativeQueries();

	int namedNativeQueriesSize();

	ListIterator<ExternalNamedQuery> namedQueries();

	int namedQueriesSize();

	ListIterator<ExternalStoredProcedureQuery> storedProcedureQueries();

	int storedProcedureQueriesSize();

	void removeEmbeddableEntity(int index);

	void removeEntity(int index);

	void removeMappedSuperClass(int index);

	void removeNamedQuery(int index);

	void removeNativeQuery(int index);

	void removeStoredProcedureQuery(int index);

	void removeConverter(int index);

	void removeTypeConverter(int index);

	void removeObjectTypeConverter(int index);

	void removeStructConverter(int index);

	void removeSequenceGenerator(int index);

	void removeSqlResultSetMapping(int index);

	void removeTableGenerator(int index);

	/**
	 * Each converter kind has its own add, get, iterator, size and remove, so an index is
	 * meaningful only within its own kind's list.
	 */
	ListIterator<ExternalConverter> converters();

	int convertersSize();

	ListIterator<ExternalTypeConverter> typeConverters();

	int typeConvertersSize();

	ListIterator<ExternalObjectTypeConverter> objectTypeConverters();

	int objectTypeConvertersSize();

	ListIterator<ExternalStructConverter> structConverters();

	int structConvertersSize();

	ListIterator<ExternalSequenceGenerator> sequenceGenerators();

	int sequenceGeneratorsSize();

	/**
	 * AccessType is not imported, so it is this package's type, resolved the same way as
	 * ExternalPersistenceUnit.
	 */
	void setAccessType(AccessType type);

	void setCatalogName(String catalog);

	void setDescription(String description);

	void setPackageName(String packageName);

	void setSchemaName(String schema);

	ListIterator<ExternalSQLResultSetMapping> sqlResultSetMappings();

	int sqlResultSetMappingsSize();

	ListIterator<ExternalTableGenerator> tableGenerators();

	int tableGeneratorsSize();
}
