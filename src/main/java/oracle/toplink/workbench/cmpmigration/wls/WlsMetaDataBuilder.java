/*
 * Turns one WebLogic RDBMS bean, its entity descriptor and the matching ejb-jar entity into an
 * EntityMappingMetaData. buildMetaData is the single entry point. It copies the bean identity and
 * derives read-only, pessimistic and optimistic locking from the concurrency settings. It then
 * builds sequencing and walks every table map to create direct mappings, filling the inherited
 * CMP-field map that the primary key lookup reads afterwards. CMP fields that repeat across tables
 * go into a separate multiple-table key map instead of producing a second mapping. Unsupported
 * WebLogic features and queries are reported through the logger, and inherited query building
 * completes the result.
 */
package oracle.toplink.workbench.cmpmigration.wls;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.toplink.descriptors.TimestampLockingPolicy;
import oracle.toplink.descriptors.VersionLockingPolicy;
import oracle.toplink.internal.descriptors.OptimisticLockingPolicy;
import oracle.toplink.tools.ejbjar.EjbJar;
import oracle.toplink.tools.ejbjar.Entity;
import oracle.toplink.workbench.cmpmigration.MetaDataBuilder;
import oracle.toplink.workbench.cmpmigration.MigrationHelper;
import oracle.toplink.workbench.cmpmigration.api.EntityMappingMetaData;
import oracle.toplink.workbench.cmpmigration.api.SequencingMetaData;
import oracle.toplink.workbench.cmpmigration.api.impl.DirectMappingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.api.impl.EntityMappingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.api.impl.SequencingMetaDataImpl;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.DbmsColumnType;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.FieldMap;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.KeyCacheSize;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.TableMap;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicQuery;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRdbmsBean;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WeblogicRdbmsJarConstants;
import oracle.toplink.workbench.cmpmigration.wlscmpjar.WlsCmpDomObject;
import oracle.toplink.workbench.cmpmigration.wlsejbjar.EntityDescriptor;
import oracle.toplink.workbench.cmpmigration.wlsejbjar.WeblogicEjbJarConstants;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassDescription;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalClassNotFoundException;
import oracle.toplink.workbench.mappingsmodel.spi.meta.ExternalField;

/**
 * INTERNAL:
 * Used to extract WebLogic native information and convert it to
 * EntityMappingMetaData instances.
 */
