/*
 * Stand-in for oracle.toplink.descriptors.ClassDescriptor (the persistence runtime, not available
 * here): keeps a served EclipseLink descriptor (org.eclipse.persistence.descriptors.ClassDescriptor)
 * and hands every setting on to it; what it hands back comes in this runtime's types (mappings,
 * fields, tables, query keys, policies), as the callers use them.
 */
package oracle.toplink.descriptors;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.internal.helper.DatabaseField;
import oracle.toplink.internal.helper.DatabaseTable;
import oracle.toplink.mappings.DatabaseMapping;
import oracle.toplink.mappings.DirectToFieldMapping;
import oracle.toplink.querykeys.QueryKey;

public class ClassDescriptor {

	/** the served descriptor every setting is handed on to */
	private final org.eclipse.persistence.descriptors.ClassDescriptor runtimeDescriptor;

	/** the mappings as added, in order */
	private final Vector<DatabaseMapping> mappings = new Vector<DatabaseMapping>();

	private CMPPolicy cmpPolicy;

	private OptimisticLockingPolicy optimisticLockingPolicy;

	public ClassDescriptor() {
		this(new org.eclipse.persistence.descriptors.ClassDescriptor());
	}

	protected ClassDescriptor(org.eclipse.persistence.descriptors.ClassDescriptor runtimeDescriptor) {
		super();
		this.runtimeDescriptor = runtimeDescriptor;
		this.runtimeDescriptor.setQueryManager(new DescriptorQueryManager());
		// this runtime's default: objects never expire from the cache, as this runtime's type
		this.runtimeDescriptor.setCacheInvalidationPolicy(new oracle.toplink.descriptors.invalidation.NoExpiryCacheInvalidationPolicy());
	}

	/** The served descriptor this one hands on to. */
	public org.eclipse.persistence.descriptors.ClassDescriptor getRuntimeDescriptor() {
		return this.runtimeDescriptor;
	}

	// ********** class and tables **********

	public void setJavaClass(Class<?> javaClass) {
		this.runtimeDescriptor.setJavaClass(javaClass);
	}

	public void setJavaClassName(String javaClassName) {
		this.runtimeDescriptor.setJavaClassName(javaClassName);
	}

	public String getJavaClassName() {
		return this.runtimeDescriptor.getJavaClassName();
	}

	public void setAlias(String alias) {
		this.runtimeDescriptor.setAlias(alias);
	}

	public String getAlias() {
		return this.runtimeDescriptor.getAlias();
	}

	public void addTableName(String tableName) {
		this.runtimeDescriptor.addTable(new DatabaseTable(tableName));
	}

	public void setTableName(String tableName) {
		if (this.runtimeDescriptor.getTables().isEmpty()) {
			addTableName(tableName);
		} else {
			this.runtimeDescriptor.setTableName(tableName);
		}
	}

	public String getTableName() {
		return this.runtimeDescriptor.getTableName();
	}

	public Vector<DatabaseTable> getTables() {
		Vector<DatabaseTable> tables = new Vector<DatabaseTable>();
		for (org.eclipse.persistence.internal.helper.DatabaseTable table : this.runtimeDescriptor.getTables()) {
			tables.add(DatabaseTable.from(table));
		}
		return tables;
	}

	/** The table of the given name, or null when the descriptor has none of that name. */
	public DatabaseTable getTable(String tableName) {
		for (org.eclipse.persistence.internal.helper.DatabaseTable table : this.runtimeDescriptor.getTables()) {
			if (table.getName().equals(tableName) || table.getQualifiedName().equals(tableName)) {
				return DatabaseTable.from(table);
			}
		}
		return null;
	}

	public boolean hasMultipleTables() {
		return this.runtimeDescriptor.getTables().size() > 1;
	}

	/**
	 * Joins a secondary table: the source field (of the primary table) to the target field, both
	 * qualified by their tables; the pair is kept under the target field's table.
	 */
	public void addMultipleTableForeignKeyFieldName(String sourceFieldName, String targetFieldName) {
		// the served descriptor keeps the pair under the table of the name it is given first
		this.runtimeDescriptor.addForeignKeyFieldNameForMultipleTable(targetFieldName, sourceFieldName);
	}

	/**
	 * Joins a secondary table by its primary key: the source field (of the primary table) to the
	 * target field, with no foreign key constraint that orders the tables' inserts.
	 */
	public void addMultipleTablePrimaryKeyFieldName(String sourceFieldName, String targetFieldName) {
		org.eclipse.persistence.internal.helper.DatabaseField source = new org.eclipse.persistence.internal.helper.DatabaseField(sourceFieldName);
		org.eclipse.persistence.internal.helper.DatabaseField target = new org.eclipse.persistence.internal.helper.DatabaseField(targetFieldName);
		Map<org.eclipse.persistence.internal.helper.DatabaseField, org.eclipse.persistence.internal.helper.DatabaseField> keys = this.runtimeDescriptor.getAdditionalTablePrimaryKeyFields().get(target.getTable());
		if (keys == null) {
			keys = new java.util.HashMap<org.eclipse.persistence.internal.helper.DatabaseField, org.eclipse.persistence.internal.helper.DatabaseField>();
			this.runtimeDescriptor.getAdditionalTablePrimaryKeyFields().put(target.getTable(), keys);
		}
		keys.put(source, target);
	}

	public Map<DatabaseTable, Map<DatabaseField, DatabaseField>> getAdditionalTablePrimaryKeyFields() {
		Map<DatabaseTable, Map<DatabaseField, DatabaseField>> result = new LinkedHashMap<DatabaseTable, Map<DatabaseField, DatabaseField>>();
		for (Map.Entry<org.eclipse.persistence.internal.helper.DatabaseTable, Map<org.eclipse.persistence.internal.helper.DatabaseField, org.eclipse.persistence.internal.helper.DatabaseField>> entry : this.runtimeDescriptor.getAdditionalTablePrimaryKeyFields().entrySet()) {
			result.put(DatabaseTable.from(entry.getKey()), DatabaseField.fromAll(entry.getValue()));
		}
		return result;
	}

	public void descriptorIsAggregate() {
		this.runtimeDescriptor.descriptorIsAggregate();
	}

	// ********** primary key and sequencing **********

	public void addPrimaryKeyFieldName(String fieldName) {
		this.runtimeDescriptor.addPrimaryKeyField(new DatabaseField(fieldName));
	}

	public void setPrimaryKeyFieldNames(List<String> fieldNames) {
		this.runtimeDescriptor.getPrimaryKeyFields().clear();
		for (String fieldName : fieldNames) {
			addPrimaryKeyFieldName(fieldName);
		}
	}

	public List<DatabaseField> getPrimaryKeyFields() {
		return DatabaseField.fromAll(this.runtimeDescriptor.getPrimaryKeyFields());
	}

	public void setSequenceNumberFieldName(String fieldName) {
		this.runtimeDescriptor.setSequenceNumberField(new DatabaseField(fieldName));
	}

	public DatabaseField getSequenceNumberField() {
		return DatabaseField.from(this.runtimeDescriptor.getSequenceNumberField());
	}

	public void setSequenceNumberName(String name) {
		this.runtimeDescriptor.setSequenceNumberName(name);
	}

	public String getSequenceNumberName() {
		return this.runtimeDescriptor.getSequenceNumberName();
	}

	public boolean usesSequenceNumbers() {
		return this.runtimeDescriptor.usesSequenceNumbers();
	}

	// ********** policies **********

	public void setShouldBeReadOnly(boolean shouldBeReadOnly) {
		this.runtimeDescriptor.setShouldBeReadOnly(shouldBeReadOnly);
	}

	public boolean shouldBeReadOnly() {
		return this.runtimeDescriptor.shouldBeReadOnly();
	}

	public void alwaysConformResultsInUnitOfWork() {
		this.runtimeDescriptor.alwaysConformResultsInUnitOfWork();
	}

	public boolean shouldAlwaysConformResultsInUnitOfWork() {
		return this.runtimeDescriptor.shouldAlwaysConformResultsInUnitOfWork();
	}