final class WlsMetaDataBuilder extends MetaDataBuilder
    implements WeblogicEjbJarConstants, WeblogicRdbmsJarConstants {

    private WeblogicRdbmsBean rdbmsBean;
    private EntityDescriptor entityDescriptor;
    // Multiple Table Primary Key association map of <first qualified Db Field Name, other table's qualified Db Field Name>
    private Map<String, String> multipleTablePkMap;
    
    /**
     * The bean and descriptor are kept for buildMetaData; multipleTablePkMap is assigned only in
     * initialize, so that must have run before any direct mapping is built.
     */
    WlsMetaDataBuilder(MigrationHelper migrationHelper, WeblogicRdbmsBean rdbmsBean, EntityDescriptor entityDescriptor,
                       EjbJar ejbJar, String jarName) {
        
        super(migrationHelper, ejbJar, jarName);
        this.rdbmsBean = rdbmsBean;
        this.entityDescriptor = entityDescriptor;
    }
    
    /**
     * Walks every field map of every table map in document order. The first occurrence of a CMP
     * field name wins: it is recorded in cmpFieldMap with its table-qualified column and yields
     * exactly one direct mapping, flagged as serialized for OracleBlob columns.
     */
    private void buildDirectMappingMetaData() {
        
        DirectMappingMetaDataImpl directMappingMetaData;
        Iterator<TableMap> tblMapsIt = this.rdbmsBean.getTableMaps().iterator();
        TableMap tblMap;
        String tblName;
        FieldMap fieldMap;
        String cmpName;
        String qualifiedDbFieldName;
        
        while (tblMapsIt.hasNext()) {
            tblMap = tblMapsIt.next();
            tblName = tblMap.getTableName().getValue();
            Iterator<FieldMap> fieldMapsIt = tblMap.getFieldMaps().iterator();
            
            while (fieldMapsIt.hasNext()) {
                fieldMap = fieldMapsIt.next();
                cmpName = fieldMap.getCmpField().getValue();
                // Example: if "id" maps to EMP.ID in the first table and to EMP_DETAIL.EMP_ID in
                // the second, no second mapping is made; instead "EMP.ID" -> "EMP_DETAIL.EMP_ID"
                // is put in the multiple-table key map. A third table with the same field
                // overwrites that entry, so only the last table is kept.
                qualifiedDbFieldName = this.buildQualifiedName(tblName, fieldMap.getDbmsColumn().getValue());
                // pre-process multiple tables DirectMappingMetaData
                if (cmpFieldMap.containsKey(cmpName)) {    // duplicate CMP field name for multiple table support
                    // support the common primary key cmp field for multiple tables,
                    getMultipleTablePkMap().put(cmpFieldMap.get(cmpName), qualifiedDbFieldName);
                } else {
                    cmpFieldMap.put(cmpName, qualifiedDbFieldName);
                    directMappingMetaData = new DirectMappingMetaDataImpl(cmpName, qualifiedDbFieldName, this.isFieldSerialized(fieldMap));
                    directMappingMetaDataList.add(directMappingMetaData);
                }
            }
        }
    }
    
    /**
     * Creates a fresh EntityMappingMetaDataImpl and stores it in the inherited metaData field
     * before filling it. buildDirectMappingMetaData must run before getPrimaryKeyDBFields, because
     * the primary key lookup translates CMP field names through the cmpFieldMap it fills.
     */
    public EntityMappingMetaData buildMetaData() throws ExternalClassNotFoundException {

        this.metaData = new EntityMappingMetaDataImpl();
        
        // The ejb-jar entity is found by the bean's ejb-name and supplies the class, bean and
        // abstract schema names.
        Entity entity = this.ejbJar.getEntityForEjbName(this.rdbmsBean.getEjbName().getValue());
        this.metaData.setEntityBeanClass(entity.getEjbClass());
        this.metaData.setBeanName(entity.getEjbName());
        this.metaData.setAbstractSchemaName(entity.getAbstractSchemaName());
        this.metaData.setJarName(this.jarName);
        
        this.metaData.setMappedTableNames(this.getMappedTableNames(this.rdbmsBean));
        // The read-only and pessimistic flags are logged as migrated only when set. Optimistic
        // locking adds a policy only under the Optimistic strategy, and that policy can still be
        // null when no table names a usable verify column.
        this.metaData.setIsBeanReadOnly(this.isEntityReadnly(this.entityDescriptor));
        if (this.metaData.isBeanReadOnly()) {
            this.getLogger().log("read_only_migrated", this.metaData.getBeanName());
        }
        this.metaData.setIsBeanPessimisticLocked(this.isEntityPessimisticLocked(this.entityDescriptor));
        if (this.metaData.isBeanPessimisticLocked()) {
            this.getLogger().log("pessimistic_locking_migrated", this.metaData.getBeanName());
        }
        if (this.isEntityOptimisticLocked(this.entityDescriptor)) {
            this.metaData.setOptimisticLockingPolicy(this.buildOptimisticLockingPolicy(this.rdbmsBean));
        }
        // Sequencing is null when the bean has no automatic-key-generation element.
        this.metaData.setSequencingMetaData(this.buildSequenceMetaData());
        
        this.buildDirectMappingMetaData();
        // Set after buildDirectMappingMetaData so the key map already holds the columns shared
        // between tables.
        this.metaData.setMultipleTablePrimaryKeyMap(this.multipleTablePkMap);
        
        this.metaData.setPrimaryKeyFields(this.getPrimaryKeyDBFields(entity));
        this.metaData.setDirectMappingMetaData(this.directMappingMetaDataList);
        this.metaData.setRelationalMappingMetaData(this.relationalMappingMetaDataList);
        
        // Log not supported features
        WlsMetaDataBuilderLogHelper.logUnsupportedBeanLevelNativeFeatures(this.getLogger(), this.rdbmsBean);
        
        // The bean-level log helper has already reported that WebLogic queries exist; this step
        // then logs each weblogic-ql text individually before the inherited query metadata is
        // built.
        this.buildWlsQueryMetaData();
        this.metaData.setQueryMetaData(this.queryMetaDataList);
        
        return this.metaData;
    }

    /**
     * Checks each table map in turn, and a later table with Version or Timestamp replaces a policy
     * taken from an earlier one, so the last such table wins. Modified leaves the current policy
     * as it is. Any other verify-columns value is only logged as unsupported read locking, and
     * verify-rows Read is logged as well. The result is null when no table yields a policy.
     */
    private OptimisticLockingPolicy buildOptimisticLockingPolicy(WeblogicRdbmsBean rdbmsBean) {
        
        OptimisticLockingPolicy optimisticLockingPolicy = null;
        String beanName = rdbmsBean.getEjbName().getValue();
        
        Iterator<TableMap> tblMapsIt = rdbmsBean.getTableMaps().iterator();
        while (tblMapsIt.hasNext()) {
            TableMap tblMap = tblMapsIt.next();
            WlsCmpDomObject verifyColumns =  tblMap.getVerifyColumns();
            if (verifyColumns != null) {
                String verifyColumnsValue = verifyColumns.getValue();
                // The comparisons are exact and case-sensitive, so "version" falls through to the
                // unsupported branch.
                if (verifyColumnsValue.equals("Version")) {
                    optimisticLockingPolicy = buildVersionLockingPolicy(tblMap);
                    this.getLogger().log("verifiy_columns_version_locking_migrated", beanName);
                } else if (verifyColumnsValue.equals("Timestamp")) {
                    optimisticLockingPolicy = buildTimestampLockingPolicy(tblMap);
                    this.getLogger().log("verifiy_columns_timestamp_locking_migrated", beanName);
                } else if (verifyColumnsValue.equals("Modified")) {
                    ;
                } else {
                    this.getLogger().log("verifiy_columns_read_locking_not_supported", beanName);
                }
            }
            WlsCmpDomObject verifyRows = tblMap.getVerifyRows();
            if (verifyRows != null) {
                String verifyRowsValue =verifyRows.getValue(); 
                if (verifyRowsValue.equals("Read")) {
                    this.getLogger().log("verifiy_rows_read_locking_not_supported", beanName);
                }
            }
        }
        return optimisticLockingPolicy;
    }
    
    /**
     * Joins the two parts with a dot, so "EMP" and "ID" give "EMP.ID"; these qualified names are
     * the values in cmpFieldMap and the keys and values of the multiple-table key map.
     */
    private String buildQualifiedName(String tableName, String fieldName) {
        
        StringBuilder sb = new StringBuilder(tableName);
        sb.append('.');
        sb.append(fieldName);
        
        return sb.toString();
    }
    
    /**
     * Maps automatic-key-generation onto sequencing: the generator name becomes the sequence name
     * and key-cache-size the cache size.
     */
    private SequencingMetaData buildSequenceMetaData() {
        
        SequencingMetaDataImpl sequencingMetaData = null;
        if (this.rdbmsBean.getAutomaticKeyGeneration() != null) {
            String type = this.rdbmsBean.getAutomaticKeyGeneration().getGeneratorType().getValue();
            // This default is kept when key-cache-size is absent or not an integer. For example,
            // "20" gives 20, while "abc" or " 20" throws NumberFormatException, is logged and
            // leaves 50.
            int cacheKeySize = 50;
            String seqenceName = this.rdbmsBean.getAutomaticKeyGeneration().getGeneratorName().getValue();
            
            KeyCacheSize keyCacheSize = this.rdbmsBean.getAutomaticKeyGeneration().getKeyCacheSize();
            if (keyCacheSize != null) {
                try {
                    cacheKeySize = new Integer(keyCacheSize.getValue()).intValue();
                } catch (NumberFormatException numberFormatEx) {
                    this.getLogger().log("sequence_cachekey_improper_format", this.rdbmsBean.getEjbName().getValue(),
                            keyCacheSize.getValue());
                }
            }
            // NamedSequenceTable, in any letter case, selects a unary sequence table; any other
            // generator type is passed on as the native platform name.
            boolean isUnaryTable = type.equalsIgnoreCase("NamedSequenceTable");
            sequencingMetaData = new SequencingMetaDataImpl();
            sequencingMetaData.setName(seqenceName);
            sequencingMetaData.setIsUnaryTable(isUnaryTable);
            
            if (!sequencingMetaData.isUnaryTable()) {
                sequencingMetaData.setPlatformForNative(type);
            }
            
            sequencingMetaData.setKeyCacheSize(cacheKeySize);
        }
        
        return sequencingMetaData;
    }

    
    /**
     * Returns null when the table map has no optimistic-column. The policy field is the
     * table-qualified column, and it is stored in cache only when no field map of the same table
     * maps that column. For example, optimistic-column VER with no VER field map gives
     * stored-in-cache true.
     */
    private TimestampLockingPolicy buildTimestampLockingPolicy(TableMap tblMap) {

        TimestampLockingPolicy timestampLockingPolicy = null;
        if (tblMap.getOptimisticColumn() != null) {        // OptimisticColumn
            String versionColumn = tblMap.getOptimisticColumn().getValue();
            timestampLockingPolicy = new TimestampLockingPolicy(this.buildQualifiedName(tblMap.getTableName().getValue(), versionColumn));
            timestampLockingPolicy.setIsStoredInCache(!isCmpForVersion(tblMap, versionColumn));
        }
        
        return timestampLockingPolicy;
    }
    
    /**
     * Same derivation as buildTimestampLockingPolicy but yields a VersionLockingPolicy: null
     * without an optimistic-column, otherwise the table-qualified column, stored in cache only
     * when that column has no field map in the table.
     */
    private VersionLockingPolicy buildVersionLockingPolicy(TableMap tblMap) {
        
        VersionLockingPolicy versionLockingPolicy = null;
        if (tblMap.getOptimisticColumn() != null) {        // OptimisticColumn
            String versionColumn = tblMap.getOptimisticColumn().getValue();
            versionLockingPolicy = new VersionLockingPolicy(this.buildQualifiedName(tblMap.getTableName().getValue(), versionColumn));
            versionLockingPolicy.setIsStoredInCache(!isCmpForVersion(tblMap, versionColumn));
        }
        
        return versionLockingPolicy;
    }
    
    /**
     * Only queries that carry a weblogic-ql element are logged, one message per query with its
     * method name; queries without it pass silently. The inherited buildQueryMetaData runs even
     * when the bean has no queries.
     */
    private void buildWlsQueryMetaData() {
        
        // WebLogic QL queries are only logged as not supported
        List<WeblogicQuery> wlsQueries = this.rdbmsBean.getWeblogicQuerys();
        String beanName = this.rdbmsBean.getEjbName().getValue();
        
        if (wlsQueries != null) {
            
            Iterator<WeblogicQuery> wlsQueriesIt = wlsQueries.iterator();
            WeblogicQuery query;
            String queryName = null;
            String wlsQl = null;
            
            while (wlsQueriesIt.hasNext()) {
                query = wlsQueriesIt.next();
                queryName = query.getQueryMethod().getMethodName().getValue();
                if (query.getWeblogicQl() != null) {
                    wlsQl = query.getWeblogicQl().getValue();
                    this.getLogger().log("weblogic_ql_not_supported", wlsQl, queryName, beanName);
                }
            }
        }
        super.buildQueryMetaData(beanName);
    }
    
    /**
     * Returns table names in table-map order, keeping any duplicates.
     */
    private List<String> getMappedTableNames(WeblogicRdbmsBean rdbmsBean) {
        
        List<TableMap> tblMaps = rdbmsBean.getTableMaps();
        List<String> mappedTblNames = new ArrayList<String>(tblMaps.size());
        
        Iterator<TableMap> tblMapsIt = tblMaps.iterator();
        
        while(tblMapsIt.hasNext()) {
            mappedTblNames.add(tblMapsIt.next().getTableName().getValue());
        }
        
        return mappedTblNames;
    }

    private Map<String, String> getMultipleTablePkMap() {
        
        return this.multipleTablePkMap;
    }
    
    /**
     * A declared primary key field gives a one-element list holding its qualified column;
     * otherwise the columns come from the declared fields of the primary key class. Both depend on
     * cmpFieldMap already being filled, so the shared key of a multi-table bean resolves to the
     * first table's column.
     */
    private List<String> getPrimaryKeyDBFields(Entity entity) throws ExternalClassNotFoundException {
        
        List<String> pkDBFields = null;
        if (entity.getPrimaryKeyField() != null) { // Primary key field specified in this entity
            pkDBFields = new ArrayList<String>(1);
            pkDBFields.add(this.cmpFieldMap.get(entity.getPrimaryKeyField()));
        } else {    // Entity without primary key field defined: use the fields of the primary key class
            pkDBFields = new ArrayList<String>();
            pkDBFields.addAll(this.getPrimaryKeyDBFieldsFromPKClass(entity.getPrimaryKeyClass()));
        }
        
        return pkDBFields;
    }
    
    /**
     * Resolves the class through the inherited typeFor and maps each declared field name to its
     * qualified column in array order. An unresolved class gives an empty list.
     */
    private List<String> getPrimaryKeyDBFieldsFromPKClass(String pkClassName) throws ExternalClassNotFoundException {
        
        List<String> dbPkFields = new ArrayList<String>();
        
        ExternalClassDescription pkClass = typeFor(pkClassName);
        
        if (pkClass != null) {
            ExternalField[] pkCmps = pkClass.getExternalClass().getDeclaredFields();
            for (ExternalField pkCmp : pkCmps) {
                dbPkFields.add(cmpFieldMap.get(pkCmp.getName()));
            }
        }
        
        return dbPkFields;
    }
    
    /**
     * Creates a new, empty key map after the inherited setup; being a Hashtable, it rejects null
     * keys and values.
     */
    protected void initialize(MigrationHelper migrationHelper, EjbJar ejbJar, String jarName) {
        
        super.initialize(migrationHelper, ejbJar, jarName);
        this.multipleTablePkMap = new Hashtable<String, String>();
    }
    
    /**
     * Return true if the field name specified is a CMP field for the version locking
     * column.
     */
    private boolean isCmpForVersion(TableMap tblMap, String versionColumn) {
        
        Iterator<FieldMap> fieldMapsIt = tblMap.getFieldMaps().iterator();
        FieldMap filedMap;
        while (fieldMapsIt.hasNext()) {
            filedMap = fieldMapsIt.next();
            // The match is exact and case-sensitive against the dbms-column of each field map in
            // this table only; a null column name never matches.
            if (versionColumn != null && versionColumn.equals(filedMap.getDbmsColumn().getValue())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Return true if the WebLogic interprets it as 'Optimistic' concurrency.
     */
    private boolean isEntityOptimisticLocked(EntityDescriptor entityDesc) {
        
        // The entity-cache strategy is consulted first. The entity-cache-ref strategy is used only
        // when there is no entity-cache or it has no concurrency strategy. The match is exact, and
        // the result is false when neither sets a strategy.
        if (entityDesc.getEntityCache() != null && entityDesc.getEntityCache().getConcurrencyStrategy() != null) {
            return "Optimistic".equals(entityDesc.getEntityCache().getConcurrencyStrategy().getValue());
        } else if (entityDesc.getEntityCacheRef() != null && entityDesc.getEntityCacheRef().getConcurrencyStrategy() != null) {
            return "Optimistic".equals(entityDesc.getEntityCacheRef().getConcurrencyStrategy().getValue());
        } else {
            return false;
        }
    }
    
    /**
     * Return true if the WebLogic interprets it as either 'Exclusive' concurrency
     * strategy or if the java_bean_name.use-select-for-update == true
     */
    private boolean isEntityPessimisticLocked(EntityDescriptor entityDesc) {
        
        // When use-select-for-update is present it decides on its own: only lower-case "true"
        // gives true, and any other value returns false even under an Exclusive strategy.
        if (this.rdbmsBean.getUseSelectForUpdate() != null) {
            return Boolean.TRUE.toString().equals(this.rdbmsBean.getUseSelectForUpdate().getValue());
        } else if (entityDesc.getEntityCache() != null && entityDesc.getEntityCache().getConcurrencyStrategy() != null) {
            return "Exclusive".equals(entityDesc.getEntityCache().getConcurrencyStrategy().getValue());
        } else if (entityDesc.getEntityCacheRef() != null && entityDesc.getEntityCacheRef().getConcurrencyStrategy() != null) {
            return "Exclusive".equals(entityDesc.getEntityCacheRef().getConcurrencyStrategy().getValue());
        } else {
            return false;
        }
    }
    
    /**
     * Same precedence as isEntityOptimisticLocked: the entity-cache strategy comes before
     * entity-cache-ref, ReadOnly must match exactly, and the result is false when neither sets a
     * strategy.
     */
    private boolean isEntityReadnly(EntityDescriptor entityDesc) {
        
        if (entityDesc.getEntityCache() != null && entityDesc.getEntityCache().getConcurrencyStrategy() != null) {
            return "ReadOnly".equals(entityDesc.getEntityCache().getConcurrencyStrategy().getValue());
        } else if (entityDesc.getEntityCacheRef() != null && entityDesc.getEntityCacheRef().getConcurrencyStrategy() != null) {
            return "ReadOnly".equals(entityDesc.getEntityCacheRef().getConcurrencyStrategy().getValue());
        } else {
            return false;
        }
    }

    /**
     * Only a dbms-column-type of exactly OracleBlob marks the direct mapping as serialized; a
     * missing type means not serialized.
     */
    private boolean isFieldSerialized(FieldMap fieldMap) {
        
        DbmsColumnType fieldtype = fieldMap.getDbmsColumnType();
        if (fieldtype == null) {
            return false;
        } else {
            return "OracleBlob".equals(fieldtype.getValue());
        }
    }
}