	public void setCMPPolicy(CMPPolicy cmpPolicy) {
		this.cmpPolicy = cmpPolicy;
		this.runtimeDescriptor.setCMPPolicy(cmpPolicy);
	}

	public CMPPolicy getCMPPolicy() {
		return this.cmpPolicy;
	}

	public void setOptimisticLockingPolicy(OptimisticLockingPolicy optimisticLockingPolicy) {
		this.optimisticLockingPolicy = optimisticLockingPolicy;
		this.runtimeDescriptor.setOptimisticLockingPolicy(optimisticLockingPolicy);
	}

	public OptimisticLockingPolicy getOptimisticLockingPolicy() {
		return this.optimisticLockingPolicy;
	}

	/**
	 * Gives the EclipseLink policy type; the TopLink class answers its own oracle.toplink
	 * invalidation type.
	 */
	public org.eclipse.persistence.descriptors.invalidation.CacheInvalidationPolicy getCacheInvalidationPolicy() {
		return this.runtimeDescriptor.getCacheInvalidationPolicy();
	}

	/**
	 * Gives the EclipseLink change policy type, not a TopLink change tracking type as the TopLink
	 * class does.
	 */
	public org.eclipse.persistence.descriptors.changetracking.ObjectChangePolicy getObjectChangePolicy() {
		return this.runtimeDescriptor.getObjectChangePolicy();
	}

	public void useSoftCacheWeakIdentityMap() {
		this.runtimeDescriptor.useSoftCacheWeakIdentityMap();
	}

	public void setIdentityMapSize(int size) {
		this.runtimeDescriptor.setIdentityMapSize(size);
	}

	public void useRemoteSoftCacheWeakIdentityMap() {
		this.runtimeDescriptor.useRemoteSoftCacheWeakIdentityMap();
	}

	public void setRemoteIdentityMapSize(int size) {
		this.runtimeDescriptor.setRemoteIdentityMapSize(size);
	}

	public void createCopyPolicy(String policyType) {
		this.runtimeDescriptor.createCopyPolicy(policyType);
	}

	public void createInstantiationPolicy(String policyType) {
		this.runtimeDescriptor.createInstantiationPolicy(policyType);
	}

	public DescriptorQueryManager getQueryManager() {
		return (DescriptorQueryManager) this.runtimeDescriptor.getQueryManager();
	}

	/** The query keys by name; direct query keys come back as this runtime's type. */
	public Map<String, QueryKey> getQueryKeys() {
		Map<String, QueryKey> result = new LinkedHashMap<String, QueryKey>();
		for (Map.Entry<String, org.eclipse.persistence.mappings.querykeys.QueryKey> entry : this.runtimeDescriptor.getQueryKeys().entrySet()) {
			result.put(entry.getKey(), QueryKey.from(entry.getValue()));
		}
		return result;
	}

	// ********** mappings **********

	/** Adds the mapping; a served mapping is handed on to the served descriptor too. */
	public DatabaseMapping addMapping(DatabaseMapping mapping) {
		this.mappings.add(mapping);
		if (mapping instanceof org.eclipse.persistence.mappings.DatabaseMapping) {
			this.runtimeDescriptor.addMapping((org.eclipse.persistence.mappings.DatabaseMapping) mapping);
		}
		return mapping;
	}

	public Vector<DatabaseMapping> getMappings() {
		return this.mappings;
	}

	/** Adds a direct mapping of the attribute to the field. */
	public DatabaseMapping addDirectMapping(String attributeName, String fieldName) {
		DirectToFieldMapping mapping = new DirectToFieldMapping();
		mapping.setAttributeName(attributeName);
		mapping.setFieldName(fieldName);
		return addMapping(mapping);
	}

	/** Adds a direct mapping of the attribute to the field, read and written through the given methods. */
	public DatabaseMapping addDirectMapping(String attributeName, String getMethodName, String setMethodName, String fieldName) {
		DirectToFieldMapping mapping = new DirectToFieldMapping();
		mapping.setAttributeName(attributeName);
		mapping.setGetMethodName(getMethodName);
		mapping.setSetMethodName(setMethodName);
		mapping.setFieldName(fieldName);
		return addMapping(mapping);
	}
}
